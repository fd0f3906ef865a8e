/*
 * Renders a feedback screen that asks for a star rating and an optional comment, then replaces it
 * with a loading or result screen while the feedback is submitted. ExperienceFeedback picks
 * between the form (MainContent) and LoadingScreenK depending on whether state.sendFeedbackState
 * is null. User actions are passed up through the callbacks, so rating, comment and send state all
 * live in ExperienceFeedbackState. The only values kept locally are the remembered link text of
 * the privacy policy and the keyboard controller used to hide the keyboard. toButtonState maps
 * each submit state to the view state the loading screen shows.
 */
package app.feedback

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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

import com.zendeno.common.views.DrawableIds

import designsystem.ButtonK
import com.zendeno.ui.compose.CellInputField
import app.ui.compose.ClearFocusOnHiddenKeyboard
import app.ui.compose.DialogButton
import designsystem.DialogK
import designsystem.Heading
import app.ui.compose.Spacer
import app.ui.compose.SpinnerState
import app.ui.compose.TextBlocks
import app.ui.compose.ThemeColors
import app.ui.compose.ToolbarButtons
import app.ui.compose.TypographyDefaults
import designsystem.buildHighlightedAnnotatedString
import designsystem.buildLinkedAnnotatedString
import designsystem.emphasizedEasing
import designsystem.withVerticalOffset

import app.loadingscreen2.ButtonId
import loadingscreen.LoadingScreenK
import app.loadingscreen2.LoadingScreenViewState
import loadingscreen.noConnectionState
import loadingscreen.somethingWentWrongState

import app.resources2.StringIds

/**
 * @param onCommentChanged listener for keeping track of the comment that the user is writing. Called with an empty string when the comment is cleared.
 */
@Composable
fun ExperienceFeedback(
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
    onTryAgainClicked: () -> Unit
) {
    // A null submit state means nothing has been sent yet, so the form is shown; any non-null
    // value replaces the whole form.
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
        // One loading screen covers all three submit states: Sending, Failed and Sent.
        LoadingScreenK(
            modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
            viewState = state.sendFeedbackState.toButtonState(),
            onButtonClicked = {
                when (it) {
                    // Only TryAgain retries; every other button id, on any screen, ends the flow
                    // through onDoneClicked.
                    ButtonId.TryAgain -> onTryAgainClicked()
                    else -> onDoneClicked()
                }
            },
            onAnimationEnded = {
                if (state.sendFeedbackState == FeedbackSubmitState.Sent) {
                    // onAnimationEnded is handled in every state, but only Sent forwards it, so an
                    // animation that ends while Sending or Failed is ignored.
                    onSuccessAnimationFinished()
                }
            }
        )
    }
}

/**
 * Lays out the form in a Box, which overlays its children: toolbar at top start, header text 32dp
 * below the top, rating panel pinned to the bottom.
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
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.current.background)
            .statusBarsPadding()
    ) {
        ClearFocusOnHiddenKeyboard()

        ToolbarButtons(modifier = Modifier.align(Alignment.TopStart)) {
            onCancelClicked()
        }

        // Copied to a local val so the null checks below can smart-cast it.
        val copyExperiment = state.copyExperiment
        TextBlocks(
            modifier = Modifier.padding(top = 32.dp),
            image = painterResource(DrawableIds.ic_large_comment),
            title = copyExperiment?.title ?: stringResource(StringIds.experience_feedback_title),
            text = if (!state.servicePointName.isNullOrEmpty()) {
                // Reached only when servicePointName is non-empty; the experiment text is shown
                // with the service point name highlighted.
                if (copyExperiment?.shouldHighlightDeliveryAgent == true) {
                    copyExperiment.text.buildHighlightedAnnotatedString(state.servicePointName)
                } else if (copyExperiment?.senderName != null) {
                    // For example, a non-empty service point, highlighting off and senderName set:
                    // the sender name is highlighted instead of the service point. Sender
                    // highlighting therefore also needs a non-empty servicePointName.
                    copyExperiment.text.buildHighlightedAnnotatedString(copyExperiment.senderName)
                } else {
                    // Taken when copyExperiment is null or neither the highlight flag nor
                    // senderName applies.
                    AnnotatedString(stringResource(StringIds.experience_feedback_message_no_servicepoint))
                }
            } else {
                AnnotatedString(stringResource(StringIds.experience_feedback_message_no_servicepoint))
            }
        )

        // Without a copy experiment no rating panel is drawn at all; only the fallback title and
        // message appear.
        if (copyExperiment != null) {
            SelectRating(
                copyExperiment = copyExperiment,
                modifier = Modifier.align(Alignment.BottomCenter),
                state = state,
                onRatingChanged = onRatingChanged,
                onCommentChanged = onCommentChanged,
                onSendClicked = onSendClicked,
                onPrivacyPolicyLinkClicked = onPrivacyPolicyLinkClicked
            )
        }

        // Drawn after the other Box children, so it sits above them.
        if (state.showNeverAgainDialog) {
            NeverAgainDialog(
                onNeverAgainClicked = onNeverAgainClicked,
                onNeverAgainDialogDismissed = onNeverAgainDialogDismissed
            )
        }
    }

}

@Composable
private fun NeverAgainDialog(
    onNeverAgainClicked: () -> Unit,
    onNeverAgainDialogDismissed: () -> Unit
) {
    // Cancel and an outside dismissal both call onNeverAgainDialogDismissed; only the negative
    // button calls onNeverAgainClicked.
    DialogK(
        title = stringResource(StringIds.experience_feedback_ask_again_alert_title),
        message = stringResource(StringIds.experience_feedback_ask_again_alert_message),
        buttons = listOf(
            DialogButton(text = stringResource(StringIds.cancel), onClick = onNeverAgainDialogDismissed),
            DialogButton(text = stringResource(StringIds.experience_feedback_ask_again_alert_negative_btn), onClick = onNeverAgainClicked)
        ),
        onDismiss = onNeverAgainDialogDismissed
    )
}

@Composable
private fun RatingExplanations() {
    // Each label gets weight 1, so they split the row in halves; the second is end-aligned so the
    // two labels sit at the outer edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(StringIds.experience_feedback_very_bad),
            style = TypographyDefaults.smallnote12Reg.withVerticalOffset(),
            color = ThemeColors.current.textSecondary
        )

        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(StringIds.experience_feedback_very_good),
            style = TypographyDefaults.smallnote12Reg.withVerticalOffset(),
            color = ThemeColors.current.textSecondary,
            textAlign = TextAlign.End
        )
    }
}

@Composable
private fun RatingStar(
    modifier: Modifier,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The image has no content description; a tap only forwards to onClick, and the caller decides
    // which rating that means.
    Image(
        modifier = modifier.clickable(onClick = onClick),
        painter = painterResource(
            if (selected) FeedbackIcons.ic_feedback_star_selected
            else FeedbackIcons.ic_feedback_star
        ),
        contentDescription = null
    )
}

@Composable
private fun SelectRating(
    copyExperiment: CopyExperiment,
    modifier: Modifier = Modifier,
    state: ExperienceFeedbackState,
    onRatingChanged: (Int) -> Unit,
    onCommentChanged: (String) -> Unit,
    onSendClicked: () -> Unit,
    onPrivacyPolicyLinkClicked: () -> Unit,
) {
    // Holds the software keyboard controller, which can be null; it is only used to hide the
    // keyboard when Done is pressed.
    val infoTextFieldFocusRequester = LocalSoftwareKeyboardController.current

    // The surface background is applied before the paddings, so it also fills the bottom,
    // navigation bar and keyboard insets. animateContentSize animates, over 200 ms, the height
    // change when the comment section appears.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                ThemeColors.current.surface,
                RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp
                )
            )
            .padding(bottom = 16.dp)
            .navigationBarsPadding()
            .imePadding()
            .animateContentSize(animationSpec = tween(200, easing = emphasizedEasing))
    ) {
        Heading(copyExperiment.heading)
        Spacer(20.dp)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp)
        ) {
            (1..5).forEach {
                // A star is selected when its index is at or below the rating; with selectedRating
                // 3, stars 1 to 3 are filled and 4 and 5 are empty. A tap reports that star's
                // index, 1 to 5.
                RatingStar(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 5.dp),
                    selected = state.selectedRating >= it,
                    onClick = {
                        onRatingChanged(it)
                    }
                )
            }
        }

        // A rating of 0 means no star has been chosen yet; the comment, send and privacy parts
        // stay hidden until one is.
        if (state.selectedRating > 0) {

            // The trailing icon clears the comment by reporting an empty string through the same
            // callback.
            CellInputField(
                text = state.comment,
                hint = copyExperiment.commentHint,
                isMultiline = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions {
                    // Done only hides the keyboard; it does not send the feedback.
                    infoTextFieldFocusRequester?.hide()
                },
                onTextChanged = {
                    onCommentChanged(it)
                },
                onTrailingIconClicked = {
                    onCommentChanged("")
                }
            )

            Spacer(16.dp)

            // Sending is left entirely to the caller, which is expected to set a non-null
            // sendFeedbackState.
            ButtonK(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(StringIds.general_send_action),
                onClick = {
                    onSendClicked()
                }
            )

            // The privacy link only appears after a rating has been chosen, and only when the
            // state asks for it.
            if (state.shouldShowPrivacyPolicy) {
                // The raw resource text without the arrow; the click handler searches it for the
                // link part.
                val linkText = stringResource(StringIds.experience_feedback_privacy_policy)

                // Save the link text in state so it can be used in onClick
                var txtState by remember { mutableStateOf<String?>(null) }

                // onLinkTransform stores the string it receives in txtState and returns it with
                // the arrow appended. onClick then looks for that stored string in linkText. Until
                // the transform has run, txtState is null and taps do nothing.
                ClickableText(
                    modifier = Modifier.padding(16.dp),
                    text = linkText.buildLinkedAnnotatedString(
                        LinkColor = ThemeColors.current.textSecondary,
                        UnderlineColor = ThemeColors.current.accent,
                        fontWeight = FontWeight.ExtraBold,
                        onLinkTransform = {
                            txtState = it
                            // Adding an arrow to the link text.
                            it.appendArrow()
                        }
                    ),
                    style = TypographyDefaults.smallnote12Reg.withVerticalOffset(),
                    onClick = { offset ->
                        txtState?.let { suffix ->
                            val startIndex = linkText.indexOf(suffix)
                            // indexOf gives -1 when the stored part is not found in linkText, and
                            // then the tap is ignored.
                            if (startIndex >= 0) {
                                // The end counts the two added arrow characters. Example: a
                                // 14-character part found at index 10 gives endIndex 10 + 16 = 26.
                                val endIndex = suffix.appendArrow().length + startIndex
                                // The range is inclusive, so in that example tap offsets 10
                                // through 26 open the privacy policy.
                                if (offset in startIndex..endIndex) {
                                    onPrivacyPolicyLinkClicked()
                                }
                            }
                        }
                    }
                )
            }
        } else {
            // Before any rating is chosen, the very bad and very good labels sit under the stars
            // instead.
            Spacer(12.dp)
            RatingExplanations()
        }
    }
}

/**
 * Adds a space and the arrow; "Policy" becomes "Policy ➚", two characters longer.
 */
fun String.appendArrow(): String = "$this ➚"

/**
 * The when is exhaustive over the submit states, so a new state must be mapped here before this
 * compiles.
 */
private fun FeedbackSubmitState.toButtonState(): LoadingScreenViewState =
    when (this) {
        // A plain loading screen with no title while the request is in flight.
        FeedbackSubmitState.Sending -> LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading()
        )

        is FeedbackSubmitState.Failed -> if (this.isNetworkError) {
            // A network failure gets the no connection screen; any other failure gets the
            // something went wrong screen.
            noConnectionState()
        } else {
            somethingWentWrongState()
        }

        // The check spinner with the thank-you title; when its animation ends, ExperienceFeedback
        // calls onSuccessAnimationFinished.
        FeedbackSubmitState.Sent -> LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Check),
            title = LoadingScreenViewState.Title.Plain(StringIds.experience_feedback_thank_you)
        )
    }
