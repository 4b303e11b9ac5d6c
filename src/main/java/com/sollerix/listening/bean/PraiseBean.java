/*
 * Response whose data is a single int, which reads zero when unset.
 */
package com.sollerix.listening.bean;

public class PraiseBean extends ResultVo {
    private int data;

    public int getData() {
        return data;
    }
}
