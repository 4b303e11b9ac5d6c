/*
 * Group id and name, both strings; only the name can be changed after loading.
 */
package com.sollerix.listening.bean;

public class UserGroup {
    private String group_id;
    private String name;

    public String getGroup_id() {
        return group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
