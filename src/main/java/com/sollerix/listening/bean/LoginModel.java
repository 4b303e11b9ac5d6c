/*
 * ResultVo subclass whose data holds an access_token and a refresh_token, both read-only strings
 * that stay null unless assigned.
 */
package com.sollerix.listening.bean;

public class LoginModel extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_token;
        private String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
