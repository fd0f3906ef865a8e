/*
 * Renders an FAQ article screen: a toolbar, then either a loading indicator while state.item is
 * null or a scrollable column with the title, the formatted publish date, the article body and an
 * optional actions area. The body is a platform text view hosted through AndroidView; its update
 * block rebuilds the whole text from item.fields, and rich-text blocks go through htmlWithLinks
 * with the view's image getter. The actions area offers rating and, when chat is open, a chat row
 * plus privacy text whose highlighted phrase opens state.privacyUri. All navigation and actions
 * are reported through the caller's lambdas; the only state held here is scroll position and a
 * coroutine scope.
 */
package app.faq2

import android.widget.LinearLayout
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zendeno.common.fonts.htmlWithLinks
import com.zendeno.common.views.R as ViewsR
import designsystem.AppScaffold
import designsystem.AppTypography
import designsystem.BackButton
import designsystem.ColoredToolbar
import app.ui.compose.Divider
import designsystem.Icon
import designsystem.LocalAppColors
import designsystem.QuickActionRow
import designsystem.SpacedDivider
import app.ui.compose.Spacer
import designsystem.TextBlockTitle
import designsystem.Toolbar
import designsystem.progressBarLoadingView
import designsystem.scaledTextStyle
import app.core.DateFormats
import links.openUri
import strings.R

/**
 * The rate callback gets item.articleId so the caller knows which article was rated; the chat row
 * needs chatSection Open, and the privacy text additionally needs a non-null privacyUri.
 */
@Composable
private fun ActionsSection(item: FaqArticleItem, state: FaqArticleState, onRateArticleClicked: (String) -> Unit, onOpenChatClicked: () -> Unit) {
    SpacedDivider(16.dp)
    TextBlockTitle(stringResource(R.string.support_faq_actions))
    val icon = Icon.Vector(ViewsR.drawable.ic_star, LocalAppColors.current.primary)
    QuickActionRow(label = stringResource(R.string.support_FAQRateArticle_label), icon = icon, action = { onRateArticleClicked(item.articleId) })

    if (state.chatSection == ChatSection.Open) {
        // Passes 8 * 7 = 56.dp and 16.dp to Divider.
        Divider((8 * 7).dp, 16.dp)
        val chatIcon = Icon.Vector(ViewsR.drawable.ic_support_chat, LocalAppColors.current.primary)
        QuickActionRow(label = stringResource(R.string.support_FAQStartChat_action), icon = chatIcon, action = onOpenChatClicked)
        state.privacyUri?.let {
            PrivacyPolicySection(
                    fullText = stringResource(R.string.support_chatPolicy_text, stringResource(R.string.support_chatPolicy_action)),
                    linkHighlightText = stringResource(R.string.support_chatPolicy_action),
                    link = it
            )
        }
    }
    // 4 * 8 = 32.dp of trailing space after the actions.
    Spacer(size = (4 * 8).dp)
}

/**
 * rated only chooses between a ColoredToolbar with the background colour and a plain Toolbar;
 * showActions = false leaves out the whole rating and chat section.
 */
@Composable
fun FaqArticle(modifier: Modifier = Modifier, rated: Boolean = false, state: FaqArticleState, onBackClicked: () -> Unit, onOpenChatClicked: () -> Unit, onRateArticleClicked: (String) -> Unit, showActions: Boolean = true) {
    AppScaffold(
            modifier = modifier,
            topBar = {
                if (rated) {
                    ColoredToolbar(
                            Modifier.statusBarsPadding(),
                            stringResource(R.string.support_faq_action),
                            LocalAppColors.current.background,
                            { BackButton(onClick = onBackClicked) }
                    )
                } else {
                    Toolbar(
                            Modifier.statusBarsPadding(),
                            stringResource(R.string.support_faq_action),
                            navigationIcon = { BackButton(onClick = onBackClicked) }
                    )
                }
            },
            content = {
                val item = state.item

                if(item == null) {
                    progressBarLoadingView()
                } else {

                    // The whole column scrolls, so the embedded text view grows to its content
                    // (WRAP_CONTENT) instead of scrolling itself.
                    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                        TextBlockTitle(text = item.title)
                        Spacer(size = 8.dp)

                        val lastPublished = DateFormats.articleDate.format(item.lastPublished)
                        Text(
                                text = lastPublished,
                                modifier = Modifier.padding(horizontal = 16.dp),
                                color = LocalAppColors.current.textSecondary,
                                style = AppTypography.body
                        )

                        // Remembered in this composition and handed to HtmlImageGetter together
                        // with the view and item.images.
                        val coroutineScope = rememberCoroutineScope()
                        AndroidView(
                                factory = {
                                    HtmlTextView(it).apply {
                                        layoutParams = LinearLayout.LayoutParams(
                                               LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                        // Must be set here because update reads it.imageGetter
                                        // when converting rich-text blocks.
                                        imageGetter = HtmlImageGetter(it, coroutineScope, this, item.images)
                                    }
                                },
                                update = {

                                    // set this explicitly on every update
                                    it.setTextIsSelectable(true)

                                    val builder = SpannableStringBuilder()
                                    item.fields.forEach { block ->
                                        if (builder.isNotEmpty()) {
                                            // The separator goes only between blocks: fields "A",
                                            // "B", "C" become "A\n\nB\n\nC", with nothing leading
                                            // or trailing.
                                            builder.append("\n\n")
                                        }
                                        // Only RichText blocks are parsed as HTML; every other
                                        // type is appended as its raw value string.
                                        when (block.type) {
                                            BlockType.RichText -> {
                                                // Set only when a RichText block appears, so links
                                                // become tappable; content without rich text keeps
                                                // whatever movement method the view already had.
                                                it.movementMethod = LinkMovementMethod.getInstance()
                                                builder.append(
                                                        htmlWithLinks(it.context, block.value, it.imageGetter)
                                                )
                                            }
                                            else -> builder.append(block.value)
                                        }
                                    }
                                    it.text = builder
                                }
                        )

                        if (showActions) {
                            ActionsSection(item, state, onRateArticleClicked, onOpenChatClicked)
                        }
                    }
                }
            }
    )
}

/**
 * If linkHighlightText does not occur in fullText, substringBefore returns the whole sentence and
 * the phrase is still appended after it; any text after the phrase is never shown.
 */
@Composable
fun PrivacyPolicySection(fullText: String, linkHighlightText: String, link: String) {
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    val reference = stringResource(id = R.string.general_link_text)
    val annotatedText = buildAnnotatedString {
        withStyle(SpanStyle(color = LocalAppColors.current.textSecondary)) {
            append(fullText.substringBefore(linkHighlightText))
        }
        withStyle(SpanStyle(color = LocalAppColors.current.primary, fontWeight = AppTypography.bodyBold.fontWeight)) {
            // The non-breaking space keeps the arrow on the same line as the last word of the link
            // phrase.
            val textWithBreakingArrow =  "$linkHighlightText\u00A0\u2197"
            append(textWithBreakingArrow)
            // Runs after the append, so length is the new end: a 10-character prefix plus an
            // 8-character phrase gives an annotation from 10 to 18.
            addStringAnnotation(tag = "URL", annotation = link, start = length-textWithBreakingArrow.length, end = length)
        }
    }

    ClickableText(
        text = annotatedText,
        onClick = { offset -> annotatedText.getStringAnnotations(tag = "URL", offset, offset).firstOrNull()?.let { _ -> uriHandler.openUri(context, link) } },
        // make it so a11y focuses on whole text (link and normal text) and reads that instead of focusing on the individual elements
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).clearAndSetSemantics {
            // Replaces the child semantics, so a screen reader treats the whole block as one
            // button.
            role = Role.Button
            // Spoken as the full sentence followed by the generic link word.
            contentDescription = "$fullText $reference"
            onClick {
                uriHandler.openUri(context, link)
                // Returning true reports the accessibility click as handled.
                true
            }
        },
        style = scaledTextStyle(AppTypography.body)
    )
}
