/*
 * Models a response whose data is a list of subscription records, each linking an album id to an
 * AlbumDataBean.AlbumBean and a creation time.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class SubscribeDataBean extends ResultVo {
    private List<SubscribeBean> data;

    public List<SubscribeBean> getData() {
        return data;
    }

    /**
     * This nested SubscribeBean is distinct from the top-level SubscribeBean class in this package
     * despite the shared name.
     */
    public static class SubscribeBean {
        private int id;
        private int album_id;
        private String created_at;
        private AlbumDataBean.AlbumBean audioAlbum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAlbum_id() {
            return album_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public AlbumDataBean.AlbumBean getAudioAlbum() {
            return audioAlbum;
        }
    }
}
