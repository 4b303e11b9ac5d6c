/*
 * ResultVo subclass whose data pairs a MatchBean with a match_audio AudioDataBean.AudioBean.
 * MatchBean holds an id, a name, an int opening, and start_time and end_time, and MatchTopDataBean
 * reuses it.
 */
package com.sollerix.listening.bean;

public class MatchDataBean extends ResultVo {
    private MatchAudioBean data;

    public MatchAudioBean getData() {
        return data;
    }

    public static class MatchAudioBean {
        private MatchBean match;
        private AudioDataBean.AudioBean match_audio;

        public MatchBean getMatch() {
            return match;
        }

        public AudioDataBean.AudioBean getMatch_audio() {
            return match_audio;
        }
    }

    public static class MatchBean {
        private int id;
        private String name;
        private int opening;
        /**
         * start_time and end_time are kept as raw strings; no parsing or ordering check happens in
         * this class.
         */
        private String start_time;
        private String end_time;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOpening() {
            return opening;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
