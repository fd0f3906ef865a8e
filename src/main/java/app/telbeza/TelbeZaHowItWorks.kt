/*
 * Shows a full-screen Compose page about levelling up identity. The hero image, label and body
 * text are chosen from the LevelUpState's country subtype and its isLevelledUp flag, through the
 * small resource-mapping helpers below. A user who is already levelled up sees a single OK button.
 * Anyone else sees an identify button, which passes the state to onIdentifyClicked, and a not-now
 * button. Both the OK and not-now buttons call onBackPressed.
 */
package app.telbeza

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.LevelUpState
import app.ui.compose.AppColors
import app.ui.compose.Edge
import app.ui.compose.ZendeNoTheme
import designsystem.PrimaryButton
import designsystem.SecondaryButton
import app.ui.compose.TextBlocks
import profile.onboarding.GraphicsIds

@Composable
fun TelbeZaHowItWorks(levelUpState: LevelUpState, onBackPressed: () -> Unit, onIdentifyClicked: (LevelUpState) -> Unit) {
    ZendeNoTheme {
        Column(
            modifier = Modifier.background(AppColors.colorScheme.background).statusBarsPadding().navigationBarsPadding().fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TextBlocks.FullScreenTextWithImage(
                heroImage = painterResource(getHeroImageRes(levelUpState)),
                label = stringResource(getLabelRes(levelUpState)),
                text = stringResource(getBodyRes(levelUpState)),
            )

            // The weighted spacer takes all the spare height in the column, which pushes the
            // buttons down to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // A levelled-up user has nothing left to do here, so only an OK button that leaves the
            // screen is shown.
            if (levelUpState.isLevelledUp) {
                PrimaryButton(
                    text = stringResource(StringIds.button_ok),
                    modifier = Modifier.padding(16.dp),
                    onClick = onBackPressed
                )
            } else {
                IdentifyPrimaryButton(levelUpState, onIdentifyClicked)
                SecondaryButton(
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                    text = stringResource(StringIds.general_notNow_action),
                    onClick = onBackPressed
                )
            }
        }
    }
}

/**
 * The click lambda captures the same levelUpState the screen was drawn with, so onIdentifyClicked
 * receives exactly the state that was shown.
 */
@Composable
private fun IdentifyPrimaryButton(levelUpState: LevelUpState, onIdentifyClicked: (LevelUpState) -> Unit) {
    PrimaryButton(
        modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp),
        text = stringResource(getButtonTextRes(levelUpState)),
        icon = Edge.Start(getIconRes(levelUpState)),
        onClick = { onIdentifyClicked(levelUpState) },
    )
}

@DrawableRes
private fun getHeroImageRes(levelUpState: LevelUpState): Int = when {
    levelUpState.isLevelledUp -> GraphicsIds.graphics_levelled_up_se
    else -> when (levelUpState) {
        is LevelUpState.Sweden -> GraphicsIds.graphics_level_up_se
        is LevelUpState.Denmark -> GraphicsIds.graphics_level_up_dk
    }
}

@StringRes
private fun getLabelRes(levelUpState: LevelUpState): Int = when {
    levelUpState.isLevelledUp -> StringIds.manageAccount_howWeAddParcels_label
    else -> when (levelUpState) {
        is LevelUpState.Sweden -> StringIds.profile_verifyProfile_label
        is LevelUpState.Denmark -> StringIds.onboarding_telriTraGetMore_label
    }
}

@StringRes
private fun getBodyRes(levelUpState: LevelUpState): Int = when (levelUpState) {
    is LevelUpState.Sweden -> if (levelUpState.isLevelledUp) {
        StringIds.manageAccount_howWeAddParcels_text
    } else {
        StringIds.manageAccount_learnMoreBankId_text
    }
    is LevelUpState.Denmark -> if (levelUpState.isLevelledUp) {
        StringIds.onboarding_dk_telbeZa_text
    } else {
        StringIds.onboarding_dk_getMoreWithTelriTra_text
    }
}

@DrawableRes
private fun getIconRes(levelUpState: LevelUpState): Int = when (levelUpState) {
    is LevelUpState.Sweden -> DrawableIds.ic_bankid
    is LevelUpState.Denmark -> DrawableIds.ic_shield_check
}

@StringRes
private fun getButtonTextRes(levelUpState: LevelUpState): Int = when (levelUpState) {
    is LevelUpState.Sweden -> StringIds.general_identifyWithBankId_label
    is LevelUpState.Denmark -> StringIds.general_identifyTelriTra_action
}
