package com.cynelio.meetingshare.tools.group.my.join.h5;

/** The event a sponsor page asks to open (parsed from the JS bridge). */
public class SponsorOpenActBean {
    private MeetingBean meeting;

    public MeetingBean getMeeting() {
        return meeting;
    }

    public void setMeeting(MeetingBean meeting) {
        this.meeting = meeting;
    }

    public static class MeetingBean {
        private int mid;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }
    }
}
