/*
 * Supplies a lazy-list item that is only empty space. The empty Spacer's 40.dp padding on every
 * side makes it 80.dp tall.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val readerBottomSpacer: @Composable LazyItemScope.() -> Unit = {
  Spacer(modifier =
      Modifier.padding(40.dp)
  )
}
