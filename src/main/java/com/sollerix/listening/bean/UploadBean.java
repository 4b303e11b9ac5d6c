/*
 * Holds an upload response extending ResultVo, whose data object carries image and sound strings
 * plus sound_duration, which is also a string rather than a number; every field is getter-only.
 */
package com.sollerix.listening.bean;

public class UploadBean extends ResultVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String sound;
        private String sound_duration;

        public String getImage() {
            return image;
        }

        public String getSound() {
            return sound;
        }

        public String getSound_duration() {
            return sound_duration;
        }
    }
}
