/*
 * ResultVo subclass carrying a list of MoneyBean entries, each with an id, an int money amount, an
 * int state beside a String status, a collected value, created_at and invalid_at strings, and a
 * nested MoneyPacketTypeBean holding a description.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class MoneyDataBean extends ResultVo {
    private List<MoneyBean> data;

    public List<MoneyBean> getData() {
        return data;
    }

    public static class MoneyBean {
        private int id;
        private int money;
        private int state;
        private String status;
        private int collected;
        private String created_at;
        private String invalid_at;
        /**
         * moneyPacketType stays null unless assigned, so reading its description needs a null
         * check first.
         */
        private MoneyPacketTypeBean moneyPacketType;

        public int getId() {
            return id;
        }

        public int getMoney() {
            return money;
        }

        public int getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        /**
         * status is the only entry field with a setter, so it can be changed in place while the
         * int state keeps its value; this class does not keep the two in step.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public int getCollected() {
            return collected;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getInvalid_at() {
            return invalid_at;
        }

        public MoneyPacketTypeBean getMoneyPacketType() {
            return moneyPacketType;
        }

        public static class MoneyPacketTypeBean {
            private String description;

            public String getDescription() {
                return description;
            }
        }
    }
}
