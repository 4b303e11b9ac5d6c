/*
 * Plain contact record with public id, name and phone fields; id has no getter.
 */
package com.sollerix.listening.bean;

public class ContactsBean {
    public String id;
    public String name;
    public String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
