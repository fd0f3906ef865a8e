/*
 * Turns an expiry instant into the text and color of a validity tag, counting whole days left from
 * now and showing a not-valid message once none remain.
 */
package com.zendeno.ost.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors

import kotlin.math.ceil

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

@Composable
fun formatValidUntil(instant: Instant): ValidUntilData {
    // Fractional days until the instant, negative once it has passed; 36 hours ahead gives 129600
    // / 86400 = 1.5.
    val daysLeft = Duration.between(
        ZonedDateTime.now(),
        ZonedDateTime.ofInstant(
            instant,
            ZoneId.systemDefault(),
        ),
    ).seconds / 86_400.0
    // Any part of a day rounds up: 1.5 becomes 2 and one second ahead becomes 1, while now or any
    // past instant gives 0 or less, which both branches treat as expired.
    val daysLeftRounded = ceil(daysLeft).toInt()

    val infoTagColor = if (daysLeftRounded > 0) LocalColors.current.contentAccent
    else LocalColors.current.contentSecondary

    val infoTagText = if (daysLeftRounded > 0) {
        val context = LocalContext.current
        val daysValidString = context.resources.getQuantityString(
            R.plurals.ost_order_confirmation_days_valid,
            daysLeftRounded,
            daysLeftRounded,
        )
        stringResource(
            id = R.string.ost_order_confirmation_product_valid_time,
            daysValidString
        )
    } else {
        stringResource(id = R.string.ost_order_confirmation_product_not_valid)
    }
    return ValidUntilData(
        infoTagColor = infoTagColor,
        infoTagText = infoTagText
    )
}
