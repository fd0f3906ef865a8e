/*
 * Renders a full-screen modal progress view with an indicator (an animated progress bar or a
 * static icon), an optional title and description, an optional customer-service row that opens the
 * phone dialer, and up to two bottom buttons. The caller's viewState drives the indicator and the
 * phone row directly. Title, description and buttons come from a remembered copy that is updated
 * only under the gating rule below, so the bar can finish its animation before the text changes.
 * Button clicks and the end of the bar's animation are reported through the callbacks, and two
 * previews show the screen with a Cross bar state and a Check bar state.
 */
package com.zendeno.ui.compose.loadingscreen

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.ZendeNoProgressBarOnPlate
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.SecondaryButtonOnModal
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TableCellHeaderAboveOnModal
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.DividerOnModal
import com.zendeno.ui.compose.fullScreenVerticalTopMargin
import com.zendeno.ui.compose.localColors
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.Description
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.ScreenType
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.Title

/**
 * A screen that shows the progress of a running task.
 * Set the view state whenever there is a change to the [LoadingScreenViewState].
 *
 * @param [onButtonClick] : handles clicks on the buttons of the view state.
 *
 * A view state with a terminal animation is only applied once the progress bar requests it,
 * unless [alwaysSetViewState] is true.
 */
@Composable
fun LoadingScreen(
    modifier: Modifier = Modifier,
    viewState: LoadingScreenViewState,
    alwaysSetViewState: Boolean = false,
    onButtonClick: ((ButtonId) -> Unit)? = null,
    onProgressBarFinished: () -> Unit = {},
) {
    // The navigation and status bar colours are set to the modal background on every
    // recomposition, and darkIcons = false asks for light status bar icons.
    val systemUiController = rememberSystemUiController()
    systemUiController.setNavigationBarColor(localColors.current.backgroundModal)
    systemUiController.setStatusBarColor(localColors.current.backgroundModal, darkIcons = false)
    // remember has no key, so the first viewState seeds this copy. Later states reach it only
    // through the assignment below or through the progress bar's onCheckDone callback.
    var currentViewState by remember { mutableStateOf(viewState) }

    // A terminal-animation state is held back so the progress bar can finish its animation first;
    // the bar applies it through onCheckDone. Once the bar has applied one, a later terminal state
    // (e.g. the result text after the check) is applied at once. Passing alwaysSetViewState = true
    // skips that wait.
    if (!viewState.isTerminalAnimation || alwaysSetViewState || currentViewState.isTerminalAnimation)
        currentViewState = viewState

    // The caller's modifier is chained after the screen's own fill and background.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(localColors.current.backgroundModal)
            .then(modifier),
    ) {
        val verticalOffset = fullScreenVerticalTopMargin

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = verticalOffset,
                    bottom = 16.dp,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(74.dp))

            // This reads viewState rather than currentViewState, so the indicator switches to a
            // new bar state at once, even while the text and buttons are held back. The bar needs
            // that new state to play the animation that ends in onCheckDone. For example, if the
            // current state is not terminal and a terminal one arrives, the bar gets it now, and
            // the title and buttons follow only when the bar calls onCheckDone.
            when (val screenTypeModel = viewState.screenType) {
                is ScreenType.Loading -> {
                    // onCheckDone copies the viewState captured in this composition into
                    // currentViewState, which releases a held terminal state. onAnimationEnd is
                    // passed straight to the caller's onProgressBarFinished.
                    ZendeNoProgressBarOnPlate(
                        modifier = Modifier.size(48.dp),
                        state = screenTypeModel.state,
                        onCheckDone = { currentViewState = viewState },
                        onAnimationEnd = onProgressBarFinished,
                    )
                }
                is ScreenType.Icon -> {
                    // contentDescription is null, so the icon is treated as decorative and left
                    // out of accessibility output.
                    Icon(
                        painter = painterResource(id = screenTypeModel.iconRes),
                        contentDescription = null,
                        tint = localColors.current.contentOnModalSecondary,
                    )
                }
            }

            // FormatString fills its template with one argument, and Plain is a single string
            // resource. With no title, the 32 dp spacer above it is dropped as well.
            currentViewState.title?.let { titleModel ->
                val title = when (titleModel) {
                    is Title.FormatString -> stringResource(titleModel.template, titleModel.arg)
                    is Title.Plain -> stringResource(titleModel.text)
                }

                Spacer(modifier = Modifier.size(32.dp))
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    color = localColors.current.contentOnModalPrimary,
                    textAlign = TextAlign.Center,
                    style = TextStyles.heading2,
                )
            }

            // The description comes from the held copy, like the title, and its 16 dp spacer
            // appears only when it is present.
            currentViewState.description?.let { body ->
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = body.toAnnotatedString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    color = localColors.current.contentOnModalSecondary,
                    textAlign = TextAlign.Center,
                    style = TextStyles.body,
                )
            }

            // The phone row is read from viewState rather than the held copy, so it appears or
            // disappears as soon as the caller's state changes.
            viewState.customerServicePhoneNumber?.let { phoneNumber ->
                Spacer(modifier = Modifier.size(24.dp))
                // The context is read here because the onClick lambda is not composable and cannot
                // read LocalContext itself.
                val context = LocalContext.current

                DividerOnModal(startIndent = 16.dp)
                TableCellHeaderAboveOnModal(
                    text = stringResource(TranslationsR.string.swip_box_help_customer_service),
                    header = phoneNumber,
                    endContent = TableCellHeaderAbove.EndContent.Icon(
                        iconRes = ViewsR.drawable.ic_phone,
                        iconTint = localColors.current.contentOnModalSecondary,
                    ),
                    onClick = {
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            // ACTION_DIAL with a tel: URI opens the dialer with the number filled
                            // in but does not place the call, so no call permission is needed. For
                            // example, "+46 555 01 23 45" becomes "tel:+46 555 01 23 45".
                            data = Uri.parse("tel:${viewState.customerServicePhoneNumber}")
                        }

                        context.startActivity(intent)
                    },
                )
                DividerOnModal(startIndent = 16.dp)
            }

            // weight(1f) takes all the height that is left, which pushes the buttons to the
            // bottom, just above the column's 16 dp bottom padding.
            Spacer(modifier = Modifier.weight(1f))

            // Only indices 0 and 1 are read, so a third or later button is never shown. Index 0
            // gets the primary style, and if onButtonClick is null its clicks do nothing.
            val firstButton = currentViewState.buttons.getOrNull(0)
            AnimatedVisibility(
                visible = firstButton != null,
            ) {
                firstButton?.let { model ->
                    PrimaryButton(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = stringResource(model.text),
                        icon = model.iconRes?.let { ButtonIcon.Start(iconRes = it) },
                        onClick = { onButtonClick?.invoke(model.id) },
                    )
                }
            }

            // The 12 dp gap is added without animation whenever a second button exists, so it
            // appears at once while the button itself animates in.
            val secondButton = currentViewState.buttons.getOrNull(1)
            if (secondButton != null) {
                Spacer(modifier = Modifier.size(12.dp))
            }

            AnimatedVisibility(
                visible = secondButton != null,
            ) {
                // The second button sends its own id through the same callback as the first.
                secondButton?.let { model ->
                    SecondaryButtonOnModal(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = stringResource(model.text),
                        icon = model.iconRes?.let { ButtonIcon.Start(iconRes = it) },
                        onClick = { onButtonClick?.invoke(model.id) },
                    )
                }
            }
        }
    }
}

/**
 * Because the first composition seeds the held copy, this preview shows all the text and both
 * buttons at once with the Cross bar state.
 */
@Preview
@Composable
fun LoadingScreenPreview() {
    LoadingScreen(
        viewState = LoadingScreenViewState(
            screenType = ScreenType.Loading(ProgressBarState.Cross),
            title = Title.Plain(TranslationsR.string.general_somethingWentWrong_label),
            description = Description.Plain(TranslationsR.string.general_somethingWentWrong_text),
            customerServicePhoneNumber = "+46 555 01 23 45",
            buttons = listOf(loadingScreenRetryButton(), loadingScreenCancelButton()),
        ),
        onButtonClick = {},
    )
}

/**
 * This preview shows the same content with the Check bar state.
 */
@Preview
@Composable
fun LoadingScreenaPreview() {
    LoadingScreen(
        viewState = LoadingScreenViewState(
            screenType = ScreenType.Loading(ProgressBarState.Check),
            title = Title.Plain(TranslationsR.string.general_somethingWentWrong_label),
            description = Description.Plain(TranslationsR.string.general_somethingWentWrong_text),
            customerServicePhoneNumber = "+46 555 01 23 45",
            buttons = listOf(loadingScreenRetryButton(), loadingScreenCancelButton()),
        ),
        onButtonClick = {},
    )
}
