/*
 * ResultVo subclass whose only payload is a list of SoundRayBean; it offers a getter and no
 * setter.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class SoundRayResultBean extends ResultVo {

    private List<SoundRayBean> data;

    public List<SoundRayBean> getData() {
        return data;
    }
}
