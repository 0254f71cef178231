/*
 * Draws the cover of one movie, chosen by index from the list, as a cropped image that Coil loads
 * asynchronously. A caller builds it with the list and an index, then calls invoke from inside a
 * composable.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.farsibible.R
import com.velrovan.farsibible.Room.Entitys.moviedetails

internal class MovieImageContent(private val allmoviedetails:List<moviedetails>,private val index:Int) {

    @Composable
    operator fun invoke() {
   val context = LocalContext.current

   // The index must lie within the list, or the lookup throws before any image is requested.
   Image(
       painter = rememberAsyncImagePainter(
           ImageRequest.Builder(context).data(data = allmoviedetails[index].movie_image)
               .apply(block = fun ImageRequest.Builder.() {
                   // The same drawable is shown while loading and when loading fails, so the tile
                   // never stays blank.
                   placeholder(R.drawable.musicplayer_placeholder)
                   error(R.drawable.musicplayer_placeholder)
               }).build()
       ), contentDescription = null,
       contentScale = ContentScale.Crop
   )
    }


}
