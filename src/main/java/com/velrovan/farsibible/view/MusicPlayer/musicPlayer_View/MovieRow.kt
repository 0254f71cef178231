/*
 * Fills a lazy row with a 10 dp leading spacer, then one MovieItem tile per index for at most the
 * first seven movies. For example, twelve movies give seven tiles and three movies give three. As
 * a function of LazyListScope, an instance can be passed where row content is expected.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.Room.Entitys.moviedetails

internal class MovieRow(private val allmoviedetails:List<moviedetails>,private val mainActivity:MainActivity,private val navigationobject:NavHostController,private val isDark:Boolean):(LazyListScope)->Unit{

    override fun invoke(lazyRowScope: LazyListScope) {
    lazyRowScope.item { Spacer(modifier = Modifier.width(10.dp)) }
     // only the first seven movies are shown in the row
     lazyRowScope.items(allmoviedetails.take(7).size) { index ->
         MovieItem(allmoviedetails,mainActivity,navigationobject,isDark).run{
             // Content needs both a LazyItemScope and a MovieItem receiver, hence the call through
             // run on a fresh MovieItem.
             Content(index)
         }
     }
    }


}
