/*
 * Replacement for the TakePhoto library (com.jph.takephoto): one taken image: the file written
 * after cropping and the compressed file (the same file when nothing was compressed).
 */
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
