/*
 * Plain mutable holder for one group notification: the sender, time, reason, group id, group name,
 * inviter and a processing status. Every field starts null or zero until its setter runs. Nothing
 * checks that the group fields agree with the status.
 */
package com.sollerix.listening.chat.domain;

public class InviteMessage {
    private String from;
    /**
     * The time is a plain long, and this class fixes no unit for it.
     */
    private long time;
    private String reason;
    private String groupId;
    private String groupName;
    private String groupInviter;
    /**
     * Stays null until setStatus is called, so readers must allow for a missing status.
     */
    private InviteMesageStatus status;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    /**
     * The four states a notification can carry. No transition rules are enforced here, so any
     * value can replace any other through setStatus.
     */
    public enum InviteMesageStatus {
        GROUPINVITATION,
        GROUPINVITATION_ACCEPTED,
        GROUPINVITATION_DECLINED,
        BEAPPLYED
    }
}
