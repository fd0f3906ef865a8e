/*
 * Draws the payment-method row of a checkout screen. It shows a spinner or the chosen method's
 * icons, then its title and optional subtitle, or a hint when nothing is chosen, and an action
 * text at the end. The whole row is clickable only while enabled is true. After the row it emits a
 * divider, and with showError an error line as well. These sit beside the ConstraintLayout as
 * separate nodes, so how they stack depends on the caller's layout.
 */
package app.payment.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import app.resources2.StringIds
import app.ui.compose.DividerWithWidth
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.progressBarWithState
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale

@Composable
fun SelectedPaymentMethod(
    selectedPaymentMethod: SelectedPaymentMethodItem?,
    isLoading: Boolean,
    enabled: Boolean,
    showError: Boolean,
    onSelectPaymentMethodClicked: () -> Unit,
) {
    // One padding value feeds the row and both divider margins, so their edges line up.
    val horizontalPadding = 16.dp
    val currentColorScheme = ThemeColors.schemeLazy.current

        // heightIn keeps the row at least 60dp tall even when the texts are short.
        ConstraintLayout(
            modifier = Modifier
                .heightIn(min = 60.dp)
                .fillMaxWidth()
                .clickable(enabled = enabled, onClick = onSelectPaymentMethodClicked)
                .padding(horizontal = horizontalPadding, vertical = 12.dp),
        ) {
            // Create refs for all positionable Composables
            val (paymentMethodIcon, selectPaymentMethodHint, paymentMethodDetail, changeButton) = createRefs()

            // Linking top and bottom to the parent centres the icon slot vertically.
            Row(
                modifier = Modifier.constrainAs(paymentMethodIcon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Loading wins over a selected method, so its icons are hidden while the spinner
                // shows. When neither applies, the Row stays empty and no spacer is added, so the
                // title starts at the parent edge.
                if (isLoading) {
                    progressBarWithState(
                        modifier = Modifier.size(24.dp), // Apply size to it
                        hasMotionEffect = true
                    )
                    spacer(16.dp)
                } else if (selectedPaymentMethod != null) {
                    // Each icon resource is drawn in order, side by side, with no content
                    // description.
                    selectedPaymentMethod.iconsRes.iterator().asSequence().forEach { icon ->
                        Image(
                            painter = painterResource(icon),
                            contentDescription = null
                        )
                    }
                    spacer(16.dp)
                }
            }

            // With no method chosen, the title slot shows the hint text instead.
            Text(
                text = selectedPaymentMethod?.title
                    ?: stringResource(StringIds.ost_shopping_cart_payment_options_hint),
                modifier = Modifier.constrainAs(selectPaymentMethodHint) {
                    start.linkTo(paymentMethodIcon.end)
                    // Chain the title above the detail line when there is one
                    if (selectedPaymentMethod?.subtitle != null) {
                        bottom.linkTo(paymentMethodDetail.top)
                    } else {
                        // Linked to both parent top and bottom, a lone title is centred
                        // vertically.
                        bottom.linkTo(parent.bottom)
                    }
                    top.linkTo(parent.top)
                },
                color = currentColorScheme.textPrimary,
                style = TypographyDefaults.bodyMedium.withCappedFontScale()
            )

            // The detail line is composed only when a subtitle exists, matching the check above
            // that decides whether the title chains to it.
            selectedPaymentMethod?.subtitle?.run {
                Text(
                    text = this,
                    modifier = Modifier.constrainAs(paymentMethodDetail) {
                        start.linkTo(selectPaymentMethodHint.start)
                        // The 2dp margin leaves a small gap under the title.
                        top.linkTo(selectPaymentMethodHint.bottom, margin = 2.dp)
                        bottom.linkTo(parent.bottom)
                    },
                    color = currentColorScheme.textSecondary,
                    style = TypographyDefaults.bodySmall.withCappedFontScale()
                )
            }

            // The action reads as a change when a method is chosen and as a select prompt
            // otherwise.
            Text(
                text = stringResource(
                    if (selectedPaymentMethod != null) {
                        StringIds.general_change_action
                    } else {
                        StringIds.select
                    }
                ),
                modifier = Modifier.constrainAs(changeButton) {
                    // Pinned to the parent end and to both top and bottom, it sits vertically
                    // centred at the right edge.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                color = currentColorScheme.linkColor,
                style = TypographyDefaults.bodyMedium.withCappedFontScale()
            )
        }

        // In the error state the divider takes the neutral colour and an error line follows it.
        // Otherwise the divider keeps its default colour.
        if (showError) {
            DividerWithWidth(
                startMargin = horizontalPadding,
                endMargin = horizontalPadding,
                color = currentColorScheme.neutralColor
            )

            Text(
                text = stringResource(StringIds.ost_shopping_cart_payment_options_error),
                modifier = Modifier
                    .padding(
                        start = horizontalPadding,
                        end = horizontalPadding,
                        top = 2.dp
                    ),
                color = currentColorScheme.neutralColor,
                style = TypographyDefaults.bodySmall.withCappedFontScale()
            )
        } else {
            if (selectedPaymentMethod == null) {
                DividerWithWidth(
                    startMargin = horizontalPadding,
                    endMargin = horizontalPadding
                )
            } else {
                DividerWithWidth(
                    startMargin = horizontalPadding,
                    endMargin = horizontalPadding
                )
            }
        }
    }
