/*
 * Builds a packing-instructions screen with a toolbar, a list of steps chosen by parcel type, and
 * a footer that opens a link. The view state supplies both inputs: its type picks which step list
 * is drawn, and its URL is passed to linkClicked when the footer text is tapped. Each list is a
 * fixed sequence of Instruction rows, each pairing a string resource with an icon. No state is
 * held here, and the back and link actions go straight to the caller's callbacks.
 */
package app.jalravex.packing

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import app.resources.IconResources as RDrawable
import app.resources2.StringIds as RString
import parcel.ParcelType
import app.ui.compose.BackButton
import app.ui.compose.Divider
import app.ui.compose.LocalAppColors
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.SectionTitleSubheading2
import app.ui.compose.Spacer
import app.ui.compose.Toolbar
import app.ui.compose.TypographyDefaults
import app.ui.compose.boldTagsAnnotatedString
import app.ui.compose.withCappedFontScale
import d1.p0_2

/**
 * Stateless entry point. The click lambda handed to Footer reads packingInstructionsUrl from the
 * viewState of the current composition, so a new state with a different URL takes effect on the
 * next recomposition.
 */
@Composable
fun JalraVexPackingInstructions(
    viewState: PackingInstructionsViewState,
    navigationIconClicked: () -> Unit,
    linkClicked: (url: String) -> Unit,
) {
    ZendeNoScaffold(
        toolbar = {
            Toolbar(
                modifier = p0_2.c(Modifier),
                title = { Text(text = stringResource(id = RString.packing_instructions_title)) },
                background = SolidColor(LocalAppColors.current.background),
                navigationIcon = {
                    CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.supportive) {
                        BackButton(onClick = navigationIconClicked)
                    }
                },
            )
        },
        content = {
            when (viewState.type) {
                ParcelType.Parcel -> ParcelPackingInstructions()
                ParcelType.Pallet -> PalletPackingInstructions()
                ParcelType.Groupage -> GroupagePackingInstructions()
            }
            Footer(onLinkClicked = { linkClicked(viewState.packingInstructionsUrl) })
        },
    )
}

/**
 * Shows five parcel steps under a title and divider. The 12dp spacers before and after set the gap
 * between the divider and the first row, and after the last row.
 */
@Composable
private fun ParcelPackingInstructions() {
    SectionTitleSubheading2(text = stringResource(id = RString.packing_instructions_title_parcel))
    Divider(height = 16.dp)
    Spacer(12.dp)
    Instruction(stringId = RString.packing_instructions_parcel_undamaged, iconId = RDrawable.ic_packing_instructions_box_undamaged)
    Instruction(stringId = RString.packing_instructions_parcel_wrap, iconId = RDrawable.ic_packing_instructions_wrapped_parcel)
    Instruction(stringId = RString.packing_instructions_parcel_fill, iconId = RDrawable.ic_packing_instructions_bubble_wrap)
    Instruction(stringId = RString.packing_instructions_parcel_seal, iconId = RDrawable.ic_packing_instructions_tape)
    Instruction(stringId = RString.packing_instructions_parcel_return_label, iconId = RDrawable.ic_packing_instructions_box_side_label)
    Spacer(height = 12.dp)
}

/**
 * Shows four pallet steps with the same title, divider and spacing pattern as the parcel list.
 */
@Composable
private fun PalletPackingInstructions() {
    SectionTitleSubheading2(text = stringResource(id = RString.packing_instructions_title_pallet))
    Divider(height = 16.dp)
    Spacer(height = 12.dp)
    Instruction(stringId = RString.packing_instructions_pallet_load_carrier, iconId = RDrawable.ic_packing_instructions_pallet)
    Instruction(stringId = RString.packing_instructions_pallet_tape, iconId = RDrawable.ic_packing_instructions_tape)
    Instruction(stringId = RString.packing_instructions_pallet_extend, iconId = RDrawable.ic_packing_instructions_pallet_unbalanced)
    Instruction(stringId = RString.packing_instructions_pallet_return_label, iconId = RDrawable.ic_packing_instructions_pallet_label)
    Spacer(height = 12.dp)
}

/**
 * Groupage stacks a parcel-style section and a pallet-style section, each followed by its own 12dp
 * spacer, so the second title starts at the same offset as the first.
 */
@Composable
private fun GroupagePackingInstructions() {
    SectionTitleSubheading2(text = stringResource(id = RString.packing_instructions_title_individual_parcels))
    Divider(height = 16.dp)
    Spacer(height = 12.dp)
    Instruction(stringId = RString.packing_instructions_groupage_undamaged, iconId = RDrawable.ic_packing_instructions_box_undamaged)
    // This row reuses the parcel wrap string rather than a groupage one, so changing that resource
    // changes the text on both the parcel and groupage screens.
    Instruction(stringId = RString.packing_instructions_parcel_wrap, iconId = RDrawable.ic_packing_instructions_wrapped_parcel)
    Instruction(stringId = RString.packing_instructions_groupage_fill, iconId = RDrawable.ic_packing_instructions_bubble_wrap)
    Instruction(stringId = RString.packing_instructions_groupage_seal, iconId = RDrawable.ic_packing_instructions_tape)
    Spacer(height = 12.dp)

    // Reuses the pallet section title, but the steps below use groupage-specific strings. One
    // extra step here has no counterpart in the pallet list.
    SectionTitleSubheading2(text = stringResource(id = RString.packing_instructions_title_pallet))
    Divider(height = 16.dp)
    Spacer(height = 12.dp)
    Instruction(stringId = RString.packing_instructions_groupage_load_carrier, iconId = RDrawable.ic_packing_instructions_pallet)
    Instruction(stringId = RString.packing_instructions_groupage_avoid_pyramid, iconId = RDrawable.ic_packing_instructions_pallet_stacked)
    Instruction(stringId = RString.packing_instructions_groupage_tape, iconId = RDrawable.ic_packing_instructions_tape)
    Instruction(stringId = RString.packing_instructions_groupage_extend, iconId = RDrawable.ic_packing_instructions_pallet_unbalanced)
    Instruction(stringId = RString.packing_instructions_groupage_return_label, iconId = RDrawable.ic_packing_instructions_pallet_label)
    Spacer(height = 12.dp)
}

/**
 * Draws one row with the icon at the start and the text after it, centered vertically and padded
 * 16dp horizontally and 8dp vertically.
 */
@Composable
private fun Instruction(@StringRes stringId: Int, @DrawableRes iconId: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            tint = LocalAppColors.current.supportive,
        )
        Text(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f),
            text = stringResource(id = stringId),
            style = TypographyDefaults.bodySmall.withCappedFontScale(),
            color = LocalAppColors.current.secondary,
        )
    }
}

/**
 * Footer content: a divider, a heading, tappable text and bottom padding.
 */
@Composable
private fun Footer(onLinkClicked: () -> Unit) {
    Divider(height = 16.dp)
    SectionTitleSubheading2(text = stringResource(id = RString.packing_instructions_more_instructions_title))
    ClickableText(
        text = boldTagsAnnotatedString(
            stringResource(id = RString.packing_instructions_more_instructions_text),
            LocalAppColors.current.supportive,
            LocalAppColors.current.textPrimary,
        ),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = TypographyDefaults.bodyLarge.withCappedFontScale(),
        onClick = { onLinkClicked() }
    )
    // The 64dp spacer leaves empty space under the link at the end of the content.
    Spacer(height = 64.dp)
}
