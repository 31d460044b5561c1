/*
 * Tappable text label that owns one MediaPlayer at a time. play reuses the current player when the
 * url matches and reload is false; otherwise it releases the player and prepares a new one
 * asynchronously. paused records a pause that happens before preparation ends, so the prepared
 * listener does not start playback. release frees the player and forgets the url, so the next play
 * always builds a new player.
 */
package com.elvotix.yhb.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The page's audio player: shows the audio's text while it plays; a tap pauses or resumes it.
 * play restarts only for another url or with reload; close stops and hides it.
 */
public class MediaButton extends TextView {
    private MediaPlayer player;
    private String url;
    private boolean paused;

    public MediaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Taps before any play, or after close, do nothing.
            if (player == null) return;
            if (player.isPlaying()) pause(); else resume();
        });
    }

    public void play(String url, String text) {
        play(url, text, false, false);
    }

    public void play(String url, String text, boolean reload, boolean loop) {
        setText(text);
        setVisibility(View.VISIBLE);
        // The same url without reload continues from the current position instead of restarting,
        // and applies the new loop flag.
        if (player != null && url.equals(this.url) && !reload) {
            player.setLooping(loop);
            paused = false;
            player.start();
            return;
        }
        // Frees the old player before the new one is created, so at most one player exists.
        release();
        this.url = url;
        paused = false;
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setLooping(loop);
            player.setOnPreparedListener(mp -> {
                // Playback starts only if pause was not called while the player was preparing.
                if (!paused) mp.start();
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void pause() {
        // Set even when there is no player, so a preparation still in progress does not start
        // playback.
        paused = true;
        if (player != null && player.isPlaying()) player.pause();
    }

    public void resume() {
        if (player != null && paused) {
            paused = false;
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            // Rewinds to the start and marks the player paused, so a later tap or resume plays
            // from the beginning.
            paused = true;
            player.pause();
            player.seekTo(0);
        }
    }

    public void close() {
        release();
        setVisibility(View.GONE);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        url = null;
    }
}
