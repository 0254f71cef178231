package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController

import com.velrovan.farsibible.Entity.musicPlayer_dataclass.recentlyplayedsongs
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.Room.Entitys.artistdetails
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.utils

/**
 * Rebuilds imageList_and_nameList from the stored recently played entries, then opens the
 * show-more screen.
 */
internal class ShowRecentlyPlayed(
    private val allarticsdetails: List<artistdetails>,
    private val mainActivity: MainActivity,
    private val navigationobject: NavHostController
) : Function0<Unit> {
    override fun invoke(): Unit {
        var hmlist :List<recentlyplayedsongs>
        setTitle(title = "Recently Played")
        imageList_and_nameList.clear()
        // With no artist details the list stays empty, but navigation still happens.
        if (allarticsdetails.isNotEmpty()) {
            // Most recently played entries first
            hmlist =
                utils.sharedHelper.getList_recentrlyPlayed(mainActivity, "RecentlyPlayer")
                    .reversed()
            for (hm: recentlyplayedsongs in hmlist) {
                var imageurl: String?
                when (hm.type) {
                    0 -> {
                        imageurl = hm.albumImage
                    }

                    1 -> {
                        imageurl = hm.categoryImage
                    }

                    else -> {
                        imageurl = hm.artistImage
                    }
                }
                var id: String?
                var id1: String?
                when (hm.type) {
                    0 -> {
                        id = hm.album_id
                    }

                    1 -> {
                        id = hm.category_id
                    }

                    else -> {
                        id = hm.singer_id
                    }
                }
                when (hm.type) {
                    0 -> {
                        id1 = hm.albumname
                    }

                    1 -> {
                        id1 = hm.category_name
                    }

                    else -> {
                        id1 = hm.singername
                    }
                }
                val showmoredataclass: showmoredataclass = showmoredataclass(id, imageurl, id1, hm.type)
                imageList_and_nameList.add(showmoredataclass)
            }
        }
        // PopUpToHomeOptions pops back to MusicPlayerHome first, so that destination stays beneath
        // the show-more screen.
        navigationobject.navigate(route = Screen.showMoreScreen.route, builder = PopUpToHomeOptions)
    }
}
