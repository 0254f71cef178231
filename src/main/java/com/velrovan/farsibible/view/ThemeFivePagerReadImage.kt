/*
 * Composable callback that draws the read drawable with no content description, sized by whether
 * mainActivity counts as a tablet device.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R

class ThemeFivePagerReadImage(private val mainActivity: MainActivity) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Tablet devices get a 28 dp image, all others 20 dp.
        Image(
            painter = painterResource(id = R.drawable.read),
            contentDescription = null,
            modifier = Modifier.size(if(utils.isTabDevice(mainActivity)) 28.dp else   20.dp )
        )
    }
}
