/*
 * ResultVo subclass whose data splits WorkBean entries into three lists: todayList, yesterdayList
 * and earlierList. Each list is independent and may be null on its own, so an empty section and a
 * missing one need separate checks; InnerListBean declares no members.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class HistoryBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WorkBean> todayList;
        private List<WorkBean> yesterdayList;
        private List<WorkBean> earlierList;

        public List<WorkBean> getTodayList() {
            return todayList;
        }

        public List<WorkBean> getYesterdayList() {
            return yesterdayList;
        }

        public List<WorkBean> getEarlierList() {
            return earlierList;
        }

        public static class InnerListBean {
        }
    }
}
