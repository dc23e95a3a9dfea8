/*
 * Takes a phone number and either asks for an SMS code and opens InputSmsCodeAct, or logs in
 * directly through login_ without a code. The text watcher enables the button only for input that
 * CommonUtil.isMobileNo accepts, or for 11 characters containing "*". On click the input is stored
 * in mPhone, and the presence of "*" picks the path. The code request's callback reuses mPhone to
 * open the code screen.
 */
package com.zenratro.minman.activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.BaseActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.CommonUtil;
import com.zenratro.minman.utils.CustomIdUtil;
import com.zenratro.minman.utils.EmulatorUtil;
import com.zenratro.minman.utils.SpUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * description:登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * Set by LoginActivity_ViewBinding, which also wires tv_login clicks to onViewClicked.
     */
    @BindView(R.id.edt_phone)
    EditText    mEdtPhone;
    @BindView(R.id.tv_login)
    TextView    mTvLogin;
    /**
     * Captured on each click and read later by getSmsCode's success callback.
     */
    private String mPhone;

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        // Disabled until the watcher sees an acceptable number.
        mTvLogin.setEnabled(false);
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "13812345678" enables the button if isMobileNo accepts it, and "138****5678" is
                // enabled by the 11-character "*" rule. "138*" has only 4 characters, so it
                // disables it.
                if (CommonUtil.isMobileNo(s.toString())) {
                    mTvLogin.setEnabled(true);
                } else if (s.length() == 11 && s.toString().contains("*")) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked(View view) {
        mPhone = mEdtPhone.getText().toString();
        // Any "*" skips the SMS step and calls login_ directly.
        if (mPhone.contains("*")) {
            login();
        } else {
            getSmsCode();
        }
    }

    private void login() {
        showProgress(true);
        // Sends the same root and vibrator flags as the login call in InputSmsCodeAct, plus the
        // device id, model and the id from CustomIdUtil.
        RetrofitCreateHelper.createApi().login_(mPhone, EmulatorUtil.checkForRoot() ? 1 : 0,
                EmulatorUtil.canVibrator(LoginActivity.this) ? 0 : 1, AppUtils.getDeviceId(LoginActivity.this), Build.MODEL, CustomIdUtil.readId(this))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<UserLoginBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<UserLoginBean> bean, boolean isSuccess) throws Exception {
                        showProgress(false);
                        if (isSuccess) {
                            // Relies on objData holding at least one user. Element 0 is reported
                            // and saved.
                            MobclickAgent.onProfileSignIn(bean.getObjData().get(0).getUserId());
                            SpUtils.saveUser(bean.getObjData().get(0));
                            // Goes straight to HomeActivity on success.
                            IntentActivity.intent(LoginActivity.this, HomeActivity.class, true);
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        showProgress(false);
                        ToastUtils.showToast("网络错误");
                    }
                });
    }

    private void getSmsCode() {
        // Reads the field again. It holds the same text as mPhone, because both are read during
        // the same click.
        RetrofitCreateHelper.createApi().getSmsCodes(mEdtPhone.getText().toString())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity entity, boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            ToastUtils.showToast("验证码发送成功");
                            hideInputSoft();
                            // LoginActivity stays open under the code screen, which removes it by
                            // name once the user signs in.
                            InputSmsCodeAct.inputSmsCode(LoginActivity.this, mPhone);
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        // A network failure only shows a toast; the user stays here and can tap
                        // again.
                        ToastUtils.showToast("网络异常");
                    }
                });
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the service exists and a view has focus.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so that the page session is recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
