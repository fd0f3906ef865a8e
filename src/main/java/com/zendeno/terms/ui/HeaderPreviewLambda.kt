/*
 * Renders Header from a fixed title, highlighted title and contact-phone drawable instead of
 * taking them from the preview state.
 */
package com.zendeno.terms.ui

import androidx.compose.runtime.Composable
import com.zendeno.common.views.R
import com.zendeno.terms.TermsViewState

@Composable
internal fun HeaderPreviewLambda() {
  Header(
    TermsViewState.Terms.Header(
      highlightedTitle = "This is a feature",
      title = "Terms and Conditions",
      icon = R.drawable.ic_contact_phone,
    ),
  )
}
