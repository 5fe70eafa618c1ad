// Stand-in for the unserved library com.google.android.gms.maps (CameraUpdateFactory): builds the
// CameraUpdate the stand-in GoogleMap records.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
