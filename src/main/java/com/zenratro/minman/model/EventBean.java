/*
 * Data holder for one activity entry, filled from JSON by Gson. Each key must match a field name
 * exactly, including case. The class only stores values: it checks no ranges and does not compare
 * the start and end dates. Missing ids, types and states stay 0, and missing strings stay null.
 */
package com.zenratro.minman.model;

public class EventBean {

    private int ActivitiesId;
    private int GameRegionId;
    private String Title;
    private String CoverPath;
    /**
     * Start and end are longs in the server's units. Nothing here requires the start to come
     * before the end.
     */
    private long ActivitiesSDate;
    private long ActivitiesEDate;
    /**
     * Stored as given, with no URL check. A missing key leaves null.
     */
    private String InterlinkageUrl;
    /**
     * The type and state are plain ints. Their meanings are set by whatever reads them, not by
     * this class.
     */
    private int ActivitiesType;
    private int ActivitiesState;

    public int getActivitiesId() {
        return ActivitiesId;
    }

    public void setActivitiesId(int ActivitiesId) {
        this.ActivitiesId = ActivitiesId;
    }

    public int getGameRegionId() {
        return GameRegionId;
    }

    public void setGameRegionId(int GameRegionId) {
        this.GameRegionId = GameRegionId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String CoverPath) {
        this.CoverPath = CoverPath;
    }

    public long getActivitiesSDate() {
        return ActivitiesSDate;
    }

    public void setActivitiesSDate(long ActivitiesSDate) {
        this.ActivitiesSDate = ActivitiesSDate;
    }

    public long getActivitiesEDate() {
        return ActivitiesEDate;
    }

    public void setActivitiesEDate(long ActivitiesEDate) {
        this.ActivitiesEDate = ActivitiesEDate;
    }

    public String getInterlinkageUrl() {
        return InterlinkageUrl;
    }

    public void setInterlinkageUrl(String InterlinkageUrl) {
        this.InterlinkageUrl = InterlinkageUrl;
    }

    public int getActivitiesType() {
        return ActivitiesType;
    }

    public void setActivitiesType(int ActivitiesType) {
        this.ActivitiesType = ActivitiesType;
    }

    public int getActivitiesState() {
        return ActivitiesState;
    }

    public void setActivitiesState(int ActivitiesState) {
        this.ActivitiesState = ActivitiesState;
    }
}
