/*
 * Renders the first link group of the preview state inside a Column that stacks content from the
 * top and aligns it to the start edge.
 */
package com.zendeno.terms.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendeno.terms.TermsViewState

@Composable
internal fun LinkGroupPreviewLambda() {
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // first() throws NoSuchElementException if previewState.linkGroups is empty.
    LinkGroup(group = TermsViewState.previewState.linkGroups.first())
  }
}
