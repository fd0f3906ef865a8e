/*
 * Shows a full-screen modal that reports whether a connection is still in progress or done,
 * followed by troubleshooting tips and an optional customer service phone cell.
 * TroubleConnectingScreen stacks a close toolbar, a 40dp spinner, a status line, three TroubleCell
 * rows and the phone cell. TroubleCell lays out one icon-and-text row. The spinner angle comes
 * from a state that a one-time effect moves from 0 to 360, which starts an endless rotation.
 */
package com.zendeno.sydatix.ui.connect

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.sydatix.R
import app.ui.compose.DescriptionTextBlock
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarButton
import com.zendeno.ui.compose.ToolbarOnModal

/**
 * Shows the connecting state with empty name and phone, so the name row is formatted with "" and
 * the phone cell is still shown, because an empty string is not null.
 */
@Preview
@Composable
fun Preview() = TroubleConnectingScreen(false, "", "", {}, {}, {})

@Composable
fun TroubleCell(@DrawableRes iconRes: Int, @StringRes textRes: Int, text: String? = null) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(end = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon is decorative, so it has an empty content description, and the 18dp padding
        // applies on every side.
        Image(painterResource(iconRes), contentDescription = "", modifier = Modifier.padding(18.dp))
        // A non-null text is passed as the format argument of the string resource; otherwise the
        // plain string is read with no arguments.
        val displayText = if (text != null) stringResource(textRes, text) else stringResource(textRes)
        Text(displayText, modifier = Modifier.padding(vertical = 8.dp), style = TextStyles.description)
    }
}

@Composable
fun TroubleConnectingScreen(connected: Boolean, name: String?, phoneNumber: String?, onPhoneClick: (() -> Unit)? = null, onPhoneLongClick: (() -> Unit)? = null, onCloseClicked: () -> Unit) {
    // The target starts at 0 so that the first composition has nothing to animate; the later
    // change to 360 is what starts the animation.
    var targetAngle by remember { mutableStateOf(0f) }
    // Start the spinner rotation once the screen is shown
    LaunchedEffect(Unit) {
        // The Unit key never changes, so this runs once each time the screen enters composition,
        // not on every recomposition.
        targetAngle = 360f
    }
    // The keyframes run from 0 to 360 over 6000 ms, a steady 0.06 degrees per ms, so the angle is
    // 180 at 3000 ms. Restart then jumps from 360 back to 0, which looks the same, giving one
    // smooth turn every six seconds.
    val angle by animateFloatAsState(
        targetValue = targetAngle,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 6000
                0f at 0
                360f at 6000
            },
            repeatMode = RepeatMode.Restart
        )
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundPrimary)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        ToolbarOnModal(
            endIcons = listOf(
                Toolbar.EndIcon(
                    iconRes = ViewsR.drawable.ic_cross,
                    iconTint = LocalColors.current.contentAccent,
                    onClick = onCloseClicked,
                )
            )
        )
        Spacer(size = 32.dp)
        // The spinner fills the 40dp box from its top-start corner, and the small centre icon is
        // drawn above it, since later children of a Box sit on top.
        Box(Modifier.size(40.dp),
            contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(if (connected) R.drawable.graphics_spinner_connected else R.drawable.graphics_connecting_spinner),
                modifier = (if (connected) Modifier else Modifier.rotate(angle)),
                contentDescription = ""
            )
            // The centre icon appears only while connecting, and its 10dp vertical padding shrinks
            // it inside the 40dp box.
            if (!connected) {
                Image(painterResource(R.drawable.ic_spinner_bluetooth), contentDescription = "", modifier = Modifier.align(Alignment.Center).padding(vertical = 10.dp))
            }
        }
        Spacer(size = 28.dp)
        // The same connected flag picks both the spinner graphic and this status string, so the
        // two always agree.
        Text(
            text = stringResource(
                if (!connected) TranslationsR.string.swip_box_connecting else TranslationsR.string.swip_box_connected
            ),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading1,
        )
        Spacer(size = 20.dp)
        SectionTitleSubheading2(text = stringResource(TranslationsR.string.swip_box_trouble_connecting_title))
        TroubleCell(ViewsR.drawable.ic_expand, TranslationsR.string.swip_box_help_trouble_answer_generic_1)
        // A known name picks the string that takes it as an argument; otherwise a variant without
        // a placeholder is used.
        if (name != null) {
            TroubleCell(ViewsR.drawable.ic_comparison, TranslationsR.string.swip_box_help_trouble_answer_generic_2, name)
        } else {
            TroubleCell(ViewsR.drawable.ic_comparison, TranslationsR.string.swip_box_help_trouble_answer_generic_2_no_name)
        }
        TroubleCell(ViewsR.drawable.ic_layers, TranslationsR.string.swip_box_help_trouble_answer_3)
        SectionTitleSubheading2(text = stringResource(TranslationsR.string.swip_box_help_customer_service))
        DescriptionTextBlock(description = stringResource(TranslationsR.string.swip_box_help_customer_service_desc))
        // The phone cell is left out only when the number is null. Tap and long-press go to the
        // optional callbacks, which may also be null.
        if (phoneNumber != null) {
            TableCellHeaderAbove(
                header = stringResource(TranslationsR.string.swip_box_help_customer_service_telephone),
                text = phoneNumber,
                endContent = TableCellHeaderAbove.EndContent.Icon(
                    iconRes = ViewsR.drawable.ic_phone,
                    iconTint = LocalColors.current.contentAccent,
                ),
                onClick = onPhoneClick,
                onLongClick = onPhoneLongClick,
            )
        }
        // Closes the content with a divider under the last section.
        Divider(16.dp)
    }
}
