// Stand-in for the Hyphenate (Easemob) chat SDK: groups kept in this process (create, join, look up); callbacks answer at once.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {

    public enum EMGroupStyle {
        EMGroupStylePublicOpenJoin
    }

    /** Error code the SDK gives when no user is logged in. */
    private static final int USER_NOT_LOGIN = 201;

    /** Group ids are numbers, as the chat service gives them. */
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 1000);

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    /** Kept as registered: group events come from other users' actions, which this single-device stand-in never sees. */
    private final List<EMGroupChangeListener> groupChangeListeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !groupChangeListeners.contains(listener)) {
            groupChangeListeners.add(listener);
        }
    }

    public void asyncCreateGroup(String groupName, String desc, String[] allMembers, String reason,
                                 EMGroupOptions option, EMValueCallBack<EMGroup> callback) {
        String owner = client.getCurrentUser();
        if (owner == null) {
            callback.onError(USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        EMGroup group = new EMGroup(String.valueOf(NEXT_ID.incrementAndGet()), groupName, owner);
        if (allMembers != null) {
            for (String member : allMembers) {
                if (member != null && !member.isEmpty()) {
                    group.addMember(member);
                }
            }
        }
        synchronized (groups) {
            groups.put(group.getGroupId(), group);
        }
        callback.onSuccess(group);
    }

    /**
     * Joins the current user to the group. A group id this process has not seen (made on the
     * server side) is taken as an existing public group and recorded, named by its id.
     */
    public void asyncJoinGroup(String groupId, EMCallBack callback) {
        String user = client.getCurrentUser();
        if (user == null) {
            callback.onError(USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        EMGroup group;
        synchronized (groups) {
            group = groups.get(groupId);
            if (group == null) {
                group = new EMGroup(groupId, groupId, null);
                groups.put(groupId, group);
            }
        }
        group.addMember(user);
        callback.onSuccess();
    }

    public EMGroup getGroup(String groupId) {
        synchronized (groups) {
            return groups.get(groupId);
        }
    }

    /** The groups the current user is a member of. */
    public List<EMGroup> getAllGroups() {
        String user = client.getCurrentUser();
        List<EMGroup> joined = new ArrayList<>();
        synchronized (groups) {
            for (EMGroup group : groups.values()) {
                if (user != null && group.hasMember(user)) {
                    joined.add(group);
                }
            }
        }
        return joined;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "User is not logged in");
        }
        return getAllGroups();
    }
}
