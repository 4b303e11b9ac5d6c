// Stand-in for the speech service's token client (Alibaba Cloud NLS access token): a plain stand-in
// that never reaches the service. apply() fails, so getToken() stays null and the recognizer reports
// its error the way its code handles a missing token.
package com.sollerix.listening.nui.token;

import java.io.IOException;

public class AccessToken {

    private final String accessKeyId;

    public AccessToken(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
    }

    /**
     * 申请访问令牌。替身不连接语音服务，总是失败。
     */
    public void apply() throws IOException {
        throw new IOException("语音服务令牌不可用（替身）: " + accessKeyId);
    }

    /**
     * 申请总是失败，所以没有令牌。
     */
    public String getToken() {
        return null;
    }
}
