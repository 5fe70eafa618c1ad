// Stand-in for the unserved library com.google.android.gms.maps.model (BitmapDescriptorFactory):
// makes a marker icon from a drawable resource id (nothing is drawn; the id is kept).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
