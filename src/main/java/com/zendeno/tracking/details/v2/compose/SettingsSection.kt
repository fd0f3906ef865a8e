/*
 * Renders the settings part of the tracking details screen from a list of section models. Buttons
 * become tappable icon-and-label rows with indented dividers between them, headers become
 * subheadings, and any other section type is skipped. A null list draws nothing, and a preview
 * shows sample content inside the app theme.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun DetailsSettingsSection(sections: List<TrackingDetailsSection>?) {
    sections?.forEachIndexed { index, section ->
        when (section) {
            is TrackingDetailsSection.SettingsButton -> {
                SettingsButton(section)
                // Don't draw a divider at the end of the list
                if (index != sections.lastIndex) {
                    Divider(indentStart = 56.dp, indentEnd = 16.dp)
                }
            }
            is TrackingDetailsSection.SectionHeader -> {
                TrackingDetailsSubheading1(section.textRes)
            }
            else -> {}
        }
    }
}

@Composable
private fun SettingsButton(button: TrackingDetailsSection.SettingsButton) {
    // Because clickable comes before padding in the modifier chain, the whole padded row, at least
    // 60dp tall, is the tap area that invokes the callback.
    Row(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .clickable { button.onClickedCallback() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A null content description marks the icon as decorative for accessibility, leaving the
        // label to describe the action; the icon and text share one tint resource.
        Icon(
            painter = painterResource(id = button.iconRes),
            contentDescription = null,
            tint = colorResource(id = button.tintColorRes),
        )
        Spacer(16.dp)
        // Weight 1f gives the label all remaining width, so the trailing spacer stays at the row's
        // end and long labels wrap instead of pushing it out.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = button.textRes),
            style = TextStyles.bodyEmphasis,
            color = colorResource(id = button.tintColorRes),
        )
        Spacer(16.dp)
    }
}

@Preview
@Composable
private fun SettingsButtonPreview() {
    ZendeNoTheme {
        settingsButtonPreviewContent()
    }
}
