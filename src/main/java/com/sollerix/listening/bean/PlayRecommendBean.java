/*
 * Carries a response with the code and message fields inherited from ResultVo. Its data is a list
 * of entries, each holding a type string and two WorkBean slots named book and radio.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class PlayRecommendBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private WorkBean book;
        private WorkBean radio;

        public String getType() {
            return type;
        }

        public WorkBean getBook() {
            return book;
        }

        public WorkBean getRadio() {
            return radio;
        }
    }
}
