/*
 * Wraps one AudioBean and is structurally identical to AudioDetailDataBean and AudioEditBean.
 */
package com.sollerix.listening.bean;

public class AudioSingleBean extends ResultVo {
    private AudioDataBean.AudioBean data;

    public AudioDataBean.AudioBean getData() {
        return data;
    }
}
