/*
 * Extends ResultVo with a list of WorkBean, so one parsed response yields both the ResultVo fields
 * and the list of works.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class RelaxedBean extends ResultVo {
    private List<WorkBean> data;

    public List<WorkBean> getData() {
        return data;
    }

    public void setData(List<WorkBean> data) {
        this.data = data;
    }
}
