/*
 * itemClick hands over an int position along with a View.
 */
package com.sollerix.listening.ilistener;

import android.view.View;

public interface ISoundTagItemClickListener {
    void itemClick(int position, View view);
}
