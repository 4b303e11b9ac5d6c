/*
 * Models a response whose data is a list of tasks. Each task has title, type and status strings,
 * progress kept as a string against an int target, and a reward string. It also has a product
 * reference given by id and type, plus optional radio and album WorkBean objects.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class TaskNewBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String type;
        private String status;
        /**
         * progress is a String while target is an int, so comparing them needs progress parsed
         * first.
         */
        private String progress;
        private int target;
        private String reward;
        private int product_id;
        private String product_type;
        private WorkBean radio_info;
        private WorkBean album_info;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getProgress() {
            return progress;
        }

        public int getTarget() {
            return target;
        }

        public String getReward() {
            return reward;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct_type() {
            return product_type;
        }

        public WorkBean getRadio_info() {
            return radio_info;
        }

        public WorkBean getAlbum_info() {
            return album_info;
        }
    }
}
