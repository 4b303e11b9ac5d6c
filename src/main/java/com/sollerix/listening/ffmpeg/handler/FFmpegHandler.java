/*
 * Runs an ffmpeg command line on a new thread and reports begin, progress and end to the listener
 * on the main thread. executeFFmpegCmd starts the thread, and runCmd starts the process with its
 * error output merged into standard output. readOutput splits that output on \r or \n, keeps the
 * last five lines and turns "Duration:" and "time=" stamps into milliseconds. When the process
 * exits, onEnd gets the exit code plus "success" or the kept lines. Every callback goes through
 * post, which drops it when no listener was given.
 */
package com.sollerix.listening.ffmpeg.handler;

import android.os.Handler;
import android.os.Looper;

import com.sollerix.listening.ffmpeg.listener.OnHandleListener;
import com.sollerix.listening.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在子线程里运行 ffmpeg 命令（cmd[0] 为程序），解析它的输出报告进度，
 * 通过主线程 Handler 回调 OnHandleListener 的 onBegin / onProgress / onEnd。
 */
public class FFmpegHandler {

    /**
     * The total length, e.g. "Duration: 00:03:25.40", becomes 180000 + 25000 + 400 = 205400 ms
     * through toMillis.
     */
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d{2}):(\\d{2})\\.(\\d{2})");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2})\\.(\\d{2})");
    /**
     * 失败时带回的最后几行输出
     */
    private static final int ERROR_LINES = 5;

    private final OnHandleListener listener;
    /**
     * Bound to the main looper, so listener calls run on the UI thread whichever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FFmpegHandler(OnHandleListener listener) {
        this.listener = listener;
    }

    public void executeFFmpegCmd(final String[] cmd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runCmd(cmd);
            }
        }).start();
    }

    private void runCmd(String[] cmd) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBegin();
            }
        });
        // Filled by readOutput with the most recent lines (at most ERROR_LINES) and used as the
        // failure message.
        Deque<String> lastLines = new ArrayDeque<>();
        int resultCode;
        String resultMsg;
        Process process = null;
        try {
            // Merging stderr into stdout means reading one stream drains both, so neither pipe can
            // fill up and stall the process.
            process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // The process sees end of input at once instead of waiting on a stdin nobody writes.
            process.getOutputStream().close();
            // Returns only when the process closes its output, so the waitFor below does not block
            // on an unread pipe.
            readOutput(process.getInputStream(), lastLines);
            resultCode = process.waitFor();
            if (resultCode == 0) {
                resultMsg = "success";
            } else {
                StringBuilder sb = new StringBuilder();
                for (String line : lastLines) {
                    sb.append(line).append('\n');
                }
                resultMsg = sb.toString().trim();
            }
        } catch (IOException e) {
            resultCode = -1;
            resultMsg = "ffmpeg无法执行: " + e.getMessage();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
            resultCode = -1;
            resultMsg = "ffmpeg被中断";
        } finally {
            if (process != null) {
                try {
                    process.getInputStream().close();
                } catch (IOException ignored) {
                }
                process.destroy();
            }
        }
        LogUtil.e("FFmpeg-----------执行结束 resultCode:" + resultCode + " resultMsg:" + resultMsg);
        final int code = resultCode;
        final String msg = resultMsg;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onEnd(code, msg);
            }
        });
    }

    /**
     * ffmpeg 用 \r 刷新进度行，所以 \r 和 \n 都当作行尾。
     */
    private void readOutput(InputStream in, Deque<String> lastLines) throws IOException {
        StringBuilder line = new StringBuilder();
        int duration = 0;
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        int c;
        while ((c = reader.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            // "\r\n" produces an empty piece between the two characters; it is skipped.
            if (line.length() == 0) {
                continue;
            }
            String text = line.toString();
            line.setLength(0);
            lastLines.addLast(text);
            if (lastLines.size() > ERROR_LINES) {
                lastLines.removeFirst();
            }
            Matcher matcher = DURATION.matcher(text);
            // Only the first Duration counts (with two inputs, the first input's), and that line
            // is not also checked for time=.
            if (duration == 0 && matcher.find()) {
                duration = toMillis(matcher);
                continue;
            }
            matcher = TIME.matcher(text);
            if (matcher.find()) {
                final int progress = toMillis(matcher);
                // The total is 0 until a Duration line has been seen.
                final int total = duration;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress, total);
                    }
                });
            }
        }
    }

    /**
     * The fourth group is hundredths of a second, hence ×10.
     */
    private static int toMillis(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600000 + Integer.parseInt(m.group(2)) * 60000
                + Integer.parseInt(m.group(3)) * 1000 + Integer.parseInt(m.group(4)) * 10;
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }
}
