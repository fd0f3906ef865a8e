/*
 * Renders Link with the first link of the preview state; first() throws if that list is empty.
 */
package com.zendeno.terms.ui

import androidx.compose.runtime.Composable
import com.zendeno.terms.TermsViewState

@Composable
internal fun LinkPreviewLambda() {
  Link(
    link = TermsViewState.previewState.links.first(),
  )
}
