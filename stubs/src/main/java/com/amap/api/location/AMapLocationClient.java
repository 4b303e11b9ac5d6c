// Stand-in for the AMap location SDK: the location is the one Android's LocationManager reports (the newest
// last known fix of the providers, else the first update asked with requestLocationUpdates); city and address
// come from Android's Geocoder when it has them. The listener is called on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private static final String TAG = "AMapLocationClient";
    /** Error code: the app lacks the location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** Error code: no location provider is on, so no fix can be had. */
    private static final int ERROR_NO_PROVIDER = 13;
    /**
     * The update interval is fixed at 2000 ms in this stub; AMap's own option sets it with
     * setInterval, which this stub does not have.
     */
    private static final long UPDATE_INTERVAL_MS = 2000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationListener updates;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = providers(manager);
        if (providers.isEmpty()) {
            report(new AMapLocation(LocationManager.PASSIVE_PROVIDER, ERROR_NO_PROVIDER));
            return;
        }
        try {
            Location best = null;
            if (option.locationCacheEnable()) {
                for (String provider : providers) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                }
            }
            if (best != null) {
                locate(best);
                if (option.onceLocation()) {
                    return;
                }
            }
            updates = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (option.onceLocation()) {
                        manager.removeUpdates(this);
                    }
                    locate(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.e(TAG, "startLocation: " + e.getMessage());
            report(new AMapLocation(LocationManager.PASSIVE_PROVIDER, ERROR_NO_PERMISSION));
        }
    }

    /** Stops the updates that startLocation asked for. */
    public void stopLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && updates != null) {
            manager.removeUpdates(updates);
        }
        updates = null;
    }

    /** Stops the updates and forgets the listener. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The enabled providers the location mode allows. */
    private List<String> providers(LocationManager manager) {
        List<String> wanted = new ArrayList<>();
        if (manager == null) {
            return wanted;
        }
        switch (option.locationMode()) {
            case Battery_Saving:
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
            case Device_Sensors:
                wanted.add(LocationManager.GPS_PROVIDER);
                break;
            default:
                wanted.add(LocationManager.GPS_PROVIDER);
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
        }
        List<String> enabled = new ArrayList<>();
        for (String provider : wanted) {
            if (manager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    /** Looks up city and address off the main thread, then reports the fix. */
    private void locate(Location location) {
        final AMapLocation result = new AMapLocation(location);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(context, option.geoLocale())
                                .getFromLocation(result.getLatitude(), result.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            Address address = found.get(0);
                            result.setCity(address.getLocality() != null ? address.getLocality() : address.getAdminArea());
                            result.setAddress(address.getAddressLine(0));
                        }
                    } catch (IOException | IllegalArgumentException e) {
                        Log.e(TAG, "geocode: " + e.getMessage());
                    }
                }
                report(result);
            }
        }, "AMapLocationClient-geocode").start();
    }

    private void report(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
