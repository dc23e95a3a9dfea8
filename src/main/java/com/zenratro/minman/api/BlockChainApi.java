/*
 * Declares the forum client's remote HTTP endpoints as a Retrofit service interface. Each method
 * maps to one relative server path and returns an RxJava Observable of a BaseEntity envelope,
 * typed with a model bean where a payload is parsed. Nearly every call is a form-encoded POST
 * whose @Field parameters become the request body; only the version check is a GET, and it takes
 * no parameters. Signed-in calls pass the UserId and UserKey pair first, while login,
 * registration, the SMS code and the existence checks take a phone number, login name or user name
 * instead. List endpoints take a PageIndex integer so that one page is fetched at a time.
 */
package com.zenratro.minman.api;

import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.CommentDetailBean;
import com.zenratro.minman.model.DelPostBean;
import com.zenratro.minman.model.EventBean;
import com.zenratro.minman.model.GameAreaBean;
import com.zenratro.minman.model.HomePageBean;
import com.zenratro.minman.model.MessageBean;
import com.zenratro.minman.model.MyInfoBean;
import com.zenratro.minman.model.MyReceiveCommentBean;
import com.zenratro.minman.model.MyReceiveLikeBean;
import com.zenratro.minman.model.PostBean;
import com.zenratro.minman.model.PostCommentBean;
import com.zenratro.minman.model.PostListBean;
import com.zenratro.minman.model.SearchBean;
import com.zenratro.minman.model.SystemMessageBean;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.model.VersionBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BlockChainApi {



    /**
     * Server root that the relative endpoint paths below are appended to. If it is given to
     * Retrofit as the base URL it must keep its trailing slash, because Retrofit rejects a base
     * URL whose path does not end in one. As an interface field it is implicitly public, static
     * and final.
     */
    String Host = "https://api.forum-host.example/";

    //删除评论点赞
    @FormUrlEncoded
    @POST("KKSociaty/DelUserArticleCommentLike")
    Observable<BaseEntity> delCommentLike(@Field("UserId") String UserId,
                                          @Field("UserKey") String UserKey,
                                          @Field("ArticleId") String ArticleId,
                                          @Field("CommentId") String CommentId
    );


    //添加评论点赞
    @FormUrlEncoded
    @POST("KKSociaty/AddUserArticleCommentLike")
    Observable<BaseEntity> addCommentLike(@Field("UserId") String UserId,
                                          @Field("UserKey") String UserKey,
                                          @Field("ArticleId") String ArticleId,
                                          @Field("CommentId") String CommentId
    );


    //添加评论
    @FormUrlEncoded
    @POST("KKSociaty/UserArticleCommentAdd")
    Observable<BaseEntity> postCommentAdd(@Field("UserId") String UserId,
                                          @Field("UserKey") String UserKey,
                                          @Field("ArticleId") String ArticleId,
                                          @Field("Msg") String Msg,
                                          @Field("ArticleUserId") String ArticleUserId
    );


    //评论回复
    @FormUrlEncoded
    @POST("KKSociaty/UserArticleReplayAdd")
    Observable<BaseEntity> addCommentReplay(@Field("UserId") String UserId,
                                            @Field("UserKey") String UserKey,
                                            @Field("ArticleId") String ArticleId,
                                            @Field("CommentId") String CommentId,
                                            @Field("ToUserId") int ToUserId,
                                            @Field("Msg") String Msg
    );

    //公会页面 系统消息条数提示
    @FormUrlEncoded
    @POST("KKSociaty/GroupMessageCount")
    Observable<BaseEntity<MessageBean>> GroupMessageCount(@Field("UserId") String UserId,
                                                          @Field("UserKey") String UserKey

    );


    //我的接受的评论列表
    @FormUrlEncoded
    @POST("KKSociaty/MyReceiveCommentList")
    Observable<BaseEntity<MyReceiveCommentBean>> MyReceiveCommentList(@Field("UserId") String UserId,
                                                                      @Field("UserKey") String UserKey,
                                                                      @Field("PageIndex") int PageIndex
    );


    //预约
    @FormUrlEncoded
    @POST("KKSociaty/ReservationAdd")
    Observable<BaseEntity> reservationAdd(@Field("UserId") String UserId,
                                          @Field("UserKey") String UserKey,
                                          @Field("GameRegionId") int GameRegionId
    );

    //推荐
    @FormUrlEncoded
    @POST("KKSociaty/RecommendPageHome")
    Observable<BaseEntity<PostListBean>> recommend(@Field("UserId") String UserId,
                                                   @Field("UserKey") String UserKey,
                                                   @Field("PageIndex") int PageIndex
    );

    //游戏
    @FormUrlEncoded
    @POST("KKSociaty/GetGameRegion")
    Observable<BaseEntity<GameAreaBean>> gameArea(
            @Field("UserId") String UserId,
            @Field("UserKey") String UserKey
    );


    //添加分享
    @FormUrlEncoded
    @POST("KKSociaty/AddUserArticleShare")
    Observable<BaseEntity> addShare(@Field("UserId") String UserId,
                                    @Field("UserKey") String UserKey,
                                    @Field("ArticleId") String ArticleId
    );

    //版本
    @GET("/minman.json")
    Observable<BaseEntity<VersionBean>> updateVersion();


    //举报
    @FormUrlEncoded
    @POST("KKSociaty/PageReport")
    Observable<BaseEntity> pageReport(@Field("UserId") String UserId,
                                      @Field("UserKey") String UserKey,
                                      @Field("Type") int Type,
                                      @Field("TargetId") String TargetId,
                                      @Field("TargetContent") String TargetContent,
                                      @Field("ReportReason") int ReportReason
    );

    //发布帖子
    @FormUrlEncoded
    @POST("KKSociaty/AddUserInvitation")
    Observable<BaseEntity<Object>> publishPost(@Field("UserId") String UserId,
                                               @Field("UserKey") String UserKey,
                                               @Field("Title") String Title,
                                               @Field("cContent") String cContent,
                                               @Field("ImgInfo") String ImgInfo,
                                               @Field("GameId") int GameId,
                                               @Field("VideoList") String VideoList,
                                               @Field("Type") int Type
    );

    //帖子详情
    @FormUrlEncoded
    @POST("KKSociaty/InvitationDetails")
    Observable<BaseEntity<PostCommentBean>> postDetail(@Field("UserId") String UserId,
                                                       @Field("UserKey") String UserKey,
                                                       @Field("Id") String Id,
                                                       @Field("PageIndex") int PageIndex

    );

    //评论详情
    @FormUrlEncoded
    @POST("KKSociaty/UserArticleCommentDetail")
    Observable<BaseEntity<CommentDetailBean>> commentDetail(@Field("UserId") String UserId,
                                                            @Field("UserKey") String UserKey,
                                                            @Field("ArticleId") String ArticleId,
                                                            @Field("CommentId") String CommentId,
                                                            @Field("PageIndex") int PageIndex

    );


    //公会活动页
    @FormUrlEncoded
    @POST("KKSociaty/ActivitiesPageHome")
    Observable<BaseEntity<EventBean>> eventPage(@Field("UserId") String UserId,
                                                @Field("UserKey") String UserKey,
                                                @Field("PageIndex") int PageIndex

    );


    //我的公会
    @FormUrlEncoded
    @POST("KKSociaty/MySociatyInfo")
    Observable<BaseEntity<MyInfoBean>> myInfo(@Field("UserId") String UserId,
                                              @Field("UserKey") String UserKey

    );



    //我的帖子
    @FormUrlEncoded
    @POST("KKSociaty/UserInvitation")
    Observable<BaseEntity<PostBean>> myPostList(@Field("UserId") String UserId,
                                                @Field("UserKey") String UserKey,
                                                @Field("PageIndex") int PageIndex

    );

    //我的被赞列表
    @FormUrlEncoded
    @POST("KKSociaty/MyReceiveLikeList")
    Observable<BaseEntity<MyReceiveLikeBean>> myReceiveLike(@Field("UserId") String UserId,
                                                            @Field("UserKey") String UserKey,
                                                            @Field("PageIndex") int PageIndex

    );

    //公会系统消息列表
    @FormUrlEncoded
    @POST("KKSociaty/GroupMessageList")
    Observable<BaseEntity<SystemMessageBean>> getSystemMsg(@Field("UserId") String UserId,
                                                           @Field("UserKey") String UserKey,
                                                           @Field("PageIndex") int PageIndex

    );


    //游戏区域页
    @FormUrlEncoded
    @POST("KKSociaty/GameRegionHomePage")
    Observable<BaseEntity<HomePageBean>> areaPost(@Field("UserId") String UserId,
                                                  @Field("UserKey") String UserKey,
                                                  @Field("GameRegionId") int GameRegionId,
                                                  @Field("PageIndex") int PageIndex
    );

    //首页
    @FormUrlEncoded
    @POST("KKSociaty/InvitationHomePage")
    Observable<BaseEntity<PostBean>> homePage(@Field("UserId") String UserId,
                                              @Field("UserKey") String UserKey,
                                              @Field("PageIndex") int PageIndex
    );

    //首页
    @FormUrlEncoded
    @POST("KKSociaty/InvitationHomePage11")
    Observable<BaseEntity<HomePageBean>> homePage_(@Field("UserId") String UserId,
                                                   @Field("UserKey") String UserKey,
                                                   @Field("PageIndex") int PageIndex
    );

    //检查用户名 是否存在
    @FormUrlEncoded
    @POST("KKSociaty/GetParameter")
    Observable<BaseEntity<Object>> isUserNameExist(@Field("UserName") String UserName);


    //选择区域生成帖子
    @FormUrlEncoded
    @POST("KKSociaty/AddUserInvitationLog")
    Observable<BaseEntity<Object>> selectGameArea(@Field("UserId") String UserId,
                                                  @Field("UserKey") String UserKey,
                                                  @Field("GameRegionId") int GameRegionId
    );

    //系统消息已读
    @FormUrlEncoded
    @POST("KKSociaty/ClickMySystemMessage")
    Observable<BaseEntity<Object>> clickSystemMsg(@Field("UserId") String UserId,
                                                  @Field("UserKey") String UserKey
    );


    //消除消息  (已读)
    @FormUrlEncoded
    @POST("KKSociaty/ClickMyLike")
    Observable<BaseEntity<Object>> ClickMyLike(@Field("UserId") String UserId,
                                               @Field("UserKey") String UserKey
    );

    //消除消息  (已读)
    @FormUrlEncoded
    @POST("KKSociaty/ClickMyComment")
    Observable<BaseEntity<Object>> ClickMyComment(@Field("UserId") String UserId,
                                                  @Field("UserKey") String UserKey
    );


    //删除帖子
    @FormUrlEncoded
    @POST("KKSociaty/DeleteUserInvitation")
    Observable<BaseEntity> delPost(@Field("UserId") String UserId,
                                   @Field("UserKey") String UserKey,
                                   @Field("Id") String Id
    );


    //搜索
    @FormUrlEncoded
    @POST("KKSociaty/SearchListNew")
    Observable<BaseEntity<SearchBean>> search(@Field("UserId") String UserId,
                                              @Field("UserKey") String UserKey,
                                              @Field("SearchContent") String SearchContent,
                                              @Field("GameRegionId") int GameRegionId
    );


    //已删帖子列表
    @FormUrlEncoded
    @POST("KKSociaty/DeleteArticleInfo")
    Observable<BaseEntity<DelPostBean>> getDelPostList(@Field("UserId") String UserId,
                                                       @Field("UserKey") String UserKey,
                                                       @Field("Type") int Type,
                                                       @Field("PageIndex") int PageIndex
    );


    //登陆
    @FormUrlEncoded
    @POST("KKSociaty/LogOn")
    Observable<BaseEntity<UserLoginBean>> login_(@Field("LoginName") String loginName,
                                                 @Field("IsRoot") int IsRoot,
                                                 @Field("IsSimulator") int IsSimulator,
                                                 @Field("IMEI") String IMEI,
                                                 @Field("PhoneModel") String PhoneModel,
                                                 @Field("XYDeviceKey") String XYDeviceKey
    );

    //注册
    @FormUrlEncoded
    @POST("KKSociaty/RegisterUser")
    Observable<BaseEntity<UserLoginBean>> register(@Field("LoginName") String LoginName,
                                                   @Field("MobileCode") String MobileCode,
                                                   @Field("UserName") String UserName,
                                                   @Field("PicPath") String PicPath,
                                                   @Field("RegisterFrom") String RegisterFrom,
                                                   @Field("SuperiorSymbol") String SuperiorSymbol,
                                                   @Field("DeviceModel") String DeviceModel,
                                                   @Field("IMEI") String IMEI
    );


    //编辑个人信息
    @FormUrlEncoded
    @POST("KKSociaty/UserInfoEdit")
    Observable<BaseEntity<Object>> userInfoEdit(@Field("UserId") String UserId,
                                                @Field("UserKey") String UserKey,
                                                @Field("UserName") String UserName,
                                                @Field("PicPath") String PicPath
    );


    //登陆
    @FormUrlEncoded
    @POST("KKSociaty/LogOns")
    Observable<BaseEntity<UserLoginBean>> login(@Field("LoginName") String LoginName,
                                                @Field("MobileCode") String MobileCode,
                                                @Field("IsRoot") int IsRoot,
                                                @Field("IsSimulator") int IsSimulator,
                                                @Field("IMEI") String IMEI,
                                                @Field("PhoneModel") String PhoneModel,
                                                @Field("XYDeviceKey") String XYDeviceKey
    );

    //验证码
    @FormUrlEncoded
    @POST("KKSociaty/SMGSends")
    Observable<BaseEntity<Object>> getSmsCodes(@Field("PhoneNumber") String phoneNumber);

    //是否存在
    @FormUrlEncoded
    @POST("KKSociaty/IsRegisterByMobile")
    Observable<BaseEntity<Object>> isRegister(@Field("LoginName") String LoginName);

    //添加登录用户使用次数
    @FormUrlEncoded
    @POST("KKSociaty/AddPerCapitaStartup")
    Observable<BaseEntity> addOpenAppCount(@Field("UserId") String UserId, @Field("UserKey") String UserKey);



    //申请恢复帖子
    @FormUrlEncoded
    @POST("KKSociaty/MyApplicationRecover")
    Observable<BaseEntity> postRecover(@Field("UserId") String UserId,
                                       @Field("UserKey") String UserKey,
                                       @Field("Type") int Type,
                                       @Field("ReasonsForApplication") String ReasonsForApplication,
                                       @Field("ArticleId") int ArticleId
    );

    //点赞
    @FormUrlEncoded
    @POST("KKSociaty/AddUserArticleLike")
    Observable<BaseEntity> AddUserArticleLike(@Field("UserId") String UserId, @Field("UserKey") String UserKey, @Field("ArticleId") String ArticleId,@Field("ArticleUserId")String ArticleUserId);

    //取消点赞
    @FormUrlEncoded
    @POST("KKSociaty/DelUserArticleLike")
    Observable<BaseEntity> DelUserArticleLike(@Field("UserId") String UserId, @Field("UserKey") String UserKey, @Field("ArticleId")String ArticleId, @Field("ArticleUserId")String ArticleUserId);

    //意见反馈
    @FormUrlEncoded
    @POST("KKSociaty/UserFeedback")
    Observable<BaseEntity<Object>> feedBack(@Field("UserId") String UserId, @Field("UserKey") String UserKey, @Field("Content")String Content);


}
