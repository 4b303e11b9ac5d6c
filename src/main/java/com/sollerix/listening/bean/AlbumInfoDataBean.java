/*
 * Wraps a single album, the same AlbumBean type that AlbumDataBean lists.
 */
package com.sollerix.listening.bean;

public class AlbumInfoDataBean extends ResultVo {
    private AlbumDataBean.AlbumBean data;

    public AlbumDataBean.AlbumBean getData() {
        return data;
    }
}
