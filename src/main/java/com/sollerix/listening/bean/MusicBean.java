/*
 * Mutable track record with id, name, author, duration, url, size, album and album_id, each
 * settable. Only id, name, author, duration and url have getters; size, album and album_id can be
 * set but are not read back through this class.
 */
package com.sollerix.listening.bean;

public class MusicBean {
    private long id;
    private String name;
    private String author;
    /**
     * duration and size are longs, and this class fixes no unit for either.
     */
    private long duration;
    private String url;
    private long size;
    private String album;
    private long album_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }
}
