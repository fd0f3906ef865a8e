/*
 * Renders ScrollDownArrow on its own, with no arguments and no preview state.
 */
package com.zendeno.terms.ui

import androidx.compose.runtime.Composable

@Composable
internal fun ScrollDownArrowPreviewLambda() {
  ScrollDownArrow()
}
