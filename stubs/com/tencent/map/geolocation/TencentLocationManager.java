/*
 * Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation): the served
 * SDK lacks setUserAgreePrivacy and needs native code. Only the members this app calls. A single fresh
 * location is answered from Android's own LocationManager (the newest last-known location of its
 * providers), with the address from Android's Geocoder where one is present.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationManager {
    private static volatile TencentLocationManager sInstance;
    private static volatile boolean sUserAgreePrivacy;
    private final Context mContext;
    private final Map<TencentLocationListener, Request> mRequests = new HashMap<>();

    private TencentLocationManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Locating is refused until the user has agreed to the privacy policy. */
    public static void setUserAgreePrivacy(boolean agree) {
        sUserAgreePrivacy = agree;
    }

    public static TencentLocationManager getInstance(Context context) {
        // One manager per application (a test run starts several applications in one process).
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            synchronized (TencentLocationManager.class) {
                if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
                    sInstance = new TencentLocationManager(context);
                }
            }
        }
        return sInstance;
    }

    /** The request argument (location options) is not used. Answers once on the looper; returns 0. */
    public int requestSingleFreshLocation(Object request, TencentLocationListener listener, Looper looper) {
        Request pending = new Request(new Handler(looper), listener);
        synchronized (mRequests) {
            mRequests.put(listener, pending);
        }
        pending.handler.post(pending);
        return 0;
    }

    /** Drops the listener's pending answer. */
    public void removeUpdates(TencentLocationListener listener) {
        Request pending;
        synchronized (mRequests) {
            pending = mRequests.remove(listener);
        }
        if (pending != null) {
            pending.handler.removeCallbacks(pending);
        }
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }

    private final class Request implements Runnable {
        final Handler handler;
        final TencentLocationListener listener;

        Request(Handler handler, TencentLocationListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void run() {
            synchronized (mRequests) {
                mRequests.remove(listener);
            }
            if (!sUserAgreePrivacy) {
                listener.onLocationChanged(new Result(null, null), TencentLocation.ERROR_UNKNOWN, "privacy policy not agreed");
                return;
            }
            Location location = lastKnown();
            if (location == null) {
                listener.onLocationChanged(new Result(null, null), TencentLocation.ERROR_UNKNOWN, "no location known");
                return;
            }
            Address address = null;
            if (Geocoder.isPresent()) {
                try {
                    List<Address> found = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    address = found == null || found.isEmpty() ? null : found.get(0);
                } catch (Exception e) {
                    address = null;
                }
            }
            listener.onLocationChanged(new Result(location, address), TencentLocation.ERROR_OK, "OK");
        }
    }

    /** A location; without a fix its coordinates are NaN and its address parts null. */
    private static final class Result implements TencentLocation {
        private final Location location;
        private final Address address;

        Result(Location location, Address address) {
            this.location = location;
            this.address = address;
        }

        @Override
        public double getLatitude() {
            return location == null ? Double.NaN : location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location == null ? Double.NaN : location.getLongitude();
        }

        @Override
        public String getCity() {
            return address == null ? null : address.getLocality();
        }

        @Override
        public String getDistrict() {
            return address == null ? null : address.getSubLocality();
        }

        @Override
        public String getStreet() {
            return address == null ? null : address.getThoroughfare();
        }

        @Override
        public String getStreetNo() {
            return address == null ? null : address.getSubThoroughfare();
        }
    }
}
