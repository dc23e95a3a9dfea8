/*
 * Data holder for one game region entry, filled from JSON by Gson by exact field name. It stores
 * an id, a name, two logo URLs and two counts.
 */
package com.zenratro.minman.model;

public class GameAreaBean {

    /**
     * Stays 0 when the key is absent, so 0 cannot tell a missing id from a real one.
     */
    private int Id;
    private String GameRegionName;
    private String CoverLogoUrl;
    private String GameRegionLogoUrl;
    /**
     * Both counts are ints, so a JSON value outside the int range makes Gson fail the whole parse.
     */
    private int NumberDistricts;
    private int InvitationNumber;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getGameRegionName() {
        return GameRegionName;
    }

    public void setGameRegionName(String GameRegionName) {
        this.GameRegionName = GameRegionName;
    }

    public String getCoverLogoUrl() {
        return CoverLogoUrl;
    }

    public void setCoverLogoUrl(String CoverLogoUrl) {
        this.CoverLogoUrl = CoverLogoUrl;
    }

    public String getGameRegionLogoUrl() {
        return GameRegionLogoUrl;
    }

    public void setGameRegionLogoUrl(String GameRegionLogoUrl) {
        this.GameRegionLogoUrl = GameRegionLogoUrl;
    }

    public int getNumberDistricts() {
        return NumberDistricts;
    }

    public void setNumberDistricts(int NumberDistricts) {
        this.NumberDistricts = NumberDistricts;
    }

    public int getInvitationNumber() {
        return InvitationNumber;
    }

    public void setInvitationNumber(int InvitationNumber) {
        this.InvitationNumber = InvitationNumber;
    }
}
