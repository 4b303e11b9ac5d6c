/*
 * Stand-in for the Ximalaya open SDK: Announcer, the author of a track (the app keeps its own
 * audio id in vdesc).
 */
package com.ximalaya.ting.android.opensdk.model.album;

public class Announcer {
    private String nickname;
    private String vdesc;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVdesc() {
        return vdesc;
    }

    public void setVdesc(String vdesc) {
        this.vdesc = vdesc;
    }
}
