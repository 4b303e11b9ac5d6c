/*
 * ResultVo subclass carrying a list of categories, each with an id, name, icon and its own list of
 * WorkBean radios.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class DjTypeBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String icon;
        private List<WorkBean> radios;

        public int getId() {
            return id;
        }

        /**
         * Every category field except icon has a setter, so categories can be built or edited in
         * place; icon can only be read.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public List<WorkBean> getRadios() {
            return radios;
        }

        public void setRadios(List<WorkBean> radios) {
            this.radios = radios;
        }
    }
}
