/*
 * Renders a quantity row with a label and the current value on the left and, if asked, a
 * pill-shaped minus/plus stepper on the right. The composable keeps no state of its own: the
 * caller owns the quantity and receives each proposed new value through onQuantityChange. The
 * display only changes after the caller passes that value back in as quantity. Each click moves
 * the value by exactly one, and the stepper refuses to step past its bounds.
 */
package com.zendeno.ost.common.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.ost.common.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun Quantity(
    quantity: Int,
    showControls: Boolean = true,
    @StringRes labelRes: Int = com.zendeno.common.translations.R.string.ost_quantityDialog_label,
    onQuantityChange: (Int) -> Unit,
) {
    // The minimum height is applied before the padding, so the 60dp minimum includes the 16dp
    // padding on each side.
    Row(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weight makes the text column take all width the stepper leaves free, which pushes
        // the stepper to the end of the row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f),
        ) {
            Text(
                stringResource(labelRes),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description,
            )
            Text(
                quantity.toString(),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.body,
            )
        }

        // With showControls false, only the label and value are drawn, so onQuantityChange can
        // never be called.
        if (showControls) {
            // The fixed 32dp height gives the divider's fillMaxHeight a bounded height to fill.
            Row(
                modifier = Modifier
                    .height(32.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The buttons keep the quantity between 1 and 28.
                val canDecrement = quantity > 1
                // The bounds only gate the clicks and do not clamp the value shown. A quantity of
                // 30 passed in is displayed as 30, plus stays disabled, and minus sends 29.
                val canIncrement = quantity < 28

                // The clip comes before the background and clickable so the fill and ripple take
                // the left-rounded shape. The padding comes after clickable, so the touch area
                // includes it.
                Icon(
                    painterResource(R.drawable.ic_minus_small),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(topStart = 24.dp, bottomStart = 24.dp))
                        .background(LocalColors.current.buttonSecondary)
                        .clickable(enabled = canDecrement) { onQuantityChange(quantity - 1) }
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    tint = if (canDecrement) LocalColors.current.buttonSecondaryLabel
                    else LocalColors.current.buttonSecondaryLabelInactive,
                )
                Box(
                    modifier = Modifier
                        .background(LocalColors.current.buttonSecondary)
                        .fillMaxHeight()
                        .padding(vertical = 4.dp)
                        .background(LocalColors.current.contentQuaternary)
                        .width(1.dp)
                )

                // This mirrors the minus button, with the right corners rounded, and sends
                // quantity + 1.
                Icon(
                    painterResource(R.drawable.ic_plus_small),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(topEnd = 24.dp, bottomEnd = 24.dp))
                        .background(LocalColors.current.buttonSecondary)
                        .clickable(enabled = canIncrement) { onQuantityChange(quantity + 1) }
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    tint = if (canIncrement) LocalColors.current.buttonSecondaryLabel
                    else LocalColors.current.buttonSecondaryLabelInactive,
                )
            }
        }
    }
}
