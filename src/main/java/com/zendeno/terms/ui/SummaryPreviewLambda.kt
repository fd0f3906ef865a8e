/*
 * Renders Summary with the preview state's summary; the !! throws if that summary is null.
 */
package com.zendeno.terms.ui

import androidx.compose.runtime.Composable
import com.zendeno.terms.TermsViewState

@Composable
internal fun SummaryPreviewLambda() {
  val summary = TermsViewState.previewState.summary
  Summary(summary!!)
}
