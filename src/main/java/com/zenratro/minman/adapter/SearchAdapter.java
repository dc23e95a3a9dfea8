/*
 * Binds search results to item_search rows and marks the keyword from setContent in red with
 * non-overlapping spans. The keyword is read at bind time, so rows bound later use the newest one.
 */
package com.zenratro.minman.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.SearchBean;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;

/**
 * 搜索结果. Every place the searched keyword occurs in a title or summary is shown in red.
 */
public class SearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

    /**
     * Starts empty, which highlight treats as no keyword; it must never be null, because indexOf
     * would throw.
     */
    private String content = "";

    public SearchAdapter() {
        super(R.layout.item_search);
    }

    /**
     * The keyword of the current search, set before its results arrive.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        helper.setText(R.id.title, highlight(item.getCTitle()));
        // The summary may hold markup; only its text is shown. No summary hides the line.
        if (TextUtils.isEmpty(item.getOneText())) {
            helper.setGone(R.id.content, false);
        } else {
            helper.setGone(R.id.content, true);
            // Html.fromHtml strips the tags first, so matches are found in the visible text only.
            helper.setText(R.id.content, highlight(Html.fromHtml(item.getOneText()).toString()));
        }
        DisplayUtils.displayHeadImg(mContext, item.getUserPic(), (ImageView) helper.getView(R.id.head_image));
        helper.setText(R.id.user_name, item.getUserName());
        helper.setText(R.id.game_name, item.getGameName());
        helper.setText(R.id.date, DateUtils.formatDate(item.getPushTime()));
        helper.setText(R.id.like, item.getInvitationLike() + "");
        helper.setText(R.id.comment, item.getInvitationComment() + "");
    }

    /**
     * The scan is case-sensitive, and each search resumes after the previous match: "abcab" with
     * "ab" marks 0–2 and 3–5, and "aaa" with "aa" marks only 0–2.
     */
    private SpannableString highlight(String text) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(content);
        // The empty check matters because indexOf finds an empty keyword at 0 every time and would
        // loop forever.
        while (!content.isEmpty() && start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3232")), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(content, start + content.length());
        }
        return spannable;
    }
}
