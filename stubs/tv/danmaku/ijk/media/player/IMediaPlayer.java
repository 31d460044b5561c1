// Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer (ijkplayer, not served by any registry): a
// plain stand-in for the player a video view drives, with the info codes it reports (the same values
// as android.media.MediaPlayer's) and the listeners it reports through.
package tv.danmaku.ijk.media.player;

/**
 * Declares no playback methods, unlike ijkplayer's IMediaPlayer, which has start, pause and
 * seekTo.
 */
public interface IMediaPlayer {

    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
