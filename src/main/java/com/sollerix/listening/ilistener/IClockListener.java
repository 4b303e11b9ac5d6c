/*
 * Three callbacks, of which only open carries data, a long time value.
 */
package com.sollerix.listening.ilistener;

/**
 * 定时关闭的监听
 */
public interface IClockListener {

    void close();

    void cur();

    void open(long time);
}
