// Stand-in for the unserved library com.shuyu.gsyvideoplayer.player (PlayerFactory): chooses the
// playback engine; here only the class is kept, as the stand-in player plays nothing.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    static Class<?> playManager;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<?> managerClass) {
        playManager = managerClass;
    }
}
