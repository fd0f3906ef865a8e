/*
 * Draws a stateless screen for rating an FAQ article: a yes/no radio choice, an optional error
 * caption, a single-line comment field and a submit button. Every value shown comes from
 * FaqRateArticleState, and every user action goes to a caller lambda, so the screen changes only
 * when the caller supplies a new state. The radio marks are found by comparing state.rating, so
 * with the default None neither row is checked. A ConstraintLayout pins the form column to the top
 * and the submit button to the bottom.
 */
package supportchat.faq.rating

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.resources2.StringIds
import app.ui.compose.AppTextStyle
import app.ui.compose.ClearFocusOnHiddenKeyboard
import app.ui.compose.LeadingContent
import app.ui.compose.LocalAppColors
import app.ui.compose.PrimaryButton
import app.ui.compose.ScaffoldLayout
import app.ui.compose.SectionTitle
import app.ui.compose.SpacerHeight
import app.ui.compose.StyledToolbar
import app.ui.compose.TableCell
import app.ui.compose.TableDivider
import app.ui.compose.TextField
import app.ui.compose.ToolbarBackButton
import app.ui.compose.TrailingContent
import app.ui.compose.textStyle
import com.zendeno.common.views.DrawableIds

/**
 * The caller must hoist all state: no value is kept here, so a tap or keystroke shows on screen
 * only after the caller turns the matching callback into a new FaqRateArticleState.
 */
@Composable
fun FaqRateArticle(
    state: FaqRateArticleState,
    onBackClicked: () -> Unit,
    onRatingChanged: (FaqRating) -> Unit,
    onCommentChanged: (String) -> Unit,
    onSubmitClicked: () -> Unit,
) {
    // Captured during composition so the text field's IME action can close the keyboard; it can be
    // null, hence the safe call in keyboardActions.
    val keyboardController = LocalSoftwareKeyboardController.current
    ClearFocusOnHiddenKeyboard()

    ScaffoldLayout(
        topBar = {
            StyledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.support_faq_rate_article_header),
                navigationIcon = {
                    ToolbarBackButton(
                        onClick = onBackClicked,
                    )
                },
            )
        },
        content = {
            ConstraintLayout(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Two references: the form column is linked only to the parent top, and the button
                // only to the parent bottom.
                val (columnRef, buttonRef) = createRefs()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(columnRef) {
                            top.linkTo(parent.top)
                        },
                ) {
                    SectionTitle(stringResource(StringIds.support_faq_rate_article_title))
                    // The Yes row is checked only when state.rating equals Happy; a tap reports
                    // Happy even if it is already selected, so the caller can receive repeated
                    // values.
                    TableCell(
                        text = stringResource(StringIds.general_yes_label),
                        leadingContent = LeadingContent.Icon(DrawableIds.ic_happy, LocalAppColors.current.iconTint),
                        trailingContent = TrailingContent.RadioButton(state.rating == FaqRating.Happy),
                        onClick = {
                            onRatingChanged(FaqRating.Happy)
                        },
                    )
                    TableDivider(56.dp, 16.dp)
                    TableCell(
                        text = stringResource(StringIds.general_no_label),
                        leadingContent = LeadingContent.Icon(DrawableIds.ic_upset, LocalAppColors.current.iconTint),
                        trailingContent = TrailingContent.RadioButton(state.rating == FaqRating.Upset),
                        onClick = {
                            onRatingChanged(FaqRating.Upset)
                        },
                    )
                    // The red divider and caption appear only while showRatingError is true;
                    // nothing in this screen resets it, so the caller must clear it.
                    if (state.showRatingError) {
                        TableDivider(16.dp, 16.dp, LocalAppColors.current.error)
                        Text(
                            text = stringResource(StringIds.support_faq_rate_article_error_message),
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
                            color = LocalAppColors.current.error,
                            style = textStyle(AppTextStyle.Caption),
                        )
                    }
                    SpacerHeight(10.dp)
                    // A controlled field: onClear sends an empty string through onCommentChanged,
                    // so clearing and typing update state by the same path.
                    TextField(
                        value = state.comment,
                        onValueChange = onCommentChanged,
                        onClear = {
                            onCommentChanged("")
                        },
                        label = stringResource(StringIds.support_faq_rate_article_message_title),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(
                            onAny = { keyboardController?.hide() },
                        ),
                    )
                }
                // The 16 dp padding is applied after constrainAs, so it insets the button inside
                // its constrained bounds. A click calls onSubmitClicked with no checks here;
                // checks such as setting showRatingError belong to the caller.
                PrimaryButton(
                    modifier = Modifier
                        .constrainAs(buttonRef) {
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(16.dp),
                    text = stringResource(StringIds.support_faq_rate_article_submit),
                    onClick = onSubmitClicked,
                )
            }
        },
    )
}
