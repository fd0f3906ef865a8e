/*
 * Renders an account-verification section that shows exactly one of two boxes and animates the
 * switch between them. The first box prompts the user to identify. The second box shows the stored
 * name, address and a verified label. LevelUpAccount derives which box is visible from
 * levelUpState and isIdentified, and forwards the two callbacks unchanged into the prompt box.
 * Every `when` on LevelUpState lists only Sweden and Denmark with no else branch, so the country
 * decides the strings and icons, and each such `when` must be updated if another subtype is added.
 */
package profile.manageaccount.ui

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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.Edge
import app.compose.ui.falseLocal
import app.compose.ui.withCappedFontScale
import app.compose.ui.PrimaryButton
import app.compose.ui.PlatelessButtonCustomWidth
import app.ui.compose.Spacer
import app.resources2.StringIds
import profile.delegate.DisplayAddress
import app.service.ServiceDrawableIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.LevelUpState

@Composable
internal fun LevelUpAccount(
    levelUpState: LevelUpState,
    onNordeLorClicked: () -> Unit,
    onLearnMoreClicked: (LevelUpState) -> Unit,
    isIdentified: Boolean,
    displayAddress: DisplayAddress,
    familyName: String,
    firstName: String
) {

    // The two flags are complements, so exactly one box is targeted as visible. For example, if
    // isLevelledUp() is true and isIdentified is false, the details box shows; if isLevelledUp()
    // is true and isIdentified is true, or isLevelledUp() is false, the prompt box shows.
    val showIdentifiedBox = levelUpState.isLevelledUp() && !isIdentified
    val showNordeLorBox = !showIdentifiedBox

    // The two AnimatedVisibility blocks are siblings, so during a state change one fades and
    // shrinks out while the other fades and expands in, and both can be on screen briefly.
    AnimatedVisibility(
        visible = showNordeLorBox,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        IdentifyLevelUpProfileBox(
            levelUpState = levelUpState,
            onNordeLorClicked = onNordeLorClicked,
            onLearnMoreClicked = onLearnMoreClicked
        )
    }

    AnimatedVisibility(
        visible = showIdentifiedBox,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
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
 * Builds the prompt: an explanatory cell with a learn-more link, followed by a full-width identify
 * button styled per country.
 */
@Composable
private fun IdentifyLevelUpProfileBox(
    levelUpState: LevelUpState,
    onNordeLorClicked: () -> Unit,
    onLearnMoreClicked: (LevelUpState) -> Unit
) {
    Column(
        modifier = Modifier
            .background(color = ThemeColors.current.background)
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        VerifyProfileTableCell(
            levelUpState = levelUpState,
            onClick = { onLearnMoreClicked(levelUpState) }
        )
        // This is an exhaustive `when` over the sealed state without else; a new LevelUpState
        // subtype makes this and the icon selection below fail to compile until handled.
        val buttonText = when (levelUpState) {
            is LevelUpState.Sweden -> stringResource(StringIds.bankid_identify)
            is LevelUpState.Denmark -> stringResource(StringIds.general_identifyTelriTra_action)
        }
        val buttonIcon = when (levelUpState) {
            is LevelUpState.Sweden -> DrawableIds.ic_bankid
            is LevelUpState.Denmark -> DrawableIds.ic_shield_check
        }
        // The 32dp bottom padding is the only spacing below the button, closing off the prompt
        // box.
        PrimaryButton(
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 32.dp),
            text = buttonText,
            icon = Edge.Start(buttonIcon),
            onClick = { onNordeLorClicked() }
        )
    }
}

/**
 * Builds the details view: an accessible heading, then a row with the user's info on the left and
 * a letterbox image pushed to the right.
 */
@Composable
private fun IdentifiedLevelledUpProfileBox(
    firstName: String,
    familyName: String,
    displayAddress: DisplayAddress,
    levelUpState: LevelUpState
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(color = ThemeColors.current.background)
    ) {
        // semantics { heading() } lets screen-reader users jump to this title as a section
        // heading.
        Text(
            text = stringResource(StringIds.profile_personalInfo_label),
            modifier = Modifier
                .semantics { heading() }
                .fillMaxWidth()
                .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 8.dp),
            color = ThemeColors.current.textPrimary,
            style = TypographyDefaults.headlineSmall.withCappedFontScale()
        )
        // SpaceBetween places UserInfo at the start and the image at the end, whatever the text
        // width.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserInfo(firstName, familyName, displayAddress, levelUpState)
            Image(
                painter = painterResource(id = ServiceDrawableIds.letterbox_letter),
                contentDescription = "",
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            )
        }
    }
}

/**
 * Stacks full name, address lines and the country-specific verified label with fixed gaps of 4dp
 * and 8dp.
 */
@Composable
private fun UserInfo(
    firstName: String,
    familyName: String,
    displayAddress: DisplayAddress,
    levelUpState: LevelUpState
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(16.dp)
    ) {
        Text(
            text = "$firstName $familyName",
            color = ThemeColors.current.textPrimary,
            style = TypographyDefaults.titleMedium.withCappedFontScale()
        )
        Spacer(space = 4.dp)
        // Only truly empty lines are dropped, and whitespace-only lines are kept. For example,
        // ("Main St 1", "") gives "Main St 1", two non-empty lines give "Main St 1\n12345 Town",
        // and two empty lines give "", with the Text still laid out.
        val address = listOf(displayAddress.addressLineOne, displayAddress.addressLineTwo)
            .filterNot { it.isEmpty() }
            .joinToString("\n")
        Text(
            text = address,
            color = ThemeColors.current.textSecondary,
            style = TypographyDefaults.bodyLarge
        )
        Spacer(space = 8.dp)
        // Mirrors the country split in the identify box: TelriTra for Denmark, BankID for Sweden.
        val verifiedText = when (levelUpState) {
            is LevelUpState.Denmark -> stringResource(StringIds.profile_verifiedTelriTra_label)
            is LevelUpState.Sweden -> stringResource(StringIds.profile_verifiedBankId_label)
        }
        Text(
            text = verifiedText,
            color = ThemeColors.current.textSecondaryAccent,
            style = TypographyDefaults.labelLarge
        )
    }
}

/**
 * Lays out the heading, body text and learn-more link in a weighted column, followed by a shield
 * icon beside them.
 */
@Composable
private fun VerifyProfileTableCell(levelUpState: LevelUpState, onClick: () -> Unit) {
    // The composition-local value is read once per composition, and only the body text colour at
    // the `when` below depends on it.
    val openInPrivateCctLocal = falseLocal.current
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all width left after the spacer and icon, so long text
        // wraps instead of pushing the icon off screen.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            val verifyProfileErrorMessage = when (levelUpState) {
                is LevelUpState.Sweden -> StringIds.profile_verifyProfile_label
                is LevelUpState.Denmark -> StringIds.profile_verifyProfile_label
            }
            Text(
                text = stringResource(verifyProfileErrorMessage),
                modifier = Modifier
                    .semantics { heading() }
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp + 16.dp, ),
                color = ThemeColors.current.textPrimary,
                style = TypographyDefaults.headlineSmall.withCappedFontScale()
            )

            // The body copy differs per country, unlike the heading above.
            val verifyProfileText = when (levelUpState) {
                is LevelUpState.Sweden -> StringIds.manageAccount_se_verifyProfile_text
                is LevelUpState.Denmark -> StringIds.manageAccount_dk_verifyProfile_text
            }
            // Only a value of true selects the disabled colour; any other value uses the normal
            // secondary text colour.
            val verifyProfileTextColor = when (openInPrivateCctLocal) {
                true -> ThemeColors.current.textDisabled
                else -> ThemeColors.current.textSecondary
            }
            Text(
                text = stringResource(verifyProfileText),
                color = verifyProfileTextColor,
                style = TypographyDefaults.bodySmall.withCappedFontScale()
            )
            // This button runs the onClick passed in, which in IdentifyLevelUpProfileBox calls
            // onLearnMoreClicked with the current state.
            PlatelessButtonCustomWidth(
                modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 10.dp)
                    .wrapContentWidth(),
                text = stringResource(StringIds.general_learnMore_action),
                onClick = onClick
            )
        }
        // This keeps a fixed 16dp gap between the text column and the icon.
        Spacer(space = 16.dp)
        // A null contentDescription keeps the icon out of accessibility announcements.
        // align(CenterVertically) overrides the row's Top alignment for this child only.
        Icon(
            painter = painterResource(id = ServiceDrawableIds.ic_xl_shield_done),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = ThemeColors.current.iconTint
        )
    }
}
