/*
 * Replacement for the OkGo library (com.lzy.okgo): the answer cache behind the cache modes,
 * kept as files under the app's cache dir (okgo_cache/), keyed by cache key, with a memory copy
 * of each file (so a new app data dir starts with an empty cache).
 */
package com.lzy.okgo.request;

import android.content.Context;

import com.lzy.okgo.OkGo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;

final class CacheStore {
    private static final ConcurrentHashMap<String, byte[]> MEMORY = new ConcurrentHashMap<>();

    private CacheStore() {
    }

    static byte[] get(String key) {
        if (key == null) {
            return null;
        }
        File file = fileFor(key);
        byte[] bytes = MEMORY.get(file == null ? key : file.getPath());
        if (bytes != null) {
            return bytes;
        }
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        MEMORY.put(file.getPath(), bytes);
        return bytes;
    }

    /**
     * Stored answers never expire here, unlike OkGo, whose cache lives in a database and honours a
     * request's cacheTime.
     */
    static void put(String key, byte[] bytes) {
        if (key == null || bytes == null) {
            return;
        }
        File file = fileFor(key);
        MEMORY.put(file == null ? key : file.getPath(), bytes);
        if (file == null) {
            return;
        }
        try {
            File tmp = new File(file.getPath() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException ignored) {
            // the memory copy still serves this run
        }
    }

    private static File fileFor(String key) {
        Context context = OkGo.getInstance().getContext();
        if (context == null || context.getCacheDir() == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "okgo_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}
