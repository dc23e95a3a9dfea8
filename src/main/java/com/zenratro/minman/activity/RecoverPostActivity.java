/*
 * Screen where the user asks for a deleted post to be restored. It reads the post id from the
 * launching intent and keeps the submit button enabled only while the typed reason is long enough.
 * Submitting sends the reason and id to the server. On a successful reply it returns RESULT_OK
 * with the same PostId extra and closes; otherwise it shows the server's message, or on an error
 * only hides the progress indicator. Resume and pause are also reported to the analytics agent.
 */
package com.zenratro.minman.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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

/**
 * 帖子恢复申请界面
 */
public class RecoverPostActivity extends ToolBarActivity {
    @BindView(R.id.edit_reason)
    EditText editReason;
    @BindView(R.id.recover)
    TextView recover;
    /**
     * Defaults to 0 when the launcher passed no PostId extra; the request sends whatever value is
     * stored here.
     */
    private int postId;//帖子编号

    @Override
    protected int setLayout() {
        return R.layout.activity_recover_post;
    }


    @Override
    public String setupToolBarTitle() {
        return "帖子恢复申请";
    }


    @Override
    protected void initData() {
        super.initData();
        postId = getIntent().getIntExtra("PostId", 0);

        // 申请理由至少 5 个字符才能提交
        editReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed length is counted, so "  ab  " counts as 2 and keeps the button
                // disabled. This runs only after the text changes, so the button's starting state
                // comes from the layout.
                if (s.toString().trim().length()<5) {
                    recover.setEnabled(false);
                } else {
                    recover.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.recover)
    public void onViewClicked() {
        // Progress is shown before the request, and both callbacks below hide it again.
        showProgress(true);
        RetrofitCreateHelper.createApi()
                .postRecover(AppUtils.getUserId(), AppUtils.getUserKey(),
                        1,
                        editReason.getText().toString(),
                        postId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity entity, boolean isSuccess) throws Exception {
                        showProgress(false);
                        // A reply that arrives but is not successful keeps the screen open and
                        // shows the server's message instead.
                        if (isSuccess) {
                            ToastUtils.showToast("申请已提交");
                            Intent intent = new Intent();
                            // The id goes back to the caller's onActivityResult along with
                            // RESULT_OK.
                            intent.putExtra("PostId", postId);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        // A transport or parsing error only hides the progress. No message is
                        // shown and the button keeps its state, so the user can tap again.
                        showProgress(false);
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can time how long this screen
        // stays in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
