/*
 * Renders one clickable movie tile inside a lazy list: a rounded card holding the cover from
 * MovieImageContent, with the movie name beneath it. Sizes grow when utils.isTabDevice reports a
 * tablet, and the title colour follows isDark. Content is an extension on LazyItemScope, so it can
 * only be called from within an item block, as MovieRow does.
 */
package com.velrovan.farsibible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.Room.Entitys.moviedetails
import com.velrovan.farsibible.view.utils

internal class MovieItem(private val allmoviedetails:List<moviedetails>,private val activity: MainActivity,private val navigationobject: NavHostController,private val isDark:Boolean) {

    @Composable
    fun LazyItemScope.Content(index:Int) {
   // The click handler sits on the whole Column, so the image and the title share one touch target
   // that passes the list, the index, the activity and the nav controller to movieItemClick.
   Column(modifier = Modifier.clickable {
       movieItemClick(allmoviedetails, index, activity, navigationobject)
   }, horizontalAlignment = Alignment.CenterHorizontally) {
       // The card is 165 by 135 dp on phones and 200 by 170 dp on tablets. The 5 dp padding comes
       // after the size, so it is taken from inside those bounds.
       Card(
           modifier = Modifier
               .height(if (utils.isTabDevice(activity)) 200.dp else 165.dp)
               .width(if (utils.isTabDevice(activity)) 170.dp else 135.dp)
               .padding(5.dp),
           shape = RoundedCornerShape(15.dp)
       ) {
           MovieImageContent(allmoviedetails,index).invoke()
       }
       // The title uses the same width as the card, so long names wrap under the image and stop at
       // two lines with an ellipsis.
       Text(
           text = allmoviedetails[index].movie_name,
           modifier = Modifier
               .padding(start = 5.dp)
               .width(if (utils.isTabDevice(activity)) 170.dp else 135.dp),
           color = if (isDark) Color.White else Color.Black,
           fontSize = 13.sp,
           fontWeight = FontWeight.Bold,
           fontFamily = FontFamily(Font(R.font.regular)),
           textAlign = TextAlign.Left,
           overflow = TextOverflow.Ellipsis,
           maxLines = 2
       )
   }
   // This Spacer is a second child of the item, after the Column. It has no size of its own and
   // gets its extent only from the 2 dp padding.
   Spacer(modifier = Modifier.padding(2.dp))
    }


}
