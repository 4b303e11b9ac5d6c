/*
 * Wraps one track as an AudioBean, with no setter for it.
 */
package com.sollerix.listening.bean;

public class AudioDetailDataBean extends ResultVo {
    private AudioDataBean.AudioBean data;

    public AudioDataBean.AudioBean getData() {
        return data;
    }
}
