/*
 * Shows the screen where the user types the SMS code sent to a phone number, then registers or
 * signs them in once exactly four characters are entered. initData reads the phone from the
 * "Phone" extra, asks the server through isRegister whether the number is known, and starts a
 * 60-second countdown that keeps the resend link disabled. The text watcher picks register or
 * login from mIsRegister, which is filled in asynchronously. On success the user is saved,
 * LoginActivity is removed from the task stack and the next screen opens. The countdown handle is
 * kept in mDisposable so that resend and onDestroy can cancel it.
 */
package com.zenratro.minman.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.ActivityTask;
import com.zenratro.minman.base.baseactivity.AnimUtil;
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
import com.zenratro.minman.utils.LogUtil;
import com.zenratro.minman.utils.SpUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * description：输入验证码
 */
public class InputSmsCodeAct extends BaseActivity {

    /**
     * Set by InputSmsCodeAct_ViewBinding, which also routes tv_hint and image_back clicks to
     * onViewClicked; these fields become null after unbind.
     */
    @BindView(R.id.am_et)
    EditText      mEdtCode;
    @BindView(R.id.tv_phone)
    TextView      mTvPhone;
    @BindView(R.id.tv_hint)
    TextView      mTvHint;
    /**
     * initData slices this at indexes 3 and 7, so it must hold at least 7 characters or substring
     * throws.
     */
    private String mPhone;
    /**
     * Sent to register as an empty string when getChannelId returns null or empty.
     */
    private String channelId;

    /**
     * Handle of the latest countdown subscription; each countDown call replaces it.
     */
    private Disposable mDisposable;
    /**
     * Stays false until isRegister gets a successful response. False sends the code to register,
     * true sends it to login.
     */
    private boolean mIsRegister;

    /**
     * 打开输入短信验证码页面
     */
    public static void inputSmsCode(Context context, String phone) {
        // The context is cast to Activity, so callers must pass an Activity or the cast throws.
        Intent intent = new Intent(context, InputSmsCodeAct.class);
        intent.putExtra("Phone", phone);
        IntentActivity.intentBase((Activity) context, intent, false);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_input_code;
    }

    @Override
    protected void initData() {
        channelId = CommonUtil.getChannelId(this);
        mPhone = getIntent().getStringExtra("Phone");
        // For "13812345678" this shows "138  1234  5678" after the prefix.
        mTvPhone.setText(String.format("验证码已发送至 +86 %s  %s  %s", mPhone.substring(0, 3), mPhone.substring(3, 7), mPhone.substring(7)));
        // Kept disabled until the countdown completes, so the resend link can't be tapped right
        // away.
        mTvHint.setEnabled(false);
        // Runs asynchronously. A code typed before the answer arrives, or after a failed request,
        // goes down the register path.
        isRegister();
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on any edit that leaves exactly four characters. Typing a fifth does not
                // fire, but deleting back to four sends another request.
                if (s.toString().length() == 4) {
                    LogUtil.e("长度符合要求");
                    showProgress(true);
                    // The keyboard is hidden twice: once through AppUtils and once through the
                    // InputMethodManager.
                    AppUtils.hideSoftInput(mEdtCode);
                    closeSoftKeyInput();
                    if (!mIsRegister) {
                        // Path for numbers isRegister did not confirm. The two empty strings and
                        // "android" are fixed arguments, and a null channel is sent as "".
                        RetrofitCreateHelper.createApi().register(mPhone, s.toString(), "", "", "android",
                                TextUtils.isEmpty(channelId) ? "" : channelId,
                                Build.MODEL, AppUtils.getDeviceId(InputSmsCodeAct.this))
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(new BaseObserver<UserLoginBean>() {
                                    @Override
                                    protected void onSuccess(BaseEntity<UserLoginBean> entity, boolean isSuccess) throws Exception {
                                        showProgress(false);
                                        if (isSuccess) {
                                            // LoginActivity is removed before the next screen
                                            // opens, so it is no longer in the task stack.
                                            removeActivity();
                                            // Relies on objData holding at least one user. Element
                                            // 0 is the one saved and reported.
                                            SpUtils.saveUser(entity.getObjData().get(0));
                                            MobclickAgent.onProfileSignIn(entity.getObjData().get(0).getUserId());
                                            closeSoftKeyInput();
                                            // Newly registered users go on to EditNameAvatarAct.
                                            IntentActivity.intent(InputSmsCodeAct.this, EditNameAvatarAct.class, true);
                                        } else {
                                            ToastUtils.showToast(entity.getMsg());
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable e, int code) throws Exception {
                                        showProgress(false);
                                        ToastUtils.showToast("网络错误");
                                    }
                                });

                    } else {
                        // Path for known numbers. checkForRoot is sent as 1 when true, and the
                        // canVibrator flag is inverted: 0 when it returns true, 1 otherwise.
                        RetrofitCreateHelper.createApi().login(mPhone, s.toString(),
                                EmulatorUtil.checkForRoot() ? 1 : 0, EmulatorUtil.canVibrator(InputSmsCodeAct.this) ? 0 : 1,
                                AppUtils.getDeviceId(InputSmsCodeAct.this), Build.MODEL, CustomIdUtil.readId(InputSmsCodeAct.this))
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(new BaseObserver<UserLoginBean>() {
                                    @Override
                                    protected void onSuccess(BaseEntity<UserLoginBean> entity, boolean isSuccess) throws Exception {
                                        showProgress(false);
                                        if (isSuccess) {
                                            removeActivity();
                                            MobclickAgent.onProfileSignIn(entity.getObjData().get(0).getUserId());
                                            SpUtils.saveUser(entity.getObjData().get(0));
                                            // Known users go straight to HomeActivity.
                                            IntentActivity.intent(InputSmsCodeAct.this, HomeActivity.class, true);
                                        } else {
                                            ToastUtils.showToast(entity.getMsg());
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable e, int code) throws Exception {
                                        showProgress(false);
                                        ToastUtils.showToast("网络错误");
                                    }
                                });

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The countdown starts along with the screen, matching the code that was sent just before
        // this activity opened.
        countDown();
    }

    /**
     * Looks the activity up by LoginActivity's simple class name in ActivityTask.
     */
    private void removeActivity() {
        ActivityTask.getInstance().removeActivityByName(LoginActivity.class.getSimpleName());
    }

    /**
     * onFailure is empty, so a network error leaves mIsRegister false.
     */
    private void isRegister() {
        RetrofitCreateHelper.createApi().isRegister(mPhone).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity<Object> entity, boolean isSuccess) throws Exception {
                        // The success flag of the response, not its data, decides the path.
                        mIsRegister = isSuccess;
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {

                    }
                });
    }


    private void countDown() {
        // interval emits 0, 1, 2… starting at once. take(60) stops after 60 ticks, and map turns
        // these into 60 down to 1. The label reads 60 first and 1 after about 59 seconds, then
        // onComplete runs.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .map(aLong -> 60 - aLong)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that a resend or onDestroy can stop the ticks.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // For aLong 42 the label reads "42 秒后重新获取验证码".
                        mTvHint.setText(aLong + " 秒后重新获取验证码");
                        mTvHint.setEnabled(false);
                        mTvHint.setTextColor(Color.parseColor("#A9A9A9"));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The link is enabled only here, once the countdown has finished.
                        mTvHint.setText("重新获取验证码");
                        mTvHint.setEnabled(true);
                        mTvHint.setTextColor(Color.parseColor("#3A6FCD"));
                    }
                });
    }

    /**
     * Handles both bound views by id.
     */
    @OnClick({R.id.tv_hint, R.id.image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                // Closes the screen and plays the slide-out animation; this is the only way back,
                // because onKeyDown swallows the back key.
                finish();
                AnimUtil.intentSlidOut(this);
                break;
            case R.id.tv_hint:
                // Stops any countdown still running, so two intervals never update the label
                // together.
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
                getSmsCode();
                break;
        }
    }

    private void getSmsCode() {
        RetrofitCreateHelper.createApi().getSmsCodes(mPhone)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity entity, boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            ToastUtils.showToast("验证码发送成功");
                            // The countdown restarts only after a successful send. On failure the
                            // link stays enabled for another try.
                            countDown();
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        ToastUtils.showToast("网络异常");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval so onNext doesn't touch views after destruction.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void closeSoftKeyInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus.
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the hardware back key, so it does nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
