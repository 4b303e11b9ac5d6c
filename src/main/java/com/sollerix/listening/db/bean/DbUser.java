/*
 * Mutable holder for one local user row. id is the row id that HelperUser sets after an insert or
 * reads back; the other three fields map to user_id, user_name and user_pic.
 */
package com.sollerix.listening.db.bean;

public class DbUser {
    private long id;
    private String userId;
    private String userName;
    private String userPic;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
