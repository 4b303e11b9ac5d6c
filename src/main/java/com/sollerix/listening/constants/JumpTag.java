/*
 * Integer tags 101 to 104 that name jump or refresh targets, each explained by its trailing
 * comment.
 */
package com.sollerix.listening.constants;

public class JumpTag {
    public static final int TAG_HOME_DJ = 101;//电台列表跳转DJ频道
    public static final int TAG_HOME_AUDIO_GC = 102;//电台跳转显示有声GC
    public static final int TAG_HOME_RECOMMEND = 103;//电台跳转切换到推荐
    public static final int TAG_REFRESH_PLAY_ITEM = 104;//刷新当前播放节目的点赞信息

}
