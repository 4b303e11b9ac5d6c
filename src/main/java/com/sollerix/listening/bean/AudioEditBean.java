/*
 * Wraps one AudioBean, the same shape that the detail and single results carry.
 */
package com.sollerix.listening.bean;

public class AudioEditBean extends ResultVo {
    private AudioDataBean.AudioBean data;

    public AudioDataBean.AudioBean getData() {
        return data;
    }
}
