/*
 * Holds a list of tracks plus an index. Nothing here checks that the index falls inside audioList,
 * so callers bound it before use.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class AudioHistoryDataBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AudioDataBean.AudioBean> audioList;
        private int index;

        public List<AudioDataBean.AudioBean> getAudioList() {
            return audioList;
        }

        public int getIndex() {
            return index;
        }
    }
}
