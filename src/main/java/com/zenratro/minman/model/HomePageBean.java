/*
 * Data holder for a game region's home page, filled from JSON by Gson. It holds the region's
 * identity and images, a reservation window with its flag, package and download details, and a
 * list of posts. Gson reads fields, not accessors, and matches JSON keys to these names exactly,
 * including case and spelling, so renaming a field changes the key it reads. Missing numbers stay
 * 0, the flag stays false, and strings and the list stay null.
 */
package com.zenratro.minman.model;

import java.util.List;

public class HomePageBean {

    /**
     * Gson reads the key with exactly this spelling, GameRgionId, and the same holds for
     * GameRgionName below.
     */
    private int GameRgionId;
    private String GameRgionName;
    /**
     * Start and end of the reservation window as longs. Nothing here requires the start to come
     * before the end.
     */
    private long ReservationSTime;
    private long ReservationETime;
    /**
     * Exposed as isReservation and setReservation, but Gson still uses the key IsReservation.
     */
    private boolean IsReservation;
    private String GamePackName;
    private String CoverLogoUrl;
    private String GameRegionLogo;
    private String GameRegionText;
    private String DownloadUrl;
    /**
     * The JSON key is Invitation even though the element type is PostListBean. A missing key
     * leaves null.
     */
    private List<PostListBean> Invitation;

    public String getGameRgionName() {
        return GameRgionName;
    }

    public void setGameRgionName(String gameRgionName) {
        GameRgionName = gameRgionName;
    }

    public int getGameRgionId() {
        return GameRgionId;
    }

    public void setGameRgionId(int gameRgionId) {
        GameRgionId = gameRgionId;
    }

    public long getReservationSTime() {
        return ReservationSTime;
    }

    public void setReservationSTime(long reservationSTime) {
        ReservationSTime = reservationSTime;
    }

    public long getReservationETime() {
        return ReservationETime;
    }

    public void setReservationETime(long reservationETime) {
        ReservationETime = reservationETime;
    }

    public boolean isReservation() {
        return IsReservation;
    }

    public void setReservation(boolean reservation) {
        IsReservation = reservation;
    }

    public String getGamePackName() {
        return GamePackName;
    }

    public void setGamePackName(String gamePackName) {
        GamePackName = gamePackName;
    }

    public String getCoverLogoUrl() {
        return CoverLogoUrl;
    }

    public void setCoverLogoUrl(String coverLogoUrl) {
        CoverLogoUrl = coverLogoUrl;
    }

    public String getGameRegionLogo() {
        return GameRegionLogo;
    }

    public void setGameRegionLogo(String gameRegionLogo) {
        GameRegionLogo = gameRegionLogo;
    }

    public String getGameRegionText() {
        return GameRegionText;
    }

    public void setGameRegionText(String gameRegionText) {
        GameRegionText = gameRegionText;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public List<PostListBean> getInvitation() {
        return Invitation;
    }

    public void setInvitation(List<PostListBean> invitation) {
        Invitation = invitation;
    }
}
