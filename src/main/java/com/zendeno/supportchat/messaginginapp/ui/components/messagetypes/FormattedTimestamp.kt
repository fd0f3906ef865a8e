/*
 * Renders a message timestamp as a centered, full-width line of secondary-colored description
 * text, with the wording chosen by how recent the instant is. FormattedTimestamp only lays out the
 * Text. The private formatMessageTimestamp extension builds the string, and it must run inside
 * composition because it reads string resources. Each branch joins a day part (today label,
 * yesterday label, day name or full date) with the short time.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.dayName
import com.zendeno.common.utils.isToday
import com.zendeno.common.utils.isWithinPastSixDays
import com.zendeno.common.utils.isYesterday
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles
import org.threeten.bp.Instant

@Composable
fun FormattedTimestamp(
    timestamp: Instant,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, then full width and 16dp horizontal padding, so the
    // text is centered within the padded row.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        text = timestamp.formatMessageTimestamp(),
        color = LocalColors.current.contentSecondary,
        style = TextStyles.description,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun Instant.formatMessageTimestamp(): String {
    // Branches are tested top to bottom and the first true one wins, so an instant that passes
    // several checks gets the earliest matching label. For example, a time of 09:30 for which
    // isToday() is true yields "<today label>, <short time>".
    return when {
        isToday() -> String.format(
            "%s, %s",
            stringResource(R.string.general_today_label),
            DateFormats.shortTime.format(this)
        )

        isYesterday() -> String.format(
            "%s, %s",
            stringResource(R.string.general_yesterday_label),
            DateFormats.shortTime.format(this)
        )

        // When this check is true, dayName takes the label's place in the fixed "%s, %s" pattern.
        // Any other instant goes to a localized resource that takes the weekday-month-year date
        // and the short time as its two arguments, so the translation sets their order.
        isWithinPastSixDays() -> String.format(
            "%s, %s",
            dayName,
            DateFormats.shortTime.format(this)
        )

        else -> stringResource(
            R.string.support_chatDate_label,
            DateFormats.weekdayMonthYear.format(this),
            DateFormats.shortTime.format(this)
        )
    }
}
