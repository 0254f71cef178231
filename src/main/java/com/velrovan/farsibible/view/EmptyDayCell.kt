/*
 * A no-argument composable that draws nothing when invoked.
 */
package com.velrovan.farsibible.view

import androidx.compose.runtime.Composable

val emptyDayCell: @Composable () -> Unit = {

}
