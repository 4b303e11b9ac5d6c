/*
 * ResultVo subclass whose data carries two int balances, gold_coins and conch.
 */
package com.sollerix.listening.bean;

public class CommonBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both counts start at 0, the int default, when never assigned.
         */
        private int gold_coins;
        private int conch;

        public int getGold_coins() {
            return gold_coins;
        }

        public int getConch() {
            return conch;
        }
    }
}
