/*
 * Holds an update-check response that extends ResultVo, whose data object carries a version,
 * content text, a force_up flag kept as a string and a link_url; every value has a getter and no
 * setter.
 */
package com.sollerix.listening.bean;

public class UpdateJsonBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String content;
        private String force_up;
        private String link_url;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getForce_up() {
            return force_up;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
