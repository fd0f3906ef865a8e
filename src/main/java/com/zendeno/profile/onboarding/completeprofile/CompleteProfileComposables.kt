/*
 * Builds the complete-profile onboarding flow in Compose: one navigation host plus the stateless
 * screens it shows. CompleteProfileNavigation owns the NavController and wires four destinations,
 * Initial, the AddDelegates graph, VerifyProfile and AllSetUp, so that forward steps call
 * navController.navigate and every close or cancel action ends in the caller's finish lambda. Each
 * content composable only lays out a screen and reports taps through lambdas with no-op defaults,
 * which lets the @Preview functions call them with few or no arguments. Toolbars, the
 * image-and-text block and the Column-plus-weighted-Spacer layout that pins buttons to the bottom
 * are shared through the private helpers at the end.
 */
package com.zendeno.profile.onboarding.completeprofile

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.FullScreenTextWithImage
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.TransparentToolbar
import kotlinx.coroutines.flow.first

/**
 * Hosts the whole flow. Screen-to-screen moves happen here through navController, while leaving
 * the flow and the identify, phone and email actions are passed back to the caller as lambdas.
 */
@Composable
fun CompleteProfileNavigation(
    viewModel: CompleteProfileViewModel,
    finish: () -> Unit,
    onIdentifyClicked: () -> Unit,
    onAddPhoneNumberClicked: () -> Unit,
    onAddEmailClicked: () -> Unit,
) {
    // The controller is remembered, so the back stack survives recomposition; every route lambda
    // below captures this same instance.
    val navController = rememberNavController()
    // Keyed on Unit, so the effect starts once when this composable enters composition and is
    // cancelled when it leaves. Whichever screen is showing when the first level-up result
    // arrives, the flow jumps to AllSetUp.
    LaunchedEffect(Unit) {
        // Waits for the first level-up result and then navigates to the all-set-up screen
        viewModel.onLevelUpResultFlow.first()
        navController.navigateAndPopUpTo(CompleteProfileScreen.AllSetUp.route)
    }
    // The background is applied before the inset paddings, so the colour also fills the area
    // behind the system bars while the destinations are inset from them.
    NavHost(
        navController = navController,
        startDestination = CompleteProfileScreen.Initial.route,
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundPrimary)
            .navigationBarsPadding()
            .systemBarsPadding(),
    ) {
        // Forward path: Initial opens the AddDelegates graph; "next" there goes to VerifyProfile;
        // "later" there goes to AllSetUp. Every toolbar close calls finish.
        addInitialRoute(
            onCompleteProfileClicked = { navController.navigate(CompleteProfileScreen.AddDelegates.graph) },
            onToolbarClicked = finish
        )
        // Inside the delegates graph, "add now" pushes the AddEmailAndPhoneNumber route. The phone
        // and email taps are not handled here but go straight to the caller.
        addAddDelegatesGraph(
            onToolbarClicked = finish,
            onAddPhoneNumberClicked = onAddPhoneNumberClicked,
            onAddEmailClicked = onAddEmailClicked,
            onNextStep = { navController.navigate(CompleteProfileScreen.VerifyProfile.route) },
            onAddNowClicked = { navController.navigate(CompleteProfileScreen.AddDelegates.AddEmailAndPhoneNumber.route) }
        )
        addVerifyProfileRoute(
            onToolbarClicked = finish,
            onIdentifyClicked = onIdentifyClicked,
            onLaterClicked = { navController.navigate(CompleteProfileScreen.AllSetUp.route) }
        )
        // finish is the only callback given to AllSetUp, so both of its exits leave the flow.
        addAllSetUpRoute(finish)
    }
}

/**
 * This preview and the next differ only in textRes, one string variant each.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun CompleteProfileInitialSE() {
    CompleteProfileInitialContent(
        onSkip = {},
        onSubmit = {},
        textRes = R.string.onboarding_completeProfile_text
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun CompleteProfileInitialDK() {
    CompleteProfileInitialContent(
        onSkip = {},
        onSubmit = {},
        textRes = R.string.onboarding_dk_completeProfile_text
    )
}

/**
 * textRes has no default and must be a string resource id. The title and button label are fixed,
 * so only the description changes between variants.
 */
@Composable
fun CompleteProfileInitialContent(
    onSkip: () -> Unit = {},
    onSubmit: () -> Unit = {},
    textRes: Int,
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        PlatelessTextToolbar(
            text = stringResource(id = R.string.skip),
            onClick = onSkip,
        )
        FullScreenTextWithImage(
            image = painterResource(id = com.zendeno.profile.onboarding.R.drawable.graphics_complete_profile_1),
            title = stringResource(id = R.string.profile_completeProfile_label),
            description = stringResource(id = textRes)
        )
        // The weighted Spacer takes all height left in the Column, pushing the button to the
        // bottom edge whatever the text length.
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = stringResource(id = R.string.profile_completeProfile_label),
            onClick = onSubmit
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun AddEmailAndPhoneNumberPreview() {

    // A single, very long, unvalidated email shows how a wrapped label looks together with the
    // unvalidated icon and the requested tag.
    AddEmailAndPhoneNumberContent(
        viewState = listOf(
            DelegateViewState.Email(
                value = "jättejättejättejättejättejättejättejättejättejättejätte@långemail.com",
                validated = false
            )
        ),
        onAddPhoneNumberClicked = {},
        onAddEmailClicked = {},
        onNext = {},
        onCancel = {}
    )
}

/**
 * Each entry in viewState becomes one row keyed by its value. A validated entry shows a check icon
 * in the positive tint and no end tag; an unvalidated one shows the off icon in the quaternary
 * tint plus the requested label. An empty list shows no rows and leaves only the two add actions.
 */
@Composable
fun AddEmailAndPhoneNumberContent(
    viewState: List<DelegateViewState>,
    onAddPhoneNumberClicked: () -> Unit = {},
    onAddEmailClicked: () -> Unit = {},
    onNext: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        PlatelessTextToolbar(
            text = stringResource(id = R.string.cancel),
            onClick = onCancel,
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 4.dp, top = 32.dp),
                text = stringResource(id = R.string.onboarding_addEmailsNumbers_label),
                textAlign = TextAlign.Center,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.heading2,
            )
            Text(
                modifier = Modifier.padding(16.dp),
                text = stringResource(id = R.string.onboarding_addingInformation_text),
                textAlign = TextAlign.Center,
                color = LocalColors.current.contentSecondary,
                style = TextStyles.body,
            )

        }
        // table
        viewState.forEachIndexed { i, state ->
            TableCell(
                labelLeft = state.value,
                content = if (state.validated) TableCell.StartContent.Icon(
                    iconRes = com.zendeno.common.views.R.drawable.ic_check_circle,
                    iconTint = LocalColors.current.contentPositive,
                ) else TableCell.StartContent.Icon(
                    iconRes = com.zendeno.common.views.R.drawable.ic_check_circle_off,
                    iconTint = LocalColors.current.contentQuaternary,
                ),
                endContent = if (!state.validated) TableCell.EndContent.InfoTag.Label(
                    text = stringResource(id = R.string.manageAccount_requested_label),
                ) else null
            )
            // Draws a divider under every row except the last, unless there is exactly one row.
            // Three rows get dividers after indexes 0 and 1; one row gets a divider after index 0.
            if (i != viewState.count() - 1 || viewState.count() == 1) {
                Divider(
                    startIndent = 56.dp,
                    endIndent = 16.dp,
                )
            }
        }
        // This Spacer, taking a dp height, comes from the project's UI library. The bare Spacer
        // used with weight is the foundation one.
        com.zendeno.ui.compose.Spacer(32.dp)
        // padding comes before border here, so the 32dp inset lies outside the rounded outline and
        // the outline hugs the two action rows.
        Column( // table
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .border(
                    1.dp,
                    LocalColors.current.dividerPrimary,
                    shape = RoundedCornerShape(8.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TableCell(
                labelLeft = stringResource(id = R.string.profile_addMobile_action),
                content = TableCell.StartContent.Icon(
                    iconRes = com.zendeno.common.views.R.drawable.ic_phone,
                    iconTint = LocalColors.current.contentAccent,
                ),
                onClick = onAddPhoneNumberClicked
            )
            // Unlike the list dividers above, this one is indented only 16dp because these rows
            // sit inside the border.
            Divider(
                startIndent = 16.dp,
                endIndent = 16.dp,
            )
            TableCell(
                labelLeft = stringResource(id = R.string.profile_addEmail_action),
                content = TableCell.StartContent.Icon(
                    iconRes = com.zendeno.common.views.R.drawable.ic_envelope,
                    iconTint = LocalColors.current.contentAccent,
                ),
                onClick = onAddEmailClicked
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = stringResource(id = R.string.next),
            onClick = onNext
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun AddDelegatesInitialContent(
    onCancel: () -> Unit = {},
    onAddNow: () -> Unit = {},
    onLater: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        PlatelessTextToolbar(
            text = stringResource(id = R.string.cancel),
            onClick = onCancel,
        )

        // CenterEnd keeps the illustration at the end edge inside its full-width box.
        AlignedImageWithTitleAndTextBlock(
            titleRes = R.string.onboarding_addEmailsNumbers_label,
            textRes = R.string.onboarding_addEmailsNumbers_text,
            imageRes = com.zendeno.profile.onboarding.R.drawable.graphics_complete_profile_2,
            alignment = Alignment.CenterEnd
        )

        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = R.string.onboarding_addNow_button),
            onClick = onAddNow
        )
        PlatelessButton(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp, top = 12.dp),
            text = stringResource(id = R.string.general_later_action),
            onClick = onLater
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun VerifyProfileSE() {
    // These previews differ only in resource ids. Note that titleRes becomes the button label, not
    // the heading.
    VerifyProfileContent(
        titleRes = R.string.general_identifyWithBankId_label,
        subTitleRes = R.string.profile_verifyProfile_label,
        textRes = R.string.manageAccount_learnMoreBankId_text,
        imageRes = com.zendeno.profile.onboarding.R.drawable.graphics_complete_profile_3
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun VerifyProfileDK() {
    VerifyProfileContent(
        titleRes = R.string.general_identifyTelriTra_action,
        subTitleRes = R.string.onboarding_telriTraGetMore_label,
        textRes = R.string.onboarding_dk_getMoreWithTelriTra_text,
        imageRes = com.zendeno.profile.onboarding.R.drawable.graphics_complete_profile_3_dk
    )
}

/**
 * The parameter names are swapped relative to the screen. subTitleRes is drawn as the heading,
 * while titleRes labels the primary button that calls onIdentifyClicked. For example, in the SE
 * preview the button reads the identify-with string and the heading reads the verify-profile
 * string.
 */
@Composable
fun VerifyProfileContent(
    @StringRes titleRes: Int,
    @StringRes subTitleRes: Int,
    @StringRes textRes: Int,
    @DrawableRes imageRes: Int,
    onCancel: () -> Unit = {},
    onIdentifyClicked: () -> Unit = {},
    onLater: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PlatelessTextToolbar(
            text = stringResource(id = R.string.cancel),
            onClick = onCancel,
        )

        // CenterStart is the mirror of the delegates screen, which uses CenterEnd.
        AlignedImageWithTitleAndTextBlock(
            titleRes = subTitleRes,
            textRes = textRes,
            imageRes = imageRes,
            alignment = Alignment.CenterStart
        )

        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = titleRes),
            onClick = onIdentifyClicked
        )
        PlatelessButton(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp, top = 12.dp),
            text = stringResource(id = R.string.general_later_action),
            onClick = onLater
        )
    }
}

/**
 * Emits its four children without a container, so they are laid out by the caller's Column and
 * take its CenterHorizontally alignment. The alignment argument only places the image inside its
 * full width.
 */
@Composable
private fun AlignedImageWithTitleAndTextBlock(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    alignment: Alignment
) {
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
        modifier = Modifier
            .fillMaxWidth(),
        painter = painterResource(id = imageRes),
        contentDescription = null,
        alignment = alignment
    )
    // The gaps are 32dp between image and heading and 12dp between heading and body.
    com.zendeno.ui.compose.Spacer(32.dp)
    Text(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(id = titleRes),
        textAlign = TextAlign.Center,
        color = LocalColors.current.contentPrimary,
        style = TextStyles.heading2,
    )
    com.zendeno.ui.compose.Spacer(12.dp)
    Text(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(id = textRes),
        textAlign = TextAlign.Center,
        color = LocalColors.current.contentSecondary,
        style = TextStyles.body,
    )
}

/**
 * Unlike the other screens, this one uses a close icon instead of a text toolbar. In the flow,
 * onClose and onDone both receive the same finish callback.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable()
fun AllSetUpContent(
    onClose: () -> Unit = {},
    onDone: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // onClose is wrapped in a fresh lambda rather than passed directly. Either form ends up
        // invoking onClose.
        TransparentToolbar(navIcon = {
            ToolbarCloseButton(closeClicked = { onClose() }, tint = LocalColors.current.contentAccent)
        })

        FullScreenTextWithImage(
            image = painterResource(id = com.zendeno.profile.onboarding.R.drawable.graphics_complete_profile_4),
            title = stringResource(id = R.string.onboarding_completed_label),
            description = stringResource(id = R.string.onboarding_completed_text)
        )

        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = stringResource(id = R.string.general_done_action),
            onClick = onDone
        )
    }
}

/**
 * Text-only toolbar, 80dp tall, holding one accent-coloured button. Skip and cancel on the other
 * screens both use it.
 */
@Composable
private fun PlatelessTextToolbar(
    text: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .height(80.dp)
            .padding(end = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted spacer takes up the leftover row width, so the button sits against the end
        // edge with 8dp of end padding, and the Center arrangement has no visible effect.
        Spacer(modifier = Modifier.weight(1f))
        TextButton(
            onClick = { onClick() },
            shape = RoundedCornerShape(4.dp)
        ) {
            // The fully qualified name points to the same material Text that is imported at the
            // top.
            androidx.compose.material.Text(
                text = text,
                color = LocalColors.current.contentAccent,
                style = TextStyles.buttonLabel,
            )
        }
    }
}
