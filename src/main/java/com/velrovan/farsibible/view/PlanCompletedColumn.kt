/*
 * Builds the plan-completed screen from its arguments. Strings and the logo come from mainActivity
 * and resources, while the click action and button label come from PlanCompletedButtonClick and
 * PlanCompletedButtonLabel. The theme string is parsed each time this composes, so it must be a
 * colour that android.graphics.Color.parseColor accepts, or composition throws
 * IllegalArgumentException.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R

/**
 * Logo and plan-completed heading above a button filled with the theme colour; the click behaviour
 * comes from PlanCompletedButtonClick.
 */
@ExperimentalPagerApi
@Composable
fun PlanCompletedColumn(
    theme: String,
    mainActivity: MainActivity,
    navController: NavController)
{
    // SpaceEvenly spreads the free height evenly around the heading group and the button.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Top arrangement keeps the logo directly above the heading, with no gap opened between
        // them.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            // Zero elevation and square corners keep the card from adding a shadow or clipping the
            // logo.
            Card(
                modifier = Modifier.size(100.dp),
                shape = RoundedCornerShape(0.dp),
                elevation = 0.dp,
            ) {
                // The image has no size of its own, so it is laid out within the card's 100 dp
                // bounds and scaled to fit, the Image default.
                Image(
                    painterResource(R.drawable.logo),
                    contentDescription = "logo",
                )
            }
            // The heading is read through the activity's resources rather than stringResource, so
            // the text follows whatever configuration mainActivity holds.
            val heading_text = mainActivity.resources.getString(R.string.plan_completed)
            Text(
                text = heading_text,
                fontWeight = FontWeight.ExtraBold
            )
        }
        val shape = RoundedCornerShape(10.dp)
        // PlanCompletedButtonClick(navController) is evaluated during composition, and its result
        // becomes the click handler, so it must return a function rather than act when called
        // here.
        Button(
            onClick = PlanCompletedButtonClick(navController),
            shape = shape,
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor(theme)))
        ) {
            PlanCompletedButtonLabel(mainActivity);
        }
    }
}
