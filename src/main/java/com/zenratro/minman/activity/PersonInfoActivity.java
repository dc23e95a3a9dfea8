/*
 * Shows the stored user's avatar, nickname and masked account, and lets the user change the avatar
 * or the nickname. A tap on the avatar row opens image selection; its result under request code
 * 188 shows the cropped image at once and uploads the compressed file with UpLoadImage under a
 * timestamp name. On upload success editUserInfo sends the new image URL to the server, and only
 * after the server accepts it is the URL stored in mBean, saved through SpUtils and announced with
 * RxBus. A nickname change comes back from EditNickNameActivity under request and result code 2
 * and is saved locally without a server call here.
 */
package com.zenratro.minman.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.base.baseactivity.ToolBarActivity;
import com.zenratro.minman.global.Constants;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.rxbus.RxBus;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.ImageUtils;
import com.zenratro.minman.utils.LogUtil;
import com.zenratro.minman.utils.SpUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.utils.uploadimage.IUpLoadCallback;
import com.zenratro.minman.utils.uploadimage.UpLoadImage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * description：个人信息
 */

public class PersonInfoActivity extends ToolBarActivity {

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    /**
     * Both edit paths modify this and save it back without a null check, so they rely on initData
     * having found a stored user.
     */
    private UserLoginBean mBean;
    /**
     * URL of the uploaded avatar, built after the upload succeeds and copied into mBean only once
     * the server accepts it.
     */
    private String mPicPath;

    @Override
    protected int setLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    public String setupToolBarTitle() {
        return "个人信息";
    }

    @Override
    protected void initData() {
        super.initData();
        mBean = SpUtils.getUser();
        if (mBean != null) {
            String account = mBean.getLoginName();
            LogUtil.e(mBean.toString());
            // Only an 11-character login name is masked: characters 0-2 and 7-10 stay and the
            // middle four become asterisks, so "12345678901" shows as "123****8901"; any other
            // length leaves the account text unchanged.
            if (account != null && account.length() == 11) {
                mTvAccount.setText(String.format("%s****%s", account.substring(0, 3), account.substring(7, 11)));
            }
            mTvNickName.setText(mBean.getUserName());
            DisplayUtils.displayHeadImg(this, mBean.getPicPath(), mIvAvatar);
        }
    }

    @OnClick({R.id.rl_avatar, R.id.tv_nick_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                ImageUtils.selectHeadImage(this);
                break;
            case R.id.tv_nick_name:
                Intent intent = new Intent(this, EditNickNameActivity.class);
                // Request code 2 must match the case in onActivityResult that reads the "NickName"
                // extra.
                IntentActivity.startActivityForResult(this, intent, 2, false);
                break;
            default:
                break;
        }
        AppUtils.disabledView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                if (!images.isEmpty()) {
                    // Only cropped selections are used; the cropped file is displayed while the
                    // compressed file is uploaded.
                    if (images.get(0).isCut()) {
                        DisplayUtils.displayImage(this, images.get(0).getCutPath(), mIvAvatar, 0);
                        String localPath = images.get(0).getCompressPath();
                        // The object name is the current time in milliseconds plus the local
                        // file's extension from its last dot, so 123 and "/x/a.jpg" give
                        // "123.jpg".
                        String objectName = System.currentTimeMillis() + localPath.substring(localPath.lastIndexOf("."));
                        upLoadImage(localPath, objectName);
                    }
                }
                break;
            case 2:
                // Only result code 2 carries the new nickname; it is shown, put into mBean and
                // saved locally.
                if (resultCode == 2) {
                    String name = data.getStringExtra("NickName");
                    mTvNickName.setText(name);
                    mBean.setUserName(name);
                    SpUtils.saveUser(mBean);
                }
            default:
                break;
        }
    }

    private void upLoadImage(String localPath, String objectName) {
        showProgress(true);
        UpLoadImage.newInstance(this)
                .upLoadFile(objectName, localPath, new IUpLoadCallback() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        LogUtil.e(request.getUploadFilePath() + "上传成功");
                        showProgress(false);
                        // The URL joins Constants.IMAGE_PATH, the upload path from AppUtils and
                        // the object name in that order.
                        mPicPath = Constants.IMAGE_PATH + AppUtils.getUpLoadPath() + objectName;
                        editUserInfo();
                        LogUtil.e(mPicPath);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        showProgress(false);
                        //上传失败，客户端异常或服务端异常之一可能为空
                        Exception error = clientException != null ? clientException : serviceException;
                        LogUtil.e(request.getUploadFilePath() + "上传失败" + error);
                        runOnUiThread(() -> ToastUtils.showToast("头像上传失败：" + error.getMessage()));
                    }

                    @Override
                    public void progress(PutObjectRequest request, long currentSize, long totalSize) {

                    }

                });
    }

    private void editUserInfo() {
        RetrofitCreateHelper.createApi()
                .userInfoEdit(AppUtils.getUserId(), AppUtils.getUserKey(), mBean.getUserName(), mPicPath)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity<Object> baseEntity, boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            ToastUtils.showToast("头像修改成功");
                            // Local state changes only after the server reports success; a
                            // rejected or failed call keeps the old path in mBean and only shows a
                            // toast, while the new crop stays on screen.
                            mBean.setPicPath(mPicPath);
                            SpUtils.saveUser(mBean);
                            DisplayUtils.displayImage(PersonInfoActivity.this, mBean.getPicPath(), mIvAvatar);
                            // Sends 188 on the RxBus for any subscriber listening on the bus.
                            RxBus.get().send(188);
                        } else {
                            ToastUtils.showToast("头像修改失败");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        ToastUtils.showToast("头像修改失败");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
