/*
 * ResultVo subclass whose data pairs an int count with a moneyPacket string; neither has a setter.
 */
package com.sollerix.listening.bean;

public class HDVoteDataBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private String moneyPacket;

        public int getCount() {
            return count;
        }

        public String getMoneyPacket() {
            return moneyPacket;
        }
    }
}
