/*
 * After a 2000 ms delay, sets the hide flag to false and then the click flag to true, in that
 * order.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

//reset button
internal suspend fun resetButtonClick(
    buttonHider: MutableState<Boolean>,
    buttonclick: MutableState<Boolean>
) {
    delay(2000)
    buttonHider.value = false
    buttonclick.value = true
}
