package com.elreto.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/**
 * The device's last known position from android.location.LocationManager. Callers check the
 * location permission first; without a fix (or permission) showLocation() gives null, which the
 * callers send as empty coordinates.
 */
public class LocationUtils {

    private static LocationUtils instance;

    private final Context context;

    private LocationUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new LocationUtils(activity);
        }
        return instance;
    }

    /**
     * @return the newest last-known fix over all enabled providers, or null when none is known
     */
    @SuppressLint("MissingPermission")
    public Location showLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Permission withdrawn meanwhile: no position.
            return null;
        }
        return best;
    }
}
