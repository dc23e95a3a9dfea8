/*
 * Shows one comment with its paged replies and lets the user like the comment or post a reply.
 * initData reads the post id, comment id and floor number from the intent, builds the list with a
 * header view and starts getData. getData fills the header and replaces the list on page 1, or
 * appends on later pages. The reply target is carried by the input hint: the default hint means
 * the comment's author (commentUserId), and any other hint means the reply author last picked in
 * onItemClick (toUserId). A successful reply resets to page 1 and reloads everything.
 */
package com.zenratro.minman.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenratro.minman.R;
import com.zenratro.minman.adapter.CommentDetailReplyAdapter;
import com.zenratro.minman.base.baseactivity.ToolBarActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.CommentDetailBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.ScreenUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.widgets.MyTextSpan;
import com.zenratro.minman.widgets.like.LikeButton;
import com.zenratro.minman.widgets.like.OnLikeListener;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDetailActivity extends ToolBarActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_input)
    EditText editMsg;
    @BindView(R.id.send)
    TextView send;

    /**
     * These header views are found in initHeader, which must run before setHeadData writes to
     * them.
     */
    private CircleImageView headImage;
    private TextView userName;
    private TextView date;
    private TextView commentMsg;
    private LikeButton likeButton;//喜欢
    private TextView likeCount;
    private String commentId;//评论Id回复评论时用
    private String postId;//回复帖子Id ，回复评论 时用
    /**
     * This is the floor number shown in the header's date line. onItemClick's parameter of the
     * same name shadows it.
     */
    private int position;//第几楼

    /**
     * Replies are paged from 1. Page 1 replaces the header data and the list, and higher pages
     * append.
     */
    private int mPageIndex = 1;
    private CommentDetailReplyAdapter mAdapter;

    /**
     * This is the author of the shown comment, set in setHeadData. It is the reply target while
     * the hint is the default one.
     */
    private int commentUserId;//评论发布者Id
    /**
     * This is the reply author picked in onItemClick. It is used only while the hint is not the
     * default one.
     */
    private int toUserId;

    @Override
    protected int setLayout() {
        return R.layout.activity_comment_detial;
    }

    @Override
    public String setupToolBarTitle() {
        return "回复";
    }

    @Override
    protected void initData() {
        super.initData();

        // Missing extras leave postId and commentId null, and a missing floor number becomes 0.
        postId = getIntent().getStringExtra("PostId");
        commentId = getIntent().getStringExtra("CommentId");
        position = getIntent().getIntExtra("Position", 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CommentDetailReplyAdapter();
        recyclerView.setAdapter(mAdapter);
        // initHeader creates the header views here, before the first getData, so setHeadData can
        // find them.
        mAdapter.addHeaderView(initHeader());
        mAdapter.setOnItemClickListener(this);

        // Each load-more asks for the next page. onFailure steps the counter back, so the same
        // page is retried.
        mAdapter.setOnLoadMoreListener(() -> {
            mPageIndex++;
            getData();
        }, recyclerView);

        editMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Send stays enabled only while the input holds non-whitespace text. Clearing the
                // input after sending disables it again through this watcher.
                if (s.toString().trim().isEmpty()) {
                    send.setEnabled(false);
                } else {
                    send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This runs on every layout pass and guesses whether the keyboard is visible from the
        // visible window frame.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = ScreenUtils.getScreenHeight(AppUtils.getContext());

            //计算出可见屏幕的高度
            int displayHeight = r.bottom;

            boolean isKeyboardShowing = false;
            // The keyboard counts as shown when the visible bottom is more than a fifth of the
            // screen height above the screen's bottom. For example, a 1920 screen gives a
            // threshold of 384, so a bottom at 1100 (gap 820) means shown and a bottom at 1920
            // (gap 0) means hidden.
            if (Math.abs(screenHeight - displayHeight) > screenHeight / 5) {//超过1/5屏幕高度
                isKeyboardShowing = true;
            }

            // 键盘隐藏
            if (!isKeyboardShowing && TextUtils.isEmpty(editMsg.getText().toString())
                    && !TextUtils.equals(editMsg.getHint(), getString(R.string.edit_msg))) {
                // When the keyboard is hidden and the input is empty, a reply aimed at a picked
                // user is dropped by restoring the default hint. The next send then goes to the
                // comment's author.
                editMsg.setHint(R.string.edit_msg);
            }

        });

        // The loading state stays until getData reports success, no data or a connection error.
        OnRequestLoading();

        getData();
    }

    /**
     * Requests one page of the comment detail for the current user and mPageIndex. The response
     * holds the comment as the first element of its data list, with that page's replies inside it.
     */
    private void getData() {
        RetrofitCreateHelper.createApi().commentDetail(AppUtils.getUserId(),
                AppUtils.getUserKey(), postId, commentId, mPageIndex)
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseObserver<CommentDetailBean>() {
            @Override
            protected void onSuccess(BaseEntity<CommentDetailBean> t, boolean isSuccess) throws Exception {

                if (isSuccess) {
                    OnRequestSuccess();
                    // Page 1 refreshes the header and replaces the replies, which the reload after
                    // a reply depends on.
                    if (mPageIndex == 1) {
                        setHeadData(t.getObjData().get(0));
                        mAdapter.setNewData(t.getObjData().get(0).getReplayList());
                    } else {
                        mAdapter.addData(t.getObjData().get(0).getReplayList());
                    }
                } else {
                    OnNoData("暂无数据");
                }
                // Load-more is released after every successful response. A page of fewer than 20
                // replies, for example 13, also marks the list as ended.
                mAdapter.loadMoreComplete();
                if (isSuccess && t.getObjData().get(0).getReplayList().size() < 20) {//如果不够每页最小数，显示为没有更多了
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            protected void onFailure(Throwable e, int code) throws Exception {
                // A failed first page shows the error view; a failed later page lets load-more
                // ask for the same page again.
                if (mPageIndex == 1) {
                    OnNoConnect();
                } else {
                    mPageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    //设置评论详情数据
    private void setHeadData(CommentDetailBean commentDetailBean) {
        // Remember the commenter as the default reply target, and give the adapter both the post
        // author's id and the commenter's id.
        commentUserId = commentDetailBean.getUserId();
        mAdapter.setId(commentDetailBean.getArticleUserId(), commentUserId);
        DisplayUtils.displayHeadImg(this, commentDetailBean.getUserPic(), headImage);

        if (commentDetailBean.getUserId() == commentDetailBean.getArticleUserId()) {//评论者为帖子发布者
            String badgeLabel = "楼主";

            String name = commentDetailBean.getUserName();
            // For the post's author, two spaces are appended, and the span from the name length to
            // two beyond covers exactly those spaces. For example, a 3-character name gets the
            // badge drawn over positions 3 to 5.
            SpannableString spannableString = new SpannableString(name + "  ");

            MyTextSpan ownerBadge = new MyTextSpan(this, badgeLabel);
            spannableString.setSpan(ownerBadge, commentDetailBean.getUserName().length(), commentDetailBean.getUserName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            userName.setText(spannableString);
        } else {
            userName.setText(commentDetailBean.getUserName());
        }
        // The header date line reads the floor number, then the formatted date.
        date.setText(position + "楼 " + DateUtils.formatDate(commentDetailBean.getDate()));
        likeCount.setText(commentDetailBean.getLikeCount() + "");
        commentMsg.setText(commentDetailBean.getMsg());
        likeButton.setLiked(commentDetailBean.isIsDoLike());
        // A red count marks a comment the user has liked and a grey count one they have not. The
        // like handlers use the same colours.
        if (commentDetailBean.isIsDoLike()) {
            likeCount.setTextColor(getResources().getColor(R.color.red));
        } else {
            likeCount.setTextColor(getResources().getColor(R.color.text999));
        }
    }

    //初始化HeaderView
    private View initHeader() {
        // The header is inflated without a parent, and the views found in it are kept in fields
        // for setHeadData to fill.
        View view = LayoutInflater.from(this).inflate(R.layout.header_comment_detail, null);
        headImage = view.findViewById(R.id.head_image);
        userName = view.findViewById(R.id.user_name);
        date = view.findViewById(R.id.date);
        likeCount = view.findViewById(R.id.like);
        commentMsg = view.findViewById(R.id.content);
        likeButton = view.findViewById(R.id.like_button);

        // Toggling the like button sends the matching add or remove request for this post and
        // comment.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {//喜欢
                commentAddLike(postId, commentId);
            }

            @Override
            public void unLiked(LikeButton likeButton) {//不喜欢
                commentUnLike(postId, commentId);
            }
        });
        return view;
    }

    /**
     * 点赞
     *
     * @param articleId 回复帖子Id
     * @param commentId 回复评论Id
     */
    private void commentAddLike(String articleId, String commentId) {
        // The count is updated on screen before the request, by parsing the shown number and
        // adding one. A rejected request only shows the server's message, a network failure is
        // ignored, and in both cases the shown count stays as changed.
        int likeNum = Integer.valueOf(likeCount.getText().toString());
        likeCount.setText(String.valueOf(likeNum + 1));
        likeCount.setTextColor(getResources().getColor(R.color.red));
        RetrofitCreateHelper.createApi().addCommentLike(AppUtils.getUserId(),
                AppUtils.getUserKey(), articleId, commentId).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity t, boolean isSuccess) throws Exception {
                        if (!isSuccess) {
                            ToastUtils.showToast(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {

                    }
                });

    }

    /**
     * 取消点赞
     *
     * @param articleId 回复帖子Id
     * @param commentId 回复评论Id
     */
    private void commentUnLike(String articleId, String commentId) {
        // Mirror of commentAddLike: subtract one and turn the count grey before asking the server
        // to remove the like.
        int likeNum = Integer.valueOf(likeCount.getText().toString());
        likeCount.setText(String.valueOf(likeNum - 1));
        likeCount.setTextColor(getResources().getColor(R.color.text999));
        RetrofitCreateHelper.createApi().delCommentLike(AppUtils.getUserId(),
                AppUtils.getUserKey(), articleId, commentId).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity t, boolean isSuccess) throws Exception {
                        if (!isSuccess) {
                            ToastUtils.showToast(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {

                    }
                });

    }

    /**
     * 回复评论
     *
     * @param replyToUserId 被回复用户Id
     * @param msg           回复内容
     */
    private void commentReply(int replyToUserId, String msg) {
        // Progress is shown until either callback hides it.
        showProgress(true);
        RetrofitCreateHelper.createApi().addCommentReplay(AppUtils.getUserId(),
                AppUtils.getUserKey(), postId, commentId, replyToUserId, msg)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity t, boolean isSuccess) throws Exception {
                        showProgress(false);
                        if (isSuccess) {
                            // Reload from page 1 so the new reply and the refreshed header appear.
                            mPageIndex=1;
                            getData();
                        } else {
                            ToastUtils.showToast(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        showProgress(false);
                        ToastUtils.showToast("网络异常");
                        // The input was cleared when sending, so the text is put back for another
                        // try.
                        editMsg.setText(msg);
                    }
                });
    }

    //点击回复按钮
    @OnClick(R.id.send)
    public void onViewClicked(View view) {
        // The trimmed text is what gets sent, and blank input sends nothing.
        String msg = editMsg.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        editMsg.setText("");
        hideSoft();
        AppUtils.hideSoftInput(editMsg);
        // The target is chosen from the hint before the hint is reset below. The default hint
        // sends to the comment's author, and any other hint sends to the reply author picked in
        // onItemClick.
        if (editMsg.getHint().toString().equals(getString(R.string.edit_msg))) {
            commentReply(commentUserId, msg);
        } else {
            commentReply(toUserId, msg);
        }
        editMsg.setHint(R.string.edit_msg);

        // Blocks repeated taps on the send button.
        AppUtils.disabledView(view);//防止狂点
    }

    private void hideSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the focused view's window when the input method is
        // active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter position shadows the floor-number field; here it indexes the adapter's
        // replies.
        CommentDetailBean.ReplayListBean replayListBean = mAdapter.getItem(position);

        // The stored user id is parsed as an int and compared with the reply's author. Picking
        // another user's reply makes them the target and names them in the hint. Picking one's own
        // reply restores the default hint, so the comment's author is targeted.
        if (Integer.valueOf(AppUtils.getUserId()) != replayListBean.getFromUserId()) {
            toUserId = replayListBean.getFromUserId();
            editMsg.setHint("回复 " + replayListBean.getFromUserName());
        } else {//点到自己，清除hint
            editMsg.setHint(getString(R.string.edit_msg));
        }
        // Focus the input and open the keyboard so the reply can be typed right away.
        editMsg.setFocusable(true);
        editMsg.setFocusableInTouchMode(true);
        editMsg.requestFocus();
        AppUtils.openSoftInput(editMsg);
    }

    @Override
    public void onResume() {
        // Umeng page statistics are paired, with onResume here and onPause below.
        super.onResume();
        //MobclickAgent页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
