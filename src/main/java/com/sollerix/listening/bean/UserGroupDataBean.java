/*
 * ResultVo subclass carrying a single UserGroup under data, as the sample response below shows.
 */
package com.sollerix.listening.bean;

public class UserGroupDataBean extends ResultVo{
    /**
     * Stays null when the response has no data or setData is never called.
     */
    private UserGroup data;

    public UserGroup getData() {
        return data;
    }

    public void setData(UserGroup data) {
        this.data = data;
    }


    /**
     * code : 0
     * msg : 成功
     * data : {"id":1000500,"groupName":"默认","isDefault":true,"num":11}
     */

}
