/*
 * Wraps AMap location and nearby POI search. startLocation creates a fresh client for a single fix
 * and forwards the first result to the listener given to the constructor. It then stops and
 * destroys that client, so each call uses its own client. getLocationList searches for points of
 * interest near a given location and passes their list, or an empty list, to the result listener.
 */
package com.sollerix.listening.appui.model;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sollerix.listening.ilistener.IPoiSearchResultListener;

import java.util.ArrayList;

public class LocationModel {

    private AMapLocationListener locationListener;
    private Context mContext;

    public LocationModel(AMapLocationListener locationListener, Context mContext) {
        this.locationListener = locationListener;
        this.mContext = mContext;
    }

    public void startLocation() {
        AMapLocationClient client = new AMapLocationClient(mContext);
        client.setLocationOption(getDefaultOption());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The location is forwarded before cleanup, and the client is destroyed from
                // inside its own callback.
                locationListener.onLocationChanged(aMapLocation);
                client.stopLocation();
                client.onDestroy();
            }
        });
        client.startLocation();

    }

    /**
     * 获取位置周边地址
     *
     * @param aMapLocation
     */
    public void getLocationList(AMapLocation aMapLocation, IPoiSearchResultListener listener) {
        // An empty keyword, category and city leave the search limited only by the bound set
        // below.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        // Only the first page, with up to 10 results, is requested.
        query.setPageSize(10);
        query.setPageNum(1);
        LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        PoiSearch poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {//POI 搜索回调
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // rCode is not checked. A null result becomes an empty list, so the listener
                // always receives a list.
                listener.getPoiResultList(poiResult != null ? poiResult.getPois() : new ArrayList<>());
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Radius of 5000 metres around the location, with results sorted by distance.
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));
        poiSearch.searchPOIAsyn();
    }

    public AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        AMapLocationClientOption.AMapLocationMode mode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        option.setLocationMode(mode);
        option.setGpsFirst(false);
        option.setOnceLocation(true);

        option.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it affects every client in the process, not just this
        // option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

}
