// Stand-in for the Alibaba Cloud speech (NUI) SDK: prepares the SDK's work folder in the app's files
// (copying the app's bundled speech assets, if it ships any).
package com.alibaba.idst.nui;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonUtils {

    private static final String TAG = "CommonUtils";
    /** The asset folder the speech resources are bundled in, and the work folder's name. */
    private static final String ASSET_DIR = "asr_my";

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), ASSET_DIR).getAbsolutePath();
    }

    /** Copies the bundled speech assets into the work folder; true when the work folder is ready. */
    public static boolean copyAssetsData(Context context) {
        File workDir = new File(getModelPath(context));
        if (!workDir.isDirectory() && !workDir.mkdirs()) {
            return false;
        }
        try {
            copy(context.getAssets(), ASSET_DIR, workDir);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyAssetsData: " + e.getMessage());
            return false;
        }
    }

    private static void copy(AssetManager assets, String assetPath, File target) throws IOException {
        String[] children = assets.list(assetPath);
        if (children == null || children.length == 0) {
            return;
        }
        for (String child : children) {
            String childPath = assetPath + "/" + child;
            String[] grandChildren = assets.list(childPath);
            if (grandChildren != null && grandChildren.length > 0) {
                File dir = new File(target, child);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                copy(assets, childPath, dir);
            } else {
                try (InputStream in = assets.open(childPath);
                     OutputStream out = new FileOutputStream(new File(target, child))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
