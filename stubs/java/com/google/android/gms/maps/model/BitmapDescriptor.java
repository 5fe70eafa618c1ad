// Stand-in for the unserved library com.google.android.gms.maps.model (BitmapDescriptor): a marker
// icon; here only the drawable resource id it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
