/*
 * loopWaves receives an int position, while stopLoop takes no argument at all.
 */
package com.sollerix.listening.ilistener;

/**
 * 波浪循环播放的接口
 */
public interface IWavesLoopListener {

    void loopWaves(int position);


    void stopLoop();


}
