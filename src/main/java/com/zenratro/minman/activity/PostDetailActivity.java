/*
 * Shows one post: a header renders the post's HTML body in a web view along with its title, game
 * name, likes and comment count, and the list below pages through its comments twenty at a time.
 * requestData loads page 1, and setData stores the result in postBean, which the like, share, menu
 * and most comment actions check before doing anything. Likes, replies and new comments change the
 * screen first and then call the server, and a failed comment or reply restores its text as the
 * draft. Leaving through the back arrow or back key, or deleting the post, hands a result to the
 * caller that opened it with openPost.
 */
package com.zenratro.minman.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.MyCommentAdapter;
import com.zenratro.minman.adapter.PostCommentAdapter;
import com.zenratro.minman.base.baseactivity.AnimUtil;
import com.zenratro.minman.base.baseactivity.BaseRecyclerActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.MyCommentBean;
import com.zenratro.minman.model.PostCommentBean;
import com.zenratro.minman.model.ReplayListBean;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DateUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.LogUtil;
import com.zenratro.minman.utils.ShareUtils;
import com.zenratro.minman.utils.SpUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.view.QMUIEmptyView;
import com.zenratro.minman.view.webview.AdvancedWebView;
import com.zenratro.minman.widgets.MyDelPopWindow;
import com.zenratro.minman.widgets.MyPopWindow;
import com.zenratro.minman.widgets.like.LikeButton;
import com.zenratro.minman.widgets.like.OnLikeListener;
import com.zenratro.sharesdk.ShareContent;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Comment rows live in mAdapter with the post header added as its header view, so the list holds
 * the header at position 0 and comment n at position n.
 */
public class PostDetailActivity extends BaseRecyclerActivity<PostCommentAdapter> {


    @BindView(R.id.empty)
    QMUIEmptyView emptyView;
    @BindView(R.id.head_image)
    CircleImageView headImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.like_button)
    LikeButton likeButton;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.comment)
    TextView mComment;
    @BindView(R.id.like)
    TextView mLike;
    /**
     * Read from the PostId extra; every request and every child screen opened from here is keyed
     * by it.
     */
    private String postId;
    /**
     * Views inside the header that initHeader inflates by hand rather than through ButterKnife;
     * they stay null until initData has built the header.
     */
    private TextView postTitle, postBar, headerShare, headerComment, headerLikeCount, allComment, commentHint;
    private RecyclerView commentRecyclerView;
    private AdvancedWebView webView;
    /**
     * The post from the first loaded page; null until then, which is the state the guards below
     * test. like, unLike and comment change its counts in place.
     */
    private PostCommentBean postBean;
    /**
     * Page of comments to fetch, starting at 1; load-more raises it and a failed load-more lowers
     * it again.
     */
    private int pageIndex = 1;

    private LikeButton headerLikeButton;
    private EditText mEditReply;
    /**
     * Unsent text from the input dialog, kept after the dialog closes so the next dialog can
     * restore it.
     */
    private String tempContent;
    private Dialog dialog;
    /**
     * Comments the user posted while 20 or more rows were loaded, shown in the header's own list
     * instead of reloading; every successful getData drops them.
     */
    private List<MyCommentBean> myCommentList;
    private MyCommentAdapter commentAdapter;

    /**
     * The context must be an Activity, or the cast throws. The post is opened with request code
     * 88, and it reports back with result RESULT_OK when left and 99 when deleted.
     */
    public static void openPost(Context context, String id) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("PostId", id);

        IntentActivity.startActivityForResult((Activity) context, intent, 88, false);
    }

    @Override
    protected void initData() {
        // postId is read before the base setup because initAdapter passes it into the adapter;
        // mAdapter is only used after super.initData().
        postId = getIntent().getStringExtra("PostId");
        super.initData();
        // The back arrow goes through setBackData so the caller gets the PostId and like state
        // before the activity finishes.
        findViewById(R.id.image_back).setOnClickListener(v -> setBackData());
        mAdapter.addHeaderView(initHeader());
        // This is the bottom bar's like button. The header has its own (headerLikeButton), and
        // like() and unLike() update both.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                like();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                unLike();
            }
        });
        // Each load-more fetches the next page with isFirst false, so the web view content is not
        // reloaded.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            getData(false);
        }, recyclerView);
        // Tapping a comment row opens the input dialog as a reply to that comment at that
        // position.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PostCommentBean.CommentListBean commentListBean = (PostCommentBean.CommentListBean) adapter.getItem(position);
            showInputComment(commentListBean, position);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.reply) {
                PostCommentBean.CommentListBean commentListBean = (PostCommentBean.CommentListBean) adapter.getItem(position);
                showInputComment(commentListBean, position);
            } else if (view.getId() == R.id.more || view.getId() == R.id.ll_reply) {
                Intent intent = new Intent(PostDetailActivity.this, CommentDetailActivity.class);
                intent.putExtra("PostId", postId);
                intent.putExtra("CommentId", ((PostCommentBean.CommentListBean) adapter.getItem(position)).getCommentId());
                // The floor as the list shows it: the post is 1楼, so the first comment is 2楼.
                intent.putExtra("Position", position + 2);
                IntentActivity.intentBase(this, intent, false);
            }
        });
        // The empty view's retry button restarts from page 1 with a full load.
        emptyView.setButtonClick(v -> requestData());
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_post_detail;
    }

    @Override
    protected boolean setRefresh() {
        return false;
    }

    /**
     * Inflates the header without a parent, wires its share, like and comment controls and stores
     * its views in fields. The share view reuses onViewClicked, which reaches its share case by
     * view id.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private View initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_post_detail, null);
        webView = view.findViewById(R.id.webView);
        postTitle = view.findViewById(R.id.title);
        postBar = view.findViewById(R.id.postBar);
        headerShare = view.findViewById(R.id.share);
        headerComment = view.findViewById(R.id.comment_);
        headerLikeButton = view.findViewById(R.id.like_button);
        headerLikeCount = view.findViewById(R.id.like);
        allComment = view.findViewById(R.id.all_comment);
        commentHint = view.findViewById(R.id.comment_hint);
        commentRecyclerView = view.findViewById(R.id.my_recycler);
        headerShare.setOnClickListener(this::onViewClicked);
        headerLikeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                like();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                unLike();
            }
        });
        // Opens the dialog for a new top-level comment, and only once the post has loaded, since
        // comment() needs postBean.
        headerComment.setOnClickListener(v -> {
            if (postBean != null) {
                showInputComment(null, 0);
            }
        });
        return view;
    }

    @Override
    protected PostCommentAdapter initAdapter() {

        // Reuses an existing adapter so repeated calls hand back the same instance.
        if (mAdapter == null) {
            mAdapter = new PostCommentAdapter(postId);
        }
        return mAdapter;
    }

    @Override
    protected void requestData() {
        // A full reload: the page goes back to 1 and isFirst true makes setData fill the header
        // and load the HTML.
        emptyView.setLoadingShowing(true);
        pageIndex = 1;
        getData(true);
    }

    /**
     * Fetches pageIndex for the post. Page 1 replaces the comment list, later pages append to it,
     * and isFirst decides whether the header and body are set again. requestData calls it with
     * true; load-more and a posted comment call it with false.
     */
    private void getData(boolean isFirst) {
        RetrofitCreateHelper.createApi()
                .postDetail(AppUtils.getUserId(), AppUtils.getUserKey(), postId, pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<PostCommentBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<PostCommentBean> bean, boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            emptyView.hide();
                            // The server page now includes anything posted locally, so the
                            // header's list of the user's own comments is emptied to avoid showing
                            // them twice.
                            if (commentAdapter != null) {
                                commentAdapter.setNewData(null);
                                myCommentList = null;
                            }
                            if (pageIndex == 1) {
                                // With isFirst false, page 1 only refreshes the comments; the
                                // header keeps the counts comment() already raised in postBean.
                                if (isFirst) {
                                    setData(bean.getObjData().get(0), isFirst);
                                }
                                if (bean.getObjData().get(0).getCommentList().isEmpty()) {
                                    commentHint.setVisibility(View.VISIBLE);
                                } else {
                                    commentHint.setVisibility(View.GONE);
                                    mAdapter.setNewData(bean.getObjData().get(0).getCommentList());
                                    if (!isFirst) {
                                        // Used after a new comment reloads page 1, and posted so
                                        // the jump runs after the new rows are laid out. With the
                                        // header at 0, a list of 5 comments fills positions 1 to
                                        // 5, so scrolling to size 5 reaches the last one, where
                                        // the new comment shows.
                                        recyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                recyclerView.scrollToPosition(mAdapter.getData().size());
                                            }
                                        });

                                    }
                                }
                            } else {
                                mAdapter.addData(bean.getObjData().get(0).getCommentList());
                            }
                            mAdapter.loadMoreComplete();
                            // Twenty is the page size: a page of 13 comments marks the end and
                            // stops load-more, while a full page of 20 leaves it on, so the next
                            // request may come back empty.
                            if (bean.getObjData().get(0).getCommentList().size() < 20) {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            emptyView.setDetailText("暂无数据");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        // A failure on the first page shows the retry button. On later pages the
                        // load-more footer is marked failed instead, and a retry asks for the same
                        // page again.
                        if (pageIndex == 1) {
                            emptyView.showButton("网络异常，点击重试");
                        } else {
                            pageIndex--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Copies the post into the header and the bottom bar. Both like buttons and both like counts
     * get the same state, red when liked and grey when not. The web view is loaded only when
     * setContent is true.
     */
    private void setData(PostCommentBean data, boolean setContent) {
        postBean = data;
        // The author's id, which the adapter also gets so it can tell which comments come from the
        // author.
        userId = data.getUserId();
        mAdapter.setAuthorId(userId);
        LogUtil.e(getContent(postBean.getCContent()));
        DisplayUtils.displayHeadImg(this, data.getUserPic(), headImage);
        userName.setText(data.getUserName());
        date.setText(DateUtils.formatDate(data.getPushTime()));
        mLike.setText(data.getInvitationLike() + "");
        headerLikeCount.setText(data.getInvitationLike() + "");
        mComment.setText(data.getInvitationComment() + "");
        headerComment.setText(data.getInvitationComment() + "");
        postTitle.setText(data.getCTitle());
        postBar.setText(data.getGameName());
        likeButton.setLiked(data.isIsDoLike());
        headerLikeButton.setLiked(data.isIsDoLike());
        if (data.isIsDoLike()) {
            mLike.setTextColor(getResources().getColor(R.color.red));
            headerLikeCount.setTextColor(getResources().getColor(R.color.red));
        } else {
            mLike.setTextColor(getResources().getColor(R.color.text999));
            headerLikeCount.setTextColor(getResources().getColor(R.color.text999));
        }
        if (setContent)
            webView.loadHtml(getNewContent(data.getCContent()));
    }

    //获取富文本数据
    private String getNewContent(String content) {
        // Wraps the stored body in a page whose div style sets text size, color and spacing, then
        // rewrites its media with Jsoup and returns the whole document as HTML.
        String html = "<html>\n<head>\n  <head>\n" +
                "    <style type=\"text/css\">\n" +
                "    div{line-height: 1.6 !important; font-size: 16px!important; color: #4c4c4c !important; letter-spacing: 1.1 !important;}\n" +
                "    </style>\n" +
                " </head>\n" +
                " <body> " +
                "  <div>" + content + "</div> " +
                "</body></html>";

        Document document = Jsoup.parse(html);
        Elements images = document.getElementsByTag("img");
        // Each image is wrapped in its own div and capped at full width. It gets the viewonclick
        // class, and its id is its own src, so the element carries its URL.
        for (Element image : images) {
            image.wrap("<div>");
            String imgStyle = "max-width:100% ;width:auto;height:auto;margin-top:20px;margin-bottom:20px;";
            image.attr("style", imgStyle);
            image.addClass("viewonclick");
            image.attr("id", image.attr("src"));
        }

        // Each video tag becomes a fixed 195px div with no src, so nothing plays inline. In its
        // place it holds a cover image and, above that, a clickable layer.
        Elements videos = document.getElementsByTag("video");
        if (!videos.isEmpty()) {
            for (Element video : videos) {
                // The cover URL is the video source with a fixed query suffix appended; it serves
                // as the cover image's src and as the clickable layer's id.
                String coverUrl = video.attr("src") + "?x-oss-process=video/snapshot,t_1000,f_jpg";
                video.tagName("div");
                String style = "width:100%; height:195px;position:relative;margin-top:20px;margin-bottom:20px;";
                video.removeAttr("src");
                video.attr("style", style);

                Element coverBox = new Element("div");
                String coverStyle = "width:100%;height:195px;display: flex;align-items:center;overflow:hidden;position:absolute;justify-content: center;background-color:#000000;";
                coverBox.attr("style", coverStyle);
                Element cover = new Element("img");
                cover.attr("src", coverUrl);
                cover.attr("style", "width:auto;height:195px;");
                coverBox.insertChildren(0, cover);

                Element playOverlay = new Element("div");
                String overlayStyle = "position: absolute;left:0;display: flex;align-items: center;justify-content: center;width:100%;height:195px;";
                playOverlay.attr("style", overlayStyle);
                playOverlay.addClass("viewonclick");
                playOverlay.attr("id", coverUrl);

                Element icon = new Element("img");
                icon.attr("src", RetrofitCreateHelper.host("https://cdn.app.example/Video/gamecard/xyrpic/bofangicon00.png"));
                icon.attr("style", "width:50; height:50;");
                playOverlay.insertChildren(0, icon);

                // The cover box goes in first and the overlay second. Both are absolutely
                // positioned, so the overlay with its icon is drawn on top of the cover.
                video.insertChildren(0, coverBox);
                video.insertChildren(1, playOverlay);

            }
        }
        LogUtil.e(document.toString());
        return document.toString();
    }

    /**
     * Returns only the text of the body, with tags stripped; used for the log and as the share
     * description.
     */
    private String getContent(String html) {
        Document doc = Jsoup.parse(html);
        Element content = doc.body();
        return content.text();
    }

    //输入评论
    private void showInputComment(PostCommentBean.CommentListBean commentListBean, int position) {
        // Builds a new dialog each time it is called. A null commentListBean means a top-level
        // comment; otherwise the text is a reply to that comment at that adapter position.
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);
        mEditReply = dialog.findViewById(R.id.et_input);
        TextView btn = dialog.findViewById(R.id.send);
        // The watcher is added before the draft is restored, so setText below runs onTextChanged
        // and the send button starts enabled for a non-blank draft.
        mEditReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An unsent draft is kept in tempContent across dialogs; a blank field leaves no
                // draft.
                if (s.toString().trim().isEmpty()) {
                    btn.setEnabled(false);
                    tempContent = "";
                } else {
                    btn.setEnabled(true);
                    tempContent = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (!TextUtils.isEmpty(tempContent)) {
            mEditReply.setText(tempContent);
            mEditReply.setSelection(tempContent.length());
        }
        // A reply shows whose comment it answers in the hint.
        if (commentListBean != null) {
            mEditReply.setHint("回复：" + commentListBean.getUserName());
        }
        // Any drag on the area around the input hides the keyboard and closes the dialog.
        // tempContent is kept, so the text comes back next time.
        dialog.findViewById(R.id.input_comment_dialog_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.e(event.getAction() + "---");
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditReply.getWindowToken(), 0);
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        // A tap outside the input closes the dialog the same way, also keeping the draft.
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditReply.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        // Send checks for blank text again, then sends a top-level comment or a reply.
        btn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mEditReply.getText().toString().trim())) {
                ToastUtils.showToast("请输入评论");
                return;
            }
            if (commentListBean == null) {
                comment(mEditReply.getText().toString().trim());
            } else {
                commentReply(commentListBean, position);
            }

            // The field is cleared only after comment() or commentReply() has run, because
            // commentReply reads the text from the field itself. The draft is dropped here and put
            // back if the network fails.
            mEditReply.setText("");
            tempContent = "";
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditReply.getWindowToken(), 0);
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    //回复评论
    private void commentReply(PostCommentBean.CommentListBean commentListBean, int position) {
        // The text is read from the dialog's field here, which is why the send handler clears the
        // field only after this call.
        String msg = mEditReply.getText().toString().trim();
        ReplayListBean replayListBean = new ReplayListBean();
        // AppUtils.getUserId() must be a numeric string here, or Integer.valueOf throws.
        replayListBean.setFromUserId(Integer.valueOf(AppUtils.getUserId()));
        replayListBean.setFromUserName(SpUtils.getUser().getUserName());
        replayListBean.setToUserId(commentListBean.getUserId());
        replayListBean.setToUserName(commentListBean.getUserName());
        replayListBean.setMsg(msg);

        // The new reply goes in front of the existing replies, in a new list set on the comment.
        // The count goes up by one and the row is redrawn before the request is sent.
        List<ReplayListBean> current = new ArrayList<>();
        current.add(replayListBean);
        current.addAll(commentListBean.getReplayList());
        commentListBean.setReplayList(current);
        commentListBean.setReplayCount(commentListBean.getReplayCount() + 1);
        mAdapter.setData(position, commentListBean);

        RetrofitCreateHelper.createApi().addCommentReplay(AppUtils.getUserId(), AppUtils.getUserKey(), postId, commentListBean.getCommentId(), commentListBean.getUserId(), msg)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity bean, boolean isSuccess) throws Exception {
                        if (!isSuccess) {
                            ToastUtils.showToast(bean.getMsg());
                        }

                    }

                    // Takes the reply back out of the list now held by the comment, lowers the
                    // count, redraws, and keeps the text as the draft for the next dialog.
                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        ToastUtils.showToast("网络异常");
                        current.remove(replayListBean);
                        commentListBean.setReplayCount(commentListBean.getReplayCount() - 1);
                        mAdapter.notifyDataSetChanged();
                        tempContent = msg;
                    }
                });
    }

    /**
     * Sets up the header's second list on first use. Tapping one of the user's own new comments
     * opens its detail screen with the floor stored on the item.
     */
    private void initCommentAdapter() {
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MyCommentAdapter(postId);
        commentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.bindToRecyclerView(commentRecyclerView);
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(PostDetailActivity.this, CommentDetailActivity.class);
            intent.putExtra("PostId", postId);
            intent.putExtra("CommentId", commentAdapter.getItem(position).getCommentId());
            intent.putExtra("Position", commentAdapter.getItem(position).getFloor());
            IntentActivity.intentBase(this, intent, false);
        });
    }

    //评论
    private void comment(String msg) {
        // Posts a top-level comment, with the post author's id sent alongside.
        RetrofitCreateHelper.createApi().postCommentAdd(AppUtils.getUserId(), AppUtils.getUserKey(), postId, msg, "" + postBean.getUserId())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity bean, boolean isSuccess) throws Exception {
                        LogUtil.e(bean.toString());
                        if (isSuccess) {
                            // With fewer than 20 rows loaded, for example 7, the whole list fits
                            // on one page, so page 1 is reloaded and shows the new comment at its
                            // end. With 20 or more, later pages may not be loaded yet, so the
                            // comment is added only to the header's local list.
                            if (mAdapter.getData().size() < 20) {
                                postBean.setInvitationComment(postBean.getInvitationComment() + 1);
                                getData(false);
                            } else {
                                if (myCommentList == null) {
                                    myCommentList = new ArrayList<>();
                                }
                                UserLoginBean user = SpUtils.getUser();
                                postBean.setInvitationComment(postBean.getInvitationComment() + 1);
                                // The time is stored in seconds, taken from milliseconds divided
                                // by 1000.
                                myCommentList.add(new MyCommentBean(bean.getMsg(), Integer.valueOf(user.getUserId()), user.getUserName(), user.getPicPath(),
                                        false, msg, System.currentTimeMillis() / 1000, postBean.getInvitationComment() + 1));
                                if (commentAdapter == null) {
                                    initCommentAdapter();
                                }
                                commentAdapter.setNewData(myCommentList);
                                // Scrolls so the first comment sits at the top. If the header was
                                // not the first visible item, it then scrolls up by 200dp so the
                                // bottom of the header, which holds the local list, comes into
                                // view.
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                int position = layoutManager.findFirstVisibleItemPosition();
                                if (position == 0) {
                                    recyclerView.scrollToPosition(1);
                                } else {
                                    recyclerView.scrollToPosition(1);
                                    recyclerView.smoothScrollBy(0, -DisplayUtils.dp2px(200));
                                }
                            }
                            // Both comment counters show the count raised above, whichever branch
                            // ran.
                            mComment.setText(postBean.getInvitationComment() + "");
                            headerComment.setText(postBean.getInvitationComment() + "");

                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        ToastUtils.showToast("网络异常");
                        // On a network failure the text becomes the draft again, so reopening the
                        // dialog brings it back.
                        tempContent = msg;
                    }
                });
    }

    /**
     * Called from both like buttons. It raises the count by one, for example from 12 to 13, marks
     * the post liked, and sets both buttons and both counters before the request. An unsuccessful
     * reply only shows the server's message.
     */
    private void like() {
        if (postBean == null) {
            return;
        }
        postBean.setInvitationLike(postBean.getInvitationLike() + 1);
        postBean.setIsDoLike(true);
        mLike.setText(postBean.getInvitationLike() + "");
        headerLikeCount.setText(postBean.getInvitationLike() + "");
        mLike.setTextColor(getResources().getColor(R.color.red));
        headerLikeCount.setTextColor(getResources().getColor(R.color.red));
        likeButton.setLiked(true);
        headerLikeButton.setLiked(true);
        RetrofitCreateHelper.createApi().AddUserArticleLike(AppUtils.getUserId(), AppUtils.getUserKey(), postId, postBean.getUserId() + "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity bean, boolean isSuccess) throws Exception {
                        if (!isSuccess) {

                            ToastUtils.showToast(bean.getMsg());
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {

                    }
                });
    }

    /**
     * Mirrors like(): it lowers the count by one, clears the liked state, greys both counters and
     * then sends the removal.
     */
    private void unLike() {
        if (postBean == null) {
            return;
        }
        postBean.setInvitationLike(postBean.getInvitationLike() - 1);
        postBean.setIsDoLike(false);
        mLike.setText(postBean.getInvitationLike() + "");
        headerLikeCount.setText(postBean.getInvitationLike() + "");
        mLike.setTextColor(getResources().getColor(R.color.text999));
        headerLikeCount.setTextColor(getResources().getColor(R.color.text999));
        likeButton.setLiked(false);
        headerLikeButton.setLiked(false);
        RetrofitCreateHelper.createApi().DelUserArticleLike(AppUtils.getUserId(), AppUtils.getUserKey(), postId, postBean.getUserId() + "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity bean, boolean isSuccess) throws Exception {
                        if (!isSuccess) {

                            ToastUtils.showToast(bean.getMsg());
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {

                    }
                });
    }

    /**
     * Handles the bottom bar and, through headerShare, the header's share button; every case waits
     * for the post to load.
     */
    @OnClick({R.id.comment_, R.id.share, R.id.edit_comment, R.id.more, R.id.comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment://评论按钮
                if (postBean != null) {
                    // With no comments yet, this opens the input. Otherwise it jumps to position
                    // 1, the first comment just below the header.
                    if (postBean.getInvitationComment() == 0) {
                        showInputComment(null, 0);
                    } else {
                        recyclerView.scrollToPosition(1);
                    }
                }

                break;
            case R.id.edit_comment://输入
                if (postBean != null) {
                    showInputComment(null, 0);
                }
                break;


            case R.id.more:
                if (postBean == null) {
                    break;
                }
                // The author of the post gets the delete popup; anyone else gets the other popup,
                // which is given the postId.
                if (AppUtils.getUserId().equals(postBean.getUserId() + "")) {
                    delPop = new MyDelPopWindow(this, initView(this));
                    delPop.showOnAnchor(view, 2, 4, false);

                } else {
                    pop = new MyPopWindow(this, postId);
                    pop.showOnAnchor(view, 2, 4, false);
                }
                break;
            case R.id.share://分享
                if (postBean == null) {
                    break;
                }
                // Shares the title, the body's plain text and a link built from the user id and
                // the post id.
                ShareUtils.newInstance(this, postId).showShare(
                        new ShareContent(postBean.getCTitle(), getContent(postBean.getCContent()),
                                RetrofitCreateHelper.host("https://api.app.example/h5/article/index.html?UserId=") + AppUtils.getUserId() + "&ArticleId=" + postId, ""));
                break;


        }
    }

    /**
     * Content for the delete popup; its delete entry calls del().
     */
    private View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_del, null);
        view.findViewById(R.id.del).setOnClickListener(v -> {
            del();

        });
        return view;
    }

    /**
     * delPop must be the popup currently showing, since it is dismissed before the request starts.
     */
    private void del() {
        delPop.dismiss();
        showProgress(true);
        RetrofitCreateHelper.createApi().delPost(AppUtils.getUserId(), AppUtils.getUserKey(), postId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity bean, boolean isSuccess) throws Exception {
                        showProgress(false);
                        if (!isSuccess) {
                            ToastUtils.showToast(bean.getMsg());
                        } else {
                            if (postBean != null) {
                                Intent intent = new Intent();
                                intent.putExtra("PostId", postId);
                                // Result code 99 tells the caller this PostId was deleted; it is
                                // set only if the post had loaded.
                                setResult(99, intent);
                            }
                            finish();
                            AnimUtil.intentSlidOut(PostDetailActivity.this);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        showProgress(false);
                        ToastUtils.showToast("网络异常");
                    }
                });
    }

    /**
     * The popups built for the menu button; del() needs delPop to close the delete popup.
     */
    private MyPopWindow pop;
    private MyDelPopWindow delPop;

    /**
     * Id of the post's author, set by setData.
     */
    private int userId;

    private int delPosition;

    /**
     * The back key goes through setBackData, so the result is set and the activity finishes before
     * the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackData();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result RESULT_OK carries PostId and the current like state. The result is only set once the
     * post has loaded.
     */
    private void setBackData() {
        if (postBean != null) {
            Intent intent = new Intent();
            intent.putExtra("PostId", postId);
            intent.putExtra("IsLike", postBean.isIsDoLike());
            setResult(RESULT_OK, intent);
        }
        finish();
        AnimUtil.intentSlidOut(this);
    }

    /**
     * Reports the screen's resume and pause to the analytics agent so it can time each visit.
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
