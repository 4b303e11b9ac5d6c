/*
 * Holds a list of categories, each with an id, a name and an icon string, all read-only.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class ClassifyBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String icon;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
