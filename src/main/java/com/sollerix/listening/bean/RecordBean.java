/*
 * Models a paged list of records, each with a time, a channel, an amount split into a numeric
 * total and a unit string, the acting user id, two user-info objects and a work reference.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class RecordBean extends ResultVo {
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
            private String channel;
            /**
             * total and unit go together: the number alone carries no unit, so display code pairs
             * it with getUnit.
             */
            private int total;
            private String unit;
            private int user_id;
            /**
             * user_info and receive_user_info share UserBean.DataBean, so one record can carry two
             * separate users, one under each name.
             */
            private UserBean.DataBean user_info;
            private UserBean.DataBean receive_user_info;
            /**
             * Typed as WorkBean despite the section name, so it carries whatever fields WorkBean
             * defines.
             */
            private WorkBean book_section_info;

            public String getCreated_at() {
                return created_at;
            }

            public String getChannel() {
                return channel;
            }

            public int getTotal() {
                return total;
            }

            public String getUnit() {
                return unit;
            }

            public int getUser_id() {
                return user_id;
            }

            public UserBean.DataBean getUser_info() {
                return user_info;
            }

            public UserBean.DataBean getReceive_user_info() {
                return receive_user_info;
            }

            public WorkBean getBook_section_info() {
                return book_section_info;
            }
        }

        public static class PaginationBean {
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
