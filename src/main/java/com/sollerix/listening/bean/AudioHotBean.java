/*
 * Pairs a title with a track list; unlike most beans here, it does not extend ResultVo.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class AudioHotBean {
    private String title;
    private List<AudioDataBean.AudioBean> audioBeanList;

    public String getTitle() {
        return title;
    }

    public List<AudioDataBean.AudioBean> getAudioBeanList() {
        return audioBeanList;
    }
}
