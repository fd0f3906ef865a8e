/*
 * Builds the Compose screens of a multi-step complete-profile flow and wires them into a
 * navigation host. Each content composable holds no state: it takes resource ids and click
 * callbacks, and CompleteProfileNavigation decides whether a callback moves to another route or
 * hands control back to the caller. Two private helpers give several screens the same
 * right-aligned text action and the same image, title and body block. The host starts at the
 * initial route, and a one-shot effect jumps to the all-set-up route when the view model's refresh
 * flow first emits.
 */
package completeprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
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
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.zendeno.common.views.DrawableIds
import app.ui.compose.AppColors
import designsystem.AppTypography
import app.ui.compose.ContentItem
import designsystem.DividerWithWidth
import designsystem.PrimaryButton
import designsystem.SecondaryButton
import app.ui.compose.TableCell
import designsystem.TextBlockSmallTitleIllustration
import designsystem.Toolbar
import designsystem.ToolbarNavigationButton
import designsystem.TrailingContent
import designsystem.VerticalSpacer
import designsystem.appTextStyle
import kotlinx.coroutines.flow.first
import profile.onboarding.GraphicsIds
import app.resources2.StringIds

/**
 * The title and the primary button share one label string, and labelRes supplies only the body
 * text. The toolbar text action calls onOnSkipClicked, while the bottom button calls
 * onSkipAddingClicked.
 */
@Composable
fun CompleteProfileInitialContent(
    onOnSkipClicked: () -> Unit = {},
    onSkipAddingClicked: () -> Unit = {},
    labelRes: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        PlatelessTextToolbar(stringResource(StringIds.skip), onOnSkipClicked)

        TextBlockSmallTitleIllustration(
            icon = painterResource(GraphicsIds.graphics_complete_profile_1),
            title = stringResource(StringIds.profile_completeProfile_label),
            text = stringResource(labelRes),
        )

        // The weighted spacer takes all leftover height in the full-size column, which pins the
        // button to the bottom edge instead of leaving it just under the illustration.
        Spacer(modifier = Modifier.weight(1f))

        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            textLabel = stringResource(StringIds.profile_completeProfile_label),
            onClick = onSkipAddingClicked
        )
    }
}

/**
 * Fixed 80dp row whose only visible content is a text button. It stands in for a toolbar on
 * screens that need just a single cancel or skip action.
 */
@Composable
private fun PlatelessTextToolbar(
    textLabel: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .height(80.dp)
            .padding(end = 8.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer claims the leftover width, so the row spreads across its parent and the
        // button lands at the end edge rather than hugging the start.
        Spacer(modifier = Modifier.weight(1f))

        TextButton(
            onClick = { onClick() },
            shape = RoundedCornerShape(4.dp)
        ) {
            Text(
                text = textLabel,
                color = AppColors.current.accent,
                style = appTextStyle(AppTypography.button)
            )
        }
    }
}

/**
 * Lists the contacts in viewState order, then shows a bordered card with add-phone and add-email
 * actions, then a Next button pinned to the bottom.
 */
@Composable
fun AddEmailAndPhoneNumberContent(
    viewState: List<ContactItem>,
    onAddPhoneTableClicked: () -> Unit = {},
    onAddEmailTableClicked: () -> Unit = {},
    onAddEmailNumberLaterClicked: () -> Unit = {},
    onCancel: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        PlatelessTextToolbar(stringResource(StringIds.cancel), onCancel)

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(StringIds.onboarding_addEmailsNumbers_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 4.dp),
                color = AppColors.current.textPrimary,
                textAlign = TextAlign.Center,
                style = appTextStyle(AppTypography.title)
            )

            Text(
                text = stringResource(StringIds.onboarding_addingInformation_text),
                modifier = Modifier.padding(16.dp),
                color = AppColors.current.textSecondary,
                textAlign = TextAlign.Center,
                style = appTextStyle(AppTypography.body)
            )
        }

        // A validated contact gets a positive check icon and no trailing content. Any other
        // contact gets the inactive check-off icon and the localized "requested" label as trailing
        // text.
        viewState.forEachIndexed { index, contactItem ->

            val contentItem = if(contactItem.isValidated){
                ContentItem.Icon(
                    drawableRes = DrawableIds.ic_check_circle,
                    tint = AppColors.current.positive,
                )
            } else {
                ContentItem.Icon(
                    drawableRes = DrawableIds.ic_check_circle_off,
                    tint = AppColors.current.inactive,
                )
            }

            val requestedLabel = TrailingContent.Text.Label(stringResource(StringIds.manageAccount_requested_label))

            TableCell(textLabel = contactItem.value,
                contentItem1 = contentItem,
                contentItem2 = if(contactItem.isValidated) {
                    null
                } else {
                    requestedLabel
                })

            // Draws a divider after every row except the last, unless the list has one row. With
            // three items, dividers follow index 0 and 1. With one item, the single row still gets
            // a divider. An empty list draws no rows and no dividers.
            if(index != viewState.size - 1 || viewState.size == 1) {
                DividerWithWidth(56.dp, 16.dp)
            }
        }

        VerticalSpacer(32.dp)

        // The border comes after the padding, so the 1dp rounded outline is inset 32dp on each
        // side and wraps both action cells.
        Column(modifier = Modifier
            .padding(horizontal = 32.dp)
            .border(1.dp, AppColors.current.border, RoundedCornerShape(8.dp))) {
            TableCell(
                textLabel = stringResource(StringIds.profile_addMobile_action),
                contentItem1 = ContentItem.Icon(
                    drawableRes = DrawableIds.ic_phone,
                    tint = AppColors.current.accent,
                ),
                onClick = onAddPhoneTableClicked
            )

            DividerWithWidth(16.dp, 16.dp)

            TableCell(
                textLabel = stringResource(StringIds.profile_addEmail_action),
                contentItem1 = ContentItem.Icon(
                    drawableRes = DrawableIds.ic_envelope,
                    tint = AppColors.current.accent,
                ),
                onClick = onAddEmailTableClicked
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // Despite the callback's name, this is the Next button. The navigation host routes it to
        // the verify-profile step.
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            textLabel = stringResource(StringIds.next),
            onClick = onAddEmailNumberLaterClicked
        )
    }
}

/**
 * Stacks a cancel text action, an end-aligned illustration with title and body, and an "add now"
 * primary button above a "later" secondary button.
 */
@Composable
fun AddDelegatesInitialContent(
    onCancel: () -> Unit = {},
    onAddNowClicked: () -> Unit = {},
    onSkipAddingClicked: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PlatelessTextToolbar(stringResource(StringIds.cancel), onCancel)

        // CenterEnd pushes the image toward the end edge when it is narrower than the full-width
        // bounds it is given.
        AlignedImageWithTitleAndTextBlock(
            imageRes = GraphicsIds.graphics_complete_profile_2,
            titleRes = StringIds.onboarding_addEmailsNumbers_label,
            textRes = StringIds.onboarding_addEmailsNumbers_text,
            alignment = Alignment.CenterEnd
        )

        Spacer(modifier = Modifier.weight(1f))

        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            textLabel = stringResource(StringIds.onboarding_addNow_button),
            onClick = onAddNowClicked
        )

        SecondaryButton(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
            textLabel = stringResource(StringIds.general_later_action),
            onClick = onSkipAddingClicked
        )
    }
}

/**
 * Every visible string and the image come from the resource ids passed in, so the caller picks the
 * content. The shared block aligns the image to the start edge.
 */
@Composable
fun VerifyProfileContent(
    buttonTitleRes: Int,
    titleRes: Int,
    textRes: Int,
    imageRes: Int,
    onCancel: () -> Unit = {},
    onVerifyClicked: () -> Unit = {},
    onLaterClicked: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PlatelessTextToolbar(stringResource(StringIds.cancel), onCancel)

        AlignedImageWithTitleAndTextBlock(
            imageRes,
            titleRes,
            textRes,
            alignment = Alignment.CenterStart
        )

        Spacer(modifier = Modifier.weight(1f))

        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            textLabel = stringResource(buttonTitleRes),
            onClick = onVerifyClicked
        )

        SecondaryButton(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
            textLabel = stringResource(StringIds.general_later_action),
            onClick = onLaterClicked
        )
    }
}

/**
 * Uses the design-system Toolbar with a navigation button instead of the text toolbar. Cancel and
 * Done stay separate callbacks, though the navigation host decides what each one does.
 */
@Composable
fun AllSetUpContent(
    onCancel: () -> Unit = {},
    onDoneClicked: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Toolbar(
            navigationIcon = {
                ToolbarNavigationButton(
                    tint = AppColors.current.accent,
                    onClick = { onCancel() }
                )
            }
        )

        TextBlockSmallTitleIllustration(
            icon = painterResource(GraphicsIds.graphics_complete_profile_4),
            title = stringResource(StringIds.onboarding_completed_label),
            text = stringResource(StringIds.onboarding_completed_text),
        )
        Spacer(modifier = Modifier.weight(1f))

        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            textLabel = stringResource(StringIds.general_done_action),
            onClick = onDoneClicked
        )
    }
}

/**
 * Emits the image, a spacer and two texts without a container of its own. They are therefore laid
 * out by the caller's layout and take its horizontal alignment; both callers use a centered
 * Column.
 */
@Composable
private fun AlignedImageWithTitleAndTextBlock(
    imageRes: Int,
    titleRes: Int,
    textRes: Int,
    alignment: Alignment
) {
    // A null content description marks the illustration as decorative for accessibility services.
    Image(
        painter = painterResource(imageRes),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        alignment = alignment
    )

    VerticalSpacer(32.dp)

    Text(
        text = stringResource(titleRes),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = AppColors.current.textPrimary,
        textAlign = TextAlign.Center,
        style = appTextStyle(AppTypography.title)
    )

    VerticalSpacer(12.dp)

    Text(
        text = stringResource(textRes),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = AppColors.current.textSecondary,
        textAlign = TextAlign.Center,
        style = appTextStyle(AppTypography.body)
    )
}

/**
 * Owns the nav controller and maps each screen callback either to an in-graph navigation or to one
 * of the caller's lambdas. finish, onIdentifyClicked, onAddPhoneNumberClicked and
 * onAddEmailClicked all leave the navigation host.
 */
@Composable
fun CompleteProfileNavigation(
    viewModel: CompleteProfileViewModel,
    finish: () -> Unit,
    onIdentifyClicked: () -> Unit,
    onAddPhoneNumberClicked: () -> Unit,
    onAddEmailClicked: () -> Unit
) {

    // Remembered so the same controller and its back stack survive recomposition.
    val navController = rememberNavController()

    // Moves on to the all-set-up step once the view model's flow emits.
    LaunchedEffect(Unit) {
        // first() suspends until one value arrives and then stops collecting, so only the first
        // emission triggers the jump and later ones are ignored. Because the effect is keyed on
        // Unit, recomposition does not restart this wait, but the wait is cancelled if the host
        // leaves composition first.
        viewModel.refreshEventsFlow.first()
        navController.navigateSingleTopTo(CompleteProfileRoute.AllSetUpRoute.route)
    }

    // The background is applied before the system-bar padding, so the color extends under the
    // status and navigation bars while destination content is inset from them.
    NavHost(
        navController = navController,
        startDestination = CompleteProfileRoute.InitialRoute.route,
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.current.background)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // On the first screen, the bottom button advances to the add-email-and-phone destination
        // by its literal route string, and the skip text action ends the whole flow.
        initialRoute(
            onSkipAddingClicked = { navController.navigateSingleTopTo("addEmailAndPhoneNumber") },
            onOnSkipClicked = finish,
        )
        // On the contacts step, adding a phone or email is delegated to the caller and Next goes
        // to verification. Cancel navigates to the add-email-and-phone route rather than
        // finishing.
        completeProfileGraph(
            onSkipAddingClicked = finish,
            onAddPhoneTableClicked = onAddPhoneNumberClicked,
            onAddEmailTableClicked = onAddEmailClicked,
            addEmailNumberLaterClicked = { navController.navigateSingleTopTo(CompleteProfileRoute.VerifyProfileRoute.route) },
            onCancel = { navController.navigateSingleTopTo(CompleteProfileRoute.EmailAndPhoneRoute.AddEmailAndPhoneNumberRoute.route) }
        )
        // On the verify step, cancel ends the flow, verify-now is handed to the caller, and later
        // skips straight to the all-set-up screen.
        verifyProfileRoute(
            onCancel = finish,
            verifyNowClicked = onIdentifyClicked,
            verifyLaterClicked = { navController.navigateSingleTopTo(CompleteProfileRoute.AllSetUpRoute.route) },
        )
        // Navigating up from the final screen ends the flow through finish.
        allSetUpRoute(onNavigateUp = finish)
    }
}
