// Answer of the update check (check/app/info): whether a newer version than the app's exists,
// whether it must be installed, its version and what it brings.
package com.cynelio.meetingshare.splash.bean;

public class UpdateBean {

    private boolean success;
    private String msg;
    private int errorCode;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /** A newer version than the app's exists. */
        private boolean isUpdate;
        /** The newer version must be installed (no way on without it). */
        private boolean isForceDownload;
        /** The newer version's name, shown in the update dialog. */
        private String versionCode;
        /** What the newer version brings. */
        private String title;

        public boolean isIsUpdate() {
            return isUpdate;
        }

        public boolean isIsForceDownload() {
            return isForceDownload;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getTitle() {
            return title;
        }
    }
}
