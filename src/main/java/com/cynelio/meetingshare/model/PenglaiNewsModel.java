// Platform news list: its news items.
package com.cynelio.meetingshare.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds only the list of items; nothing here fills it, so it stays null until a setter or a
 * deserializer sets it, and callers must check before iterating.
 */
public class PenglaiNewsModel implements Serializable {
    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Implements Serializable as well, since Java serialization of the outer model fails unless
     * every element in tags is serializable too.
     */
    public static class TagsBean implements Serializable {
        private String name;
        private String pic;
        /**
         * createtime is a primitive long, so it reads as 0 when the source gives no value.
         */
        private long createtime;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }
    }
}
