package com.cynelio.meetingshare.createevent.crowdfunding.module;

import java.io.Serializable;
import java.util.List;

/**
 * One crowdfunding project as the server returns it (CROWD_FOUNDING_DISCOVER): its head data, its
 * return tiers (gearses) and its support records. Setters are used by fastjson.
 */
public class CrowdDataModule {
    private String name;
    private String pic;
    private String userName;
    private String userPic;
    /** -2 deleted, -1 waiting for release, 0 in audit, 1 raising, 2 success, 3 failed, 4 audit failed */
    private int status;
    /** 1 when the user has collected the project */
    private int iscollect;
    private double money;
    private double aimMoney;
    /** percentage of the aim already raised */
    private int percentage;
    /** days left */
    private int cfDate;
    private int supportNum;
    /** project detail (HTML) */
    private String introduction;
    private List<GearsesBean> gearses;
    private List<RecordsBean> records;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserPic() { return userPic; }
    public void setUserPic(String userPic) { this.userPic = userPic; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getIscollect() { return iscollect; }
    public void setIscollect(int iscollect) { this.iscollect = iscollect; }
    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }
    public double getAimMoney() { return aimMoney; }
    public void setAimMoney(double aimMoney) { this.aimMoney = aimMoney; }
    public int getPercentage() { return percentage; }
    public void setPercentage(int percentage) { this.percentage = percentage; }
    public int getCfDate() { return cfDate; }
    public void setCfDate(int cfDate) { this.cfDate = cfDate; }
    public int getSupportNum() { return supportNum; }
    public void setSupportNum(int supportNum) { this.supportNum = supportNum; }
    public String getIntroduction() { return introduction; }
    public void setIntroduction(String introduction) { this.introduction = introduction; }
    public List<GearsesBean> getGearses() { return gearses; }
    public void setGearses(List<GearsesBean> gearses) { this.gearses = gearses; }
    public List<RecordsBean> getRecords() { return records; }
    public void setRecords(List<RecordsBean> records) { this.records = records; }

    /** One return tier ("gear") of a project; passed between screens as a Serializable extra. */
    public static class GearsesBean implements Serializable {
        private int id;
        /** id of the project the tier belongs to */
        private int cid;
        /** 0 selfless support (no amount), 1 support with a return */
        private int type;
        private double supportMoney;
        /** most places one user may take, -1 without limit */
        private int maxNum;
        /** places offered */
        private int supportNum;
        /** places taken */
        private int supportUserCount;
        private String pic;
        private String introduction;
        /** when the return is sent */
        private String cfDate;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getCid() { return cid; }
        public void setCid(int cid) { this.cid = cid; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public double getSupportMoney() { return supportMoney; }
        public void setSupportMoney(double supportMoney) { this.supportMoney = supportMoney; }
        public int getMaxNum() { return maxNum; }
        public void setMaxNum(int maxNum) { this.maxNum = maxNum; }
        public int getSupportNum() { return supportNum; }
        public void setSupportNum(int supportNum) { this.supportNum = supportNum; }
        public int getSupportUserCount() { return supportUserCount; }
        public void setSupportUserCount(int supportUserCount) { this.supportUserCount = supportUserCount; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getIntroduction() { return introduction; }
        public void setIntroduction(String introduction) { this.introduction = introduction; }
        public String getCfDate() { return cfDate; }
        public void setCfDate(String cfDate) { this.cfDate = cfDate; }
    }

    /** One support record: who supported, how much, how many places and when. */
    public static class RecordsBean implements Serializable {
        private String name;
        private double money;
        private int supportNum;
        private long createtime;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public double getMoney() { return money; }
        public void setMoney(double money) { this.money = money; }
        public int getSupportNum() { return supportNum; }
        public void setSupportNum(int supportNum) { this.supportNum = supportNum; }
        public long getCreatetime() { return createtime; }
        public void setCreatetime(long createtime) { this.createtime = createtime; }
    }
}
