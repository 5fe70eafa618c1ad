// Stand-in for the unserved library com.google.android.gms.maps (GoogleMap): the renderer is not
// rebuilt; the map draws nothing and only keeps the markers added and the last camera position set
// (package-visible fields; a test in this package can read them).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    final List<MarkerOptions> markers = new ArrayList<>();
    CameraUpdate camera;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }
}
