// Stand-in for the unserved library tv.danmaku.ijk.media.exo2 (Exo2PlayerManager): an ExoPlayer-based
// playback engine for the video player; only its class is named by the app (PlayerFactory), nothing
// is played here.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
