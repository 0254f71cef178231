/*
 * Acts as a click handler that fills the shared imageList_and_nameList with one entry per
 * playlist, sets the shared type and title, and opens the show-more screen.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController
import com.velrovan.farsibible.Room.Entitys.playlist_details
import com.velrovan.farsibible.navigation.Screen

class OpenPlaylists(
    private val getallplaylist: List<playlist_details>?,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        type = 1
        title = "Playlists"
        // Clearing first keeps entries from an earlier call from piling up; a null or empty
        // playlist list leaves it empty, yet navigation still happens.
        imageList_and_nameList.clear()
        if (getallplaylist != null) {
            if (getallplaylist.isNotEmpty()) {
                for (i in 0 until getallplaylist.size) {
                    imageList_and_nameList.add(
                        showmoredataclass(
                            id = getallplaylist[i].category_id,
                            image = getallplaylist[i].category_image,
                            name = getallplaylist[i].category_name
                        )
                    )
                }
            }
        }
        navController.navigate(Screen.showMoreScreen.route) {
            popUpTo(Screen.MusicPlayerHome.route)
        }
    }
}
