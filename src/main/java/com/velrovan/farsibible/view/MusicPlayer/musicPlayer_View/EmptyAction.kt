/*
 * Does nothing when invoked; a reusable no-op () -> Unit callback.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
