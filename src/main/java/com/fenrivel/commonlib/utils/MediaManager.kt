package com.fenrivel.commonlib.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri

/**
 * One shared player for the chat's audio messages: a new [playSound] stops the clip playing.
 */
object MediaManager {

    private var mPlayer: MediaPlayer? = null

    /**
     * Plays the audio at [url] (a web address or a local path) once it is loaded. [listener] runs
     * when the clip ends, and also when it cannot be played.
     */
    @JvmStatic
    fun playSound(context: Context, url: String?, listener: MediaPlayer.OnCompletionListener) {
        val player = mPlayer ?: MediaPlayer().also { mPlayer = it }
        player.reset()
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        player.setOnCompletionListener(listener)
        // Not handled here, so the player goes on to call the completion listener
        player.setOnErrorListener { _, _, _ -> false }
        player.setOnPreparedListener { it.start() }
        try {
            player.setDataSource(context, Uri.parse(url ?: ""))
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            player.reset()
            listener.onCompletion(player)
        }
    }

    /** Stops the clip playing, if any; the player stays for the next one. */
    @JvmStatic
    fun reset() {
        mPlayer?.reset()
    }

    /** Frees the player; the next [playSound] makes a new one. */
    @JvmStatic
    fun release() {
        mPlayer?.release()
        mPlayer = null
    }
}
