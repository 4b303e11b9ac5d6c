/*
 * Holds a list of broadcast categories, each with an id, a name, a description and a selected
 * flag.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class BroacastBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unlike most beans here, every field has a setter, so entries can be built or edited in code
     * as well as filled from a result.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String desc;
        private boolean selected;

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
