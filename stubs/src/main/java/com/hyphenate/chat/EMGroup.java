// Stand-in for the Hyphenate (Easemob) chat SDK: a chat group (id, name, owner, members), held in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final String owner;
    private final Set<String> members = new LinkedHashSet<>();

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        if (owner != null) {
            members.add(owner);
        }
    }

    synchronized void addMember(String user) {
        members.add(user);
    }

    synchronized boolean hasMember(String user) {
        return members.contains(user);
    }

    synchronized List<String> memberList() {
        return new ArrayList<>(members);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public synchronized int getMemberCount() {
        return members.size();
    }
}
