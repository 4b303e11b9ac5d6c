/*
 * Runs a microphone capture loop on one worker thread that feeds three sinks per buffer: a raw PCM
 * file, the stdin of an ffmpeg process, and a bar drawn on a SurfaceView surface. Start must come
 * first: it starts the AudioRecord and the worker, and the loop keeps going while the volatile
 * isRecording flag is true. Stop clears that flag and joins the worker. The worker finishes its
 * cleanup before it exits, so Stop returns only after the recorder is released and ffmpeg has
 * exited. The bar history is shared between the worker and clearMarkPosition, so every method that
 * touches it is synchronized on this object.
 */
package com.sollerix.listening.appui.activity.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sollerix.listening.ffmpeg.util.FFmpegUtil;
import com.sollerix.listening.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音 + 实时波形。Start 后在子线程从 AudioRecord 读 16 位 PCM：
 * 原始数据写入 path/audioName.pcm，同时送给 ffmpeg 边录边编码成 path/audioName.mp3，
 * 每读一块取峰值画到 SurfaceView 上（最新的一格在 offset 处，旧的往左移）。
 * Stop 会等文件写完；写完后给 callback 发一条消息（what = 1，obj = mp3 路径）。
 */
public class WaveCanvas {

    /**
     * 正在录音
     */
    public volatile boolean isRecording = false;
    /**
     * 波形中线的 y 坐标（像素）
     */
    public int baseLine = 0;

    /**
     * Peak values from 0 to 1, oldest first. addMark caps the list at what fits between x = 0 and
     * offset.
     */
    private final List<Float> markPositions = new ArrayList<>();
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Thread recordThread;
    /**
     * Horizontal spacing between bars in pixels, set to 3 dp in Start.
     */
    private float step;
    /**
     * x position of the newest bar; older bars are drawn leftwards from here, one step apart.
     */
    private int offset;

    /**
     * Needs an initialized AudioRecord. Recording begins on the calling thread before the worker
     * starts, and the callback is wrapped in a main-looper Handler so its message arrives on the
     * UI thread.
     */
    public void Start(final AudioRecord audioRecord, final int recBufSize, final SurfaceView sfv,
                      final String audioName, final String path, Handler.Callback callback,
                      int offset, Context context) {
        this.offset = offset;
        float density = context.getResources().getDisplayMetrics().density;
        // With density 2.0 this gives 6 px between bars and a 4 px stroke.
        step = 3 * density;
        wavePaint.setColor(Color.WHITE);
        wavePaint.setStrokeWidth(2 * density);
        final Handler handler = new Handler(Looper.getMainLooper(), callback);
        isRecording = true;
        audioRecord.startRecording();
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(audioRecord, recBufSize, sfv.getHolder(),
                        new File(path, audioName + ".pcm"), new File(path, audioName + ".mp3"));
                // Sent once record returns, whatever the outcome, so the callback also runs after
                // a read failure or when ffmpeg could not be started.
                handler.sendMessage(handler.obtainMessage(1, new File(path, audioName + ".mp3").getAbsolutePath()));
            }
        });
        recordThread.start();
    }

    /**
     * The encoder is launched before the loop. Each pass writes the pcm, feeds the encoder, adds
     * the peak and redraws. In every case the finally block stops and releases the AudioRecord and
     * then finishes the encoder.
     */
    private void record(AudioRecord audioRecord, int recBufSize, SurfaceHolder holder, File pcmFile, File mp3File) {
        Process encoder = startEncoder(audioRecord, mp3File);
        OutputStream encoderIn = encoder != null ? encoder.getOutputStream() : null;
        byte[] buffer = new byte[recBufSize];
        try (OutputStream pcmOut = new FileOutputStream(pcmFile)) {
            while (isRecording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // A negative count is an AudioRecord error code and ends the take.
                if (read < 0) {
                    LogUtil.e("录制音频-----------AudioRecord读取失败：" + read);
                    break;
                }
                // No data yet: wait 10 ms instead of spinning, then recheck isRecording.
                if (read == 0) {
                    Thread.sleep(10);
                    continue;
                }
                pcmOut.write(buffer, 0, read);
                // If the pipe to ffmpeg breaks, mp3 encoding is dropped for the rest of the take
                // while the pcm file keeps growing. finishEncoder then skips closing the stream.
                if (encoderIn != null) {
                    try {
                        encoderIn.write(buffer, 0, read);
                    } catch (IOException e) {
                        LogUtil.e("录制音频-----------mp3编码中断：" + e.getMessage());
                        encoderIn = null;
                    }
                }
                // The mark is added before drawing so the newest bar appears in the same frame.
                addMark(peak(buffer, read));
                draw(holder);
            }
        } catch (IOException e) {
            LogUtil.e("录制音频-----------写入pcm失败：" + e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code that owns this thread can still see it.
            Thread.currentThread().interrupt();
        } finally {
            audioRecord.stop();
            audioRecord.release();
            finishEncoder(encoder, encoderIn);
        }
    }

    /**
     * 启动 ffmpeg 从标准输入读 PCM 编码 mp3；启动失败时只保留 pcm。
     */
    private Process startEncoder(AudioRecord audioRecord, File mp3File) {
        try {
            // stderr is merged into stdout so one drain thread empties both outputs.
            final Process process = new ProcessBuilder(FFmpegUtil.pcmToMp3(audioRecord.getSampleRate(),
                    audioRecord.getChannelCount(), mp3File.getAbsolutePath()))
                    .redirectErrorStream(true).start();
            // 读掉 ffmpeg 的输出，避免管道写满卡住它
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] skip = new byte[4096];
                    try (InputStream in = process.getInputStream()) {
                        while (in.read(skip) != -1) {
                            // 丢弃
                        }
                    } catch (IOException ignored) {
                    }
                }
            }).start();
            return process;
        } catch (IOException e) {
            LogUtil.e("录制音频-----------无法启动mp3编码：" + e.getMessage());
            return null;
        }
    }

    /**
     * Closing ffmpeg's stdin gives it end of input so it can finish the mp3. waitFor then blocks
     * the worker, and with it Stop's join, until ffmpeg exits. A null encoder means there is
     * nothing to finish. If the wait is interrupted, the process is destroyed and the flag
     * restored.
     */
    private void finishEncoder(Process encoder, OutputStream encoderIn) {
        if (encoder == null) {
            return;
        }
        try {
            if (encoderIn != null) {
                encoderIn.close();
            }
            int code = encoder.waitFor();
            LogUtil.e("录制音频-----------mp3编码结束：" + code);
        } catch (IOException e) {
            LogUtil.e("录制音频-----------mp3编码结束失败：" + e.getMessage());
        } catch (InterruptedException e) {
            encoder.destroy();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 一块 16 位小端 PCM 的峰值，0~1
     */
    private float peak(byte[] data, int length) {
        int max = 0;
        // Reads little-endian byte pairs, and the short cast restores the sign. For example, bytes
        // 0x00, 0x80 give -32768, whose magnitude 32768 maps to 1.0. An odd trailing byte is
        // ignored.
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            max = Math.max(max, Math.abs(sample));
        }
        return Math.min(1f, max / 32768f);
    }

    private synchronized void addMark(float value) {
        markPositions.add(value);
        // Keeps just enough bars to reach from offset back to x = 0. With offset 300 and step 6,
        // 51 marks are kept, drawn at x = 300, 294, down to 0.
        int maxMarks = (int) (offset / step) + 1;
        while (markPositions.size() > maxMarks) {
            markPositions.remove(0);
        }
    }

    private synchronized void draw(SurfaceHolder holder) {
        // lockCanvas returns null when the surface is not available, and the frame is then
        // skipped.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // The surface is cleared each frame because every bar is redrawn from the list.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawLine(0, baseLine, canvas.getWidth(), baseLine, wavePaint);
        float x = offset;
        for (int i = markPositions.size() - 1; i >= 0; i--) {
            // Bar half-height scales with baseLine, so a full-scale peak spans from 0 to twice
            // baseLine.
            float h = markPositions.get(i) * baseLine;
            canvas.drawLine(x, baseLine - h, x, baseLine + h, wavePaint);
            x -= step;
        }
        holder.unlockCanvasAndPost(canvas);
    }

    /**
     * 停止录音，等 pcm 和 mp3 都写完才返回。
     */
    public void Stop() {
        // The loop sees the cleared flag at its next check, and join then blocks the caller
        // through the current read and the ffmpeg shutdown. A second call, or a call before Start,
        // skips the join because recordThread is null.
        isRecording = false;
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
    }

    /**
     * 清空已画的波形点
     */
    public synchronized void clearMarkPosition() {
        // Only the list is cleared; bars already on the surface stay there until the next draw.
        markPositions.clear();
    }
}
