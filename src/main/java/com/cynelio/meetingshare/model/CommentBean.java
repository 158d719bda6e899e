// A comment on an activity with its replies, likes and whether the user liked it.
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    private int id;
    private String commetavatar;
    private String commetnickname;
    private String commetcontent;
    /**
     * commetcreatetime is a long kept as given. The class does no date conversion, so any display
     * formatting is up to whoever reads the value.
     */
    private long commetcreatetime;
    /**
     * likecount and praise are separate ints, and nothing in this class keeps them in step, so
     * code that changes one must set the other itself.
     */
    private int likecount;
    private int praise;
    /**
     * replys is null, not empty, when it was never set. Check for null before iterating.
     */
    private List<ReplysBean> replys;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommetavatar() {
        return commetavatar;
    }

    public void setCommetavatar(String commetavatar) {
        this.commetavatar = commetavatar;
    }

    public String getCommetnickname() {
        return commetnickname;
    }

    public void setCommetnickname(String commetnickname) {
        this.commetnickname = commetnickname;
    }

    public String getCommetcontent() {
        return commetcontent;
    }

    public void setCommetcontent(String commetcontent) {
        this.commetcontent = commetcontent;
    }

    public long getCommetcreatetime() {
        return commetcreatetime;
    }

    public void setCommetcreatetime(long commetcreatetime) {
        this.commetcreatetime = commetcreatetime;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public List<ReplysBean> getReplys() {
        return replys;
    }

    public void setReplys(List<ReplysBean> replys) {
        this.replys = replys;
    }

    /** 1 = the comment was written by the user (who may then delete it). */
    private int isSelf;

    /**
     * Stored as an int, so any value is kept; the class does not enforce the 0 and 1 values.
     */
    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    /** A reply; isSelf 1 = written by the user. */
    public static class ReplysBean implements Serializable {
        /**
         * Each reply carries its own id, which is read from this object and not from the parent
         * comment's getId().
         */
        private int id;
        private String replyavatar;
        private String replynickname;
        private String replycontent;
        /**
         * replycreatetime, like commetcreatetime, is a long with no conversion in this class.
         */
        private long replycreatetime;
        /**
         * isSelf appears at both levels, so a reply can be the user's own while its parent comment
         * is not; the two values are read independently.
         */
        private int isSelf;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReplyavatar() {
            return replyavatar;
        }

        public void setReplyavatar(String replyavatar) {
            this.replyavatar = replyavatar;
        }

        public String getReplynickname() {
            return replynickname;
        }

        public void setReplynickname(String replynickname) {
            this.replynickname = replynickname;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public void setReplycontent(String replycontent) {
            this.replycontent = replycontent;
        }

        public long getReplycreatetime() {
            return replycreatetime;
        }

        public void setReplycreatetime(long replycreatetime) {
            this.replycreatetime = replycreatetime;
        }

        public int getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(int isSelf) {
            this.isSelf = isSelf;
        }
    }
}
