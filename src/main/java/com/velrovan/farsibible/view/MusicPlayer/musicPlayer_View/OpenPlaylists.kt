package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController
import com.velrovan.farsibible.Room.Entitys.playlist_details
import com.velrovan.farsibible.navigation.Screen
import kotlin.jvm.internal.Ref

/**
 * Fills the shared show-more list with every playlist, then opens that screen.
 */
class OpenPlaylists(
    private val getallplaylist: Ref.ObjectRef<List<playlist_details>?>,
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        type = 1
        title = "Playlists"
        // Cleared first so entries from an earlier listing are not kept. A null or empty playlist
        // list still navigates, with nothing listed.
        imageList_and_nameList.clear()
        if (getallplaylist.element != null) {
            if (getallplaylist.element!!.isNotEmpty()) {
                for (i in 0 until getallplaylist.element!!.size) {
                    imageList_and_nameList.add(
                        showmoredataclass(
                            id = getallplaylist.element!![i].category_id,
                            image = getallplaylist.element!![i].category_image,
                            name = getallplaylist.element!![i].category_name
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
