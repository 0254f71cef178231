package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

// Default content type for list items: none.
object MusicPlayerHomeItemsDefaultContentType : (Any?) -> Nothing? {
    /**
     * Ignores the item and returns null for every input.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
