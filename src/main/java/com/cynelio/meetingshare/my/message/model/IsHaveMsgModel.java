/*
 * A plain holder for a list of notification entries, each carrying three int values that are read
 * and written only through getters and setters, with no logic of its own.
 */
package com.cynelio.meetingshare.my.message.model;

import java.util.List;

public class IsHaveMsgModel {

    /**
     * Null until setNotifications is called; the getter hands back the same list reference that
     * was stored, without copying it.
     */
    private List<NotificationsBean> notifications;

    public List<NotificationsBean> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationsBean> notifications) {
        this.notifications = notifications;
    }

    /**
     * Each entry's three ints start at 0 until set, and nothing here limits their range or gives
     * them meaning.
     */
    public static class NotificationsBean {

        private int isContent;
        private int isNotification;
        private int notificationType;

        public int getIsContent() {
            return isContent;
        }

        public void setIsContent(int isContent) {
            this.isContent = isContent;
        }

        public int getIsNotification() {
            return isNotification;
        }

        public void setIsNotification(int isNotification) {
            this.isNotification = isNotification;
        }

        public int getNotificationType() {
            return notificationType;
        }

        public void setNotificationType(int notificationType) {
            this.notificationType = notificationType;
        }
    }
}
