/*
 * Draws LabellessChoiceContent as a child of a Column supplied by the caller.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object LabellessChoicePreviewLambda {
  @Composable
  fun Content(columnScope: ColumnScope) {
    // run makes columnScope the receiver for the call inside it.
    columnScope.run {
      LabellessChoiceContent()
    }
  }
}
