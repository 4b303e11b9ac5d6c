/*
 * Models a paged history of recharge records, each holding a creation time string and the
 * purchased option as a RechargeBean.DataBean.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class RechargeRecordBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PaginationBean pagination;

        public List<ListBean> getList() {
            return list;
        }

        public PaginationBean getPagination() {
            return pagination;
        }

        public static class ListBean {
            private String created_at;
            /**
             * Reuses RechargeBean's option type, so any field added there also appears in each
             * record's exchange_goods.
             */
            private RechargeBean.DataBean exchange_goods;

            public String getCreated_at() {
                return created_at;
            }

            public RechargeBean.DataBean getExchange_goods() {
                return exchange_goods;
            }
        }

        public static class PaginationBean {
            /**
             * Counts across all pages and is kept separate from the current list.
             */
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
