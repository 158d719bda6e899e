/*
 * Holds a city-list response: an error code, a message, a success flag and a ResultBean whose
 * fields each carry a list of CityBean code and name pairs. One of those lists is named recent and
 * the rest are named by single letters. Every type here is a plain getter and setter holder with
 * no logic, so nothing checks that success and errorCode agree or that any list is non-null. Each
 * setter stores the given reference as-is, so a list that the caller hands in and later changes is
 * the same list the matching getter returns.
 */
package com.cynelio.meetingshare.home.city;

import java.util.List;

/**
 * A fresh instance has errorCode 0, msg null, result null and success false until the setters run.
 */
public class CityListBean {

    private int errorCode;
    private String msg;
    /**
     * Stays null until setResult is called, so a caller reading getResult().getA() can meet null
     * at either level.
     */
    private ResultBean result;
    private boolean success;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Keeps cities in separate lists, one per field, and never fills one field from another, so a
     * city placed in recent appears in no other list unless it is set there too.
     */
    public static class ResultBean {
        private List<CityBean> A;
        private List<CityBean> B;
        /**
         * Declared among the letter-named fields and handled exactly like them; only its getter
         * and setter come first.
         */
        private List<CityBean> recent;
        private List<CityBean> C;
        private List<CityBean> D;
        private List<CityBean> E;
        private List<CityBean> F;
        private List<CityBean> G;
        private List<CityBean> H;
        private List<CityBean> J;
        private List<CityBean> K;
        private List<CityBean> L;
        private List<CityBean> M;
        private List<CityBean> N;
        private List<CityBean> P;
        private List<CityBean> Q;
        private List<CityBean> R;
        private List<CityBean> S;
        private List<CityBean> T;
        private List<CityBean> W;
        private List<CityBean> X;
        private List<CityBean> Y;
        private List<CityBean> Z;

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in later
         * calls.
         */
        public List<CityBean> getRecent() {
            return recent;
        }

        public void setRecent(List<CityBean> recent) {
            this.recent = recent;
        }

        public List<CityBean> getA() {
            return A;
        }

        /**
         * Like every setter here, this replaces the field with no null check, so passing null
         * clears the list.
         */
        public void setA(List<CityBean> A) {
            this.A = A;
        }

        public List<CityBean> getB() {
            return B;
        }

        public void setB(List<CityBean> B) {
            this.B = B;
        }

        public List<CityBean> getC() {
            return C;
        }

        public void setC(List<CityBean> C) {
            this.C = C;
        }

        public List<CityBean> getD() {
            return D;
        }

        public void setD(List<CityBean> D) {
            this.D = D;
        }

        public List<CityBean> getE() {
            return E;
        }

        public void setE(List<CityBean> E) {
            this.E = E;
        }

        public List<CityBean> getF() {
            return F;
        }

        public void setF(List<CityBean> F) {
            this.F = F;
        }

        public List<CityBean> getG() {
            return G;
        }

        public void setG(List<CityBean> G) {
            this.G = G;
        }

        public List<CityBean> getH() {
            return H;
        }

        public void setH(List<CityBean> H) {
            this.H = H;
        }

        public List<CityBean> getJ() {
            return J;
        }

        public void setJ(List<CityBean> J) {
            this.J = J;
        }

        public List<CityBean> getK() {
            return K;
        }

        public void setK(List<CityBean> K) {
            this.K = K;
        }

        public List<CityBean> getL() {
            return L;
        }

        public void setL(List<CityBean> L) {
            this.L = L;
        }

        public List<CityBean> getM() {
            return M;
        }

        public void setM(List<CityBean> M) {
            this.M = M;
        }

        public List<CityBean> getN() {
            return N;
        }

        public void setN(List<CityBean> N) {
            this.N = N;
        }

        public List<CityBean> getP() {
            return P;
        }

        public void setP(List<CityBean> P) {
            this.P = P;
        }

        public List<CityBean> getQ() {
            return Q;
        }

        public void setQ(List<CityBean> Q) {
            this.Q = Q;
        }

        public List<CityBean> getR() {
            return R;
        }

        public void setR(List<CityBean> R) {
            this.R = R;
        }

        public List<CityBean> getS() {
            return S;
        }

        public void setS(List<CityBean> S) {
            this.S = S;
        }

        public List<CityBean> getT() {
            return T;
        }

        public void setT(List<CityBean> T) {
            this.T = T;
        }

        public List<CityBean> getW() {
            return W;
        }

        public void setW(List<CityBean> W) {
            this.W = W;
        }

        public List<CityBean> getX() {
            return X;
        }

        public void setX(List<CityBean> X) {
            this.X = X;
        }

        public List<CityBean> getY() {
            return Y;
        }

        public void setY(List<CityBean> Y) {
            this.Y = Y;
        }

        public List<CityBean> getZ() {
            return Z;
        }

        public void setZ(List<CityBean> Z) {
            this.Z = Z;
        }

        /**
         * The smallest unit of the response: a code string and a name, both null until set; equals
         * is not overridden, so two instances with the same values are still different objects.
         */
        public static class CityBean {

            /**
             * Kept as a String, so the code is returned exactly as it was set, with no numeric
             * conversion.
             */
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
