// Stand-in for the Hyphenate (Easemob) chat SDK: options of a group to create.
package com.hyphenate.chat;

public class EMGroupOptions {

    public int maxUsers = 200;
    public boolean inviteNeedConfirm;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    public String extField = "";
}
