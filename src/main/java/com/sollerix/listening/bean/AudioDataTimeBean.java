/*
 * Holds a list of tracks with a start and end time; the two longs carry no unit in this code, and
 * nothing has a setter.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class AudioDataTimeBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AudioDataBean.AudioBean> audioList;
        private long startTime;
        private long endTime;

        public List<AudioDataBean.AudioBean> getAudioList() {
            return audioList;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
