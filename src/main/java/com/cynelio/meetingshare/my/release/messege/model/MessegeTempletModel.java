/*
 * Plain data holder: a count plus a list of template entries, each pairing an id string with its
 * content text. Nothing is validated or copied, so getTemplates returns whatever list was last
 * set, or null if none was.
 */
package com.cynelio.meetingshare.my.release.messege.model;

import java.util.List;

/**
 * 短信模板
 */
public class MessegeTempletModel {

    private int msgCount;
    private List<TemplatesBean> templates;

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public List<TemplatesBean> getTemplates() {
        return templates;
    }

    public void setTemplates(List<TemplatesBean> templates) {
        this.templates = templates;
    }

    /**
     * One template entry; both fields stay null until their setters are called.
     */
    public static class TemplatesBean {

        private String templateContent;
        private String templateId;

        public String getTemplateContent() {
            return templateContent;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }
    }

}
