/*
 * Shows an FAQ article screen: a toolbar with a back button, a loading indicator until the state
 * has an item, then the title, the publish date and the article body, optionally followed by
 * action rows. The body is an Android text view hosted in Compose. Each update rebuilds its text
 * from the item's fields, turning rich-text fields from HTML into spans whose images load through
 * an image getter tied to the composition's coroutine scope. The action rows read the chat section
 * and privacy link from the same state and send taps back to the caller through its callbacks, so
 * the screen holds no state of its own beyond scroll position and that scope.
 */
package com.zendeno.supportchat.faq.article

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zendeno.common.fonts.htmlWithLinks as getSpannableWithHtmlLinksAndImages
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
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.TransparentToolbar
import com.zendeno.ui.compose.extensions.tryOpenUri

@Composable
internal fun FaqArticle(
    modifier: Modifier = Modifier,
    transparentToolbar: Boolean = false,
    state: FaqArticleState,
    onBackClicked: () -> Unit,
    onOpenChatClicked: () -> Unit,
    onRateArticleClicked: (articleId: String) -> Unit,
    showActions: Boolean = true,
) {
    // Both toolbar variants share the same title and back callback and differ only in look, so the
    // transparent one must set its colour explicitly.
    ZendeNoScaffold(
        modifier,
        topBar = {
            if (transparentToolbar) {
                TransparentToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.support_faq_action),
                    color = LocalColors.current.contentOnSecondarySurface,
                    navIcon = {
                        ToolbarBackButton(backClicked = onBackClicked)
                    }
                )
            } else {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.support_faq_action),
                    navIcon = {
                        ToolbarBackButton(backClicked = onBackClicked)
                    }
                )
            }
        },
        content = {
        val item = state.item
        if (item == null) {
            // A null item is treated as still loading, so nothing below the toolbar appears until
            // the state supplies an article.
            ZendeNoProgressBarLoadingView()
        } else {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SectionTitleSubheading1(text = item.title)
                Spacer(8.dp)
                Text(
                    text = DateFormats.longDate.format(item.lastPublished),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description
                )

                // The scope is remembered so the image getter's loads belong to this composition
                // and are cancelled when it leaves.
                val coroutineScope = rememberCoroutineScope()

                // The factory runs once when the view is created, so the image getter and its base
                // URL come from the item present at that moment. The update block runs again on
                // recomposition and replaces the whole text.
                AndroidView(
                    modifier = Modifier,
                    factory = { context ->
                        FaqArticleBodyTextView(context).apply {
                            // The body fills the column's width and grows to its text height, and
                            // the outer column does the scrolling.
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )

                            // The getter keeps a reference to this text view so images that finish
                            // loading can be drawn into it.
                            imageGetter = FaqArticleImageGetter(
                                context = context,
                                viewScope = coroutineScope,
                                textView = this,
                                baseUrl = item.imageBaseUrl
                            )
                        }
                    },
                    update = { textView ->
                        textView.setTextIsSelectable(true)

                        val buffer = SpannableStringBuilder()
                        for (field in item.fields) {
                            // Separate consecutive fields with a blank line.
                            if (buffer.isNotEmpty()) {
                                // Because the check is on the buffer, leading empty fields add no
                                // blank lines. For example, fields "", "A", "B" give "A\n\nB".
                                buffer.append("\n\n")
                            }

                            when (field.type) {
                                // The link movement method is only installed once a rich-text
                                // field appears, so a body made only of plain fields has no
                                // tappable links.
                                ArticleFieldType.RichText -> {
                                    // Register a link movement method to track user taps on the links.
                                    textView.movementMethod = LinkMovementMethod.getInstance()
                                    // Convert the HTML text to Spannables.
                                    buffer.append(
                                        getSpannableWithHtmlLinksAndImages(
                                            textView.context,
                                            field.value,
                                            textView.imageGetter
                                        )
                                    )
                                }
                                else -> {
                                    // Fields of any other type are appended as raw strings, with
                                    // no HTML parsing.
                                    buffer.append(field.value)
                                }
                            }
                        }
                        textView.text = buffer
                    }
                )

                // The date, body and actions share one scrolling column, so the actions appear
                // only after the end of the article.
                if (showActions) {
                    actionsSection(item, state, onRateArticleClicked, onOpenChatClicked)
                }
            }
        }
    })
}

/**
 * Draws a divider and heading, then a rate row that always passes the article id back. It then
 * draws the chat row and privacy text only when the state asks for them, and ends with bottom
 * spacing.
 */
@Composable
private fun actionsSection(item: FaqArticleItem, state: FaqArticleState, onRateArticleClicked: (articleId: String) -> Unit, onOpenChatClicked: () -> Unit) {
    Divider(16.dp)
    SectionTitleSubheading1(text = stringResource(R.string.support_faq_actions))

    TableCell(
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_star,
            iconTint = LocalColors.current.contentAccent
        ),
        labelLeft = stringResource(R.string.support_FAQRateArticle_label),
        onClick = { onRateArticleClicked(item.articleId) },
    )
    // Only Open draws anything, so Hidden and every other chat-section value leave just the rate
    // row.
    when (state.chatSection) {
        ArticleChatSection.Hidden -> Unit
        ArticleChatSection.Open -> {
            Divider(56.dp, 16.dp)

            TableCell(
                content = TableCell.StartContent.Icon(
                    iconRes = ViewsR.drawable.ic_support_chat,
                    iconTint = LocalColors.current.contentAccent
                ),
                labelLeft = stringResource(R.string.support_FAQStartChat_action),
                onClick = onOpenChatClicked,
            )

            // With no privacy URI, the chat row is shown without the policy text beneath it.
            state.privacyUri?.let { privacyPolicyLink ->
                PrivacyPolicySection(
                    fullText = stringResource(R.string.support_chatPolicy_text, stringResource(R.string.support_chatPolicy_action)),
                    linkHighlightText = stringResource(R.string.support_chatPolicy_action),
                    link = privacyPolicyLink
                )
            }
        }
        else -> Unit
    }
    Spacer(32.dp)
}

/**
 * Draws a sentence in which one phrase is styled as a link and opens the given URI when tapped.
 */
@Composable
fun PrivacyPolicySection(
    fullText: String,
    linkHighlightText: String,
    link: String
) {
    // Composition locals can only be read during composition, so both are captured here for use
    // inside the click lambda.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    val privacyPolicy = buildAnnotatedString {
        withStyle(SpanStyle(color = LocalColors.current.contentSecondary)) {
            // Only the text before the first occurrence of the highlight is kept. If the highlight
            // is absent, substringBefore returns the whole text. For example, "Read our privacy
            // policy" with highlight "privacy policy" gives the prefix "Read our ".
            append(fullText.substringBefore(linkHighlightText))
        }
        withStyle(SpanStyle(LocalColors.current.contentAccent, fontWeight = TextStyles.descriptionEmphasis.fontWeight)) {
            // The non-breaking space keeps the arrow on the same line as the last word of the
            // link.
            append(linkHighlightText + "\u00A0\u2197")
            // The annotation's range is computed from the builder's length after the append,
            // counting back by the highlight's length.
            addStringAnnotation("URL", link, length - linkHighlightText.length, length)
        }
    }
    ClickableText(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        text = privacyPolicy,
        style = TextStyles.description,
        onClick = { offset ->
            privacyPolicy.getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()?.let {
                    // The URI opened is the link parameter, and the annotation only decides
                    // whether the tapped offset falls inside the link range.
                    uriHandler.tryOpenUri(context, link)
                }
        }
    )
}
