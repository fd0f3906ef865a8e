/*
 * Renders the support chat tab of an app screen in Jetpack Compose, choosing what to show from a
 * ChatAvailability status and a ChatStatusState. ChatStatus is the entry point: while the status
 * is null it shows a centred spinner, otherwise a scrolling column of in-app banners, a status
 * headline and body, action buttons, an optional privacy notice and, for signed-in available chat,
 * the conversation list. The private helpers each draw one part and report taps back through the
 * lambdas passed into ChatStatus, so all navigation and state changes happen in the caller. Two
 * extension functions on ChatAvailability map each status to its headline and body string
 * resources.
 */
package app.chat.status

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import availability.ChatAvailability
import com.zendeno.common.views.CommonResourceIds
import com.zendeno.data.InAppMessageId
import app.core.SupportedCountry
import app.ui.compose.AppColors
import designsystem.ButtonIcon
import app.chat.status.ButtonsSectionContent
import app.ui.compose.Divider
import designsystem.PrimaryButton
import designsystem.ProgressBar
import designsystem.ProgressBarType
import designsystem.SecondaryButton
import app.ui.compose.TypographyDefaults
import designsystem.VerticalSpacer
import designsystem.highlightedText
import designsystem.scaled
import app.support.chat.ServiceEvent
import html.parseHtmlLink
import inappmessage.InAppMessage
import links.openUri
import app.resources2.StringIds

/**
 * Screen root; the status, country, banners, conversations, privacy URL and show-all flag all come
 * from state, while chatHistoryLoadingState separately decides whether the conversation area shows
 * a spinner, the list or nothing.
 */
@Composable
fun ChatStatus(
    chatHistoryLoadingState: ServiceEvent,
    state: ChatStatusState,
    onOpenChatClicked: () -> Unit,
    onConversationClicked: (String, String) -> Unit,
    onCreateAccountClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onShowAllClicked: () -> Unit,
    onInAppMessageDismissed: (InAppMessageId) -> Unit,
    onChatTabStarted: () -> Unit
) {
    // A null status means availability is not yet known, so the elvis branch below shows only a
    // spinner until a status arrives.
    state.status?.let { status ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The constant key makes this effect run once when the column enters composition, not
            // on every recomposition; it runs again only if the column leaves and re-enters, for
            // example after status goes back to null and returns.
            LaunchedEffect(1) {
                onChatTabStarted.invoke()
            }

            // Banners are stacked with 4dp between them and none above the first; each dismissal
            // reports the banner's messageId wrapped in an InAppMessageId.
            state.inAppMessagingBanners.forEachIndexed { index, inAppMessage ->
                InAppMessage(
                    modifier = Modifier.padding(top = if (index != 0) 4.dp else 0.dp),
                    data = inAppMessage,
                    onDismiss = { onInAppMessageDismissed.invoke(InAppMessageId(inAppMessage.messageId)) }
                )
            }

            // The body text depends on the country as well as the status, so Finnish users get a
            // different message when chat is available.
            ChatOverviewStatusMessage(
                titleTextRes = status.statusLabelRes(),
                bodyTextRes = status.statusTextRes(state.country)
            )

            VerticalSpacer(20.dp)

            // Which buttons appear, if any, is decided entirely by the status; see ButtonsSection.
            ButtonsSection(
                status = status,
                onOpenChatClicked = onOpenChatClicked,
                onCreateAccountClicked = onCreateAccountClicked,
                onChatLogin = onLoginClicked,
            )

            VerticalSpacer(16.dp)

            // The notice needs a URL to link to; even with one, PrivacyPolicySection draws nothing
            // unless the status is MessagingInAppAvailable.
            if (state.privacyPolicyUrl != null) {
                // fullText is the policy sentence with the action string formatted into it, so the
                // same action string passed as linkHighlightText can be found inside fullText and
                // styled as the link.
                PrivacyPolicySection(
                    status = status,
                    fullText = stringResource(
                        StringIds.support_chatPolicy_text,
                        stringResource(
                            StringIds.support_chatPolicy_action
                        )
                    ),
                    linkHighlightText = stringResource(StringIds.support_chatPolicy_action),
                    link = state.privacyPolicyUrl,
                )
            }

            // Conversations are only listed for signed-in users with chat available, and only once
            // the caller has supplied a list, which may be empty.
            if (state.status == ChatAvailability.MessagingInAppAvailable && state.conversations != null) {
                Conversations(
                    conversation = state.conversations,
                    onItemClick = onConversationClicked,
                    chatHistoryLoadingState = chatHistoryLoadingState,
                )

                // The show-all button sits under the list but is controlled only by the flag in
                // state, not by how many conversations are shown.
                if (state.showAllButton) {
                    ButtonsSectionContent(
                        text = stringResource(StringIds.support_chatShowAll_action),
                        onClick = onShowAllClicked,
                    )
                }
            }

            VerticalSpacer(16.dp)
        }
    } ?: Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        ProgressBar(Modifier.size(44.dp))
    }
}

/**
 * Draws the conversation area from the history loading event: a spinner while Loading, the list or
 * an empty-state message once Accepted, and nothing for any other event.
 */
@Composable
private fun Conversations(
    conversation: List<ChatStatusConversation>,
    onItemClick: (String, String) -> Unit,
    chatHistoryLoadingState: ServiceEvent,
) {
    when (chatHistoryLoadingState) {
        is ServiceEvent.Loading -> {
            Box(modifier = Modifier.fillMaxSize()) {
                ProgressBar(
                    Modifier
                        .padding(top = 56.dp)
                        .align(Alignment.Center),
                    ProgressBarType.Loading
                )
            }
        }

        is ServiceEvent.Accepted -> {
            // An empty list after a successful load gets the no-messages message instead of a
            // heading with no rows.
            if (conversation.isNotEmpty()) {
                Column {
                    Text(
                        text = stringResource(StringIds.support_chatMessages_title),
                        modifier = Modifier
                            .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 12.dp)
                            .semantics { heading() },
                        color = AppColors.current.textPrimary,
                        style = TypographyDefaults.headlineLarge.scaled(),
                    )
                    for (index in conversation.indices) {
                        val item = conversation[index]

                        Conversation(item) {
                            onItemClick.invoke(item.id, item.title)
                        }

                        // Puts a divider after every row except the last, unless there is exactly
                        // one row; for 3 rows dividers follow rows 0 and 1, for 1 row a divider
                        // follows row 0.
                        if (index != conversation.size - 1 || conversation.size == 1) {
                            Divider(16.dp)
                        }
                    }
                }
            } else {
                // The divider here separates the buttons and privacy notice above from the
                // empty-state message.
                VerticalSpacer(16.dp)
                Divider(16.dp)

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 64.dp, top = 24.dp, end = 64.dp, bottom = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(StringIds.support_chatNoMessages_label),
                        modifier = Modifier.padding(top = 16.dp),
                        color = AppColors.current.textPrimary,
                        style = TypographyDefaults.titleMedium.scaled(),
                    )

                    Text(
                        text = stringResource(StringIds.support_chatNoMessages_text),
                        modifier = Modifier.padding(top = 6.dp),
                        color = AppColors.current.textSecondary,
                        style = TypographyDefaults.bodyMedium.scaled(),
                        textAlign = TextAlign.Center
                    )
                }

                VerticalSpacer(24.dp)
            }
        }

        else -> Unit
    }
}

/**
 * The when is exhaustive over ChatAvailability, so a new status value will not compile until it is
 * handled here; three of the five current statuses show no button.
 */
@Composable
private fun ButtonsSection(
    status: ChatAvailability,
    onOpenChatClicked: () -> Unit,
    onCreateAccountClicked: () -> Unit,
    onChatLogin: () -> Unit
) {
    when (status) {
        ChatAvailability.MessagingInAppAvailable -> OpenChatButton(
            textRes = StringIds.support_chatStart_action,
            onClick = onOpenChatClicked
        )

        // A signed-out user with chat available is offered account creation and login instead of a
        // start button.
        ChatAvailability.MessagingInAppAvailableNotLoggedIn -> {
            UserRegisterLoginButtons(onCreateAccountClicked = onCreateAccountClicked, onLoginClicked = onChatLogin)
        }

        ChatAvailability.ChatIsClosed -> Unit
        ChatAvailability.ChatFeatureIsNotAvailable -> Unit
        ChatAvailability.Unknown -> Unit
    }
}

/**
 * Both resource ids are nullable and each text is skipped when its id is null; the illustration
 * above them is always drawn and has no content description, so screen readers skip it.
 */
@Composable
private fun ChatOverviewStatusMessage(
    titleTextRes: Int?,
    bodyTextRes: Int?
) {
    Column {
        Image(
            painter = painterResource(CommonResourceIds.graphic_support_chat),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            contentScale = ContentScale.FillWidth
        )

        // The title is marked as a heading so accessibility services can jump to it.
        titleTextRes?.let { textRes ->
            Text(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 12.dp
                    )
                    .semantics { heading() },
                text = stringResource(textRes),
                style = TypographyDefaults.headlineLarge.scaled(),
                color = AppColors.current.textPrimary
            )
        }

        // The body goes through highlightedText, which gets secondary colour for plain runs and
        // primary colour in bold for highlighted runs, so highlighting is decided by the string
        // resource content.
        bodyTextRes?.let { textRes ->
            val text = stringResource(textRes)
            val highlightColor = AppColors.current.textPrimary
            Text(
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 12.dp
                ),
                text = highlightedText(text, AppColors.current.textSecondary, highlightColor, FontWeight.Bold),
                style = TypographyDefaults.bodyLarge.scaled(),
                color = AppColors.current.textSecondary
            )
        }
    }
}

/**
 * Stacks the primary create-account button above the secondary login button with 12dp between
 * them.
 */
@Composable
private fun UserRegisterLoginButtons(onCreateAccountClicked: () -> Unit, onLoginClicked: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
    ) {
        PrimaryButton(
            text = stringResource(StringIds.general_createAccount_action),
            onClick = { onCreateAccountClicked() },
            modifier = Modifier.padding(bottom = 12.dp)
        )

        SecondaryButton(
            text = stringResource(StringIds.general_logIn_action),
            onClick = { onLoginClicked() },
            modifier = Modifier.padding()
        )
    }
}

/**
 * Draws the privacy notice with a tappable link, only when chat is available to a signed-in user;
 * for any other status the function emits nothing.
 */
@Composable
fun PrivacyPolicySection(
    status: ChatAvailability,
    fullText: String,
    linkHighlightText: String,
    link: String,
) {
    if (status == ChatAvailability.MessagingInAppAvailable) {
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current

        // Appended to the accessibility description so screen readers announce that the notice
        // contains a link.
        val linkEmphasis = stringResource(StringIds.general_link_text)
        val annotatedText = buildAnnotatedString {
            withStyle(SpanStyle(color = AppColors.current.textSecondary)) {
                // substringBefore returns the whole string when the link text does not occur, and
                // anything in fullText after the first occurrence of the link text is not
                // appended, so the link text ends the visible string.
                append(fullText.substringBefore(linkHighlightText))
            }
            withStyle(
                SpanStyle(
                    color = AppColors.current.textLink,
                    fontWeight = TypographyDefaults.bodyMediumEmphasis.fontWeight
                )
            ) {
                // The link text is followed by a non-breaking space and a north-east arrow,
                // keeping the arrow on the same line as the link text.
                append(linkHighlightText + "\u00A0\u2197")
                // The annotation is tagged "URL" so the tap handler below can find it by character
                // offset; its start and end are measured back from the current length of the built
                // string.
                addStringAnnotation(
                    tag = "URL",
                    annotation = link,
                    start = length - linkHighlightText.length,
                    end = length
                )
            }
        }

        // Touch and accessibility reach the link differently: a tap opens it only when it lands on
        // annotated characters, while accessibility treats the whole block as one button.
        ClickableText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clearAndSetSemantics {
                    role = Role.Button
                    contentDescription = fullText + " " + linkEmphasis
                    onClick {
                        openUri(
                            uriHandler = uriHandler,
                            context = context,
                            url = link
                        )
                        // Returning true reports the accessibility click as handled.
                        true
                    }
                },
            text = annotatedText,
            style = TypographyDefaults.bodyMedium.scaled(),
            onClick = { offset ->
                annotatedText.getStringAnnotations(
                    tag = "URL",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    // The URL opened is the link parameter itself; the annotation lookup only
                    // decides whether the tapped offset hit the link.
                    openUri(
                        uriHandler = uriHandler,
                        context = context,
                        url = link
                    )
                }
            }
        )
    }
}

/**
 * One tappable conversation row: a one-line title with an unread dot, an optional two-line message
 * preview and an optional timestamp.
 */
@Composable
private fun Conversation(conversation: ChatStatusConversation, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clickable {
                onClick.invoke()
            }
            .padding(vertical = 16.dp, horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = conversation.title,
                modifier = Modifier.weight(1f),
                color = AppColors.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyDefaults.titleMedium.scaled(),
            )

            // Any positive unread count shows the same dot; the count itself is never displayed.
            if (conversation.unread > 0) {
                SimpleBadge()
            }
        }

        conversation.message?.let {
            VerticalSpacer(2.dp)
            // When the message parses as an HTML link only its display text is shown, otherwise
            // the raw message string is shown as is.
            val html = parseHtmlLink(it)

            Text(
                text = if (html.isLink()) html.text() else conversation.message,
                modifier = Modifier.padding(end = 24.dp),
                color = if (conversation.unread > 0) {
                    AppColors.current.textPrimary
                } else {
                    AppColors.current.textSecondary
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = if (conversation.unread > 0) {
                    TypographyDefaults.bodyMediumEmphasis
                } else {
                    TypographyDefaults.bodyMedium
                },
            )
        }

        // The timestamp is shown exactly as the string it is given, with no formatting here.
        conversation.timestamp?.let { date ->
            VerticalSpacer(2.dp)

            Text(
                text = date,
                color = AppColors.current.textTertiary,
                style = TypographyDefaults.bodyMedium.scaled(),
            )
        }
    }
}

/**
 * size acts as a radius: the circle is 2 * size across, so the default of 4.dp draws an 8dp dot.
 */
@Composable
private fun SimpleBadge(color: Color = AppColors.current.textLink, size: Dp = 4.dp) {
    Box(
        modifier = Modifier
            .size(width = 2 * size, height = 2 * size)
            .background(color = color, shape = CircleShape)
    )
}

/**
 * The start-chat button: a primary button with the support chat icon, padded 16dp on each side.
 */
@Composable
private fun OpenChatButton(
    textRes: Int,
    onClick: () -> Unit
) {
    PrimaryButton(
        text = stringResource(textRes),
        modifier = Modifier.padding(horizontal = 16.dp),
        onClick = onClick,
        icon = ButtonIcon.Resource(
            id = CommonResourceIds.ic_support_chat
        )
    )
}

/**
 * Both available states share the chat support label, and the three other states share the
 * unavailable label.
 */
private fun ChatAvailability.statusLabelRes(): Int {
    return when (this) {
        ChatAvailability.MessagingInAppAvailable -> StringIds.contact_chatSupport_label
        ChatAvailability.MessagingInAppAvailableNotLoggedIn -> StringIds.contact_chatSupport_label
        ChatAvailability.ChatIsClosed -> StringIds.support_chatUnavailable_label
        ChatAvailability.ChatFeatureIsNotAvailable -> StringIds.support_chatUnavailable_label
        ChatAvailability.Unknown -> StringIds.support_chatUnavailable_label
    }
}

/**
 * Public, unlike statusLabelRes. Only the MessagingInAppAvailable case depends on country: Finland
 * gets its own text, while Denmark, Sweden and an unknown (null) country share the general text;
 * the when over country is exhaustive, so adding a SupportedCountry value requires a branch here.
 */
fun ChatAvailability.statusTextRes(country: SupportedCountry?): Int {
    return when (this) {
        ChatAvailability.MessagingInAppAvailable -> when (country) {
            SupportedCountry.Finland -> StringIds.support_fi_chat_text
            SupportedCountry.Denmark -> StringIds.support_chat_text
            SupportedCountry.Sweden -> StringIds.support_chat_text
            null -> StringIds.support_chat_text
        }

        // The signed-out text applies whatever the country.
        ChatAvailability.MessagingInAppAvailableNotLoggedIn -> StringIds.support_loggedOut_text
        ChatAvailability.ChatIsClosed -> StringIds.support_chatUnavailable_text
        ChatAvailability.ChatFeatureIsNotAvailable -> StringIds.support_chatUnavailable_text
        ChatAvailability.Unknown -> StringIds.support_chatUnavailable_text
    }
}
