/*
 * Builds a full-screen explanation of leveling up for a given LevelUpState, with image, title and
 * body text chosen per subtype and per isLevelledUp flag. TelbeZaHowItWorks lays out the screen
 * and asks the private resource pickers for each resource ID. The buttons depend only on
 * isLevelledUp. A levelled-up state gets a single OK button that calls onBackPressed. Otherwise an
 * identify button hands the state to onIdentifyClicked, and a not-now button also calls
 * onBackPressed. The previews render all four subtype and flag combinations.
 */
package com.zendeno.profile.onboarding.telbeza

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.data.LevelUpState
import com.zendeno.ui.compose.FullScreenTextWithImage
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton

@Composable
fun TelbeZaHowItWorks(
    levelUpState: LevelUpState,
    onBackPressed: () -> Unit,
    onIdentifyClicked: (LevelUpState) -> Unit,
) = ZendeNoTheme {
    // Background comes before the bar paddings in the modifier chain, so the color also fills the
    // inset areas behind the system bars.
    Column(
        modifier = Modifier
            .background(LocalColors.current.backgroundPrimary)
            .navigationBarsPadding()
            .systemBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FullScreenTextWithImage(
            image = painterResource(imageRes(levelUpState)),
            title = stringResource(titleRes(levelUpState)),
            description = stringResource(bodyTextRes(levelUpState)),
        )
        // Weight 1f takes all leftover height and pushes the buttons to the bottom. This relies on
        // the Column having a bounded height, which fillMaxSize provides.
        Spacer(modifier = Modifier.weight(1f))
        if (levelUpState.isLevelledUp) {
            PrimaryButton(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.button_ok),
                onClick = { onBackPressed() },
            )
        } else {
            // This button's 8dp bottom padding plus the secondary button's 0dp top padding gives
            // an 8dp gap between the stacked buttons.
            IdentifyPrimaryButton(
                levelUpState = levelUpState,
                onIdentifyClicked = onIdentifyClicked,
            )
            SecondaryButton(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
                text = stringResource(R.string.general_notNow_action),
                onClick = { onBackPressed() },
            )
        }
    }
}

/**
 * Each preview function carries two Preview annotations, so it renders once in night mode and once
 * in the default mode.
 */
@Preview(uiMode = UI_MODE_NIGHT_YES)
@Preview
@Composable
fun LevelledUpDk() {
    TelbeZaHowItWorks(
        levelUpState = LevelUpState.Denmark(true),
        onBackPressed = {},
        onIdentifyClicked = {},
    )
}

@Preview(uiMode = UI_MODE_NIGHT_YES)
@Preview
@Composable
fun LevelledUpSe() {
    TelbeZaHowItWorks(
        levelUpState = LevelUpState.Sweden(true),
        onBackPressed = {},
        onIdentifyClicked = {},
    )
}

@Preview(uiMode = UI_MODE_NIGHT_YES)
@Preview
@Composable
fun NotLevelledUpDk() {
    TelbeZaHowItWorks(
        levelUpState = LevelUpState.Denmark(false),
        onBackPressed = {},
        onIdentifyClicked = {},
    )
}

@Preview(uiMode = UI_MODE_NIGHT_YES)
@Preview
@Composable
fun NotLevelledUpSe() {
    TelbeZaHowItWorks(
        levelUpState = LevelUpState.Sweden(false),
        onBackPressed = {},
        onIdentifyClicked = {},
    )
}

/**
 * The click passes the same levelUpState back unchanged, so the caller can tell which subtype to
 * start identification for.
 */
@Composable
private fun IdentifyPrimaryButton(
    levelUpState: LevelUpState,
    onIdentifyClicked: (LevelUpState) -> Unit,
) = PrimaryButton(
    modifier = Modifier.padding(
        start = 16.dp,
        top = 0.dp,
        end = 16.dp,
        bottom = 8.dp,
    ),
    text = stringResource(identifyButtonLabelRes(levelUpState)),
    onClick = { onIdentifyClicked(levelUpState) },
)

/**
 * This when is used as a value and has no else branch, so adding a new LevelUpState subtype stops
 * compilation until it gets a label here and in the other pickers.
 */
private fun identifyButtonLabelRes(levelUpState: LevelUpState) = when (levelUpState) {
    is LevelUpState.Denmark -> R.string.general_identifyTelriTra_action
    is LevelUpState.Sweden -> R.string.general_identifyWithBankId_label
}

@StringRes
private fun bodyTextRes(levelUpState: LevelUpState): Int {
    // The subtype is picked first, then the flag, giving four distinct texts. For example,
    // Sweden(false) resolves to manageAccount_learnMoreBankId_text.
    return when (levelUpState) {
        is LevelUpState.Denmark -> if (levelUpState.isLevelledUp) {
            R.string.onboarding_dk_telbeZa_text
        } else {
            R.string.onboarding_dk_getMoreWithTelriTra_text
        }
        is LevelUpState.Sweden -> if (levelUpState.isLevelledUp) {
            R.string.manageAccount_howWeAddParcels_text
        } else {
            R.string.manageAccount_learnMoreBankId_text
        }
    }
}

@StringRes
private fun titleRes(levelUpState: LevelUpState): Int {
    return when {
        // The flag is checked before the subtype, so every levelled-up state shares this one
        // title. The subtype only matters when not levelled up.
        levelUpState.isLevelledUp -> R.string.manageAccount_howWeAddParcels_label
        else -> when (levelUpState) {
            is LevelUpState.Denmark -> R.string.onboarding_telriTraGetMore_label
            is LevelUpState.Sweden -> R.string.profile_verifyProfile_label
        }
    }
}

// Drawables live in this module's own resources, not in the translations module.
@DrawableRes
private fun imageRes(levelUpState: LevelUpState): Int {
    return when {
        // The flag wins here too, so Denmark(true) and Sweden(true) both resolve to
        // graphics_levelled_up_se. Only the not-levelled-up case branches by subtype.
        levelUpState.isLevelledUp -> com.zendeno.profile.onboarding.R.drawable.graphics_levelled_up_se
        else -> when (levelUpState) {
            is LevelUpState.Denmark -> com.zendeno.profile.onboarding.R.drawable.graphics_level_up_dk
            is LevelUpState.Sweden -> com.zendeno.profile.onboarding.R.drawable.graphics_level_up_se
        }
    }
}
