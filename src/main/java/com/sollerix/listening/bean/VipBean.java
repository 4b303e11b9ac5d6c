/*
 * Holds a VIP offer response: data carries an image string and a list of price plans. Each plan
 * has an id, current and original prices as strings, an int vip_time and a description, plus an
 * is_selected flag. That flag is the only field with a setter, so a chosen plan can be marked in
 * place.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class VipBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String vipImage;
        private List<VipPriceListBean> vipPriceList;

        public String getVipImage() {
            return vipImage;
        }

        public List<VipPriceListBean> getVipPriceList() {
            return vipPriceList;
        }

        public static class VipPriceListBean {
            private int id;
            private String current_price;
            private String original_price;
            private int vip_time;
            private String desc;
            /**
             * Nothing here clears the other plans when one is set, so keeping a single selected
             * plan is left to the caller.
             */
            private boolean is_selected;

            public int getId() {
                return id;
            }

            public String getCurrent_price() {
                return current_price;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public int getVip_time() {
                return vip_time;
            }

            public String getDesc() {
                return desc;
            }

            public boolean isIs_selected() {
                return is_selected;
            }

            public void setIs_selected(boolean is_selected) {
                this.is_selected = is_selected;
            }
        }
    }
}
