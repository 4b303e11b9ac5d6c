/*
 * Delivers the whole result set at once as an ArrayList of PoiItem, not item by item.
 */
package com.sollerix.listening.ilistener;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * 返回Poi搜索到的结果
 */
public interface IPoiSearchResultListener {

    void getPoiResultList(ArrayList<PoiItem> list);

}
