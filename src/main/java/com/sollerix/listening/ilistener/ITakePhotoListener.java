/*
 * Two no-argument callbacks, camera and picture, with no image data passed.
 */
package com.sollerix.listening.ilistener;

public interface ITakePhotoListener {
    void camera();

    void picture();
}
