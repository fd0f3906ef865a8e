/*
 * Renders Email with the preview state's email content; the !! throws if that content is null.
 */
package com.zendeno.terms.ui

import androidx.compose.runtime.Composable
import com.zendeno.terms.TermsViewState

@Composable
internal fun EmailPreviewLambda() {
  Email(TermsViewState.previewState.emailContent!!)
}
