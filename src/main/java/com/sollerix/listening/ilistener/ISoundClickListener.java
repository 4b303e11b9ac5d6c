/*
 * soundClick passes a position together with an ImageView, so the implementer can change that
 * view.
 */
package com.sollerix.listening.ilistener;

import android.widget.ImageView;

public interface ISoundClickListener {
    void soundClick(int position, ImageView img_sound);
}
