/*
 * Holds one page of a user's event drafts: the status envelope, a total count and a list of draft
 * summaries. The total describes the whole collection, while result holds only the entries on this
 * page, so a caller paging through drafts compares the items loaded so far against total to know
 * when to stop. The types are plain Serializable holders with no logic.
 */
package com.cynelio.meetingshare.release.action.draft;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of drafts/meeting/list: a page of the user's event drafts.
 */
public class DraftMeetingList implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * This can exceed result.size(); for example, a total of 23 with pages of 10 gives a last page
     * holding 3 entries.
     */
    private int total;
    /**
     * This is null until set.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A summary of one draft, enough to list it and to address it again through draftsId.
     */
    public static class ResultBean implements Serializable {
        /**
         * The id a caller passes back to open, edit or delete this draft.
         */
        private int draftsId;
        private String meetingName;
        /**
         * A single picture string is kept alongside a list of cover strings; the two are separate
         * fields, not copies of each other.
         */
        private String pic;
        private List<String> covers;
        /**
         * The update time is a string as received and is not parsed here.
         */
        private String updateTime;

        public int getDraftsId() {
            return draftsId;
        }

        public void setDraftsId(int draftsId) {
            this.draftsId = draftsId;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<String> getCovers() {
            return covers;
        }

        public void setCovers(List<String> covers) {
            this.covers = covers;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
