/*
 * Shows packing guidance for a shipment as a Compose screen, picking one instruction set from the
 * view state's service type and ending with a tappable link to further instructions. The public
 * screen wires a toolbar with only a close button and hands the scaffold content to one of three
 * private section composables plus the footer. Each section follows the same pattern: a
 * subheading, a divider, a 12 dp gap, a run of icon-and-text rows built by Instruction, and
 * another 12 dp gap. Navigation and link handling are not done here; both go back to the caller
 * through the two lambdas.
 */
package com.zendeno.jalravex.flow.packinginstructions

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.jalravex.R
import com.zendeno.jalravex.data.JalraVexServiceType
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.getBoldTagsAnnotatedString

/**
 * Stateless screen: it reads only viewState, so the caller must supply a new state to change the
 * section or the link, and it reports close and link taps through navigationIconClicked and
 * linkClicked without acting on them.
 */
@Suppress("LongMethod")
@Composable
fun JalraVexPackingInstructions(
    viewState: JalraVexPackingInstructionsViewState,
    navigationIconClicked: () -> Unit,
    linkClicked: (Uri) -> Unit,
) {
    // The toolbar title slot is an empty lambda, so the bar holds only the close icon on a solid
    // primary background, padded below the status bar.
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = {},
                brush = SolidColor(LocalColors.current.backgroundPrimary),
                navIcon = {
                    CompositionLocalProvider(
                        LocalContentColor provides LocalColors.current.contentPrimary,
                    ) {
                        // Wrapped in CompositionLocalProvider so the close button takes
                        // contentPrimary as its content colour instead of the surrounding default.
                        ToolbarCloseButton(closeClicked = navigationIconClicked)
                    }
                },
            )
        },
        content = {
            when (viewState.type) {
                // Each known service type maps to exactly one section; any other value hits the
                // empty else branch, so the screen then shows just the footer link.
                JalraVexServiceType.Parcel -> ParcelPackingInstructions()
                JalraVexServiceType.Pallet -> PalletPackingInstructions()
                // Groupage shows both an individual-parcel block and a pallet block, since a
                // groupage shipment is covered by both.
                JalraVexServiceType.Groupage -> GroupagePackingInstructions()
                else -> {}
            }

            Footer(
                onClick = { linkClicked(viewState.packingInstructionsUrl) },
            )
        },
    )
}

/**
 * Emits divider, heading, link text and bottom gap in that fixed order after whichever section was
 * shown.
 */
@Composable
private fun Footer(onClick: () -> Unit) {
    Divider(16.dp)
    SectionTitleSubheading2(
        text = stringResource(TranslationsR.string.packing_instructions_more_instructions_title),
    )
    // The onClick lambda ignores the character offset ClickableText passes, so a tap anywhere in
    // the text, bold part or not, fires the link.
    ClickableText(
        text = getBoldTagsAnnotatedString(
            text = stringResource(TranslationsR.string.packing_instructions_more_instructions_text),
            color = LocalColors.current.contentPrimary,
            boldColor = LocalColors.current.contentAccent,
        ),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = TextStyles.body,
        onClick = {
            onClick()
        },
    )
    // Leaves 64 dp of empty space after the link at the end of the content.
    Spacer(64.dp)
}

/**
 * Two headed blocks, parcel steps then pallet steps, each framed by 12 dp gaps; the pallet block
 * adds an avoid-pyramid step that PalletPackingInstructions lacks.
 */
@Suppress("LongMethod")
@Composable
private fun GroupagePackingInstructions() {
    SectionTitleSubheading2(
        text = stringResource(TranslationsR.string.packing_instructions_title_individual_parcels),
    )
    Divider(16.dp)

    Spacer(12.dp)

    Instruction(
        textRes = TranslationsR.string.packing_instructions_groupage_undamaged,
        iconRes = R.drawable.ic_packing_instructions_box_undamaged,
    )

    // Uses the parcel wrap string and icon, the only step here taken from the parcel set rather
    // than a groupage-specific string.
    Instruction(
        textRes = TranslationsR.string.packing_instructions_parcel_wrap,
        iconRes = R.drawable.ic_packing_instructions_wrapped_parcel,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_groupage_fill,
        iconRes = R.drawable.ic_packing_instructions_bubble_wrap,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_groupage_seal,
        iconRes = R.drawable.ic_packing_instructions_tape,
    )

    Spacer(12.dp)

    SectionTitleSubheading2(
        text = stringResource(TranslationsR.string.packing_instructions_title_pallet),
    )
    Divider(16.dp)

    Spacer(12.dp)

    Instruction(
        textRes = TranslationsR.string.packing_instructions_groupage_load_carrier,
        iconRes = R.drawable.ic_packing_instructions_pallet,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_groupage_avoid_pyramid,
        iconRes = R.drawable.ic_packing_instructions_pallet_stacked,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_groupage_tape,
        iconRes = R.drawable.ic_packing_instructions_tape,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_groupage_extend,
        iconRes = R.drawable.ic_packing_instructions_pallet_unbalanced,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_groupage_return_label,
        iconRes = R.drawable.ic_packing_instructions_pallet_label,
    )

    Spacer(12.dp)
}

/**
 * One instruction row: icon at the start, text filling the rest, both centred vertically, with 16
 * dp side and 8 dp top and bottom padding.
 */
@Composable
private fun Instruction(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null, so accessibility services read only the text beside the
        // icon.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = LocalColors.current.contentPrimary,
        )

        // weight(1f) gives the text all width left after the icon, so long translations wrap
        // inside the row instead of pushing the icon or overflowing.
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description,
        )
    }
}

/**
 * Four pallet steps under a single pallet heading, sharing the pallet, tape, unbalanced and label
 * icons with the groupage pallet block.
 */
@Composable
private fun PalletPackingInstructions() {
    SectionTitleSubheading2(
        text = stringResource(TranslationsR.string.packing_instructions_title_pallet),
    )
    Divider(16.dp)

    Spacer(12.dp)

    Instruction(
        textRes = TranslationsR.string.packing_instructions_pallet_load_carrier,
        iconRes = R.drawable.ic_packing_instructions_pallet,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_pallet_tape,
        iconRes = R.drawable.ic_packing_instructions_tape,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_pallet_extend,
        iconRes = R.drawable.ic_packing_instructions_pallet_unbalanced,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_pallet_return_label,
        iconRes = R.drawable.ic_packing_instructions_pallet_label,
    )

    Spacer(12.dp)
}

/**
 * Five parcel steps under the parcel heading, running from an undamaged box through wrapping,
 * filling and sealing to the return label.
 */
@Composable
private fun ParcelPackingInstructions() {
    SectionTitleSubheading2(
        text = stringResource(TranslationsR.string.packing_instructions_title_parcel),
    )
    Divider(16.dp)

    Spacer(12.dp)

    Instruction(
        textRes = TranslationsR.string.packing_instructions_parcel_undamaged,
        iconRes = R.drawable.ic_packing_instructions_box_undamaged,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_parcel_wrap,
        iconRes = R.drawable.ic_packing_instructions_wrapped_parcel,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_parcel_fill,
        iconRes = R.drawable.ic_packing_instructions_bubble_wrap,
    )

    Instruction(
        textRes = TranslationsR.string.packing_instructions_parcel_seal,
        iconRes = R.drawable.ic_packing_instructions_tape,
    )

    // The return label step uses the box side label icon, unlike the pallet label icon used in the
    // pallet and groupage sections.
    Instruction(
        textRes = TranslationsR.string.packing_instructions_parcel_return_label,
        iconRes = R.drawable.ic_packing_instructions_box_side_label,
    )

    Spacer(12.dp)
}
