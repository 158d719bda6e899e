package com.cynelio.meetingshare.createevent.crowdfunding.module;

import java.io.Serializable;

/**
 * A return tier being written while a crowdfunding project is created; kept as JSON in the draft
 * (small_crowd_return_datas) and sent to the server in the "gearses" list.
 */
public class CrowdAddReturn implements Serializable {
    private double supportMoney;
    private String introduction;
    private String pic;

    public double getSupportMoney() { return supportMoney; }
    public void setSupportMoney(double supportMoney) { this.supportMoney = supportMoney; }
    public String getIntroduction() { return introduction; }
    public void setIntroduction(String introduction) { this.introduction = introduction; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
}
