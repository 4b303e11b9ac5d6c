/*
 * Response wrapper that extends ResultVo and whose data is a list of PraiseAudioBean entries, each
 * pairing an int id with an AudioBean.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class PraiseAudioDataBean extends ResultVo {

    private List<PraiseAudioBean> data;

    public List<PraiseAudioBean> getData() {
        return data;
    }

    public void setData(List<PraiseAudioBean> data) {
        this.data = data;
    }

    /**
     * The id reads 0 until it is set. It is stored apart from any id the wrapped AudioBean may
     * carry.
     */
    public static class PraiseAudioBean{

        private int id;
        private AudioDataBean.AudioBean audio;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public AudioDataBean.AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioDataBean.AudioBean audio) {
            this.audio = audio;
        }
    }
}
