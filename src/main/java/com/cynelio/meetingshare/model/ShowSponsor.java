// A sponsor in the older sponsor lists: id, name, logo, phone and introduction.
package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * A plain holder with getters and setters only; no field is checked, so name, logo, tel and
 * introduction may each be null.
 */
public class ShowSponsor implements Serializable {
    /**
     * oid is a primitive int, so an unset id reads as 0 rather than null;
     * VotebackDisplayModel.SponsorsBean carries the same oid, name and logo trio as a separate
     * type.
     */
    private int oid;
    private String name;
    private String logo;
    private String tel;
    private String introduction;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
