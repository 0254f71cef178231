/*
 * Opens a recently played entry by setting shared top-level state and navigating, with song.type
 * choosing the branch. Type 2 looks up artist details by id and opens the artist screen. Type 0
 * opens the song list for the album. Any other type opens the song list for the category.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController
import com.velrovan.farsibible.Entity.musicPlayer_dataclass.recentlyplayedsongs
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.artistdetails_viewmodel

internal class OpenRecentlyPlayedEntry(
    private val song: recentlyplayedsongs,
    private val artistDetailsRoom: artistdetails_viewmodel,
    private val id: String,
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) : () -> Unit {
    /**
     * Each branch navigates with popUpTo MusicPlayerHome, so the back stack above home is trimmed
     * before the new screen is pushed.
     */
    override fun invoke() {

        if (song.type == 2) {
            // This is a artist id.
            val singerDetails = artistDetailsRoom.getSingerDetails(id)

            initialExoplayer = 0
            navController.navigate(Screen.artistScreen.route) { popUpTo(Screen.MusicPlayerHome.route) }
            changeoption.value = 0

            checkis = 1
            // If no details are found for id, the image, description, name and singer_id all
            // become empty strings.
            artistImages = singerDetails?.singer_image ?: ""
            artistDescrption = singerDetails?.description ?: ""
            artistName = singerDetails?.singer_name ?: ""
            singer_id = singerDetails?.singer_id ?: ""

            // A missing LanguageCode preference gives an empty string here and in the other two
            // branches.
            language_code = utils.sharedHelper.getString(mainActivity, "LanguageCode") ?: ""
            singerDetailsApiOnetimeHandle = 0
        } else {
            if (song.type == 0) {
                // This is a album id.
                initialExoplayer = 0
                checkis = 4
                apionetimeCall = 0
                movieId = song.album_id
                languageCode = utils.sharedHelper.getString(mainActivity, "LanguageCode") ?: ""
                movieName = song.albumname
                navController.navigate(Screen.songListScreen.route) { popUpTo(Screen.MusicPlayerHome.route) }
            } else {
                // This is a category id.
                checkis = 3
                initialExoplayer = 0
                musicCategorySongListApiCallRestriction = 0
                // category_id goes into the same movieId as album_id does in the album branch, and
                // checkis is 3 here but 4 there.
                movieId = song.category_id
                language_code = utils.sharedHelper.getString(mainActivity, "LanguageCode") ?: ""
                movieName = song.category_name
                navController.navigate(Screen.songListScreen.route) { popUpTo(Screen.MusicPlayerHome.route) }
            }
        }
    }
}
