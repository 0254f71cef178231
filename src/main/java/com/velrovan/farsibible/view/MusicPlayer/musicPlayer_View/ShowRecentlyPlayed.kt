/*
 * Builds the show-more list from the stored recently played history and opens the show-more
 * screen. The click callback sets the title, clears the shared imageList_and_nameList, refills it
 * from preferences under the key "RecentlyPlayer", and only then navigates. This order means the
 * show-more screen reads the list after it has been filled.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController

import com.velrovan.farsibible.Entity.musicPlayer_dataclass.recentlyplayedsongs
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.Room.Entitys.artistdetails
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.utils

internal class ShowRecentlyPlayed(
    private val allarticsdetails: List<artistdetails>,
    private val mainActivity: MainActivity,
    private val navigationobject: NavHostController
) : () -> Unit {
    override fun invoke() {
        var recentPlays :List<recentlyplayedsongs>
        setTitle(title = "Recently Played")
        imageList_and_nameList.clear()
        // When there are no artist details, the shared list stays empty, but the navigation below
        // still runs.
        if (allarticsdetails.isNotEmpty()) {
            // Most recently played entries first
            recentPlays =
                utils.sharedHelper.getList_recentrlyPlayed(mainActivity, "RecentlyPlayer")
                    .reversed()
            for (playedEntry: recentlyplayedsongs in recentPlays) {
                var imageurl: String?
                when (playedEntry.type) {
                    // The type field picks which source fields to use: 0 uses the album fields, 1
                    // the category fields, and any other value the singer fields. The two when
                    // blocks below apply the same choice to the id and the name.
                    0 -> {
                        imageurl = playedEntry.albumImage
                    }

                    1 -> {
                        imageurl = playedEntry.categoryImage
                    }

                    else -> {
                        imageurl = playedEntry.artistImage
                    }
                }
                var id: String?
                var entryName: String?
                when (playedEntry.type) {
                    0 -> {
                        id = playedEntry.album_id
                    }

                    1 -> {
                        id = playedEntry.category_id
                    }

                    else -> {
                        id = playedEntry.singer_id
                    }
                }
                when (playedEntry.type) {
                    0 -> {
                        entryName = playedEntry.albumname
                    }

                    1 -> {
                        entryName = playedEntry.category_name
                    }

                    else -> {
                        entryName = playedEntry.singername
                    }
                }
                // For example, an entry with type 1 adds (category_id, categoryImage,
                // category_name, 1). Null fields are passed through unchanged.
                imageList_and_nameList.add(showmoredataclass(id, imageurl, entryName, playedEntry.type))
            }
        }
        // When the music player home is on the back stack, PopUpToHomeOptions first removes every
        // entry above it. Because of this, repeated opens do not pile show-more screens onto the
        // stack.
        navigationobject.navigate(route = Screen.showMoreScreen.route, builder = PopUpToHomeOptions)
    }
}
