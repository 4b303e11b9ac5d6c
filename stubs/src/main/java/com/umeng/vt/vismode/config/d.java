// Stand-in for the Umeng visual-tracking SDK: thread factory that names its threads.
package com.umeng.vt.vismode.config;

import java.util.concurrent.ThreadFactory;

public class d implements ThreadFactory {

    private final String name;

    public d(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
