/*
 * Lets a logged-in user change their nickname and saves it both on the server and in the local
 * user cache. initData reads the cached user into mBean and fills the box with the current name.
 * The save button compares the trimmed text with that name and sends a request only when the name
 * has changed and is not the one refused name. After a successful edit the screen stores the new
 * name, hands it back to the caller as a result, closes and posts an event on the bus. The avatar
 * path sent is always the one already cached, so this screen leaves the picture as it is.
 */
package com.zenratro.minman.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.AnimUtil;
import com.zenratro.minman.base.baseactivity.ToolBarActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.rxbus.RxBus;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.LogUtil;
import com.zenratro.minman.utils.SpUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.utils.uploadimage.IUpLoadCallback;
import com.zenratro.minman.utils.uploadimage.UpLoadImage;
import com.umeng.analytics.MobclickAgent;

public class EditNickNameActivity extends ToolBarActivity {


    /**
     * 编辑名字
     */
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.tv_right)
    TextView mTvSave;

    /**
     * 编辑的用户
     */
    private UserLoginBean mBean;

    private String mPicPath;

    @Override
    protected int setLayout() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    public String setupToolBarTitle() {
        return "修改昵称";
    }

    @Override
    protected void initData() {
        super.initData();
        // The cache may hold no user; the prefill below is then skipped and the box stays empty.
        mBean = SpUtils.getUser();
        mTvSave.setText("保存");
        if (mBean != null) {
            mEdtName.setText(mBean.getUserName());
            //将焦点设置到名字后面
            mEdtName.setSelection(mBean.getUserName().length());
            mEdtName.requestFocus();
        }
    }


    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        String nick_name = mEdtName.getText().toString().trim();
        if (TextUtils.isEmpty(nick_name)) {
            ToastUtils.showToast("昵称不能为空");
        } else {
            // An unchanged name closes the screen without any request.
            if (mBean.getUserName().equals(nick_name)) {
                //数据未变化，无需去更新
                this.finish();
                AnimUtil.intentSlidIn(EditNickNameActivity.this);
            } else {
                // This one nickname is refused locally before any request is made.
                if ("小野人".equals(nick_name)) {
                    ToastUtils.showToast("请使用其他昵称！");
                } else {
                    //开始编辑
                    editUserInfo(nick_name);
                }
            }
        }
    }

    /**
     * 编辑用户信息，昵称和头像
     *
     * @param nick_name 用户昵称
     */
    private void editUserInfo(final String nick_name) {
        // Progress is hidden as soon as any response or failure arrives.
        showProgress(true);
        RetrofitCreateHelper.createApi()
                .userInfoEdit(AppUtils.getUserId(), AppUtils.getUserKey(), nick_name, mBean.getPicPath())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity<Object> t, boolean isSuccess) throws Exception {
                        showProgress(false);
                        if (isSuccess) {
                            ToastUtils.showToast("昵称修改成功");
                            mBean.setUserName(nick_name);
                            SpUtils.saveUser(mBean);
                            //将修改后的名字传递给上个界面
                            Intent intent = new Intent(EditNickNameActivity.this, PersonInfoActivity.class);
                            intent.putExtra("NickName", nick_name);
                            // The caller receives the new name under the "NickName" key with
                            // result code 2, and the bus event is sent after the screen has
                            // finished.
                            setResult(2, intent);
                            EditNickNameActivity.this.finish();
                            AnimUtil.intentSlidIn(EditNickNameActivity.this);
                            RxBus.get().send(188);
                        } else {
                            // A rejected edit leaves the cache and the screen as they were and
                            // shows the server's message.
                            ToastUtils.showToast(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        // A failure hides the progress and tells the user.
                        showProgress(false);
                        ToastUtils.showToast("网络异常");
                    }
                });
    }


    /**
     * 上传图片
     *
     * @param fileName 本地文件名字
     * @param imageName 服务器显示名字
     */
    private void upLoadImage(String fileName, String imageName) {
        showProgress(true);
        // The request uses imageName as the remote name and fileName as the local file.
        UpLoadImage.newInstance(this).upLoadFile(imageName, fileName, new IUpLoadCallback() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.e(request.getUploadFilePath() + "上传成功");
                showProgress(false);
                // After a finished upload, the profile-edit request is sent again with the current
                // name and the cached avatar path.
                editUserInfo(mBean.getUserName());
                LogUtil.e(mPicPath);

            }

            @Override
            public void progress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                showProgress(false);
                //上传失败，客户端异常或服务端异常之一可能为空
                Exception error = clientException != null ? clientException : serviceException;
                LogUtil.e(request.getUploadFilePath() + "上传失败" + error);
                runOnUiThread(() -> ToastUtils.showToast("头像上传失败：" + error.getMessage()));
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
