/*
 * Stand-in for the Ximalaya open SDK: PlayableModel, the base of every item the player can play
 * (an id and a kind).
 */
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
    private long dataId;
    private String kind;

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
