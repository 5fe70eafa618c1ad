// Stand-in for the unserved library com.uuzuche.lib_zxing.camera (CameraManager): the scanner camera is
// a device that is not rebuilt. Keeps the viewfinder's top margin the app sets and the torch state
// CodeUtils.isLightEnable asks for (package-visible); no camera or light is driven.
package com.uuzuche.lib_zxing.camera;

public final class CameraManager {

    public static int FRAME_MARGINTOP;

    static boolean torchOn;

    private CameraManager() {
    }

    public static void setTorch(boolean on) {
        torchOn = on;
    }
}
