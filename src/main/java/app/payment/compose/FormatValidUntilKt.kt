/*
 * Builds the colour and text of a validity tag for an expiry instant, reading the theme and string
 * resources during composition. It counts the days left until the instant and, for letters, the
 * days left until a fixed deadline. If either count runs out, the tag is marked invalid. A letter
 * whose deadline comes before its expiry shows the deadline date instead of a day count.
 */
package app.payment.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import app.core.DateFormats
import app.resources2.PluralIds
import app.resources2.StringIds
import app.ui.compose.ThemeColors

import kotlin.math.ceil

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

@Composable
fun Instant.formatValidUntil(
    isLetter: Boolean = false
): ValidUntilData {
    val now = ZonedDateTime.now()
    val validUntilDateTime = ZonedDateTime.ofInstant(this, ZoneId.systemDefault())
    // Partial days round up: 90,000 seconds left is 1.04 days and gives 2. An instant less than a
    // day in the past gives the ceiling of a small negative number, which is 0, so the tag is
    // invalid.
    val remainingDays = ceil(Duration.between(now, validUntilDateTime).seconds / 86400.0).toInt()

    val seLetterCodeDeadline = LocalDate.of(2025, 12, 18).atStartOfDay(ZoneId.systemDefault())
    // toDays truncates toward zero, so less than a full day before the deadline counts as 0 and
    // makes a letter invalid.
    val remainingDaysUntilDeadline = Duration.between(now, seLetterCodeDeadline).toDays().toInt()

    val isValid = remainingDays > 0 && (!isLetter || remainingDaysUntilDeadline > 0)

    val colors = ThemeColors.schemeLazy.current
    val infoTagColor: Color =
        if (isValid) {
            colors.linkColor
        } else {
            colors.textSecondary
        }

    val context = LocalContext.current
    val infoTagText = when {
        !isValid -> {
            stringResource(StringIds.ost_order_confirmation_product_not_valid)
        }
        // For example, 10 days of validity but 4 days to the deadline shows the deadline date
        // instead.
        isLetter && remainingDaysUntilDeadline < remainingDays -> {
            val letterValidityDeadlineDKString = DateFormats.danishDateFormatter().format(seLetterCodeDeadline)
            stringResource(
                StringIds.ost_se_letter_code_list_not_marked_as_used_title,
                letterValidityDeadlineDKString
            )
        }
        else -> {
            // remainingDays both picks the plural form and fills its placeholder.
            val daysValidText = context.resources.getQuantityString(
                PluralIds.ost_order_confirmation_days_valid,
                remainingDays,
                remainingDays
            )
            stringResource(
                StringIds.ost_order_confirmation_product_valid_time,
                daysValidText
            )
        }
    }

    return ValidUntilData(
        infoTagColor = infoTagColor,
        infoTagText = infoTagText
    )
}
