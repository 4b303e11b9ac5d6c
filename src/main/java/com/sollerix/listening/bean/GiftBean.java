/*
 * ResultVo subclass carrying a list of entries, each with an id, icon_name, int price, type string
 * and an is_selected flag.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class GiftBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String icon_name;
        private int price;
        private String type;
        private boolean is_selected;

        public int getId() {
            return id;
        }

        public String getIcon_name() {
            return icon_name;
        }

        public int getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public boolean isIs_selected() {
            return is_selected;
        }

        /**
         * is_selected alone has a setter, so selection can be changed in place; it starts false.
         */
        public void setIs_selected(boolean is_selected) {
            this.is_selected = is_selected;
        }
    }
}
