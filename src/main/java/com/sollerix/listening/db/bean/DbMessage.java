/*
 * Holder for one row of the local group message table, built by HelperMessage from a cursor or by
 * callers before an insert. Only id has a setter. The other fields are fixed by the six-argument
 * constructor, and the no-argument constructor leaves them zero or null.
 */
package com.sollerix.listening.db.bean;

public class DbMessage {
    private long id;
    private int message_id;
    private int group_id;
    private String group_name;
    private String content;
    private int message_type;
    private String send_date;

    public DbMessage() {
    }

    /**
     * The argument order matches the column order HelperMessage reads back.
     */
    public DbMessage(int message_id, int group_id, String group_name, String content, int message_type, String send_date) {
        this.message_id = message_id;
        this.group_id = group_id;
        this.group_name = group_name;
        this.content = content;
        this.message_type = message_type;
        this.send_date = send_date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMessage_id() {
        return message_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getContent() {
        return content;
    }

    public int getMessage_type() {
        return message_type;
    }

    public String getSend_date() {
        return send_date;
    }
}
