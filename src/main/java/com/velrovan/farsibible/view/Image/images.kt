/*
 * Shows one image category as a grid. On first composition, and again whenever catId changes, it
 * asks the content server for that category's images. The answer goes into a remembered state list
 * that ImageGrid draws, so the grid is empty until the answer arrives. The top bar carries the
 * category name and a heart that opens the favourites.
 */
package com.velrovan.farsibible.view.Image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.apiServices.Api
import com.velrovan.farsibible.model.imageApiData
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.view.MenuTopBar
import com.velrovan.farsibible.view.darkmode
import com.velrovan.farsibible.view.image.ImageGrid
import com.velrovan.farsibible.view.image.fetch

/** The served images of one image category (catId, titled catName); a tap opens one, the heart the favourite images. */
@Composable
fun images(mainActivity: MainActivity, navController: NavHostController, catId: String, catName: String) {
    val images = remember { mutableStateOf<List<imageApiData>>(emptyList()) }
    // The effect is keyed on catId, so a new category starts a new request. orEmpty maps a null
    // answer to an empty list, which the non-null state type requires.
    LaunchedEffect(catId) { Api.contentServer().fetchImages(catId).fetch { images.value = it.orEmpty() } }
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        MenuTopBar(navController, catName) {
            // The favourites route takes one more path segment, and this screen always passes 0.
            IconButton(onClick = { navController.navigate(Screen.favouriter.route + "/0") }) { Icon(Icons.Filled.Favorite, "favourites", tint = Color.White) }
        }
        ImageGrid(navController, images.value)
    }
}
