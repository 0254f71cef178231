package com.velrovan.farsibible

import android.content.ServiceConnection
import android.support.v4.media.session.MediaSessionCompat

/** The media session of the music player (intializeSessionCompat), created once: initialSessionCompact turns 1. */
var mediaSessionCompat: MediaSessionCompat? = null
var initialSessionCompact: Int = 0

/** The connection that binds the player service (startMusicPlayerService). */
var serviceConnection: ServiceConnection? = null
