// Stand-in for the Alibaba Cloud speech (NUI) SDK: a recognition result (its JSON text; empty here).
package com.alibaba.idst.nui;

public class AsrResult {

    public String asrResult;

    AsrResult(String asrResult) {
        this.asrResult = asrResult;
    }
}
