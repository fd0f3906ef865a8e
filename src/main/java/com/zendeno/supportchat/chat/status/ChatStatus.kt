/*
 * Builds the support chat overview screen from a ChatStatusState. While the status is null it
 * shows only a progress indicator; otherwise it lays out in-app banners, a header image with title
 * and subtitle, action buttons, an optional privacy policy link and the conversation list. The
 * ChatStatus value decides what appears: the button set depends on whether the user is logged in,
 * and the privacy link and conversation list appear only for MessagingInAppAvailable. Every user
 * action goes to a callback supplied by the caller, so nothing here changes state. Private
 * extension mappers turn a status, and the country for the subtitle, into string resources.
 */
package com.zendeno.supportchat.chat.status

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.ui.InAppMessage
import com.zendeno.supportchat.chatclient.status.ChatStatus
import com.zendeno.supportchat.messaginginapp.utils.parseChatSurveyString
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.extensions.tryOpenUri
import com.zendeno.ui.compose.getBoldTagsAnnotatedString
import java.util.UUID
import com.zendeno.common.translations.R as CommonR
import com.zendeno.common.views.R as DrawableR
import androidx.compose.ui.unit.times

@Composable
fun ChatStatus(
    state: ChatStatusState,
    onOpenChatClicked: () -> Unit,
    onConversationClicked: (conversationId: UUID, conversationLabel: String) -> Unit,
    onCreateAccountClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onShowAllClicked: () -> Unit,
    onInAppMessageDismissed: (inAppMessageData: InAppMessageId) -> Unit,
) {
    // A null status means loading. Only a centered spinner is drawn, and the bare return leaves
    // the composable before any content is emitted; a plain return is allowed inside run because
    // run is inline.
    val status = state.status ?: run {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            ZendeNoProgressBar(modifier = Modifier.size(44.dp))
        }
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every banner after the first gets 4dp of top padding, so the first sits flush with the
        // top. Dismissing a banner reports that banner's own id.
        state.inAppMessagingBanners.forEachIndexed { index, it ->
            InAppMessage(
                modifier = Modifier.padding(top = if (index != 0) 4.dp else 0.dp),
                data = it,
                onDismissClicked = { onInAppMessageDismissed(it.id) }
            )
        }
        // The title depends only on the status. The subtitle also depends on the country; for
        // example, Finland with MessagingInAppAvailable selects the Finnish chat text.
        ChatOverviewStatusMessage(
            titleRes = status.toLabelRes(),
            subtitleRes = status.toSubtitleRes(state.country)
        )
        Spacer(20.dp)
        // For closed, unavailable or unknown statuses ButtonsSection draws nothing, but the 20dp
        // and 16dp spacers around it are still added.
        ButtonsSection(status, onOpenChatClicked, onCreateAccountClicked, onLoginClicked)
        Spacer(16.dp)
        // The section is skipped when there is no URL. The full text is formatted with the action
        // text, and PrivacyPolicySection later splits it at that same action text, so both strings
        // must come from the same resource.
        state.privacyPolicyUrl?.let { url ->
            PrivacyPolicySection(
                status,
                fullText = stringResource(
                    CommonR.string.support_chatPolicy_text,
                    stringResource(CommonR.string.support_chatPolicy_action)
                ),
                linkHighlightText = stringResource(CommonR.string.support_chatPolicy_action),
                link = url
            )
        }
        // A null list hides this block entirely, and it is drawn only for MessagingInAppAvailable.
        // An empty list still reaches Conversations, which shows an empty-state message. The
        // show-all button appears only when showAllButton is set.
        state.conversations?.let { list ->
            if (status == ChatStatus.MessagingInAppAvailable) {
                Conversations(list, onConversationClicked)
                if (state.showAllButton) {
                    PlatelessButton(
                        text = stringResource(CommonR.string.support_chatShowAll_action),
                        onClick = onShowAllClicked
                    )
                }
            }
        }
        Spacer(16.dp)
    }
}

@Composable
fun PrivacyPolicySection(
    status: ChatStatus,
    fullText: String,
    linkHighlightText: String,
    link: String
) {
    // This repeats the status check, so for any other status the section emits nothing even when a
    // URL was passed.
    if (status == ChatStatus.MessagingInAppAvailable) {
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        val annotatedString = buildAnnotatedString {
            // substringBefore returns all of fullText when the highlight text is missing, and any
            // text after the highlight is dropped. For example, "Read our privacy policy here"
            // with highlight "privacy policy" keeps "Read our ", then appends the link.
            val description = fullText.substringBefore(linkHighlightText)
            withStyle(
                SpanStyle(
                    color = LocalColors.current.contentSecondary,
                )
            ) { append(description) }
            withStyle(
                SpanStyle(
                    color = LocalColors.current.contentAccent,
                    fontWeight = TextStyles.descriptionEmphasis.fontWeight
                )
            ) {
                // A no-break space joins the arrow to the link text, so the arrow cannot wrap onto
                // its own line.
                val linkText = "$linkHighlightText\u00a0\u2197"
                append(linkText)
                // length is the builder length after the append, so the annotation covers exactly
                // the link text. For example, a 9-character description followed by a 16-character
                // link gives the range 9 to 25.
                addStringAnnotation(
                    tag = "URL",
                    annotation = link,
                    start = length - linkText.length,
                    end = length
                )
            }
        }
        // A tap opens the link only if a URL annotation covers the tapped offset, so taps on the
        // description do nothing. The URI that opens is the captured link, which is the same value
        // stored in the annotation.
        ClickableText(
            text = annotatedString,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = TextStyles.description,
            onClick = { offset ->
                annotatedString.getStringAnnotations("URL", offset, offset)
                    .firstOrNull()
                    ?.let {
                        uriHandler.tryOpenUri(context, link)
                    }
            }
        )
    }
}

@Composable
private fun ButtonsSection(
    status: ChatStatus,
    onOpenChatClicked: () -> Unit,
    onCreateAccountClicked: () -> Unit,
    onLoginClicked: () -> Unit
) {
    // Only the two available statuses produce buttons: sign-up and login when logged out, a
    // start-chat button when logged in.
    when (status) {
        ChatStatus.MessagingInAppAvailableNotLoggedIn ->
            UserRegisterLoginButtons(
                onCreateAccountClicked = onCreateAccountClicked,
                onLoginClicked = onLoginClicked
            )
        ChatStatus.MessagingInAppAvailable ->
            OpenChatButton(labelRes = CommonR.string.support_chatStart_action, onClick = onOpenChatClicked)
        else -> Unit
    }
}

@Composable
private fun ChatOverviewStatusMessage(
    @StringRes titleRes: Int?,
    @StringRes subtitleRes: Int?
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header graphic is always drawn and fills the width, whatever the title and subtitle
        // are.
        Image(
            painter = painterResource(DrawableR.drawable.graphic_support_chat),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            contentScale = ContentScale.FillWidth
        )
        // Each text line is emitted only when its resource id is non-null; both get the same 16dp
        // side padding and 12dp bottom padding.
        if (titleRes != null) {
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                text = stringResource(titleRes),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.subheading1,
            )
        }
        if (subtitleRes != null) {
            // The subtitle string goes through getBoldTagsAnnotatedString, with contentPrimary as
            // the bold color and medium weight, while the rest uses contentSecondary.
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                text = getBoldTagsAnnotatedString(
                    text = stringResource(subtitleRes),
                    color = LocalColors.current.contentSecondary,
                    boldColor = LocalColors.current.contentPrimary,
                    weight = FontWeight.Medium,
                ),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.body,
            )
        }
    }
}

@StringRes
fun ChatStatus.toSubtitleRes(
    country: ZendeNoCountry?,
): Int = when (this) {
    // Only Finland gets its own text. Every other country, and a null country, falls to the
    // general text.
    ChatStatus.MessagingInAppAvailable -> when (country) {
        ZendeNoCountry.Finland -> CommonR.string.support_fi_chat_text
        else -> CommonR.string.support_chat_text
    }
    ChatStatus.MessagingInAppAvailableNotLoggedIn -> when (country) {
        ZendeNoCountry.Finland -> CommonR.string.support_fi_loggedOut_text
        else -> CommonR.string.support_chatLoggedOut_text
    }
    // When is used here as an expression, so it must cover every status. A new ChatStatus value
    // will not compile until it is mapped here and in toLabelRes.
    ChatStatus.ChatIsClosed,
    ChatStatus.ChatFeatureIsNotAvailable,
    ChatStatus.Unknown,
    -> CommonR.string.support_chatUnavailable_text
}

@Composable
private fun Conversation(conversation: ChatStatusConversation, onClick: () -> Unit) {
    // clickable is placed before padding, so the 16dp padding is part of the touch target.
    Column(
        modifier = Modifier
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) takes the remaining width so the badge stays at the end, and long titles
            // are cut to one line with an ellipsis.
            Text(
                modifier = Modifier.weight(1f),
                text = conversation.title,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // Any positive unread count shows the same dot; the number itself is never shown.
            if (conversation.unread > 0) {
                SimpleBadge()
            }
        }

        // A null message skips both the preview and its 2dp spacer. When the parsed survey data
        // reports itself valid, its intro text replaces the raw message.
        conversation.message?.let { messageText ->
            val chatSurveyInformation = messageText.parseChatSurveyString()
            Spacer(2.dp)
            val finalMessage = if (chatSurveyInformation.isValid()) {
                chatSurveyInformation.introText
            } else {
                messageText
            }

            Text(
                modifier = Modifier.padding(end = 24.dp),
                text = finalMessage,
                color = if (conversation.unread > 0) {
                    LocalColors.current.contentPrimary
                } else {
                    LocalColors.current.contentSecondary
                },
                style = if (conversation.unread > 0) {
                    TextStyles.descriptionEmphasis
                } else {
                    TextStyles.description
                },
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // The timestamp is shown exactly as the string given, with no formatting here.
        conversation.timestamp?.let { timestamp ->
            Spacer(2.dp)
            Text(
                text = timestamp,
                color = LocalColors.current.contentTertiary,
                style = TextStyles.description,
            )
        }
    }
}

@Composable
private fun Conversations(
    list: List<ChatStatusConversation>,
    onConversationClicked: (conversationId: UUID, conversationLabel: String) -> Unit
) {
    if (list.isNotEmpty()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 12.dp),
                text = stringResource(CommonR.string.support_chatMessages_title),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.subheading1,
            )
            // A click reports the conversation's id and title.
            list.forEachIndexed { index, chatConversation ->
                Conversation(chatConversation) { onConversationClicked(chatConversation.conversationId, chatConversation.title) }
                // A divider follows every item except the last, unless there is exactly one item.
                // For example, three items give dividers after items 0 and 1, while one item gets
                // a single divider.
                if (index != list.lastIndex || list.size == 1) {
                    Divider(16.dp)
                }
            }
        }
    } else {
        // Empty state: a divider, then a centered heading and explanation with wide side padding.
        Spacer(16.dp)
        Divider(16.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 64.dp, top = 24.dp, end = 64.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(CommonR.string.support_chatNoMessages_label),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis,
            )
            Text(
                modifier = Modifier.padding(top = 6.dp),
                text = stringResource(CommonR.string.support_chatNoMessages_text),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(24.dp)
    }
}

@StringRes
private fun ChatStatus.toLabelRes(): Int = when (this) {
    ChatStatus.MessagingInAppAvailable,
    ChatStatus.MessagingInAppAvailableNotLoggedIn,
    -> CommonR.string.contact_chatSupport_label
    ChatStatus.ChatIsClosed,
    ChatStatus.ChatFeatureIsNotAvailable,
    ChatStatus.Unknown,
    -> CommonR.string.support_chat_status_closed
}

@Composable
private fun OpenChatButton(@StringRes labelRes: Int, onClick: () -> Unit) {
    // The primary button with a leading chat icon is used for starting a chat.
    PrimaryButton(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(labelRes),
        icon = ButtonIcon.Start(DrawableR.drawable.ic_support_chat),
        onClick = onClick,
    )
}

@Composable
@Preview
private fun PreviewChatStatus() {
    // Previews the screen with a default state and no-op callbacks inside the app theme.
    ZendeNoTheme {
        ChatStatus(
            state = ChatStatusState(),
            onOpenChatClicked = {},
            onConversationClicked = { _, _ -> },
            onCreateAccountClicked = {},
            onLoginClicked = {},
            onShowAllClicked = {},
            onInAppMessageDismissed = {}
        )
    }
}

@Composable
private fun SimpleBadge(
    color: Color = LocalColors.current.contentAccent,
    radius: Dp = 4.dp
) {
    // The Box has no content, so its size comes from defaultMinSize: a square of twice the radius,
    // drawn as a circle. The default 4dp radius gives an 8dp dot.
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = 2 * radius, minHeight = 2 * radius)
            .background(color, CircleShape),
    )
}

@Composable
private fun UserRegisterLoginButtons(
    onCreateAccountClicked: () -> Unit,
    onLoginClicked: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Create account is the primary action, with login as a secondary button 12dp below it.
        PrimaryButton(
            modifier = Modifier.padding(bottom = 12.dp),
            text = stringResource(CommonR.string.general_createAccount_action),
            onClick = { onCreateAccountClicked() },
        )

        SecondaryButton(
            modifier = Modifier.padding(),
            text = stringResource(CommonR.string.general_logIn_action),
            onClick = { onLoginClicked() },
        )
    }
}
