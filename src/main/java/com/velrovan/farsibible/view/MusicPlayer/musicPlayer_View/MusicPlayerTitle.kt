package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

/**
 * Sets the show-more screen's title for the recent plays, whose items carry their own type (a file of
 * its own: the title property's setter has this JVM name).
 */
fun setTitle(title: String) {
    com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View.title = title
    type = RECENTLY_PLAYED_TYPE
}
