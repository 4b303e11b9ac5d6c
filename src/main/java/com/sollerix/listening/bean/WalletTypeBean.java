/*
 * Holds a ResultVo response listing top-up options, each with an id, a price string, an int
 * gold_coin amount, a preferential_type string and a selected flag.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class WalletTypeBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String current_price;
        private int gold_coin;
        private String preferential_type;
        /**
         * The only writable field; setting it on one option leaves the others unchanged.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public int getGold_coin() {
            return gold_coin;
        }

        public String getPreferential_type() {
            return preferential_type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
