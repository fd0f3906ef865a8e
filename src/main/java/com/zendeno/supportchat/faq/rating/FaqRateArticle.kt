/*
 * Renders a stateless Compose screen for rating an FAQ article, with a toolbar and back action, a
 * yes/no choice, an optional error line, a single-line comment field and a submit button. Every
 * value shown comes from FaqRateArticleState, and every user action leaves through a callback. The
 * caller must therefore feed updated state back before a selection or typed text appears on
 * screen. Inside a ConstraintLayout, the form column is tied to the top edge and the button to the
 * bottom edge.
 */
package com.zendeno.supportchat.faq.rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton

/**
 * Reads only rating, comment and showRatingError from state, and nothing here changes state
 * itself; clicks and edits are reported upward through the callbacks.
 */
@Composable
internal fun FaqRateArticle(
    state: FaqRateArticleState,
    onBackClicked: () -> Unit,
    onRatingChanged: (FaqRating) -> Unit,
    onCommentChanged: (String) -> Unit,
    onSubmitClicked: () -> Unit,
) {
    // Read once at composition so the comment field's keyboard action can hide the soft keyboard;
    // it can be null, hence the safe call there.
    val keyboardController = LocalSoftwareKeyboardController.current
    ClearFocusOnHiddenKeyboard()
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(R.string.support_faq_rate_article_header),
                navIcon = {
                    ToolbarBackButton(
                        backClicked = onBackClicked,
                    )
                },
            )
        },
        content = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The third reference is created but never constrained
            val (columnRef, buttonRef, extraRef) = createRefs()
            // Only the column's top edge is linked to the parent, and only the button's bottom
            // edge, so the column's height and the button's position are set independently of each
            // other.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(columnRef) { top.linkTo(parent.top) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SectionTitleSubheading1(
                    text = stringResource(R.string.support_faq_rate_article_title),
                )
                // Selection is derived from state, so rating Happy marks this cell true and the No
                // cell false; the click only calls onRatingChanged, and the radio moves only after
                // the caller passes new state.
                TableCell(
                    labelLeft = stringResource(R.string.general_yes_label),
                    content = TableCell.StartContent.Icon(
                        iconRes = com.zendeno.common.views.R.drawable.ic_happy,
                        iconTint = LocalColors.current.contentAccent
                    ),
                    endContent = TableCell.EndContent.RadioButton(selected = state.rating == FaqRating.Happy),
                    onClick = { onRatingChanged(FaqRating.Happy) },
                )
                Divider(
                    startIndent = 56.dp,
                    endIndent = 16.dp,
                )
                // Mirrors the Yes cell, with Upset compared against state.rating, so at most one
                // of the two radios is selected; when rating matches neither value, both are
                // unselected.
                TableCell(
                    labelLeft = stringResource(R.string.general_no_label),
                    content = TableCell.StartContent.Icon(
                        iconRes = com.zendeno.common.views.R.drawable.ic_upset,
                        iconTint = LocalColors.current.contentAccent
                    ),
                    endContent = TableCell.EndContent.RadioButton(selected = state.rating == FaqRating.Upset),
                    onClick = { onRatingChanged(FaqRating.Upset) },
                )

                // The red divider and message are composed only while this flag is true, and when
                // it is false they take no space at all; the caller decides when to set and clear
                // it.
                if (state.showRatingError) {
                    Divider(
                        startIndent = 16.dp,
                        endIndent = 16.dp,
                        color = LocalColors.current.contentAlert,
                    )
                    Text(
                        text = stringResource(R.string.support_faq_rate_article_error_message),
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                            vertical = 2.dp,
                        ),
                        color = LocalColors.current.contentAlert,
                        style = TextStyles.description,
                    )
                }
                Spacer(size = 10.dp)
                // A controlled field that displays state.comment and forwards each edit. The clear
                // action sends an empty string through the same callback, so clearing and typing
                // reach the caller by one path.
                CellInputField(
                    value = state.comment,
                    onValueChange = { onCommentChanged(it) },
                    onClear = { onCommentChanged("") },
                    singleLine = true,
                    label = stringResource(R.string.support_faq_rate_article_message_title),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(
                        onAny = { keyboardController?.hide() }
                    ),
                )
            }
            // The button passes no data and applies no checks here; on click the caller works from
            // the rating and comment it already holds in state.
            PrimaryButton(
                modifier = Modifier
                    .constrainAs(buttonRef) { bottom.linkTo(parent.bottom) }
                    .padding(16.dp),
                text = stringResource(R.string.support_faq_rate_article_submit),
                onClick = onSubmitClicked,
            )
        }

    })
}
