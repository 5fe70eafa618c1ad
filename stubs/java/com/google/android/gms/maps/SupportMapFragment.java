// Stand-in for the unserved library com.google.android.gms.maps (SupportMapFragment): the map renderer
// is not rebuilt. A support-library Fragment usable as <fragment android:name=...> in a layout; its view
// is a plain empty View. getMapAsync hands the callback (posted on the main thread, as the real map
// does once ready) a GoogleMap that only records the markers and camera moves it is given.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
