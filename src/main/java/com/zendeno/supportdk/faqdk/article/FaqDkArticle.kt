/*
 * Renders an FAQ article screen inside a scaffold whose top bar is either transparent or regular,
 * both with a back button. While the state has no item it shows a loading view; once an item
 * arrives it shows a scrolling column with the title, the last-published date, the article body
 * and, optionally, an actions block. The body is built into a platform text view from the item's
 * fields. The actions block reads the state's chat section to decide whether a chat row appears.
 * The back, rate and open-chat taps are passed straight to the caller's callbacks.
 */
package com.zendeno.supportdk.faqdk.article

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zendeno.common.fonts.htmlWithLinks
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.supportchat.faq.article.ArticleChatSection
import com.zendeno.supportchat.faq.article.ArticleFieldType
import com.zendeno.supportchat.faq.article.FaqArticleBodyTextView
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.TransparentToolbar

@Composable
internal fun FaqDkArticle(
    modifier: Modifier = Modifier,
    transparentToolbar: Boolean = false,
    state: FaqDkArticleState,
    onBackClicked: () -> Unit,
    onOpenChatClicked: () -> Unit,
    onRateArticleClicked: (String) -> Unit,
    showActions: Boolean = true,
) {
    ZendeNoScaffold(
        modifier = modifier,
        topBar = {
            if (transparentToolbar) {
                // Both toolbar branches apply statusBarsPadding so the bar sits below the status
                // bar. Only the transparent variant sets an explicit title colour.
                TransparentToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.support_faq_action),
                    color = LocalColors.current.contentOnSecondarySurface,
                    navIcon = {
                        ToolbarBackButton(backClicked = onBackClicked)
                    },
                )
            } else {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.support_faq_action),
                    navIcon = { ToolbarBackButton(backClicked = onBackClicked) },
                )
            }
        },
        content = {
        val item = state.item
        if (item == null) {
            // The loading view replaces the whole body, so neither the article nor the actions
            // appear until an item exists.
            ZendeNoProgressBarLoadingView()
        } else {
            // The remembered scroll state keeps the position across recompositions. The actions
            // block is inside this column, so it scrolls with the article.
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                SectionTitleSubheading1(item.title)
                Spacer(8.dp)
                // The date comes from item.lastPublished through DateFormats.longDate. It has 16dp
                // of horizontal padding and no vertical padding.
                Text(
                    text = DateFormats.longDate.format(item.lastPublished),
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = 16.dp),
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description,
                )
                // The factory creates the text view once. The update block runs on first
                // composition and again when the values it reads change. Each run assigns a
                // freshly built SpannableStringBuilder, so the text is rebuilt from scratch rather
                // than appended to.
                AndroidView(
                    factory = { context ->
                        FaqArticleBodyTextView(context).apply {
                            // Width fills the parent and height wraps the text, so the scrolling
                            // Column measures the full body.
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            )
                        }
                    },
                    modifier = Modifier,
                    update = { view ->
                        view.setTextIsSelectable(true)
                        view.text = SpannableStringBuilder().apply {
                            // Fields are appended in list order; an empty list leaves the view
                            // with empty text.
                            item.fields.forEach { field ->
                                if (isNotEmpty()) {
                                    // The separator is added only when the builder already holds
                                    // text, so none comes before the first field. For fields A, B
                                    // and C the result is "A\n\nB\n\nC". If an early field's value
                                    // is empty, the next field also gets no separator.
                                    append("\n\n")
                                }
                                when (field.type) {
                                    // Rich text carries href markup that becomes clickable links
                                    ArticleFieldType.RichText -> {
                                        // The link movement method is only set when a rich-text
                                        // field is present, because without it the spans from
                                        // htmlWithLinks would show but not respond to taps.
                                        // Once set, it stays on the reused view.
                                        view.movementMethod = LinkMovementMethod.getInstance()
                                        append(htmlWithLinks(view.context, field.value) { null })
                                    }
                                    else -> {
                                        // Non-rich-text fields are appended as their raw value,
                                        // with no markup parsing.
                                        append(field.value)
                                    }
                                }
                            }
                        }
                    },
                )
                // When showActions is false, the divider, rate row, chat row and bottom spacer are
                // all omitted.
                if (showActions) {
                    ActionsSection(
                        item = item,
                        state = state,
                        onRateArticleClicked = onRateArticleClicked,
                        onOpenChatClicked = onOpenChatClicked,
                    )
                }
            }
        }
    })
}

/**
 * Draws a divider, a heading, a rate row that is always present, a chat row only in the Open
 * state, and a closing spacer.
 */
@Composable
private fun ActionsSection(
    item: FaqDkArticleItem,
    state: FaqDkArticleState,
    onRateArticleClicked: (String) -> Unit,
    onOpenChatClicked: () -> Unit,
) {
    Divider(16.dp)
    SectionTitleSubheading1(stringResource(R.string.support_faq_actions))
    // Tapping the rate row passes the article's articleId to the caller.
    TableCell(
        content = TableCell.StartContent.Icon(ViewsR.drawable.ic_star, iconTint = LocalColors.current.contentAccent),
        labelLeft = stringResource(R.string.support_FAQRateArticle_label),
        onClick = {
            onRateArticleClicked(item.articleId)
        },
    )
    val chatSection = state.chatSection
    // Only ArticleChatSection.Open draws a chat row. Hidden is excluded by this check, and any
    // other value falls to the else branch, which draws nothing.
    if (chatSection != ArticleChatSection.Hidden) {
        when (chatSection) {
            ArticleChatSection.Open -> {
                Divider(56.dp, 16.dp)
                TableCell(
                    content = TableCell.StartContent.Icon(
                        ViewsR.drawable.ic_support_chat,
                        iconTint = LocalColors.current.contentAccent,
                    ),
                    labelLeft = stringResource(R.string.support_FAQStartChat_action),
                    onClick = onOpenChatClicked,
                )
            }
            else -> Unit
        }
    }
    // Adds 32dp of space below the last row at the end of the scroll content.
    Spacer(32.dp)
}
