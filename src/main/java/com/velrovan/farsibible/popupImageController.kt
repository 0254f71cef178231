/*
 * Composables that show a popup picture, either the bundled backup drawable or one stored image
 * entry that Coil loads from the view model. Each one first calls workWithImageDownload, then
 * reads the POPUP_IMAGE_APPID preference. If that id is unset, or the view model reports no image,
 * the backup drawable is shown, sometimes only while adchanger.value is false. Otherwise the view
 * model's two lists, queried with false and with true, feed a random pick that remember keeps.
 * Once Coil reports any state other than Loading or Error, the picked id goes to
 * updateLoadedImage(true, id).
 */
package com.velrovan.farsibible

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.velrovan.farsibible.Entity.roomEntity.popupimageentity
import com.velrovan.farsibible.view.adchanger
import com.velrovan.farsibible.view.checkForInternet
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.view.workWithImageDownload
import com.velrovan.farsibible.viewModel.popupimageEntity_viewmodel

/**
 * Draws into the caller's modifier. With an unset app id and no internet, the backup is always
 * drawn. In every other backup case it is drawn only while adchanger.value is false, and when that
 * value is true nothing is composed in that slot.
 */
@Composable
fun imagechangeforAlert(modifier: Modifier,mainActivity: MainActivity, popupImageViewmodelObj: popupimageEntity_viewmodel) {
    // Runs on every composition and recomposition, because it sits in the composable body outside
    // any remember or effect.
    workWithImageDownload(mainActivity)
    // isNullOrEmpty below treats a null and an empty stored string alike, so either one sends
    // control to the backup branches.
    val appId = utils.sharedHelper.getString(mainActivity, utils.POPUP_IMAGE_APPID)

    if (appId.isNullOrEmpty()) {
        // Offline, adchanger is not checked, so this case draws the backup whatever its value.
        if (!checkForInternet(mainActivity)) {
            Image(
                painter = painterResource(R.drawable.popup_backupimage),
                contentDescription = "",
                modifier = modifier)
        } else {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = modifier)
            }
        }
    } else {
        // When checkIfTheImageIsHere returns false, neither list is queried and no pick is made.
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = modifier)
            }
        } else {

            // When the true list is non-empty, the view model is queried twice, once for the test
            // and once for the value. A null or empty result is replaced by a single placeholder
            // entry with id -1 and empty strings, so random() below, which throws on an empty
            // list, always has at least that entry to pick.
            val loadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))

            // prefer images not loaded yet, then loaded ones, then a placeholder entry
            val unloadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(false).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(false)
                else if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))


            // Example: with 3 entries returned for false and 5 for true, online picks one of the 3
            // (1 in 3 each) and offline picks one of the 5. Once the false list is empty, online
            // also draws from the 5. Offline never reads the false list.
            // Picked once, so recompositions (the image loading, adchanger) keep the same image.
            val random = remember { if (checkForInternet(mainActivity)) {
                // there is internet so can pick from internet
                unloadedImages.random()
            } else {
                // there is no internet so can pick from not pulled from internet
                loadedImages.shuffled().random()
            } }




                // The pick happens even while adchanger.value is true, and only drawing is
                // skipped. If adchanger later turns false, the same remembered entry is shown.
                if (!adchanger.value) {
                    // Coil calls content with the painter's current state, so a slow or failed
                    // load shows the backup drawable in the same slot.
                    SubcomposeAsyncImage(
                        model = random.image,
                        contentDescription = "",
                        modifier = modifier.padding(start = 5.dp, end = 5.dp),
                        contentScale = ContentScale.Fit,
                        content = {
                            val state = painter.state
                            if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                                    // Here the backup takes the caller's modifier unchanged,
                                    // without the 300 dp size that the other functions in this
                                    // file add.
                                    Image(
                                        painter = painterResource(R.drawable.popup_backupimage),
                                        contentDescription = "",
                                        modifier = modifier)
                            } else {
                                // Success and Empty both reach this branch. The -1 guard keeps the
                                // placeholder from being reported. For example, if both queries
                                // return nothing, the pick is the placeholder, its empty image
                                // string becomes the model, and updateLoadedImage is skipped. The
                                // call runs during composition, so it repeats whenever this
                                // content recomposes in that state.
                                if (random.id != -1) {
                                    popupImageViewmodelObj.updateLoadedImage(true, random.id)
                                }
                                // Draws the resolved painter with the Fit scale and padded
                                // modifier given to SubcomposeAsyncImage.
                                SubcomposeAsyncImageContent()
                            }
                        }
                    )
                }

        }
    }
}


/**
 * Follows the same selection and load flow as imagechangeforAlert. The one difference in output is
 * that the backup shown while Coil loads or fails is sized 300 by 300 dp on top of the caller's
 * modifier.
 */
@Composable
fun imagechangeforAlertJesus(modifier: Modifier,mainActivity: MainActivity, popupImageViewmodelObj: popupimageEntity_viewmodel) {
    workWithImageDownload(mainActivity)
    val appId = utils.sharedHelper.getString(mainActivity, utils.POPUP_IMAGE_APPID)

    // With an unset app id, the backup is drawn offline, and online only while adchanger.value is
    // false.
    if (appId.isNullOrEmpty()) {
        if (!checkForInternet(mainActivity)) {
            Image(
                painter = painterResource(R.drawable.popup_backupimage),
                contentDescription = "",
                modifier = modifier
            )
        } else {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = modifier
                )
            }
        }
    } else {
        // A missing image also leads to the backup only while adchanger.value is false, so a true
        // value leaves this slot empty.
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = modifier
                )
            }
        } else {

            // The same true list is also the fallback for unloadedImages. So with an empty false
            // list, online and offline picks draw from the same entries.
            val loadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))

            // prefer images not loaded yet, then loaded ones, then a placeholder entry
            val unloadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(false).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(false)
                else if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))


            // remember has no keys here. A change in connectivity or in the lists' contents does
            // not change the pick until this composable leaves the composition and returns.
            val random = remember { if (checkForInternet(mainActivity)) {
                // there is internet so can pick from internet
                unloadedImages.random()
            } else {
                // there is no internet so can pick from not pulled from internet
                loadedImages.shuffled().random()
            } }




            if (!adchanger.value) {
                SubcomposeAsyncImage(
                    model = random.image,
                    contentDescription = "",
                    modifier = modifier.padding(start = 5.dp, end = 5.dp),
                    contentScale = ContentScale.Fit,
                    content = {
                        val state = painter.state
                        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                            // The 300 dp size is chained onto the caller's modifier rather than
                            // replacing it, so the caller's own modifiers still apply first.
                            Image(
                                painter = painterResource(R.drawable.popup_backupimage),
                                contentDescription = "",
                                modifier = modifier.height(300.dp).width(300.dp)
                            )
                        } else {
                            // An entry is reported only once its state is neither Loading nor
                            // Error. The placeholder's id -1 is filtered out.
                            if (random.id != -1) {
                                popupImageViewmodelObj.updateLoadedImage(true, random.id)
                            }
                            SubcomposeAsyncImageContent()
                        }
                    }
                )
            }

        }
    }
}

/**
 * Takes the view model before mainActivity, unlike most of its siblings, so callers must pass
 * arguments in this order. Otherwise it behaves like imagechangeforAlertJesus, except that its
 * loading or error backup also sets ContentScale.Fit explicitly.
 */
@Composable
fun imagechangeforAlertBookmark(modifier: Modifier, popupImageViewmodelObj: popupimageEntity_viewmodel,mainActivity: MainActivity) {
    workWithImageDownload(mainActivity)
    val appId = utils.sharedHelper.getString(mainActivity, utils.POPUP_IMAGE_APPID)

    // Decided afresh on each composition, so a preference written between compositions changes
    // which branch runs.
    if (appId.isNullOrEmpty()) {
        if (!checkForInternet(mainActivity)) {
            Image(
                painter = painterResource(R.drawable.popup_backupimage),
                contentDescription = "",
                modifier = modifier)
        } else {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = modifier)
            }
        }
    } else {
        // If this returns false and adchanger.value is true, the function emits nothing.
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = modifier)
            }
        } else {
            // Example: the true query returns 2 entries and the false query returns nothing. Both
            // lists then hold those 2 entries, and either connectivity state picks each with a
            // chance of 1 in 2.
            val loadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))

            // prefer images not loaded yet, then loaded ones, then a placeholder entry
            val unloadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(false).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(false)
                else if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))


            // checkForInternet is evaluated inside remember, so connectivity is sampled only on
            // the first composition of this call site.
            val random = remember { if (checkForInternet(mainActivity)) {
                // there is internet so can pick from internet
                unloadedImages.random()
            } else {
                // there is no internet so can pick from not pulled from internet
                loadedImages.shuffled().random()
            } }




            if (!adchanger.value) {
                SubcomposeAsyncImage(
                    model = random.image,
                    contentDescription = "",
                    modifier = modifier.padding(start = 5.dp, end = 5.dp),
                    contentScale = ContentScale.Fit,
                    content = {
                        val state = painter.state
                        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                            // The backup is boxed to 300 by 300 dp with Fit, while a successful
                            // image fills the padded caller modifier.
                            Image(
                                painter = painterResource(R.drawable.popup_backupimage),
                                contentDescription = "",
                                modifier = modifier.height(300.dp).width(300.dp),contentScale = ContentScale.Fit
                            )
                        } else {
                            // Reporting happens in composition, before SubcomposeAsyncImageContent
                            // draws the image.
                            if (random.id != -1) {
                                popupImageViewmodelObj.updateLoadedImage(true, random.id)
                            }
                            SubcomposeAsyncImageContent()
                        }
                    }
                )
            }

        }
    }
}

/**
 * Behaves like imagechangeforAlertJesus: the backup depends on adchanger, the pick is made once
 * and remembered, and a 300 dp backup shows while loading or failing.
 */
@Composable
fun imagechangeforAlertDailyverse(modifier: Modifier,mainActivity: MainActivity, popupImageViewmodelObj: popupimageEntity_viewmodel) {
    workWithImageDownload(mainActivity)
    val appId = utils.sharedHelper.getString(mainActivity, utils.POPUP_IMAGE_APPID)

    if (appId.isNullOrEmpty()) {
        if (!checkForInternet(mainActivity)) {
            Image(
                painter = painterResource(R.drawable.popup_backupimage),
                contentDescription = "",
                modifier = modifier)
        }else {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = modifier)
            }
        }
    } else {
        // Unlike the three composables further down, this missing-image branch respects
        // adchanger.value.
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage), contentDescription = "",
                    modifier = modifier
                )
            }

        } else {

            // The placeholder's id is the only field tested later. Its empty image string becomes
            // the Coil model if the placeholder is picked.
            val loadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))

            // prefer images not loaded yet, then loaded ones, then a placeholder entry
            val unloadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(false).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(false)
                else if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))


            // Offline, only loadedImages is used. With 4 loaded entries each has a chance of 1 in
            // 4, and with none the placeholder is the only choice.
            val random = remember { if (checkForInternet(mainActivity)) {
                // there is internet so can pick from internet
                unloadedImages.random()
            } else {
                // there is no internet so can pick from not pulled from internet
                loadedImages.shuffled().random()
            } }




            if (!adchanger.value) {
                // The 5 dp start and end padding is added only for the loaded image. The backup
                // branches in this function use the caller's modifier without it.
                SubcomposeAsyncImage(
                    model = random.image,
                    contentDescription = "",
                    modifier = modifier.padding(start = 5.dp, end = 5.dp),
                    contentScale = ContentScale.Fit,
                    content = {
                        val state = painter.state
                        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                            Image(
                                painter = painterResource(R.drawable.popup_backupimage),
                                contentDescription = "",
                                modifier = modifier.height(300.dp).width(300.dp)
                            )
                        } else {
                            if (random.id != -1) {
                                popupImageViewmodelObj.updateLoadedImage(true, random.id)
                            }
                            SubcomposeAsyncImageContent()
                        }
                    }
                )
            }

        }
    }
}



/**
 * Takes no modifier and no view model. It fetches the view model itself and uses a bare Modifier
 * throughout, so its size comes from the parent layout, plus the fixed 300 dp for the loading or
 * error backup.
 */
@Composable
fun menuScreenHomePopupVerse(mainActivity: MainActivity) {
    // ViewModelProvider scoped to mainActivity returns the same instance on each recomposition
    // while that activity lives, so the lists and the reported ids persist between compositions.
    var popupImageViewmodelObj =
        ViewModelProvider(mainActivity).get(popupimageEntity_viewmodel::class.java)
    workWithImageDownload(mainActivity)
    val appId = utils.sharedHelper.getString(mainActivity, utils.POPUP_IMAGE_APPID)

    if (appId.isNullOrEmpty()) {
        if (!checkForInternet(mainActivity)) {
            Image(
                painter = painterResource(R.drawable.popup_backupimage),
                contentDescription = "",
                modifier = Modifier)
        }else {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = Modifier)
            }
        }
    } else {
        // Prints on every composition that has an app id set.
        println("Verse count 1")
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            // Prints the same text as the line above, so the output alone does not show whether
            // the image check passed.
            println("Verse count 1")
            // Drawn regardless of adchanger.value and stretched with FillBounds to the bounds the
            // parent gives.
            Image(
                painter = painterResource(R.drawable.popup_backupimage), contentDescription = "",
                modifier = Modifier,
                contentScale = ContentScale.FillBounds
            )

        } else {

            // If the true query comes back null or empty, loadedImages falls back to the
            // placeholder entry with id -1.
            val loadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))

            // prefer images not loaded yet, then loaded ones, then a placeholder entry
            val unloadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(false).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(false)
                else if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))


            // The choice survives recompositions of this function but not its removal from the
            // composition.
            val random = remember { if (checkForInternet(mainActivity)) {
                // there is internet so can pick from internet
                unloadedImages.random()
            } else {
                // there is no internet so can pick from not pulled from internet
                loadedImages.shuffled().random()
            } }


            if (!adchanger.value) {
                // The padding sits on a bare Modifier, so the loaded image is sized by the parent
                // and its own content, with no modifier from a caller.
                SubcomposeAsyncImage(
                    model = random.image,
                    contentDescription = "",
                    modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                    contentScale = ContentScale.Fit,
                    content = {
                        val state = painter.state
                        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                            Image(
                                painter = painterResource(R.drawable.popup_backupimage),
                                contentDescription = "",
                                modifier = Modifier.height(300.dp).width(300.dp), contentScale = ContentScale.Fit)
                        } else {
                            // Guarded by id, so a placeholder pick never calls updateLoadedImage.
                            if (random.id != -1) {
                                popupImageViewmodelObj.updateLoadedImage(true, random.id)
                            }
                            SubcomposeAsyncImageContent()
                        }
                    }
                )
            }

        }
    }
}


/**
 * A fixed-size variant that takes no modifier from the caller. The loaded image is drawn in a 360
 * by 360 dp box and stretched with FillBounds.
 */
@Composable
fun readingplanOneDayCompleted(mainActivity: MainActivity, popupImageViewmodelObj: popupimageEntity_viewmodel) {
    workWithImageDownload(mainActivity)
    val appId = utils.sharedHelper.getString(mainActivity, utils.POPUP_IMAGE_APPID)

    // As in the other functions, offline with an unset app id always draws the backup, and online
    // draws it only while adchanger.value is false.
    if (appId.isNullOrEmpty()) {
        if (!checkForInternet(mainActivity)) {
            Image(
                painter = painterResource(R.drawable.popup_backupimage),
                contentDescription = "",
                modifier = Modifier)
        }else {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = Modifier
                )
            }
        }
    } else {
        // A missing image always yields the backup here, scaled with Fit, because adchanger is not
        // consulted.
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            Image(
                painter = painterResource(R.drawable.popup_backupimage), contentDescription = "",
                modifier = Modifier,
                contentScale = ContentScale.Fit
            )

        } else {

            // Offline picks use this list alone.
            val loadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))

            // prefer images not loaded yet, then loaded ones, then a placeholder entry
            val unloadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(false).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(false)
                else if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))


            // Uses the same remembered pick as the other functions, so it is chosen only on the
            // first composition.
            val random = remember { if (checkForInternet(mainActivity)) {
                // there is internet so can pick from internet
                unloadedImages.random()
            } else {
                // there is no internet so can pick from not pulled from internet
                loadedImages.shuffled().random()
            } }

                if (!adchanger.value) {
                    // Padding is chained after the 360 dp size, so the 5 dp insets come out of
                    // that box instead of enlarging it.
                    SubcomposeAsyncImage(
                        model = random.image,
                        contentDescription = "",
                        modifier = Modifier.height(360.dp)
                            .width(360.dp).padding(start = 5.dp, end = 5.dp),
                        contentScale = ContentScale.FillBounds,
                        content = {
                            val state = painter.state
                            if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                                // The loading or error backup is 300 dp and Fit, smaller than the
                                // 360 dp box used once the image succeeds.
                                Image(
                                    painter = painterResource(R.drawable.popup_backupimage),
                                    contentDescription = "",
                                    modifier = Modifier.height(300.dp).width(300.dp), contentScale = ContentScale.Fit
                                )
                            } else {
                                // Runs only for a real entry whose state is neither Loading nor
                                // Error.
                                if (random.id != -1) {
                                    popupImageViewmodelObj.updateLoadedImage(true, random.id)
                                }
                                SubcomposeAsyncImageContent()
                            }
                        }
                    )
                }

        }
    }
}

/**
 * Takes mainActivity first, then the modifier, then the view model. Like
 * readingplanOneDayCompleted, it shows the backup for a missing image without checking adchanger,
 * but it sizes everything from the caller's modifier.
 */
@Composable
fun dailyversePopupImage(mainActivity: MainActivity,modifier: Modifier, popupImageViewmodelObj: popupimageEntity_viewmodel) {


    workWithImageDownload(mainActivity)
    val appId = utils.sharedHelper.getString(mainActivity, utils.POPUP_IMAGE_APPID)

    // With an unset id, the result depends on connectivity and adchanger exactly as in the other
    // functions.
    if (appId.isNullOrEmpty()) {
        if (!checkForInternet(mainActivity)) {
            Image(
                painter = painterResource(R.drawable.popup_backupimage),
                contentDescription = "",
                modifier = modifier)
        }else {
            if (!adchanger.value) {
                Image(
                    painter = painterResource(R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = modifier)
            }
        }
    } else {
        // Uses Fit on the caller's modifier, and adchanger is not consulted.
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            Image(
                painter = painterResource(R.drawable.popup_backupimage), contentDescription = "",
                modifier = modifier,
                contentScale = ContentScale.Fit
            )

        } else {

            // Null and empty results are handled alike.
            val loadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))

            // prefer images not loaded yet, then loaded ones, then a placeholder entry
            val unloadedImages =
                if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(false).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(false)
                else if (!popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty())
                    popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
                else
                    listOf(popupimageentity(-1, "", "", "", "", false))


            // Online example: if the false query gives 1 entry, that entry is picked, because a
            // single-element list leaves random() no other choice.
            val random = remember { if (checkForInternet(mainActivity)) {
                // there is internet so can pick from internet
                unloadedImages.random()
            } else {
                // there is no internet so can pick from not pulled from internet
                loadedImages.shuffled().random()
            } }



            // While adchanger.value is true, nothing is composed here, even though an entry was
            // already picked above.
            if (!adchanger.value) {
                SubcomposeAsyncImage(
                    model = random.image,
                    contentDescription = "",
                    modifier = modifier.padding(start = 5.dp, end = 5.dp),
                    contentScale = ContentScale.Fit,
                    content = {
                        val state = painter.state
                        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                            // The 300 dp size is chained onto the caller's modifier, together with
                            // Fit.
                            Image(
                                painter = painterResource(R.drawable.popup_backupimage),
                                contentDescription = "",
                                modifier = modifier.height(300.dp).width(300.dp), contentScale = ContentScale.Fit
                            )
                        } else {
                            // The only updateLoadedImage call in this function, made with true and
                            // the picked id after a state that is neither Loading nor Error.
                            if (random.id != -1) {
                                popupImageViewmodelObj.updateLoadedImage(true, random.id)
                            }
                            SubcomposeAsyncImageContent()
                        }
                    }
                )
            }

        }
    }
}
