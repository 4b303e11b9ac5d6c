// Stand-in for the Alibaba Cloud speech (NUI) SDK: receives the events of a file recognition.
package com.alibaba.idst.nui;

public interface INativeFileTransCallback {

    void onFileTransEventCallback(Constants.NuiEvent event, int resultCode, int extra, AsrResult asrResult, String info);
}
