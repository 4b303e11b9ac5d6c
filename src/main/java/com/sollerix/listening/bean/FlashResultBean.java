/*
 * Holds a task result keyed by task_id, with a status string, a message and a FlashResult. A
 * FlashResult gives an int duration and a list of FlashResultDataBean sentences, each a piece of
 * text with begin_time and end_time as longs and a channel_id. Unlike most beans here it does not
 * extend ResultVo, and nearly every field has a setter, so a result can be assembled by hand as
 * well.
 */
package com.sollerix.listening.bean;

import java.util.ArrayList;
import java.util.List;

public class FlashResultBean {
    private String task_id;
    private String status;
    private String message;
    private FlashResult flash_result;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FlashResult getFlash_result() {
        return flash_result;
    }

    public void setFlash_result(FlashResult flash_result) {
        this.flash_result = flash_result;
    }

    public static class FlashResult {
        private int duration;
        private List<FlashResultDataBean> sentences;

        public int getDuration() {
            return duration;
        }

        public List<FlashResultDataBean> getSentences() {
            // A result without a sentence list reads as an empty one.
            if (sentences == null) {
                // The new list is stored back in the field, so later calls return the same
                // instance and anything a caller adds to it stays in this result;
                // setSentences(null) brings back this lazy path.
                sentences = new ArrayList<>();
            }
            return sentences;
        }

        public void setSentences(List<FlashResultDataBean> sentences) {
            this.sentences = sentences;
        }
    }

    public static class FlashResultDataBean {
        private String text;
        private long begin_time;
        private long end_time;
        private int channel_id;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(long begin_time) {
            this.begin_time = begin_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }
    }
}
