/*
 * Builds the music home screen and the shared top bar that the other music screens reuse. On
 * entering composition, a one-shot effect starts the player service, at most once per activity
 * object, and always starts a catalogue fetch. Each fetch callback bumps a counter that the
 * composable reads, so every bump recomposes the screen and the rows call getAll again on the
 * activity-scoped view models. The list is made of four sections built by the section helper. Each
 * section is a header with a "see all" action, a horizontal row and a spacer.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.Room.Entitys.moviedetails
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.theme
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.artistdetails_viewmodel
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.moviedetails_viewmodel
import com.velrovan.farsibible.viewModel.musicPlayer_viewmodel.playlist_details_viewmodel

/** The activity that music was started for, so the player service is bound once per activity. */
private var musicStartedFor: MainActivity? = null

/**
 * The music home: recent plays, latest albums, artists and playlists (the user's own; "see all" lists
 * the served categories), each with its "see all". Opening it binds the player service and fetches the
 * catalogue into the database, which the rows read.
 */
@Composable
fun musicPlayerHome(mainActivity: MainActivity, navController: NavHostController) {
    // Keyed to the activity, so each lookup below returns that activity's single instance of the
    // view model rather than a fresh one per recomposition.
    val provider = ViewModelProvider(mainActivity)
    // The count itself is never used. It only changes when the fetch callback runs, and reading it
    // below makes each change recompose the screen. Example: three callbacks move it 0 → 1 → 2 → 3
    // and cause three recompositions, each calling getAll again.
    val stored = remember { mutableStateOf(0) }
    // With a Unit key this effect runs once each time the screen enters composition, not on
    // recomposition. Leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) {
        // The check is by identity against a top-level var that outlives this composable. A return
        // visit in the same activity skips the service start. A recreated activity is a different
        // object, so it starts the service again.
        if (musicStartedFor !== mainActivity) {
            musicStartedFor = mainActivity
            startMusicPlayerService(mainActivity)
        }
        // Runs on every entry to the screen, even when the service start above is skipped.
        fetchMusicCatalogue(mainActivity) { stored.value++ }
    }
    // This bare read subscribes the composition to the counter and is what triggers recomposition
    // after each fetch callback.
    stored.value
    val isDark = darkmode.value
    val artistDetailsRoom = provider[artistdetails_viewmodel::class.java]
    val artists = artistDetailsRoom.getAll()
    val albums = provider[moviedetails_viewmodel::class.java].getAll()
    val playlists = provider[playlist_details_viewmodel::class.java]
    // Each hex string becomes a Color in the same order and is handed to the playlist row.
    // parseColor throws IllegalArgumentException on a string it cannot parse.
    val colors = utils.color_popup.map { Color(android.graphics.Color.parseColor(it)) }
    Column(Modifier.fillMaxSize().background(if (isDark) Color.Black else Color.White)) {
        MusicTopBar(stringResource(R.string.music), NavigateHomeFromMusic(navController), MusicHomeBackIcon.content) {
            // Both action buttons take their spoken labels from the semantics modifier rather than
            // from the icon content.
            IconButton(ClearSearchAndNavigateSongSearch(navController), Modifier.semantics { contentDescription = "search" }, content = MusicHomeSearchIcon.content)
            IconButton(OpenUserPlaylists(navController), Modifier.semantics { contentDescription = "my playlists" }, content = MusicHomeLibraryIcon.content)
        }
        LazyColumn {
            // Titles come from getString because the LazyColumn builder and section are not
            // composable, so stringResource cannot be called here.
            section(mainActivity.getString(R.string.music_recent), isDark, ShowRecentlyPlayed(artists, mainActivity, navController),
                RecentPlaysRowContent(mainActivity, artistDetailsRoom, navController, isDark))
            section(mainActivity.getString(R.string.latest_album), isDark, ShowAllMoviesAction(mainActivity, albums, navController),
                MovieRow(albums, mainActivity, navController, isDark))
            section(mainActivity.getString(R.string.music_artists), isDark, ShowArtistsAction(artists, navController),
                ArtistsRow(artists, navController, mainActivity, isDark))
            // Here "see all" is given the served categories while the row shows only the user's
            // playlists. This is the only section that passes a fixed 60.dp row height.
            section(mainActivity.getString(R.string.music_playlists), isDark, OpenPlaylists(playlists.getCategories(), navController),
                PlaylistRowContent(playlists.getUserPlaylists(), colors, mainActivity, navController), Modifier.height(60.dp))
        }
    }
}

/** A titled row of the music home, with its "see all". */
private fun LazyListScope.section(title: String, isDark: Boolean, seeAll: () -> Unit, row: LazyListScope.() -> Unit, rowModifier: Modifier = Modifier) {
    // The header and its row share one list item, so they scroll and recycle as a single unit.
    item {
        Row(Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The title takes all spare width, which pushes "see all" to the end of the row.
            Text(title, Modifier.weight(1f), color = if (isDark) Color.White else Color.Black, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.music_see_all), Modifier.clickable(onClick = seeAll), color = Color.Gray)
        }
        // a row of cards that fill their height (the playlists') is given one
        LazyRow(rowModifier, content = row)
    }
    // Each section adds a second, separate item after its row for spacing.
    item(content = MusicHomeSectionSpacer.content)
}

/** A music screen's top bar: back, the title and the screen's actions. */
@Composable
fun MusicTopBar(title: String, back: () -> Unit, backIcon: @Composable () -> Unit = MusicTopBarBackIcon.content, actions: @Composable RowScope.() -> Unit = {}) =
    Row(Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor(if (darkmode.value || theme.value.isEmpty()) "#000000" else theme.value))),
        verticalAlignment = Alignment.CenterVertically) {
        // The back button is labelled for screen readers through semantics. Its icon defaults to
        // MusicTopBarBackIcon unless a caller passes another.
        IconButton(back, Modifier.semantics { contentDescription = "back" }, content = backIcon)
        // The title takes all width left over by back and the actions and is cut to one line, so
        // the actions always stay at the end of the bar.
        Text(title, Modifier.weight(1f), color = Color.White, fontSize = utils.fontsizefortoppar.sp, maxLines = 1)
        actions()
    }

/** The image of a recent play. */
@Composable
fun RecentPlayImageContent(image: String) = MusicPlayerHomeImage(image)

/** Opens a recent play: its artist, album or category. */
internal fun OpenRecentPlayAction(recentlyPlayer: com.velrovan.farsibible.Entity.musicPlayer_dataclass.recentlyplayedsongs, room: artistdetails_viewmodel,
                         entryId: String, navController: NavHostController, activity: MainActivity) =
    OpenRecentlyPlayedEntry(recentlyPlayer, room, entryId, navController, activity)

/** Opens an album's song list. */
fun movieItemClick(allmoviedetails: List<moviedetails>, index: Int, activity: MainActivity, navigationobject: NavHostController) =
    OpenMovieSongList(allmoviedetails, index, activity, navigationobject).invoke()

/** A square image card of a music item. */
@Composable
fun MusicCard(image: String, size: Int) = Card(Modifier.size(size.dp).padding(5.dp), shape = RoundedCornerShape(15.dp)) { MusicPlayerHomeImage(image) }
