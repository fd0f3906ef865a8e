/*
 * Renders a full-screen modal showing connection status, a list of troubleshooting tips and an
 * optional customer-service phone row. TroubleConnectingScreen holds no state of its own: the
 * caller passes the connected flag, an optional name and phone number, and the callbacks, and the
 * screen redraws when these change. Top to bottom it lays out a close toolbar, ConnectionProgress,
 * a status title, the TroubleShootingCells card and the support section. TroubleShootingCells
 * stacks three TroubleCell rows separated by dividers, and each row resolves its own string
 * resource. Support taps go to the callbacks tagged with
 * CallCustomerServiceLocation.TroubleShootingView.
 */
package com.zendeno.sydatix.v2.troubleconnecting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.common.views.R as CommonR
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics.CallCustomerServiceLocation
import app.ui.compose.DescriptionTextBlock
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarButton
import com.zendeno.ui.compose.ToolbarOnModal

/**
 * Shows the disconnected state with an empty name and phone number. Both are non-null, so the
 * phone row is drawn with empty text and the second tip uses the name-formatted string with an
 * empty argument.
 */
@Composable
@Preview
fun Preview() {
    TroubleConnectingScreen(
        connected = false,
        name = "",
        phoneNumber = "",
        onSupportClicked = { _, _ -> },
        onSupportLongClicked = { _, _ -> },
        onCloseClicked = {}
    )
}

@Composable
fun TroubleConnectingScreen(
    connected: Boolean,
    name: String?,
    phoneNumber: String?,
    onSupportClicked: (phoneNumber: String, location: CallCustomerServiceLocation) -> Unit,
    onSupportLongClicked: (phoneNumber: String, location: CallCustomerServiceLocation) -> Unit,
    onCloseClicked: () -> Unit
) {
    // navigationBarsPadding keeps the bottom phone row clear of the system navigation bar. Each
    // child is centered horizontally.
    Column(
        modifier = Modifier.fillMaxSize()
            .background(LocalColors.current.backgroundPrimary)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The cross button only forwards to onCloseClicked; dismissing the modal is left to the
        // caller.
        ToolbarOnModal(
            navIcon = {
                ToolbarButton(
                    painter = painterResource(CommonR.drawable.ic_cross),
                    tint = LocalColors.current.contentAccent,
                    onClick = onCloseClicked
                )
            }
        )
        Spacer(32.dp)

        ConnectionProgress(connected = connected)

        Spacer(28.dp)

        // The same connected flag also drives ConnectionProgress, so the title and the progress
        // view change together when the caller flips it.
        val title = if (connected) {
            R.string.swip_box_connected
        } else {
            R.string.swip_box_connecting
        }

        Text(
            modifier = Modifier.padding(start = 16.dp, bottom = 4.dp, end = 16.dp),
            text = stringResource(title),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading1
        )

        Spacer(20.dp)

        SectionTitleSubheading2(stringResource(R.string.swip_box_trouble_connecting_title))
        Spacer(8.dp)
        TroubleShootingCells(name)

        SectionTitleSubheading2(stringResource(R.string.swip_box_help_customer_service))
        DescriptionTextBlock(description = stringResource(R.string.swip_box_help_customer_service_desc))
        // When phoneNumber is null the whole phone row is omitted. When it is present, Kotlin
        // smart-casts it to String, which lets the lambdas pass it to the non-null callback
        // parameters. Tapping the icon or the row both call onSupportClicked with the same
        // arguments, and a long press calls onSupportLongClicked.
        if (phoneNumber != null) {
            TableCellHeaderAbove(
                header = stringResource(R.string.swip_box_help_customer_service_telephone),
                text = phoneNumber,
                endContent = TableCellHeaderAbove.EndContent.Icon(
                    iconRes = CommonR.drawable.ic_phone,
                    iconTint = LocalColors.current.contentAccent,
                    onClick = {
                        onSupportClicked(phoneNumber, CallCustomerServiceLocation.TroubleShootingView)
                    }
                ),
                onClick = {
                    onSupportClicked(phoneNumber, CallCustomerServiceLocation.TroubleShootingView)
                },
                onLongClick = {
                    onSupportLongClicked(phoneNumber, CallCustomerServiceLocation.TroubleShootingView)
                }
            )
        }
    }
}

/**
 * Draws one tip row: an icon tinted with the accent color, followed by secondary-colored
 * description text. The end padding keeps long text away from the card border.
 */
@Composable
private fun TroubleCell(
    iconRes: Int,
    textRes: Int,
    args: String? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(end = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.padding(18.dp),
            colorFilter = ColorFilter.tint(LocalColors.current.contentAccent)
        )
        // A non-null args uses the formatting overload, so args fills the placeholder in textRes.
        // A null args uses a plain lookup.
        val text = if (args != null) {
            stringResource(textRes, args)
        } else {
            stringResource(textRes)
        }
        Text(
            modifier = Modifier.padding(vertical = 8.dp),
            text = text,
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description
        )
    }
}

@Composable
private fun TroubleShootingCells(name: String?) {
    // Padding comes before border in the modifier chain, so the outline is drawn inside the 16dp
    // horizontal inset, not at the screen edge.
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 16.dp)
            .border(1.dp, LocalColors.current.dividerPrimary, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TroubleCell(CommonR.drawable.ic_expand, R.string.swip_box_help_trouble_answer_generic_1)

        // Both dividers use the same 56dp start indent, so they line up past the icon column.
        Divider(startIndent = 56.dp, endIndent = 16.dp)

        // With a name, the generic_2 string is formatted with it; without one, the separate
        // no-name resource is used so no placeholder is left unfilled.
        if (name != null) {
            TroubleCell(
                iconRes = CommonR.drawable.ic_comparison,
                textRes = R.string.swip_box_help_trouble_answer_generic_2,
                args = name
            )
        } else {
            TroubleCell(CommonR.drawable.ic_comparison, R.string.swip_box_help_trouble_answer_generic_2_no_name)
        }
        Divider(startIndent = 56.dp, endIndent = 16.dp)

        TroubleCell(CommonR.drawable.ic_layers, R.string.swip_box_help_trouble_answer_3)
    }
}
