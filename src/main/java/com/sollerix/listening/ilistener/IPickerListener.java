/*
 * One sure callback returning the picked date as a String, not a Date.
 */
package com.sollerix.listening.ilistener;

public interface IPickerListener {
    void sure(String date);

}
