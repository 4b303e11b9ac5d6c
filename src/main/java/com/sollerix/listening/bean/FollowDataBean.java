/*
 * Extends ResultVo with a list of FollowBean.DataBean.ListBean items, so one parse yields both the
 * ResultVo fields and the list.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class FollowDataBean extends ResultVo {


    private List<FollowBean.DataBean.ListBean> data;

    public List<FollowBean.DataBean.ListBean> getData() {
        return data;
    }

    public void setData(List<FollowBean.DataBean.ListBean> data) {
        this.data = data;
    }

}
