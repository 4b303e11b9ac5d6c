/*
 * Single no-argument sure callback, covering only the confirm action of a dialog.
 */
package com.sollerix.listening.ilistener;

public interface IDialogCommonListener {
    void sure();
}
