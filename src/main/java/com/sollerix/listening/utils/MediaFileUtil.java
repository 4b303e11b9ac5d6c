/*
 * Strips any query, takes the text after the last dot of the final path segment in lower case, and
 * looks it up in one of two fixed extension sets; a path without an extension matches neither set.
 */
package com.sollerix.listening.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells audio and image files (paths or URLs) apart by their extension.
 */
public class MediaFileUtil {
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "m4a", "wav", "aac", "amr", "awb", "ogg", "oga", "flac", "wma", "mid", "midi", "xmf", "rtttl", "imy", "mka", "3gpp", "opus"));
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "wbmp", "webp", "heic", "heif"));

    public static boolean isAudioFileType(String path) {
        return AUDIO.contains(extension(path));
    }

    public static boolean isImageFileType(String path) {
        return IMAGE.contains(extension(path));
    }

    /**
     * Example: "/music/Song.MP3?t=1" gives "mp3"; "/a.b/track" gives "" because its only dot lies
     * before the last slash, inside a directory name.
     */
    private static String extension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return "";
        }
        // Locale.ROOT keeps the lower-casing independent of the device language, so "JPG" becomes
        // "jpg" on any locale.
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
