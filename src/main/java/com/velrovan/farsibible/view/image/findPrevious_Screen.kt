package com.velrovan.farsibible.view.image

/** The route of the image or wallpaper list opened last (a category, or the favourites), the screen that its single-image pages go back to. */
@JvmField var findPrevious_Screen = ""

fun setFindPrevious_Screen(route: String) { findPrevious_Screen = route }
