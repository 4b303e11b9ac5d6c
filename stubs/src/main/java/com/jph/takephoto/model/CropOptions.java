/*
 * Replacement for the TakePhoto library (com.jph.takephoto): the crop applied to a taken image,
 * as an aspect ratio (aspectX:aspectY, centred).
 */
package com.jph.takephoto.model;

public class CropOptions {
    private int aspectX;
    private int aspectY;
    /**
     * Nothing in this stub reads withOwnCrop; in the TakePhoto library it chooses the library's
     * own crop screen over the system one.
     */
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
