/*
 * Toggles bookListPopup when invoked as a no-argument action: it stores the onetimeshowhomescreen
 * flag, resets objectForNavigationHelper from 1 to 0, clears counter, then flips the popup's
 * targetState inside a coroutine on the given scope.
 */
package com.velrovan.farsibible.view

import com.velrovan.farsibible.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowBookListPopupAction(
    val mainActivity: MainActivity,
    val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        utils.sharedHelper.putBoolean(mainActivity, "onetimeshowhomescreen", true)
        if (objectForNavigationHelper == 1) objectForNavigationHelper = 0
        counter.value = false
        try {
            when {
                // The branch reads currentState, the state being shown, rather than the pending
                // target; only the opening branch also resets testmentpopuppagervalue to 0.
                bookListPopup.currentState -> {
                    scope.launch {
                        bookListPopup.targetState = false
                    }
                }

                else -> {
                    scope.launch {
                        testmentpopuppagervalue.value = 0
                        bookListPopup.targetState = true
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
