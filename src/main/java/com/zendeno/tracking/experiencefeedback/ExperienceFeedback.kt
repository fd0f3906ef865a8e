/*
 * Shows a feedback screen that is driven entirely by ExperienceFeedbackState and reports every
 * user action through callbacks. ExperienceFeedback picks between the rating form and a
 * full-screen loading or result view, based on whether sending has started. MainContent builds the
 * header from copyExperiment and servicePointName. It adds the rating panel only when an
 * experiment exists, and the "never again" dialog only when its flag is set. SelectRating shows
 * the comment field, send button and privacy link only after a star is chosen.
 * toLoadingScreenViewState turns the send progress into the loading view's state.
 */
package com.zendeno.tracking.experiencefeedback

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.FullScreenTextWithIconOnModal
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.ToolbarCloseButtonOnModal
import com.zendeno.ui.compose.getBoldTagsAnnotatedString
import com.zendeno.ui.compose.getModalHighlightAnnotatedString
import com.zendeno.ui.compose.ZendeNoAnimationEasing
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenGenericError
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError

/**
 * Display the Experience Feedback screen
 *
 * @param state ExperienceFeedbackState to display content in view
 * @param onCancelClicked Callback when cancel (top left) is clicked.
 * @param onDoneClicked Callback when Done button is clicked in Loading Screen.
 * @param onSuccessAnimationFinished Callback to notify view model when the success animation is shown.
 * @param onRatingChanged Callback to notify view model when a user submits a rating.
 * @param onCommentChanged Callback to notify view model when a user inputs feedback text.
 * @param onSendClicked Callback to notify view model when the send button was tapped.
 * @param onPrivacyPolicyLinkClicked Callback to notify view model when privacy policy link was clicked.
 * @param onNeverAgainClicked Callback to notify view model when user taps "never again" in alert dialogue.
 * @param onNeverAgainDialogDismissed Callback to dismiss "never again" alert dialogue.
 * @param onTryAgainClicked Callback to notify view model when user taps "Try Again" button.
 */
@Composable
internal fun ExperienceFeedback(
    state: ExperienceFeedbackState,
    onCancelClicked: () -> Unit,
    onDoneClicked: () -> Unit,
    onSuccessAnimationFinished: () -> Unit,
    onRatingChanged: (Int) -> Unit,
    onCommentChanged: (String) -> Unit,
    onSendClicked: () -> Unit,
    onPrivacyPolicyLinkClicked: () -> Unit,
    onNeverAgainClicked: () -> Unit,
    onNeverAgainDialogDismissed: () -> Unit,
    onTryAgainClicked: () -> Unit,
) {
    // A null sendFeedbackState means nothing has been sent yet, so the form is shown. Any non-null
    // value replaces the whole form with the loading view until the state changes back.
    if (state.sendFeedbackState == null) {
        MainContent(
            state = state,
            onCancelClicked = onCancelClicked,
            onRatingChanged = onRatingChanged,
            onCommentChanged = onCommentChanged,
            onSendClicked = onSendClicked,
            onPrivacyPolicyLinkClicked = onPrivacyPolicyLinkClicked,
            onNeverAgainClicked = onNeverAgainClicked,
            onNeverAgainDialogDismissed = onNeverAgainDialogDismissed
        )
    } else {
        // The view state is rebuilt from sendFeedbackState on each recomposition. Its progress-bar
        // callback fires for any state, but it is forwarded only while the state is Success.
        LoadingScreen(
            Modifier
                .statusBarsPadding()
                .navigationBarsPadding(),
            viewState = state.sendFeedbackState.toLoadingScreenViewState(),
            onButtonClick = { when (it) {
                // Only the TryAgain button id triggers a retry. Every other id, whichever screen
                // shows it, is treated as done.
                ButtonId.TryAgain -> onTryAgainClicked()
                else -> onDoneClicked()
            } },
            onProgressBarFinished = {
                // when the success animation is shown notify view model
                if (state.sendFeedbackState == SendFeedbackState.Success) onSuccessAnimationFinished()
            }
        )
    }
}

/**
 * Lays out the modal form in a Box. The close button sits at top start, the header text sits below
 * a 32dp offset, and the rating panel is anchored to the bottom edge over the same area.
 */
@Composable
private fun MainContent(
    state: ExperienceFeedbackState,
    onCancelClicked: () -> Unit,
    onRatingChanged: (Int) -> Unit,
    onCommentChanged: (String) -> Unit,
    onSendClicked: () -> Unit,
    onPrivacyPolicyLinkClicked: () -> Unit,
    onNeverAgainClicked: () -> Unit,
    onNeverAgainDialogDismissed: () -> Unit,
) {
    // statusBarsPadding is applied after background, so the modal colour also fills the status bar
    // region while the content starts below it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        ClearFocusOnHiddenKeyboard()
        ToolbarCloseButtonOnModal(
            modifier = Modifier.align(Alignment.TopStart),
            closeClicked = { onCancelClicked() }
        )

        // When copyExperiment is null, the title falls back to the default string, no rating panel
        // is drawn, and the description is always the generic no-service-point message.
        val experiment = state.copyExperiment
        FullScreenTextWithIconOnModal(
            modifier = Modifier.padding(top = 32.dp),
            icon = painterResource(id = ViewsR.drawable.ic_large_comment),
            title = experiment?.title ?: stringResource(id = R.string.experience_feedback_title),
            description = if (state.servicePointName.isNullOrEmpty()) {
                // A null or empty servicePointName always gives the generic message, even when the
                // experiment has a sender name to highlight.
                AnnotatedString(stringResource(id = R.string.experience_feedback_message_no_servicepoint))
            } else {
                // Here isNullOrEmpty has already ruled out null, so servicePointName can be passed
                // as non-null. For example, servicePointName "Kiosk" and
                // shouldHighlightDeliveryAgent true give experiment.text with "Kiosk" highlighted.
                if (experiment != null && experiment.shouldHighlightDeliveryAgent) {
                    getModalHighlightAnnotatedString(
                        fullText = experiment.text,
                        highlightText = state.servicePointName
                    )
                } else {
                    // This check is true both when experiment is null and when it has no
                    // senderName. Either case falls back to the generic message; otherwise
                    // experiment.text is shown with senderName highlighted.
                    if (experiment?.senderName == null) {
                        AnnotatedString(stringResource(id = R.string.experience_feedback_message_no_servicepoint))
                    } else {
                        getModalHighlightAnnotatedString(
                            fullText = experiment.text,
                            highlightText = experiment.senderName
                        )
                    }
                }
            }
        )

        // The panel's header and comment label come from the experiment, which is why it is
        // skipped when there is none.
        if (experiment != null) {
            SelectRating(
                modifier = Modifier.align(Alignment.BottomCenter),
                experiment = experiment,
                state = state,
                onRatingChanged = onRatingChanged,
                onCommentChanged = onCommentChanged,
                onSendClicked = onSendClicked,
                onPrivacyPolicyLinkClicked = onPrivacyPolicyLinkClicked
            )
        }

        // The dialog's visibility is controlled only by the state flag. Both its cancel button and
        // an outside dismissal go to onNeverAgainDialogDismissed, which must clear that flag.
        if (state.showNeverAgainDialog) {
            NeverAgainDialog(
                onNeverAgainClicked = onNeverAgainClicked,
                onDismiss = onNeverAgainDialogDismissed
            )
        }
    }
}

@Composable
private fun NeverAgainDialog(onNeverAgainClicked: () -> Unit, onDismiss: () -> Unit) {
    // Cancel and the dismiss callback share onDismiss, so only the negative button reports
    // onNeverAgainClicked.
    ZendeNoDialog(
        title = stringResource(id = R.string.experience_feedback_ask_again_alert_title),
        message = stringResource(id = R.string.experience_feedback_ask_again_alert_message),
        buttons = listOf(
            DialogButton(
                text = stringResource(id = R.string.cancel),
                onClick = onDismiss
            ),
            DialogButton(
                text = stringResource(id = R.string.experience_feedback_ask_again_alert_negative_btn),
                onClick = onNeverAgainClicked
            )
        ),
        onDismiss = onDismiss
    )
}

/**
 * Shown under the stars only while no rating is selected. It labels the two ends of the scale.
 */
@Composable
private fun RatingExplanations() {
    // The two labels split the width equally. The "very bad" text stays at the start and the "very
    // good" text is end-aligned, so they sit under the lowest and highest stars.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.experience_feedback_very_bad),
            style = TextStyles.description,
            color = LocalColors.current.contentSecondary
        )
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.experience_feedback_very_good),
            style = TextStyles.description,
            color = LocalColors.current.contentSecondary,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Draws one tappable star whose drawable depends on selected. contentDescription is null, so the
 * image has no spoken label of its own.
 */
@Composable
private fun RatingStar(modifier: Modifier, selected: Boolean, onClick: () -> Unit) {
    Image(
        modifier = modifier.clickable(onClick = { onClick() }),
        painter = painterResource(
            id = if (selected) {
                com.zendeno.tracking.experiencefeedback.R.drawable.ic_feedback_star_selected
            } else {
                com.zendeno.tracking.experiencefeedback.R.drawable.ic_feedback_star
            }
        ),
        contentDescription = null
    )
}

/**
 * Builds the bottom rating panel. Stars always show; what appears below them depends on whether
 * selectedRating is above zero.
 */
@Composable
private fun SelectRating(
    experiment: CopyExperiment,
    modifier: Modifier = Modifier,
    state: ExperienceFeedbackState,
    onRatingChanged: (Int) -> Unit,
    onCommentChanged: (String) -> Unit,
    onSendClicked: () -> Unit,
    onPrivacyPolicyLinkClicked: () -> Unit,
) {
    // The controller can be null, so hiding the keyboard is done with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // background comes before the padding, navigationBarsPadding and imePadding modifiers, so the
    // rounded surface extends under the bottom padding, the navigation bar and the keyboard inset.
    // animateContentSize then animates, over 200ms, the height change when the comment field
    // appears after the first rating.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = LocalColors.current.surfaceElevatedOnModal,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
            )
            .padding(bottom = 16.dp)
            .navigationBarsPadding()
            .imePadding()
            .animateContentSize(animationSpec = tween(durationMillis = 200, easing = ZendeNoAnimationEasing)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        SectionTitleSubheading1(
            text = experiment.ratingHeader
        )

        Spacer(20.dp)

        // Stars 1 to 5 get equal weight. A star is filled when its number is at most
        // selectedRating: a rating of 3 fills stars 1 to 3, and a rating of 0 fills none. Tapping
        // a star reports its own number, for example 4.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            (1..5).forEach { rating ->
                RatingStar(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 5.dp),
                    selected = rating <= state.selectedRating,
                    onClick = { onRatingChanged(rating) }
                )
            }
        }

        // A rating of zero or less hides the comment field, the send button and the privacy link,
        // and shows the scale explanations instead.
        if (state.selectedRating > 0) {

            // The field is controlled: it shows state.comment, and every edit or clear goes to
            // onCommentChanged, with clear passing an empty string. Done and any other IME action
            // only hide the keyboard; they never send.
            CellInputField(
                value = state.comment,
                onValueChange = { onCommentChanged(it) },
                label = experiment.commentHeader,
                onClear = { onCommentChanged("") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onAny = { keyboardController?.hide() }
                )
            )

            Spacer(16.dp)

            // Send is offered as soon as a rating exists, whether or not a comment has been typed.
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(id = R.string.general_send_action),
                onClick = { onSendClicked() }
            )

            // The privacy text is added only when shouldShowPrivacyPolicy is set, in addition to
            // having a rating.
            if (state.shouldShowPrivacyPolicy) {
                val privacyPolicyText = stringResource(R.string.experience_feedback_privacy_policy)
                // Holds the link text captured while the annotated string is built. It is
                // remembered so it survives recompositions and the onClick lambda can read it
                // later.
                var linkText: String? by remember { mutableStateOf(null) }

                ClickableText(
                    modifier = Modifier.padding(16.dp),
                    text = getBoldTagsAnnotatedString(
                        text = privacyPolicyText,
                        color = LocalColors.current.contentSecondary,
                        boldColor = LocalColors.current.contentAccent,
                        weight = FontWeight.Medium
                    ) { link ->
                        linkText = link // Cache the link text to be used in onClick of the clickable url.
                        // The lambda returns the bold link segment with the icon suffix appended,
                        // so the shown link is longer than the captured linkText.
                        link.appendExternalLinkIcon()
                    },
                    onClick = {
                        val text = linkText
                        val startIndex = text?.let { privacyPolicyText.indexOf(text) } ?: -1
                        if (text != null && startIndex >= 0) {
                            // The click range covers the link plus the same suffix that was
                            // appended for display. For example, a 6-character link found at index
                            // 20 gives endIndex 20 + 8 = 28.
                            val endIndex = startIndex + text.appendExternalLinkIcon().length
                            // The range is inclusive at both ends, so offsets 20 through 28 in
                            // that example open the policy. A click elsewhere, or a link not found
                            // in the text, does nothing.
                            if (it in startIndex..endIndex) onPrivacyPolicyLinkClicked()
                        }
                    },
                    style = TextStyles.description
                )
            }
        } else {
            // Adds space between the star row and the explanation labels, which replace the
            // comment section while no rating is chosen.
            Spacer(12.dp)
            RatingExplanations()
        }
    }
}

/**
 * Loading maps to a plain loading view. Failed picks the network or the generic error screen from
 * isNetworkError. Success shows the progress bar ending in a check with a thank-you title, and the
 * end of that animation is what ExperienceFeedback reports as finished. The when has no else
 * branch, so each new SendFeedbackState case needs a branch here.
 */
private fun SendFeedbackState.toLoadingScreenViewState(): LoadingScreenViewState {
    return when (this) {
        SendFeedbackState.Loading -> LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading()
        )
        is SendFeedbackState.Failed ->
            if (isNetworkError) loadingScreenNetworkError() else loadingScreenGenericError()
        SendFeedbackState.Success -> LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading(state = ProgressBarState.Check),
            title = LoadingScreenViewState.Title.Plain(text = R.string.experience_feedback_thank_you)
        )
    }
}

/**
 * Appends a space and an icon character, making the string two characters longer. Both the
 * displayed link and the click range in SelectRating use this function, so their lengths stay the
 * same.
 */
fun String.appendExternalLinkIcon(): String = "$this \u279a"
