package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendeno.ui.compose.LocalColors

/**
 * Full-width panel on the alert surface colour that holds an error message, such as the
 * terms-not-accepted warning of [TermsAndConditionSection].
 */
@Composable
internal fun ErrorPanel(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier = modifier.fillMaxWidth().background(LocalColors.current.surfaceAlert)) {
        content()
    }
}
