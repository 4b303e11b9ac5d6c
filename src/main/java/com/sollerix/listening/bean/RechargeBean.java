/*
 * Models a response whose data is a list of recharge options, each with display text, a type, and
 * the numbers price and qty.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class RechargeBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String icon;
        private String type;
        /**
         * price and qty are ints, so they cannot hold fractional amounts, and they read zero when
         * not set.
         */
        private int price;
        private int qty;
        private String desc;
        private String identity_name;
        private String mark;

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }

        public int getPrice() {
            return price;
        }

        public int getQty() {
            return qty;
        }

        public String getDesc() {
            return desc;
        }

        public String getIdentity_name() {
            return identity_name;
        }

        public String getMark() {
            return mark;
        }
    }
}
