/*
 * Builds one TextView per reason into ll_reason of the pop_report layout and takes the popup
 * behaviour and placement from MyDelPopWindow. A tap first dismisses the popup, then sends
 * pageReport for this post with the saved user's id and key. The answer comes through RxHelper's
 * schedulers and shows as a toast: the server's message on refusal, a fixed text on network
 * failure.
 */
package com.zenratro.minman.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.minman.R;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.ToastUtils;

/**
 * The report popup for someone else's post. It lists the reasons; a tap closes it and reports the
 * post (Type 1) with the reason's number (1-based, in list order) and its text as TargetContent.
 */
public class MyPopWindow extends MyDelPopWindow {

    /**
     * Order matters: the number sent for a reason is its index plus one.
     */
    private static final String[] REASONS = {"垃圾广告", "色情低俗", "违法违规", "人身攻击", "其他"};

    private final String postId;

    public MyPopWindow(Activity activity, String postId) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.pop_report, null));
        this.postId = postId;
        LinearLayout llReason = getContentView().findViewById(R.id.ll_reason);
        for (int i = 0; i < REASONS.length; i++) {
            // A per-iteration copy, because a lambda cannot capture the changing loop variable i;
            // each item keeps its own number.
            int reason = i + 1;
            TextView item = new TextView(activity);
            item.setText(REASONS[i]);
            item.setTextSize(14);
            item.setTextColor(Color.parseColor("#333333"));
            item.setPadding(DisplayUtils.dp2px(20), DisplayUtils.dp2px(10), DisplayUtils.dp2px(20), DisplayUtils.dp2px(10));
            item.setOnClickListener(v -> {
                // Dismissed before the request, so the popup closes whether or not an answer ever
                // comes.
                dismiss();
                report(reason, REASONS[reason - 1]);
            });
            llReason.addView(item);
        }
    }

    private void report(int reason, String reasonText) {
        RetrofitCreateHelper.createApi()
                .pageReport(AppUtils.getUserId(), AppUtils.getUserKey(), 1, postId, reasonText, reason)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity bean, boolean isSuccess) throws Exception {
                        // isSuccess is the server's verdict; on false its own message is shown as
                        // it came.
                        if (isSuccess) {
                            ToastUtils.showToast("举报成功");
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        ToastUtils.showToast("网络异常");
                    }
                });
    }
}
