/*
 * Collects feedback text and submits it with the user's id and key. The toolbar's right-hand text
 * acts as the submit button. Empty text only shows a toast. Otherwise a progress indicator runs
 * until the request ends, and the screen then closes on success or toasts the server's message if
 * the server rejects it.
 */
package com.zenratro.minman.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.ToolBarActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class FeedbackAct extends ToolBarActivity {

    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.edt_feedback)
    EditText mEdtFeedback;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public String setupToolBarTitle() {
        return "意见反馈";
    }

    @Override
    protected void initData() {
        super.initData();
        mTvRight.setText("提交");
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // TextUtils.isEmpty checks only for zero length, so any text, including spaces, counts as
        // input.
        if (TextUtils.isEmpty(mEdtFeedback.getText().toString())) {
            ToastUtils.showToast("请先输入反馈内容");
        } else {
            showProgress(true);
            RetrofitCreateHelper.createApi()
                    .feedBack(AppUtils.getUserId(), AppUtils.getUserKey(), mEdtFeedback.getText().toString())
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(BaseEntity<Object> objectBaseEntity, boolean isSuccess) throws Exception {
                            // The progress indicator is turned off in both callbacks, so it ends
                            // on every outcome.
                            showProgress(false);
                            if (isSuccess) {
                                ToastUtils.showToast("提交成功");
                                finish();
                            } else {
                                ToastUtils.showToast(objectBaseEntity.getMsg());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, int code) throws Exception {
                            // A network failure only hides the progress and leaves the typed text
                            // in place, so the user can submit again.
                            showProgress(false);
                        }
                    });
        }
    }

    /**
     * Pairs with onPause so MobclickAgent counts the time this screen is in the foreground.
     */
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
