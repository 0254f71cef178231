package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

// Maps a list index to the key of the item at that index.
class MusicPlayerHomeItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // index must be within items, or IndexOutOfBoundsException is thrown.
        return key.invoke(items[index])
    }
}
