/*
 * ResultVo subclass carrying a list of MusicBean records as data.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class MusicDataBean extends ResultVo {
    private List<MusicBean> data;

    public List<MusicBean> getData() {
        return data;
    }
}
