/*
 * Draws a payment-method row with a leading slot, a title, an optional subtitle and a trailing
 * action label, followed by a divider underneath. The leading slot shows a 24 dp spinner while
 * loading, or otherwise the item's icons. When no item is set, the title falls back to a hint
 * string. ConstraintLayout refs place the title and subtitle after the leading slot and pin the
 * action label to the end. When hasError is true, the divider takes the alert colour and an error
 * message follows it.
 */
package com.zendeno.ost.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun SelectedPaymentMethod(
    item: SelectedPaymentMethodItem?,
    isLoading: Boolean,
    enabled: Boolean,
    hasError: Boolean,
    onSelectPaymentMethodClicked: () -> Unit
) {
    // One 16 dp value serves as the row's horizontal padding, the gap after the leading slot and
    // the divider insets, so all of them line up.
    val padding = 16.dp
    // The 60 dp minimum height keeps a title-only row from shrinking, and taps are ignored while
    // enabled is false.
    ConstraintLayout(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onSelectPaymentMethodClicked)
            .padding(horizontal = padding, vertical = 12.dp)
    ) {
        // The subtitleText ref is always created, but a composable is attached to it only when a
        // subtitle exists.
        val (iconRow, titleText, subtitleText, rightText) = createRefs()

        Row(
            modifier = Modifier
                .constrainAs(iconRow) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Loading wins over the item, so the spinner replaces the icons even if an item is
            // set. With no loading and no item, the slot stays empty with no spacer, so the title
            // starts at the parent's start.
            if (isLoading) {
                ZendeNoProgressBar(modifier = Modifier.size(24.dp))
                Spacer(size = padding)
            } else if (item != null) {
                // Icons sit next to each other in list order with no gap. A null
                // contentDescription marks them as decorative.
                for (icon in item.iconsRes) {
                    Image(painterResource(id = icon), contentDescription = null)
                }
                Spacer(size = padding)
            }
        }

        Text(
            modifier = Modifier
                .constrainAs(titleText) {
                    start.linkTo(iconRow.end)
                    top.linkTo(parent.top)
                    // This check must match the one guarding the subtitle, or the title would link
                    // to a ref with no composable behind it.
                    if (item?.subtitle != null) {
                        bottom.linkTo(subtitleText.top)
                    } else {
                        bottom.linkTo(parent.bottom)
                    }
                },
            text = item?.title ?: stringResource(R.string.ost_shopping_cart_payment_options_hint),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis
        )

        if (item?.subtitle != null) {
            Text(
                modifier = Modifier
                    .constrainAs(subtitleText) {
                        start.linkTo(titleText.start)
                        top.linkTo(titleText.bottom, margin = 2.dp)
                        bottom.linkTo(parent.bottom)
                    },
                text = item.subtitle,
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description
            )
        }

        // The label reads select when item is null and change otherwise, whether or not isLoading
        // is set.
        Text(
            modifier = Modifier
                .constrainAs(rightText) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = stringResource(if (item == null) R.string.select else R.string.general_change_action),
            color = LocalColors.current.contentAccent,
            style = TextStyles.bodyEmphasis
        )
    }

    when {
        // hasError is checked first, so the error styling appears whether or not an item is set.
        hasError -> {
            Divider(padding, padding, LocalColors.current.contentAlert)
            Text(
                modifier = Modifier.padding(start = padding, end = padding, top = 2.dp),
                text = stringResource(id = R.string.ost_shopping_cart_payment_options_error),
                color = LocalColors.current.contentAlert,
                style = TextStyles.description
            )
        }
        // Both branches without an error draw the same default divider.
        item == null -> Divider(padding, padding)
        else -> Divider(padding, padding)
    }
}
