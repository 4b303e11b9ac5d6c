/*
 * Response whose data is a list of entries, each holding one content string.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class SearchHotBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
