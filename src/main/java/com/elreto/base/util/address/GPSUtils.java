package com.elreto.base.util.address;

/**
 * Coordinate conversion between map datums.
 */
public class GPSUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Converts a BD-09 position (as stored for the shops) to GCJ-02, the datum the Google map
     * uses in mainland China.
     *
     * @return {latitude, longitude}
     */
    public static double[] BaiduToGoogle(double lat, double lon) {
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLon = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        return new double[]{gcjLat, gcjLon};
    }
}
