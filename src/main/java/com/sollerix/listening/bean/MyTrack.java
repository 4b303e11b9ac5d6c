/*
 * Extends Track with three fields of its own: whether the track was bought, whether it can be
 * sampled, and an is_free string.
 */
package com.sollerix.listening.bean;

import com.ximalaya.ting.android.opensdk.model.track.Track;

public class MyTrack extends Track {
    private boolean hasBuy;

    public boolean isHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    private boolean canListenTest;//这个是试听

    public boolean isCanListenTest() {
        return canListenTest;
    }

    public void setCanListenTest(boolean canListenTest) {
        this.canListenTest = canListenTest;
    }

    /**
     * is_free is a String, separate from the boolean isFree() on Track that DjService checks.
     */
    private String is_free;

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }


}
