/*
 * Models a response whose data is a list of sound items, each with a long id, an image, a sound,
 * an int type and a selection flag.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class SoundDataBean extends ResultVo {
    private List<SoundEmojiBean> data;

    public List<SoundEmojiBean> getData() {
        return data;
    }

    public static class SoundEmojiBean {
        private long id;
        private String image;
        private String sound;
        private int type;
        /**
         * The only mutable field, so selection can be toggled per item while the rest stays as
         * loaded.
         */
        private boolean selected;

        public long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getSound() {
            return sound;
        }

        public int getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
