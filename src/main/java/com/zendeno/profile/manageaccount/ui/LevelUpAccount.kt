/*
 * Renders an account section that shows either a prompt to verify identity or a card with the
 * verified person's details, with an animated switch between the two. LevelUpAccount reduces its
 * inputs to one flag and drives two AnimatedVisibility blocks with opposite visibility, so only
 * one box stays visible once an animation ends. The prompt box builds VerifyProfileTableCell plus
 * a primary button, picking strings and icons per LevelUpState variant (Sweden or Denmark). The
 * card box puts UserInfo next to an image. Callbacks pass down unchanged, except that the
 * learn-more callback is bound to the current state before it reaches the cell.
 */
package com.zendeno.profile.manageaccount.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.data.LevelUpState
import com.zendeno.profile.manageaccount.DisplayAddress
import com.zendeno.profile.manageaccount.R
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.PlatelessButtonCustomWidth
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors
import com.zendeno.ui.compose.localOnModal
import com.zendeno.common.views.R as CommonViewsR

/**
 * Entry point; the caller owns levelUpState and forceIdentify, and this function only reads them
 * on each recomposition.
 */
@Composable
fun LevelUpAccount(
    levelUpState: LevelUpState,
    onNordeLorClicked: () -> Unit,
    onLearnMoreClicked: (LevelUpState) -> Unit,
    forceIdentify: Boolean,
    displayAddress: DisplayAddress,
    familyName: String,
    firstName: String
) {
    // forceIdentify overrides the verified state: isLevelledUp=true with forceIdentify=true gives
    // false, so the prompt box shows again; isLevelledUp=false gives false whatever forceIdentify
    // is.
    val showLevelledUp = levelUpState.isLevelledUp && !forceIdentify

    // The two blocks use opposite values of the same flag, so when it flips one fades and shrinks
    // while the other fades in and expands at the same moment.
    AnimatedVisibility(
        visible = !showLevelledUp,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        IdentifyLevelUpProfileBox(
            levelUpState = levelUpState,
            onNordeLorClicked = onNordeLorClicked,
            onLearnMoreClicked = onLearnMoreClicked
        )
    }

    AnimatedVisibility(
        visible = showLevelledUp,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        IdentifiedLevelledUpProfileBox(
            firstName = firstName,
            familyName = familyName,
            displayAddress = displayAddress,
            levelUpState = levelUpState
        )
    }
}

/**
 * Previews with isLevelledUp=true and forceIdentify=false, so they render the verified card; the
 * address line with a trailing space is shown as given.
 */
@Preview
@Composable
fun LevelledUpDenmark() {
    LevelUpAccount(
        levelUpState = LevelUpState.Denmark(isLevelledUp = true),
        onNordeLorClicked = {},
        onLearnMoreClicked = {},
        forceIdentify = false,
        displayAddress = DisplayAddress("Exempelgatan 1 ", "12345 Exempelstad"),
        familyName = "Lindqvist",
        firstName = "Erik",
    )
}

@Preview
@Composable
fun LevelledUpSweden() {
    LevelUpAccount(
        levelUpState = LevelUpState.Sweden(isLevelledUp = true),
        onNordeLorClicked = {},
        onLearnMoreClicked = {},
        forceIdentify = false,
        displayAddress = DisplayAddress("Exempelgatan 1 ", "12345 Exempelstad"),
        familyName = "Lindqvist",
        firstName = "Erik"
    )
}

/**
 * Previews with isLevelledUp=false, so they render the prompt box with that country's strings and
 * icon.
 */
@Preview
@Composable
fun NotLevelledUpDenmark() {
    LevelUpAccount(
        levelUpState = LevelUpState.Denmark(isLevelledUp = false),
        onNordeLorClicked = {},
        onLearnMoreClicked = {},
        forceIdentify = false,
        displayAddress = DisplayAddress("Exempelgatan 1 ", "12345 Exempelstad"),
        familyName = "Lindqvist",
        firstName = "Erik"
    )
}

@Preview
@Composable
fun NotLevelledUpSweden() {
    LevelUpAccount(
        levelUpState = LevelUpState.Sweden(isLevelledUp = false),
        onNordeLorClicked = {},
        onLearnMoreClicked = {},
        forceIdentify = false,
        displayAddress = DisplayAddress("Exempelgatan 1 ", "12345 Exempelstad"),
        familyName = "Lindqvist",
        firstName = "Erik"
    )
}

/**
 * Card for the verified state: a heading above a row that holds UserInfo and an image.
 */
@Composable
private fun IdentifiedLevelledUpProfileBox(
    firstName: String,
    familyName: String,
    displayAddress: DisplayAddress,
    levelUpState: LevelUpState,
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(localColors.current.surfaceTertiary)
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 8.dp),
            color = localColors.current.contentPrimary,
            text = stringResource(com.zendeno.common.translations.R.string.profile_personalInfo_label),
            style = TextStyles.subheading1,
        )
        // SpaceBetween keeps UserInfo at the start edge and pushes the image to the end edge,
        // whatever the text width.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserInfo(
                firstName = firstName,
                familyName = familyName,
                displayAddress = displayAddress,
                levelUpState = levelUpState
            )
            Image(
                painter = painterResource(id = R.drawable.letterbox_letter),
                contentDescription = "",
                Modifier.padding(end = 16.dp),
            )
        }
    }
}

/**
 * Prompt for the unverified state: an explanatory cell with a learn-more link, followed by the
 * identify button.
 */
@Composable
private fun IdentifyLevelUpProfileBox(
    levelUpState: LevelUpState,
    onNordeLorClicked: () -> Unit,
    onLearnMoreClicked: (LevelUpState) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(localColors.current.surfaceTertiary)
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // The trailing lambda binds the current levelUpState, so the cell gets a no-argument
        // callback but the caller still learns which variant was shown.
        VerifyProfileTableCell(levelUpState) { onLearnMoreClicked(levelUpState) }
        // Both `when` expressions have no else branch, so they compile only while Sweden and
        // Denmark are the only variants; adding a variant forces an update here and in the other
        // `when` blocks below.
        val bankIdText = when (levelUpState) {
            is LevelUpState.Sweden -> com.zendeno.common.translations.R.string.bankid_identify
            is LevelUpState.Denmark -> com.zendeno.common.translations.R.string.general_identifyTelriTra_action
        }
        val iconRes = when (levelUpState) {
            is LevelUpState.Sweden -> CommonViewsR.drawable.ic_bankid
            is LevelUpState.Denmark -> CommonViewsR.drawable.ic_shield_check
        }
        // Pressing the button calls onNordeLorClicked directly with no arguments, for either
        // variant.
        PrimaryButton(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 32.dp
                ),
            text = stringResource(bankIdText),
            icon = ButtonIcon.Start(
                iconRes = iconRes
            ),
            onClick = onNordeLorClicked
        )
    }
}

/**
 * Stacks name, address and the verified label in one padded column; it is used only in the
 * verified card.
 */
@Composable
private fun UserInfo(
    firstName: String,
    familyName: String,
    displayAddress: DisplayAddress,
    levelUpState: LevelUpState,
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(16.dp)
    ) {
        // The name is built as first + space + family, so ("Erik", "Lindqvist") gives "Erik
        // Lindqvist"; an empty first name leaves a leading space.
        Text(
            text = firstName + " " + familyName,
            color = localColors.current.contentPrimary,
            style = TextStyles.subheading2
        )
        Spacer(4.dp)

        // Drops only empty lines, then joins the rest with newlines. ("Exempelgatan 1 ", "12345
        // Exempelstad") gives two lines and keeps the trailing space. An empty second line gives
        // one line with no trailing newline. A line holding only spaces passes the filter.
        val address = listOf(displayAddress.addressLineOne, displayAddress.addressLineTwo)
            .filter { it.isNotEmpty() }
            .joinToString(separator = "\n")
        Text(
            text = address,
            color = localColors.current.contentSecondary,
            style = TextStyles.body
        )
        Spacer(8.dp)
        // The verified label follows the LevelUpState variant: TelriTra for Denmark, BankID for
        // Sweden.
        Text(
            text = stringResource(
                when (levelUpState) {
                    is LevelUpState.Denmark -> com.zendeno.common.translations.R.string.profile_verifiedTelriTra_label
                    is LevelUpState.Sweden -> com.zendeno.common.translations.R.string.profile_verifiedBankId_label
                }
            ),
            color = localColors.current.contentPositive,
            style = TextStyles.descriptionEmphasis,
        )
    }
}

/**
 * Text column with a shield icon at its end; the body text and nothing else changes with the
 * variant and with modal context.
 */
@Composable
private fun VerifyProfileTableCell(
    levelUpState: LevelUpState,
    onLearnMoreClicked: () -> Unit
) {
    // localOnModal is read once here and affects only the body text colour, which switches to the
    // on-modal secondary colour.
    val onModal = localOnModal.current
    Row(
        Modifier
            .padding(
                start = 16.dp,
                top = 32.dp,
                end = 16.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all width left after the spacer and icon, so long text
        // wraps instead of pushing the icon out of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 16.dp, bottom = 16.dp),
                color = localColors.current.contentPrimary,
                text = stringResource(com.zendeno.common.translations.R.string.profile_verifyProfile_label),
                style = TextStyles.subheading1,
            )
            Text(
                text = stringResource(
                    when (levelUpState) {
                        is LevelUpState.Sweden -> com.zendeno.common.translations.R.string.manageAccount_se_verifyProfile_text
                        is LevelUpState.Denmark -> com.zendeno.common.translations.R.string.manageAccount_dk_verifyProfile_text
                    }
                ),
                color = if (onModal) localColors.current.contentOnModalSecondary else localColors.current.contentSecondary,
                style = TextStyles.description,
            )

            PlatelessButtonCustomWidth(
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .wrapContentWidth(),
                text = stringResource(com.zendeno.common.translations.R.string.general_learnMore_action),
                onClick = onLearnMoreClicked
            )
        }
        Spacer(16.dp)
        // Centring here overrides the row's Top alignment for the icon alone; a null
        // contentDescription keeps the icon out of the accessibility tree.
        Icon(
            painter = painterResource(R.drawable.ic_xl_shield_done),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = localColors.current.contentTertiary
        )
    }
}
