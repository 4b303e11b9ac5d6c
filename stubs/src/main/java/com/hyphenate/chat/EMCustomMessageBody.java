// Stand-in for the Hyphenate (Easemob) chat SDK: custom content of a message (an event name and string params).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMCustomMessageBody extends EMMessageBody {

    private final String event;
    private Map<String, String> params = new HashMap<>();

    public EMCustomMessageBody(String event) {
        this.event = event;
    }

    public String event() {
        return event;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    EMMessageBody copy() {
        EMCustomMessageBody body = new EMCustomMessageBody(event);
        body.setParams(params);
        return body;
    }

    @Override
    public String toString() {
        return "custom:" + event + params;
    }
}
