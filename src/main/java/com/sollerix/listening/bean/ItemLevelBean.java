/*
 * ResultVo subclass carrying a list of level rows, each with an int level, a name, an exp value
 * and a reward value, none of which has a setter.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class ItemLevelBean extends ResultVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int level;
        private String name;
        private int exp;
        private int reward;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getExp() {
            return exp;
        }

        public int getReward() {
            return reward;
        }
    }
}
