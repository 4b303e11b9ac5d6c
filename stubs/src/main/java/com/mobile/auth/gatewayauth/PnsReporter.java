// Stand-in for the Aliyun one-key login SDK: its logger switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    private boolean loggerEnable;

    PnsReporter() {
    }

    public void setLoggerEnable(boolean enable) {
        this.loggerEnable = enable;
    }

    boolean isLoggerEnable() {
        return loggerEnable;
    }
}
