// Stand-in for the Umeng visual-tracking SDK: told when the event-binding config download has finished.
package com.umeng.vt.vismode.a;

public interface a {

    void a();
}
