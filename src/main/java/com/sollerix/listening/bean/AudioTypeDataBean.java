/*
 * Holds a list of audio types, each with an id, a name, a description and a parent id.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class AudioTypeDataBean extends ResultVo {
    private List<AudioTypeBean> data;

    public List<AudioTypeBean> getData() {
        return data;
    }

    public static class AudioTypeBean {
        private int id;
        private String name;
        private String desc;
        private int parent_id;

        /**
         * The only constructor sets just name and desc. A bean built here keeps id and parent_id
         * at zero, which callers cannot tell apart from a real zero.
         */
        public AudioTypeBean(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getParent_id() {
            return parent_id;
        }
    }
}
