package com.sollerix.listening.bean;

public class AudioEditBean extends ResultVo {
    private int data;

    public int getData() {
        return data;
    }
}
