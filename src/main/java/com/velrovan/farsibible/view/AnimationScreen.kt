package com.velrovan.farsibible.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.apiServices.fetchAppSettings
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.navigation.Screen

/** The route that the splash and onboarding lead to: the reader at its saved place, or the theme-6 home in theme 6. */
val homeStartRoute get() = if (utils.APPTHEME == 6) Screen.themesixhomeScreen.route else Screen.home.route + "/null/null/null/null"

/**
 * The splash: the logo grows in, then the app moves on, to onboarding on the first launch and to
 * the reader after that. The splash leaves the back stack.
 */
@Composable
fun AnimationScreen(navController: NavHostController, mainActivity: MainActivity) {
    val scale = remember { Animatable(0.6f) }
    LaunchedEffect(Unit) {
        fetchAppSettings(mainActivity)
        scale.animateTo(1f, tween(durationMillis = 1200))
        val next = if (utils.sharedHelper.getBoolean(mainActivity, utils.onboardingDone)) homeStartRoute else Screen.onboard.route
        navController.navigate(next) { popUpTo(Screen.splash.route) { inclusive = true } }
    }
    Column(
        Modifier.fillMaxSize().background(Color(0xFF3E54AF)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(R.drawable.logo), contentDescription = null, modifier = Modifier.size(120.dp).scale(scale.value))
        Text(
            stringResource(R.string.app_name),
            color = Color.White,
            fontSize = getNonScaledSp(28),
            fontFamily = FontFamily(Font(R.font.regular)),
            modifier = Modifier.padding(top = 16.dp).alpha(scale.value)
        )
    }
}
