/*
 * Holds a composable Content that takes no arguments and emits nothing.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.runtime.Composable

internal object DropOffScreenPreviewLambda {
  @Composable
  fun Content() {
  }
}
