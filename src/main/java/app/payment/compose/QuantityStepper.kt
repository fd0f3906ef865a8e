/*
 * Renders a label and the current quantity, optionally followed by a pill-shaped minus/plus
 * control. No state is kept here: each tap only reports quantity minus or plus one through
 * onQuantityChange, so the caller must store that value and recompose for the number to change.
 */
package app.payment.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.AppResources
import app.resources2.StringIds
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

/**
 * The buttons let the user move the value only within 1 to 28, but the number itself is printed as
 * passed, without clamping.
 */
@Composable
fun Quantity(
    quantity: Int,
    showControls: Boolean = true,
    labelResId: Int = StringIds.ost_quantityDialog_label,
    onQuantityChange: (Int) -> Unit,
) {
    // At quantity 1 the minus button is disabled and given the disabled tint, so no tap can report
    // 0.
    val canDecrease = quantity > 1
    // Plus stays active up to 27; tapping at 27 reports 28, after which plus is disabled.
    val canIncrease = quantity < 28
    val colors = ThemeColors.scheme.current

    Row(
        modifier = Modifier
            .defaultMinSize(minWidth = 60.dp)
            .padding(16.dp)
    ) {
        // Weight 1 gives the text column all width left over after the controls, pushing the
        // buttons to the end of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(labelResId),
                color = colors.multiplier_text_color,
                style = withCappedFontScale(TypographyDefaults.bodySmall)
            )
            Text(
                text = "$quantity",
                color = colors.multiplier_counter_text_color,
                style = withCappedFontScale(TypographyDefaults.bodyLarge)
            )
        }

        // When controls are hidden, only the read-only label and number are shown, and
        // onQuantityChange is never called.
        if (showControls) {
            Row(
                modifier = Modifier.height(32.dp)
            ) {
                // Clipping before background rounds only the left ends; clickable comes before
                // padding so the padded area also receives taps.
                Icon(
                    painter = painterResource(AppResources.ic_minus_small),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(topStart = 24.dp, bottomStart = 24.dp))
                        .background(colors.multiplier_buttons_color)
                        .clickable(enabled = canDecrease) { onQuantityChange(quantity - 1) }
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    tint = if (canDecrease) colors.multiplier_minus_plus_enabled else colors.multiplier_minus_plus_disabled
                )

                // Vertical divider between the minus and plus buttons
                Spacer(
                    modifier = Modifier
                        .background(colors.multiplier_buttons_color)
                        .fillMaxHeight()
                        .padding(vertical = 4.dp)
                        .background(colors.multiplier_dividers_color)
                        .width(1.dp)
                )

                // Mirrors the minus button with the right corners rounded, so the two icons and
                // the divider read as one pill.
                Icon(
                    painter = painterResource(AppResources.ic_plus_small),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(topEnd = 24.dp, bottomEnd = 24.dp))
                        .background(colors.multiplier_buttons_color)
                        .clickable(enabled = canIncrease) { onQuantityChange(quantity + 1) }
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    tint = if (canIncrease) colors.multiplier_minus_plus_enabled else colors.multiplier_minus_plus_disabled
                )
            }
        }
    }
}
