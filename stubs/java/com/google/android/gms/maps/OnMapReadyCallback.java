// Stand-in for the unserved library com.google.android.gms.maps (OnMapReadyCallback): called by
// SupportMapFragment.getMapAsync with the (recording-only) GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
