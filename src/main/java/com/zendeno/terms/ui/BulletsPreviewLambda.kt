/*
 * Renders Bullets with the bullet list from the shared preview state.
 */
package com.zendeno.terms.ui

import androidx.compose.runtime.Composable
import com.zendeno.terms.TermsViewState

@Composable
internal fun BulletsPreviewLambda() {
  Bullets(TermsViewState.previewState.bullets)
}
