package com.sollerix.listening.chat.domain;

/**
 * 视频实体类
 */
public class VideoEntity {
    /**
     * 视频ID
     */
    public int ID;
    /**
     * 标题
     */
    public String title;
    /**
     * 视频时长
     */
    public int duration;
    /**
     * 视频大小
     */
    public int size;
    /**
     * 路径
     */
    public String filePath;
}
