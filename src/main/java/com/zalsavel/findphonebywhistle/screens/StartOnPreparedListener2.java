package com.zalsavel.findphonebywhistle.screens;

import android.media.MediaPlayer;

/**
 * Starts a prepared player once, without looping, unless it is already playing.
 */
public final class StartOnPreparedListener2 implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }
    }
}
