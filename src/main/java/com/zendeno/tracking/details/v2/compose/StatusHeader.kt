/*
 * Draws the status block at the top of tracking details in a fixed vertical order: a heading from
 * a string resource, then an optional title, an optional secondary line, and optional invoice
 * details. Each optional part appears only when its field is non-null.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zendeno.tracking.common.ui.toDisplayComposeAnnotatedString
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun StatusHeader(statusHeader: TrackingDetailsSection.StatusHeader) {
    Text(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        text = LocalContext.current.getString(statusHeader.statusHeaderRes),
        style = TextStyles.heading1,
        color = LocalColors.current.contentPrimary,
    )

    // Copying the property into a local val lets the null check smart-cast it for the Text call.
    val statusTitleV2 = statusHeader.statusTitleV2
    if (statusTitleV2 != null) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = statusTitleV2,
            style = TextStyles.buttonLabel,
            color = LocalColors.current.contentPrimary
        )
    }
    val statusSubtitleV2 = statusHeader.statusSubtitleV2
    // The subtitle takes precedence: when it is set, the description is never shown even if
    // present; when it is null, the description is drawn with the same padding and style.
    if (statusSubtitleV2 != null) {
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 8.dp),
            text = statusSubtitleV2.toDisplayComposeAnnotatedString(),
            style = TextStyles.description,
            color = LocalColors.current.contentSecondary
        )
    } else {
        statusHeader.statusDescriptionV2?.let {
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 8.dp),
                text = it,
                style = TextStyles.description,
                color = LocalColors.current.contentSecondary
            )
        }
    }

    // Invoice details come last, below all status text, and are drawn only when present.
    statusHeader.customInvoiceDetails?.let { invoiceData ->
        InvoiceSection(Modifier, customInvoiceDetails = invoiceData)
    }
}
