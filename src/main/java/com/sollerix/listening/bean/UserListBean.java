/*
 * ResultVo subclass whose data is a list of UserBean.DataBean user records, as the sample response
 * below shows.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class UserListBean extends ResultVo{
    /**
     * Each element's shape follows the sample below. A null list and an empty list are different
     * values here, so callers must handle both.
     */
    private List<UserBean.DataBean> data;

    public List<UserBean.DataBean> getData() {
        return data;
    }

    public void setData(List<UserBean.DataBean> data) {
        this.data = data;
    }

    /**
     * code : 0
     * msg : 成功
     * data : [{"id":0,"userName":"string","phone":"string","userIcon":"string","userStatus":true,"userAddress":"string","useSex":"string","signature":"string","userBackGround":"string","audioNum":0,"followNum":0,"fansNum":0,"borrowBooks":0,"quality":0,"level":0,"prestige":0,"vipStatus":true,"vipTime":"2018-09-10","wallet":0,"openId":"string","age":0,"createTime":"2018-09-10","updateTime":"2018-09-10","isFollow":true}]
     */

}
