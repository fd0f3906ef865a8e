/*
 * Renders ScrollDownArrow as an extension on AnimatedVisibilityScope, so it can only be called
 * inside such a scope.
 */
package com.zendeno.terms.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

@Composable
internal fun AnimatedVisibilityScope.TermsAnimatedPreviewLambda() {
  ScrollDownArrow()
}
