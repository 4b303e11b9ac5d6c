/*
 * Replacement for the TakePhoto library (com.jph.takephoto): the outcome handed to
 * TakeResultListener, holding the taken image (null on failure).
 */
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
