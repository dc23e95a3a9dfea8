/*
 * Carries one received-like record: the liked page, comment and game, a LikeCount, and a list of
 * UserLikeListBean entries, one for each user who liked it. Every field is a plain getter/setter
 * pair with no checks and no links between fields. Neither this class nor the nested class
 * implements Serializable, so instances can't go through Java object serialization as they stand.
 * The UserLikeList reference is stored and returned as given, so a change made through the
 * caller's list also shows up here, and a change made here shows up in the caller's list.
 */
package com.zenratro.minman.model;

import java.util.List;

public class MyReceiveLikeBean {

    private String PageId;
    private String ChildPageId;
    private int Type;
    private int ArticleType;
    private String Comment;
    private String PageTitle;
    private String Banner;
    private int GameStar;
    private String GameName;
    /**
     * A long here, while UserLikeListBean.Date and the Date of the other beans are int. Assigning
     * one of those int values to this field widens implicitly, but going the other way needs a
     * cast.
     */
    private long Date;
    /**
     * Set independently of UserLikeList, so nothing keeps this count equal to that list's size; a
     * count of 5 can sit next to a list of 2 entries.
     */
    private int LikeCount;
    private String GamePic;
    private int GameId;

    public String getGamePic() {
        return GamePic;
    }

    public void setGamePic(String gamePic) {
        GamePic = gamePic;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    private int ContentType;

    /**
     * Null until setUserLikeList is called, so callers must check for null before they iterate.
     */
    private List<UserLikeListBean> UserLikeList;

    public String getPageId() {
        return PageId;
    }

    public void setPageId(String PageId) {
        this.PageId = PageId;
    }

    public String getChildPageId() {
        return ChildPageId;
    }

    public void setChildPageId(String ChildPageId) {
        this.ChildPageId = ChildPageId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getPageTitle() {
        return PageTitle;
    }

    public void setPageTitle(String PageTitle) {
        this.PageTitle = PageTitle;
    }

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String Banner) {
        this.Banner = Banner;
    }

    public int getGameStar() {
        return GameStar;
    }

    public void setGameStar(int GameStar) {
        this.GameStar = GameStar;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long Date) {
        this.Date = Date;
    }

    public int getArticleType() {
        return ArticleType;
    }

    public void setArticleType(int ArticleType) {
        this.ArticleType = ArticleType;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public List<UserLikeListBean> getUserLikeList() {
        return UserLikeList;
    }

    public void setUserLikeList(List<UserLikeListBean> UserLikeList) {
        this.UserLikeList = UserLikeList;
    }

    /**
     * Static nested, so it can be created without an outer MyReceiveLikeBean. It holds one liking
     * user's picture, name, Date and UserId.
     */
    public static class UserLikeListBean {

        private String Pic;
        private String Name;
        /**
         * An int, unlike the outer class's long Date, so its largest value is 2,147,483,647.
         */
        private int Date;
        private int UserId;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public int getDate() {
            return Date;
        }

        public void setDate(int date) {
            Date = date;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String Pic) {
            this.Pic = Pic;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

    }
}
