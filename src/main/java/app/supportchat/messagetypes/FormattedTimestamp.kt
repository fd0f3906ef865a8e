/*
 * Shows a message's send time as a full-width, centered caption. The label comes from
 * `formatMessageTimestamp`, which picks a wording by how recent the timestamp is. The first
 * matching check wins, so the order of the branches decides which label is shown. Only the final
 * fallback formats a full date, through a localized string resource.
 */
package app.supportchat.messagetypes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.DateFormats
import app.core.getDayName
import app.core.isToday
import app.core.isTomorrow
import app.core.isWithinLastWeek
import app.resources2.StringIds
import app.time.Timestamp
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

@Composable
fun FormattedTimestamp(
    timestamp: Timestamp,
    modifier: Modifier = Modifier
) {
    Text(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        text = formatMessageTimestamp(timestamp),
        color = LocalAppColors.current.textSecondary,
        style =
            TypographyDefaults.caption.withCappedFontScale(),
        textAlign = TextAlign.Center
    )
}

/**
 * Marked composable because `stringResource` must be called during composition. The `when`
 * branches are checked top to bottom.
 */
@Composable
private fun formatMessageTimestamp(timestamp: Timestamp) = when {
    // For example, a timestamp from today gives the today label, a comma, and the short time.
    timestamp.isToday() ->
        "%s, %s".format(
            stringResource(StringIds.general_today_label),
            DateFormats.shortTime.format(timestamp)
        )
    timestamp.isTomorrow() ->
        "%s, %s".format(
            stringResource(StringIds.general_yesterday_label),
            DateFormats.shortTime.format(timestamp)
        )
    // Reached only if neither earlier check matched. It shows the day name instead of a date.
    timestamp.isWithinLastWeek() ->
        "%s, %s".format(
            timestamp.getDayName(),
            DateFormats.shortTime.format(timestamp)
        )
    else ->
        stringResource(
            StringIds.support_chatDate_label,
            DateFormats.weekdayMonthYear.format(timestamp),
            DateFormats.shortTime.format(timestamp)
        )
}
