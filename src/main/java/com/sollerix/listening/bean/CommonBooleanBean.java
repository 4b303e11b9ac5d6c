/*
 * ResultVo subclass carrying a single boolean data value, false by default.
 */
package com.sollerix.listening.bean;

public class CommonBooleanBean extends ResultVo {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
