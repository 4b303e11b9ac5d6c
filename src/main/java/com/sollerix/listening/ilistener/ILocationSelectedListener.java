/*
 * Hands back one AMap PoiItem through onRequestSuccess; no error callback is declared.
 */
package com.sollerix.listening.ilistener;

import com.amap.api.services.core.PoiItem;

/**
 * 返回选择的定位结果
 */
public interface ILocationSelectedListener {

    void onRequestSuccess(PoiItem poiItem);


}
