/*
 * Decides, for each screen, whether to compose a banner ad and which stored ad id to use, then
 * passes that id to FacebookAds.FacebookBanner. Every screen method runs the same chain of checks.
 * First checkForInternet must pass, then the stored adsType must equal "2", then the status
 * argument picks either the mutipleBannerId or the bannerAdid preference key. A true
 * subscriptionEnable flag or a null or empty id stops the chain. All settings are read from
 * sharedHelper preferences during composition, so the class holds no fields and needs no call
 * order. Only banners and bannersReactangle reach the ad library, and they differ only in the size
 * string they pass.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.Composable
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.Utils.FacebookAds
import com.velrovan.farsibible.view.utils.Companion.adsType
import com.velrovan.farsibible.view.utils.Companion.bannerAdid
import com.velrovan.farsibible.view.utils.Companion.mutipleBannerId
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import com.velrovan.farsibible.view.utils.Companion.subscriptionEnable

/**
 * Has no fields of its own. Each method reads its settings through the MainActivity it receives,
 * so one instance can serve any number of screens.
 */
class ads_Controller {

    /**
     * Composes a standard-size banner for the main prayer screen when every check passes, and
     * composes nothing otherwise. Example: adsType "2", status "BannerMutipleAds",
     * subscriptionEnable false and mutipleBannerId "abc" lead to banners(mainActivity, "abc",
     * "BannerMutipleAds").
     */
    @Composable
    fun CollapsibleBannerAdView_MiraclePrayer_Main(mainActivity: MainActivity, status: String) {
        // Without a connection the whole body is skipped, so no preference is read and no banner
        // is composed.
        if (checkForInternet(mainActivity)) {
            // internet is available
            if (sharedHelper.getString(mainActivity, adsType) == "2") {
                // This is an exact, case-sensitive match. Any other status, including an empty
                // string, takes the single-banner branch and uses bannerAdid.
                if (status == "BannerMutipleAds") {
                    // A true subscriptionEnable suppresses the ad. The same test is repeated
                    // inside each of the four branches rather than once at the top, so a new
                    // branch needs its own copy.
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        // Guards the !! below: a null or empty id means no banner call. There is
                        // no fallback to bannerAdid when mutipleBannerId is missing.
                        if (!sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            ).isNullOrEmpty()
                        ) {
                            // The key is read a second time here. The !! relies on that second
                            // read matching the non-empty value just checked, and it throws if it
                            // returns null. The id goes in as banners' second argument and status
                            // as its third.
                            sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            )!!
                                .let { banners(mainActivity, it, status) }
                        }
                    }
                } else {
                    // Every status other than "BannerMutipleAds" lands here. For example, "Main"
                    // with bannerAdid "def" ends in banners(mainActivity, "def", "Main").
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            // Prints to standard output on every composition that reaches this
                            // line, so each recomposition prints it again.
                            println("Banner Small Banner Ads Call")
                            // Same double read and !! as the multiple-banner branch, here on the
                            // bannerAdid key.
                            sharedHelper.getString(
                                mainActivity, bannerAdid
                            )!!
                                .let { banners(mainActivity, it, status) }
                        }
                    }
                }
            } else {
                // None of the blocks below call banners. For any adsType other than "2", this
                // method therefore composes nothing, even when every inner check passes.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        // adsType is already known not to equal "2" here, so this inner test
                        // passes only for exactly "1".
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {
                            if (!sharedHelper.getString(
                                    mainActivity, mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            }
                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {
                            if (!sharedHelper.getString(
                                    mainActivity, bannerAdid
                                ).isNullOrEmpty()
                            ) {
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Forwards its arguments unchanged to FacebookAds.FacebookBanner with false as the second
     * argument and the size string "BANNER" as the third. Its second parameter fills
     * FacebookBanner's fourth slot and its third parameter the fifth. Every screen method except
     * BannerAdView_popup ends here.
     */
    @Composable
    fun banners(mainActivity: MainActivity, status: String, adsid: String) {
        // Because this is a composable call, banners can only be invoked from inside composition,
        // as every caller in this class does.
        FacebookAds.FacebookBanner(
            mainActivity, false, "BANNER", status, adsid
        )
    }
    /**
     * Forwards its arguments like banners but with the size string "MEDIUM_RECTANGLE". Only
     * BannerAdView_popup calls it.
     */
    @Composable
    fun bannersReactangle(mainActivity: MainActivity, status: String, adsid: String) {
        // The argument order matches banners, so swapping one helper for the other changes only
        // the requested size.
        FacebookAds.FacebookBanner(
            mainActivity, false, "MEDIUM_RECTANGLE", status, adsid
        )
    }

    /**
     * Runs the same checks and the same banner path as the main prayer method, for a sub-screen.
     * Each copy reads the same preference keys, so renaming a key means editing every method in
     * this class.
     */
    @Composable
    fun CollapsibleBannerAdView_MiraclePrayer_SubClass(
        mainActivity: MainActivity,
        status: String
    ) {
        // An offline check here means nothing is composed and the status value is never examined.
        if (checkForInternet(mainActivity)) {

            // Only the value "2" enables the ad path. A null, empty or other value skips straight
            // to the else branch.
            if (sharedHelper.getString(mainActivity, adsType) == "2") {
                // Example: status "BannerMutipleAds" reads mutipleBannerId, while status "Sub"
                // reads bannerAdid.
                if (status == "BannerMutipleAds") {
                    // With subscriptionEnable true, no banner is composed whatever ids are stored.
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        // An empty mutipleBannerId stops here, even if bannerAdid holds a value.
                        if (!sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            ).isNullOrEmpty()
                        ) {

                            // The id is fetched again after the emptiness test; the !! depends on
                            // that second read still being non-null.
                            sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            )!!
                                .let { banners(mainActivity, it, status) }
                        }
                    }
                } else {
                    // Mirrors the check at the top of the multiple-banner branch, for the
                    // single-banner id.
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            // Prints before composing, once per composition that reaches it.
                            println("Banner Small Banner Ads Call")

                            // Example: bannerAdid "def" and status "Sub" produce
                            // FacebookBanner(mainActivity, false, "BANNER", "def", "Sub").
                            sharedHelper.getString(
                                mainActivity, bannerAdid
                            )!!
                                .let { banners(mainActivity, it , status) }

                        }
                    }
                }
            } else {
                // Reached only when adsType is not "2". Both sub-branches below end in empty
                // blocks, so nothing is composed here.
                if (status == "BannerMutipleAds") {

                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {

                        // This test re-reads adsType and passes only when it is exactly "1".
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {

                            if (!sharedHelper.getString(
                                    mainActivity, mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            }
                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {
                            if (!sharedHelper.getString(
                                    mainActivity, bannerAdid
                                ).isNullOrEmpty()
                            ) {


                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same decision chain as the other screen methods, for the home book list. It composes the
     * standard "BANNER" size on both the multiple-banner and the single-banner paths.
     */
    @Composable
    fun CollapsibleBannerAdView_MiraclePrayer_HomeScreen_BookList(
        mainActivity: MainActivity, status: String
    ) {
        // Connectivity is checked on every composition, before any preference is read.
        if (checkForInternet(mainActivity)) {
            // A null or unset adsType does not match "2" and leads to the branch that composes
            // nothing.
            if (sharedHelper.getString(mainActivity, adsType) == "2") {
                if (status == "BannerMutipleAds") {
                    // Subscribers see no banner here; the same flag is read again on the
                    // single-banner path.
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        // A null or empty id ends the method without an ad call, which keeps the
                        // later !! from failing on that branch.
                        if (!sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            ).isNullOrEmpty()
                        ) {

                            // Example: mutipleBannerId "abc" gives banners(mainActivity, "abc",
                            // "BannerMutipleAds").
                            sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            )!!
                                .let { banners(mainActivity, it, status) }

                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        // No fallback exists: if bannerAdid is empty, the stored mutipleBannerId
                        // is never tried.
                        if (!sharedHelper.getString(
                                mainActivity, bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            println("Banner Small Banner Ads Call")

                            sharedHelper.getString(
                                mainActivity, bannerAdid
                            )!!
                                .let { banners(mainActivity, it, status) }
                        }
                    }
                }
            } else {
                // Every path below finishes without calling banners.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {
                            if (!sharedHelper.getString(
                                    mainActivity, mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            }
                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {
                            if (!sharedHelper.getString(
                                    mainActivity, bannerAdid
                                ).isNullOrEmpty()
                            ) {
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Applies the shared decision chain to the daily verse screen. Only adsType "2", no
     * subscription and a non-empty id for the chosen key lead to a banner.
     */
    @Composable
    fun CollapsibleBannerAdView_DailyVerse(
        mainActivity: MainActivity, status: String
    ) {
        // No preference reads happen while offline.
        if (checkForInternet(mainActivity)) {

            // Case example: adsType "1" fails this test, so the method composes nothing even with
            // both ids stored.
            if (sharedHelper.getString(mainActivity, adsType) == "2") {
                // The literal must match exactly, so a status like "BannerMultipleAds" takes the
                // single-banner path.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            ).isNullOrEmpty()
                        ) {


                            // The value is read again from preferences. Only the non-empty check
                            // just above makes the !! hold.
                            sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            )!!
                                .let { banners(mainActivity, it, status) }



                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            // Prints on each pass through this branch, so recompositions repeat
                            // it.
                            println("Banner Small Banner Ads Call")

                            // Passes the bannerAdid value and the status through banners to
                            // FacebookBanner with size "BANNER".
                            sharedHelper.getString(
                                mainActivity, bannerAdid
                            )!!
                                .let { banners(mainActivity, it, status) }

                        }
                    }
                }
            } else {
                // With adsType other than "2", the nested checks below reach only empty blocks.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {

                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {

                            if (!sharedHelper.getString(
                                    mainActivity, mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            }
                        }

                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {


                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {


                            if (!sharedHelper.getString(
                                    mainActivity, bannerAdid
                                ).isNullOrEmpty()
                            ) {

                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Shared decision chain for the screen that follows the calendar. Its flow is identical to the
     * daily verse method.
     */
    @Composable
    fun CollapsibleBannerAdView_Calendar_nextscreen(
        mainActivity: MainActivity, status: String
    ) {
        // Offline means an immediate return with nothing composed.
        if (checkForInternet(mainActivity)) {

            // Worked case: adsType "2", status "X", subscriptionEnable false and bannerAdid "def"
            // lead to banners(mainActivity, "def", "X").
            if (sharedHelper.getString(mainActivity, adsType) == "2") {


                // Chooses which preference key supplies the id; the two keys are never combined.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        // An empty mutipleBannerId ends the path here.
                        if (!sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            ).isNullOrEmpty()
                        ) {

                            // Second read of the same key; the !! throws only if this read yields
                            // null.
                            sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            )!!
                                .let { banners(mainActivity, it, status) }
                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        // An empty bannerAdid ends the path without trying the other id.
                        if (!sharedHelper.getString(
                                mainActivity, bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            // Prints to standard output on every composition that reaches it.
                            println("Banner Small Banner Ads Call")

                            sharedHelper.getString(
                                mainActivity, bannerAdid
                            )!!
                                .let { banners(mainActivity, it, status) }
                        }
                    }
                }
            } else {
                // adsType other than "2" falls through to empty blocks below.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {
                            if (!sharedHelper.getString(
                                    mainActivity, mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            }
                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {
                            if (!sharedHelper.getString(
                                    mainActivity, bannerAdid
                                ).isNullOrEmpty()
                            ) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared decision chain for the library screen, ending in a standard-size banner when every
     * check passes.
     */
    @Composable
    fun CollapsibleBannerAdView_My_Libarary(
        mainActivity: MainActivity, status: String
    ) {
        // Preferences are read only after connectivity is confirmed.
        if (checkForInternet(mainActivity)) {

            // Any adsType other than exactly "2" composes nothing.
            if (sharedHelper.getString(mainActivity, adsType) == "2") {
                if (status == "BannerMutipleAds") {
                    // Subscription status is read fresh on each composition of this method.
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            ).isNullOrEmpty()
                        ) {

                            // Example: mutipleBannerId "abc" and status "BannerMutipleAds" lead to
                            // FacebookBanner(mainActivity, false, "BANNER", "abc",
                            // "BannerMutipleAds").
                            sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            )!!
                                .let { banners(mainActivity, it, status) }

                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            // Prints once for each composition that reaches this branch.
                            println("Banner Small Banner Ads Call")

                           // The !! relies on the non-empty test on the same key just above.
                           sharedHelper.getString(
                                mainActivity, bannerAdid
                            )!!
                                .let { banners(mainActivity, it, status) }

                        }
                    }
                }
            } else {
                // Nested checks below never reach an ad call.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {
                            if (!sharedHelper.getString(
                                    mainActivity, mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            }
                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {
                            if (!sharedHelper.getString(
                                    mainActivity, bannerAdid
                                ).isNullOrEmpty()
                            ) {
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Shared decision chain for the video player screen. It composes a "BANNER" size ad only on
     * the adsType "2" path.
     */
    @Composable
    fun CollapsibleBannerAdView_Video_Player_Screen(
        mainActivity: MainActivity, status: String
    ) {
        // With no connection, nothing below runs.
        if (checkForInternet(mainActivity)) {

            // adsType null or "1" skips to the branch without ad calls.
            if (sharedHelper.getString(mainActivity, adsType) == "2") {
                if (status == "BannerMutipleAds") {
                    // A subscriber gets no banner on this screen, whichever status is passed.
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            ).isNullOrEmpty()
                        ) {

                            // The id is read again; the emptiness check above is what keeps the !!
                            // from throwing.
                            sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            )!!
                                .let { banners(mainActivity, it, status) }
                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        // A missing bannerAdid means no ad, even if mutipleBannerId is set.
                        if (!sharedHelper.getString(
                                mainActivity, bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            println("Banner Small Banner Ads Call")

                            // Forwards bannerAdid and status to banners in that order.
                            sharedHelper.getString(
                                mainActivity, bannerAdid
                            )!!
                                .let { banners(mainActivity, it, status) }

                        }
                    }
                }
            } else {
                // Reached for any adsType other than "2"; all blocks below are empty.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {

                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {


                            if (!sharedHelper.getString(
                                    mainActivity, mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            }
                        }

                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {


                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {


                            if (!sharedHelper.getString(
                                    mainActivity, bannerAdid
                                ).isNullOrEmpty()
                            ) {
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Decides whether the share bottom sheet shows a standard banner, using the same key selection
     * by status as the other methods.
     */
    @Composable
    fun NormalBannerAdView_ShareBottomSheet(mainActivity: MainActivity, status: String) {
        // Offline returns without reading preferences.
        if (checkForInternet(mainActivity)) {
            // Only the exact value "2" enables the path to banners.
            if (sharedHelper.getString(mainActivity, adsType) == "2") {
                if (status == "BannerMutipleAds") {
                    // A true subscriptionEnable blocks both id paths.
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            ).isNullOrEmpty()
                        ) {


                            // Example: mutipleBannerId "abc" gives banners(mainActivity, "abc",
                            // status).
                            sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            )!!
                                .let { banners(mainActivity, it, status) }

                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        // A null or empty bannerAdid stops the single-banner path.
                        if (!sharedHelper.getString(
                                mainActivity, bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            // Prints before every banner composition on this branch.
                            println("Banner Small Banner Ads Call")

                            sharedHelper.getString(
                                mainActivity, bannerAdid
                            )!!
                                .let { banners(mainActivity, it, status) }

                        }
                    }
                }
            } else {
                // Nothing below composes an ad.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {


                            if (!sharedHelper.getString(
                                    mainActivity, mutipleBannerId
                                ).isNullOrEmpty()
                            ) {

                            }

                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {


                            if (!sharedHelper.getString(
                                    mainActivity, bannerAdid
                                ).isNullOrEmpty()
                            ) {
                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * Same decision chain for the custom share screen. The resulting FacebookBanner call matches
     * the share bottom sheet version argument for argument.
     */
    @Composable
    fun NormalBannerAdView_CustomShare(mainActivity: MainActivity, status: String) {
        // The connectivity check is the first gate; when it fails, nothing is read.
        if (checkForInternet(mainActivity)) {
            // A null adsType counts as "not 2" and ends in empty blocks.
            if (sharedHelper.getString(mainActivity, adsType) == "2") {
                if (status == "BannerMutipleAds") {
                    // Subscribers get no banner on either path.
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            ).isNullOrEmpty()
                        ) {

                            // The key is re-read after the check; the !! assumes the value is
                            // still non-null.
                            sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            )!!
                                .let { banners(mainActivity, it, status) }

                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        // There is no fallback between the two id keys.
                        if (!sharedHelper.getString(
                                mainActivity, bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            println("Banner Small Banner Ads Call")

                            // Forwards bannerAdid as the second argument and status as the third.
                            sharedHelper.getString(
                                mainActivity, bannerAdid
                            )!!
                                .let { banners(mainActivity, it, status) }

                        }
                    }
                }
            } else {
                // With adsType other than "2", the blocks below do nothing.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {


                            if (!sharedHelper.getString(
                                    mainActivity, mutipleBannerId
                                ).isNullOrEmpty()
                            ) {

                            }

                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {


                            if (!sharedHelper.getString(
                                    mainActivity, bannerAdid
                                ).isNullOrEmpty()
                            ) {
                            }

                        }
                    }
                }
            }
        }

    }


    /**
     * The only method here that asks for "MEDIUM_RECTANGLE". Both id paths call bannersReactangle.
     * Example: adsType "2", status "Popup", subscriptionEnable false and bannerAdid "def" give
     * FacebookBanner(mainActivity, false, "MEDIUM_RECTANGLE", "def", "Popup").
     */
    @Composable
    fun BannerAdView_popup(mainActivity: MainActivity, status: String) {
        // Offline means no rectangle is composed.
        if (checkForInternet(mainActivity)) {
            // Any adsType other than exactly "2" leads to empty blocks.
            if (sharedHelper.getString(mainActivity, adsType) == "2") {
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            ).isNullOrEmpty()
                        ) {


                            // Even the multiple-banner id is shown at rectangle size here. The !!
                            // relies on the check just above.
                            sharedHelper.getString(
                                mainActivity, mutipleBannerId
                            )!!
                                .let { bannersReactangle(mainActivity,it,status) }

                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (!sharedHelper.getString(
                                mainActivity, bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            // Prints before the rectangle is composed, once per composition.
                            println("Banner Small Banner Ads Call")


                            // Same double read of bannerAdid, forwarded with status to
                            // bannersReactangle.
                            sharedHelper.getString(
                                mainActivity, bannerAdid
                            )!!
                                .let { bannersReactangle(mainActivity,it,status) }

                        }
                    }
                }
            } else {
                // No branch below calls bannersReactangle, so nothing is composed for adsType "1"
                // or null.
                if (status == "BannerMutipleAds") {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {


                            if (!sharedHelper.getString(
                                    mainActivity, mutipleBannerId
                                ).isNullOrEmpty()
                            ) {

                            }

                        }
                    }
                } else {
                    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable)) {
                        if (sharedHelper.getString(
                                mainActivity, adsType
                            ) == "1"
                        ) {


                            if (!sharedHelper.getString(
                                    mainActivity, bannerAdid
                                ).isNullOrEmpty()
                            ) {
                            }

                        }
                    }
                }
            }
        }

    }
}
