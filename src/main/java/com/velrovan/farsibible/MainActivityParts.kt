package com.velrovan.farsibible

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.velrovan.farsibible.view.utils

/**
 * Each lambda is held in an object val, so it is created once and every caller shares the same
 * instance.
 */
object MainActivityParts {

    /**
     * The RowScope receiver means dismissLabel only fits row-content slots, such as a Material
     * Button's content.
     */
    object NotificationAlert {
        // Label shown inside the dismiss button
        internal val dismissLabel: @Composable RowScope.() -> Unit = {
            val MyText = stringResource(id = R.string.dismiss)
            val font = FontFamily(
                Font(R.font.regular)
            )

            Text(
                text = MyText,
                color = Color.White,
                fontSize =  utils.fontsizefortoppar.sp,
                fontFamily= font,
            )
        }
    }
}
