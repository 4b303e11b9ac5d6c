// Stand-in for the AMap search SDK: a POI search answered over HTTP by the project's stand-in server,
// GET <listening.server>/poi/search?keyword=&city=&page=&size=&lat=&lng=&radius= answering
// {"pois":[{"title","snippet","cityName","lat","lng"}...]}. The base address is the system property
// "listening.server"; without it, or on any failure, the search answers an empty page with an error code.
// The listener is called on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PoiSearch {

    private static final String TAG = "PoiSearch";
    /** Result code of a search that succeeded. */
    private static final int CODE_OK = 1000;
    /** Result code of a search that could not reach the service or read its answer. */
    private static final int CODE_NETWORK_ERROR = 1804;
    private static final OkHttpClient HTTP = new OkHttpClient();

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String query;
        /**
         * Kept but never sent to the server. Results are not narrowed by category, as they are in
         * AMap's search.
         */
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;
        /**
         * Kept but never sent, so results come in whatever order the server answers, not sorted by
         * distance.
         */
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        String base = System.getProperty("listening.server");
        HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
        if (baseUrl == null) {
            Log.e(TAG, "searchPOIAsyn: system property listening.server is not set");
            answer(new ArrayList<PoiItem>(), CODE_NETWORK_ERROR);
            return;
        }
        HttpUrl.Builder url = baseUrl.newBuilder()
                .addPathSegments("poi/search")
                .addQueryParameter("keyword", query.query == null ? "" : query.query)
                .addQueryParameter("city", query.city == null ? "" : query.city)
                .addQueryParameter("page", String.valueOf(query.pageNum))
                .addQueryParameter("size", String.valueOf(query.pageSize));
        if (bound != null && bound.center != null) {
            url.addQueryParameter("lat", String.valueOf(bound.center.getLatitude()))
                    .addQueryParameter("lng", String.valueOf(bound.center.getLongitude()))
                    .addQueryParameter("radius", String.valueOf(bound.radiusInMeters));
        }
        HTTP.newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "searchPOIAsyn: " + e.getMessage());
                answer(new ArrayList<PoiItem>(), CODE_NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "searchPOIAsyn: HTTP " + response.code());
                        answer(new ArrayList<PoiItem>(), CODE_NETWORK_ERROR);
                        return;
                    }
                    answer(parse(body.string()), CODE_OK);
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "searchPOIAsyn: " + e.getMessage());
                    answer(new ArrayList<PoiItem>(), CODE_NETWORK_ERROR);
                }
            }
        });
    }

    private static ArrayList<PoiItem> parse(String json) throws JSONException {
        ArrayList<PoiItem> items = new ArrayList<>();
        JSONArray pois = new JSONObject(json).optJSONArray("pois");
        if (pois == null) {
            return items;
        }
        for (int i = 0; i < pois.length(); i++) {
            JSONObject poi = pois.getJSONObject(i);
            items.add(new PoiItem(poi.optString("title"), poi.optString("snippet"), poi.optString("cityName"),
                    new LatLonPoint(poi.optDouble("lat", 0), poi.optDouble("lng", 0))));
        }
        return items;
    }

    private void answer(final ArrayList<PoiItem> items, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(items), code);
                }
            }
        });
    }
}
