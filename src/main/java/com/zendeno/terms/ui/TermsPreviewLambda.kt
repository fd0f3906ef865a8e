/*
 * Renders the full Terms screen from the preview state, passing no-op lambdas for the back,
 * checked-change and accept callbacks.
 */
package com.zendeno.terms.ui

import androidx.compose.runtime.Composable
import com.zendeno.terms.TermsViewState

@Composable
internal fun TermsPreviewLambda() {
  Terms(
    state = TermsViewState.previewState,
    onBackClicked = {},
    onCheckedChanged = {},
    onAcceptClicked = {},
  )
}
