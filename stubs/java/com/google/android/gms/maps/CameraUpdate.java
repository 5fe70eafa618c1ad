// Stand-in for the unserved library com.google.android.gms.maps (CameraUpdate): a camera target and
// zoom, made by CameraUpdateFactory and kept by GoogleMap.moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
