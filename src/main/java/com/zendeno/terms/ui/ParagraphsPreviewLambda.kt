/*
 * Renders Paragraphs with the whole paragraph list from the shared preview state.
 */
package com.zendeno.terms.ui

import androidx.compose.runtime.Composable
import com.zendeno.terms.TermsViewState

@Composable
internal fun ParagraphsPreviewLambda() {
  Paragraphs(paragraphs = TermsViewState.previewState.paragraphs)
}
