package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

// Maps a list index to the content type of the item at that index.
class MusicPlayerHomeItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // index must be within items, or IndexOutOfBoundsException is thrown.
        return contentType.invoke(items[index])
    }
}
