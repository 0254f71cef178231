/*
 * Click action that sets type and title, rebuilds imageList_and_nameList with one
 * showmoredataclass entry per artist (id, image, name), and then opens the show-more screen. A
 * null or empty artist list still navigates, with an empty list.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.navigation.NavHostController
import com.velrovan.farsibible.Room.Entitys.artistdetails
import com.velrovan.farsibible.navigation.Screen

internal class ShowArtistsAction(private val allarticsdetails:List<artistdetails>?,private val navigationobject: NavHostController):()->Unit {


    override fun invoke() {
            type = 2
            title = "Artists"

        // Clearing first stops entries from an earlier call piling up as duplicates.
        imageList_and_nameList.clear()
           if(!allarticsdetails.isNullOrEmpty()){
               for(i in allarticsdetails.indices){
                   val showMoreItem = showmoredataclass(allarticsdetails[i].singer_id, allarticsdetails[i].singer_image, allarticsdetails[i].singer_name)
                   imageList_and_nameList.add(showMoreItem)
               }
           }
            navigationobject.navigate(Screen.showMoreScreen.route , ShowMoreArtistsPopUp)
    }



}
