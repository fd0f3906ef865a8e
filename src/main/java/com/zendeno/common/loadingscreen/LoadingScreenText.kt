/*
 * Converts a loading screen Text to displayable text, either unchanged or with its highlight
 * styled in the on-modal primary color.
 */
package com.zendeno.common.loadingscreen

import android.content.Context
import com.zendeno.common.fonts.highlightOnModal

fun LoadingScreenViewModel.Text.toCharSequence(context: Context) = when (this) {
    is LoadingScreenViewModel.Text.Plain -> text
    is LoadingScreenViewModel.Text.Formatted -> highlightOnModal(context, fullText, highlightText)
}
