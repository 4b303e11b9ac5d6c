// Stand-in for the Aliyun one-key (number authentication) login SDK: receives the JSON result of a check or token request.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
