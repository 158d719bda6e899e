package com.cynelio.meetingshare.createevent.crowdfunding.module;

import java.util.List;

/** The answer of GET_SMALL_CROWD_TAGS: the envelope with the list of crowdfunding categories. */
public class SmallCrowdFundingTag {
    private boolean success;
    private List<ResultBean> result;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public List<ResultBean> getResult() { return result; }
    public void setResult(List<ResultBean> result) { this.result = result; }

    /** One category, shown by its name. */
    public static class ResultBean {
        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
