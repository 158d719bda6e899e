/*
 * Models a reply whose result splits sponsors into two lists, auth and unAuth, each with its own
 * element type. AuthBean and UnAuthBean repeat the same core fields but share no supertype, so
 * code that treats both lists alike must handle each type on its own. AuthBean adds a company
 * name, registration code, legal name and licence picture; UnAuthBean adds isAttention. Every
 * class here implements Serializable, which the whole object graph needs for Java serialisation to
 * succeed.
 */
package com.cynelio.meetingshare.release.sponsor.list;

import java.io.Serializable;
import java.util.List;

/** The user's sponsors: authenticated and not authenticated. */
public class MySponsorListBean implements Serializable {
    private boolean success;
    private String msg;
    private int errorCode;
    /**
     * Null until setResult is called; callers reach both lists through it, so they must check it
     * and then each list for null.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Both lists are returned and stored by reference, so changing a flag on an element
         * obtained from getAuth changes the element held in this result.
         */
        private List<AuthBean> auth;
        private List<UnAuthBean> unAuth;

        public List<AuthBean> getAuth() {
            return auth;
        }

        public void setAuth(List<AuthBean> auth) {
            this.auth = auth;
        }

        public List<UnAuthBean> getUnAuth() {
            return unAuth;
        }

        public void setUnAuth(List<UnAuthBean> unAuth) {
            this.unAuth = unAuth;
        }

        /**
         * A sponsor entry that carries, beyond the shared core fields, company registration data:
         * compName, regCode, legalName and licensePic.
         */
        public static class AuthBean implements Serializable {
            private int id;
            private String name;
            private String logo;
            private String tel;
            private String address;
            private String introduction;
            /**
             * The anum and mnum fields are plain ints that default to 0; nothing in this class
             * computes or bounds them.
             */
            private int anum;
            private int mnum;
            private String compName;
            private String regCode;
            private String legalName;
            private String licensePic;
            /**
             * An int, not a boolean; the bean does not tie its value to which of the two lists the
             * entry sits in.
             */
            private int isAuth;
            /**
             * The showCheckBox and checked fields are plain mutable flags that start false, and
             * setting one never changes the other.
             */
            private boolean showCheckBox;
            private boolean checked;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public int getAnum() {
                return anum;
            }

            public void setAnum(int anum) {
                this.anum = anum;
            }

            public int getMnum() {
                return mnum;
            }

            public void setMnum(int mnum) {
                this.mnum = mnum;
            }

            public String getCompName() {
                return compName;
            }

            public void setCompName(String compName) {
                this.compName = compName;
            }

            public String getRegCode() {
                return regCode;
            }

            public void setRegCode(String regCode) {
                this.regCode = regCode;
            }

            public String getLegalName() {
                return legalName;
            }

            public void setLegalName(String legalName) {
                this.legalName = legalName;
            }

            public String getLicensePic() {
                return licensePic;
            }

            public void setLicensePic(String licensePic) {
                this.licensePic = licensePic;
            }

            public int getIsAuth() {
                return isAuth;
            }

            public void setIsAuth(int isAuth) {
                this.isAuth = isAuth;
            }

            public boolean isShowCheckBox() {
                return showCheckBox;
            }

            public void setShowCheckBox(boolean showCheckBox) {
                this.showCheckBox = showCheckBox;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }

        /**
         * Has the same core fields as AuthBean, without the company data, plus isAttention. It is
         * not a subclass of AuthBean, so an UnAuthBean can never be placed in the auth list.
         */
        public static class UnAuthBean implements Serializable {
            private int id;
            private String name;
            private String logo;
            private String tel;
            private String address;
            private String introduction;
            private int anum;
            private int mnum;
            private int isAuth;
            /**
             * As in AuthBean, these two flags start false and are set independently of each other.
             */
            private boolean showCheckBox;
            private boolean checked;
            /**
             * An int that starts at 0 and changes only through its setter.
             */
            private int isAttention;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public int getAnum() {
                return anum;
            }

            public void setAnum(int anum) {
                this.anum = anum;
            }

            public int getMnum() {
                return mnum;
            }

            public void setMnum(int mnum) {
                this.mnum = mnum;
            }

            public int getIsAuth() {
                return isAuth;
            }

            public void setIsAuth(int isAuth) {
                this.isAuth = isAuth;
            }

            public boolean isShowCheckBox() {
                return showCheckBox;
            }

            public void setShowCheckBox(boolean showCheckBox) {
                this.showCheckBox = showCheckBox;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public int getIsAttention() {
                return isAttention;
            }

            public void setIsAttention(int isAttention) {
                this.isAttention = isAttention;
            }
        }
    }
}
