/*
 * Handles a search submission: it turns the loader on at once, clears the pause flag, and sets
 * searchRequested after a delay. It then records the trimmed query in the shared recent-search
 * list, capped at 10 and ordered oldest first, and saves the list through sharedHelper.
 */
package com.velrovan.farsibible.view

import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.utils.Companion.recentsearchListKey
import com.velrovan.farsibible.view.utils.Companion.recentsearchListKey_is_avilable
import com.velrovan.farsibible.view.utils.Companion.sharedHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Being a () -> Unit, an instance can be passed as a plain callback; apart from its scope and
 * activity, it works only on state held outside the class.
 */
class SearchSubmitAction(
    private val coroutineScope: CoroutineScope,
    private val mainActivity: MainActivity,
) : () -> Unit {

    override fun invoke() {

        // Runs in the background, so invoke returns at once while the loader is already on; searchRequested
        // turns true only after 800 ms.
        coroutineScope.launch {
            delay(800)
            searchRequested.value = true
        }
        loader.value = true
        if (seachpause.value == true){
            seachpause.value  = false
        }
        // Short queries still trigger the loader and the delayed search but are never saved; for
        // example, "  ab " trims to "ab", which has length 2, so it is skipped.
        if (word.text.trim().length >= 3){
            if (!word.text.isNullOrEmpty()) {
                // A new query is appended, while a query already stored is moved to the end, so
                // the list holds no duplicates and the most recent entry is last.
                if (!recendSearchview.contains(word.text.trim())) {
                    if (!word.text.isNullOrEmpty()) {
                        // This flag marks that stored recents exist, and it is set before the list
                        // itself is written.
                        sharedHelper.putBoolean(mainActivity, recentsearchListKey_is_avilable, true)
                        // Keep at most 10 recent searches, dropping the oldest
                        if (recendSearchview.size < 10) {
                            recendSearchview.add(
                                word.text.trim()
                            )
                            // The whole list is written under recentsearchListKey after each
                            // change, so the stored copy matches the one in memory.
                            sharedHelper.setLists(
                                recendSearchview,
                                mainActivity,
                                recentsearchListKey
                            )
                        } else {
                            // At 10 entries, dropping index 0 before adding keeps the size at 10.
                            recendSearchview.removeAt(0)
                            recendSearchview.add(
                                word.text.trim()
                            )
                            sharedHelper.setLists(
                                recendSearchview,
                                mainActivity,
                                recentsearchListKey
                            )
                        }
                    }
                } else {
                    // Removing the existing entry first means a full list of 10 drops to 9, so
                    // re-adding takes the under-10 branch and no other entry is evicted.
                    recendSearchview.removeAt(
                        recendSearchview.indexOf(
                            word.text.trim()
                        )
                    )
                    if (!word.text.isNullOrEmpty()) {
                        sharedHelper.putBoolean(mainActivity,
                            recentsearchListKey_is_avilable, true)
                        if (recendSearchview.size < 10) {
                            recendSearchview.add(
                                word.text.trim()
                            )
                            sharedHelper.setLists(
                                recendSearchview,
                                mainActivity,
                                recentsearchListKey
                            )
                        } else {
                            recendSearchview.removeAt(0)
                            recendSearchview.add(
                                word.text.trim()
                            )
                            sharedHelper.setLists(
                                recendSearchview,
                                mainActivity,
                                recentsearchListKey
                            )
                        }
                    }
                }
            }
        }
    }
}
