/*
 * Builds the support screen as a swipeable pager of tabs: a chat tab always, plus FAQ and contact
 * tabs when their flags are set. SupportChatOverview derives the visible tab list, owns the pager
 * state, logs an analytics screen on every page change and shows a tab bar only when more than one
 * tab exists. Tabs maps each pager page back to its section through that same list and renders
 * chat status, the FAQ overview or the contact list, forwarding the caller's callbacks.
 * getTabLabel picks each tab's label resource, varying the contact label by the user profile's
 * isFinland check.
 */
package app.support.chat

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.chat.status.ChatStatus
import app.chat.status.ChatStatusState
import app.contact.ContactList
import app.contact.ContactListState
import app.faq.FaqOverview
import app.faq.FaqOverviewState
import app.faq.model.FaqArticleItem
import app.resources2.StringIds
import app.settings3.SettingsStore
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.ZendeNoTabBar
import app.ui.compose.styledToolbar
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Stateless apart from the pager position: every screen state and every user action comes from or
 * goes to the caller, and chat actions are reported with ChatOrFaqTarget.ChatStatus as their
 * target.
 */
@Composable
fun SupportChatOverview(
    chatHistoryLoadingState: ServiceEvent,
    isChatTabSelected: Boolean,
    chatStatusState: ChatStatusState,
    faqState: FaqOverviewState,
    contactListState: ContactListState,
    showFaqTab: Boolean,
    showContactTab: Boolean,
    commonPreferences: SettingsStore,
    onOpenChatClicked: (ChatOrFaqTarget) -> Unit,
    onConversationClicked: (ChatOrFaqTarget, UUID, String) -> Unit,
    onCreateAccountClicked: (ChatOrFaqTarget) -> Unit,
    onLoginClicked: (ChatOrFaqTarget) -> Unit,
    onChatTabStarted: () -> Unit,
    onFaqSearchButtonClicked: () -> Unit,
    onFaqArticleClicked: (Int, FaqArticleItem) -> Unit,
    onFaqCategoryClicked: (ChatOrFaqTarget) -> Unit,
    onFirstTabShown: () -> Unit,
    onInAppMessageDismissed: (ChatOrFaqTarget) -> Unit,
    onShowAllClicked: () -> Unit,
    onPhoneNumberWithCallRateClick: (target: ChatOrFaqTarget) -> Unit,
    onContactItemClick: (Int, ChatOrFaqTarget) -> Unit,
    onContactItemLongClick: (ChatOrFaqTarget) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Order is fixed, so page indices depend on the flags: Chat is always page 0, and with
    // showFaqTab false and showContactTab true the list is [Chat, Contact], putting Contact on
    // page 1 rather than 2.
    val tabs = listOfNotNull(
        SupportSection.Chat,
        if (showFaqTab) SupportSection.Faq else null,
        if (showContactTab) SupportSection.Contact else null
    )
    // The page count is read through a lambda from the tabs list built on each composition, so the
    // pager and the analytics lookup below index the same list.
    val pagerState = rememberPagerState(pageCount = { tabs.size })

    // Go back to the first tab when the chat tab gets selected
    LaunchedEffect(isChatTabSelected) {
        // The effect restarts only when isChatTabSelected changes, so staying selected does not
        // scroll back again; a change to false does nothing.
        if (isChatTabSelected) {
            // Skipping the scroll when already on page 0 avoids a needless animation.
            if (pagerState.currentPage != 0) {
                // The scroll runs in the remembered scope rather than in the effect itself, so
                // onFirstTabShown is called right away instead of after the animation ends.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(0)
                }
            }
            onFirstTabShown()
        }
    }

    // Runs on first composition and again whenever the current page changes, so the initially
    // shown tab is logged as well as each later one.
    LaunchedEffect(key1 = pagerState.currentPage) {
        // Resolves the page through tabs, e.g. page 1 with [Chat, Contact] logs SupportContact.
        when (tabs[pagerState.currentPage]) {
            SupportSection.Chat -> AnalyticsScreen.SupportChat
            SupportSection.Faq -> AnalyticsScreen.SupportFaq
            SupportSection.Contact -> AnalyticsScreen.SupportContact
        }.run {
            logScreenOrigin(this)
        }
    }

    ZendeNoScaffold(
        topBar = {
            styledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.support_header)
            )
            if (tabs.size > 1) {
                // Labels are resolved inside the composable top bar because stringResource needs a
                // composition.
                val tabLabels = tabs.map { tab ->
                    stringResource(id = getTabLabel(tab, commonPreferences))
                }
                // A scrollable row is used only when all three tabs are shown and the profile is
                // Finnish; otherwise the default row layout applies.
                ZendeNoTabBar(
                    tabLabels = tabLabels,
                    pagerState = pagerState,
                    scrollableTabRow = tabs.size > 2 && commonPreferences.getUserProfile().isFinland()
                )
            }
        },
        content = {
            Tabs(
                list = tabs,
                pagerState = pagerState,
                chatStatusState = chatStatusState,
                chatHistoryLoadingState = chatHistoryLoadingState,
                faqState = faqState,
                contactListState = contactListState,
                onOpenChatClicked = onOpenChatClicked,
                onConversationClicked = onConversationClicked,
                onCreateAccountClicked = onCreateAccountClicked,
                onLoginClicked = onLoginClicked,
                onChatTabStarted = onChatTabStarted,
                onFaqSearchButtonClicked = onFaqSearchButtonClicked,
                onFaqArticleClicked = onFaqArticleClicked,
                onFaqCategoryClicked = onFaqCategoryClicked,
                onInAppMessageDismissed = onInAppMessageDismissed,
                onShowAllClicked = onShowAllClicked,
                onContactItemClick = onContactItemClick,
                onContactItemLongClick = onContactItemLongClick,
                onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
            )
        }
    )
}

@Composable
private fun Tabs(
    list: List<SupportSection>,
    pagerState: PagerState,
    chatStatusState: ChatStatusState,
    chatHistoryLoadingState: ServiceEvent,
    faqState: FaqOverviewState,
    contactListState: ContactListState,
    onOpenChatClicked: (ChatOrFaqTarget) -> Unit,
    onConversationClicked: (ChatOrFaqTarget, UUID, String) -> Unit,
    onCreateAccountClicked: (target: ChatOrFaqTarget) -> Unit,
    onLoginClicked: (target: ChatOrFaqTarget) -> Unit,
    onChatTabStarted: () -> Unit,
    onFaqSearchButtonClicked: () -> Unit,
    onFaqArticleClicked: (Int, FaqArticleItem) -> Unit,
    onFaqCategoryClicked: (ChatOrFaqTarget) -> Unit,
    onInAppMessageDismissed: (ChatOrFaqTarget) -> Unit,
    onShowAllClicked: () -> Unit,
    onContactItemClick: (Int, ChatOrFaqTarget) -> Unit,
    onContactItemLongClick: (ChatOrFaqTarget) -> Unit,
    onPhoneNumberWithCallRateClick: (ChatOrFaqTarget) -> Unit,
    ) {
    // pageIndex ranges over 0 until list.size; the getOrNull guard turns any other index into an
    // IllegalArgumentException instead of an index error.
    HorizontalPager(state = pagerState) { pageIndex ->
        when (list.getOrNull(pageIndex) ?: throw IllegalArgumentException("Tab index $pageIndex not support")) {
            // Chat callbacks are wrapped to attach the ChatStatus target, while onShowAllClicked
            // and onInAppMessageDismissed are passed through unchanged.
            SupportSection.Chat -> ChatStatus(
                chatHistoryLoadingState = chatHistoryLoadingState,
                chatStatusState = chatStatusState,
                onOpenChat = { onOpenChatClicked(ChatOrFaqTarget.ChatStatus) },
                onConversationClicked = { uuid, title ->
                    onConversationClicked(ChatOrFaqTarget.ChatStatus, uuid, title)
                },
                onCreateAccountClicked = { onCreateAccountClicked(ChatOrFaqTarget.ChatStatus) },
                onLoginClicked = { onLoginClicked(ChatOrFaqTarget.ChatStatus) },
                onShowAllClicked = onShowAllClicked,
                onInAppMessageDismissed = onInAppMessageDismissed,
                onChatTabStarted = { onChatTabStarted() }
            )
            // FAQ callbacks are forwarded as given; any target comes from FaqOverview itself.
            SupportSection.Faq -> FaqOverview(
                state = faqState,
                onFaqSearchButtonClicked = onFaqSearchButtonClicked,
                onFaqArticleClicked = { pos, article ->
                    onFaqArticleClicked(pos, article)
                },
                onFaqCategoryClicked = onFaqCategoryClicked
            )
            SupportSection.Contact -> {
                // The contact list receives the callbacks unchanged, so click positions and
                // targets come from ContactList.
                ContactList(
                    contactListState = contactListState,
                    onContactItemClick = onContactItemClick,
                    onContactItemLongClick = onContactItemLongClick,
                    onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick
                    )
                }
            }
        }
    }

/**
 * Returns a string resource ID, not text; the caller resolves it with stringResource.
 */
private fun getTabLabel(tab: SupportSection, commonPreferences: SettingsStore) = when (tab) {
    SupportSection.Chat -> StringIds.contact_chatSupport_label
    SupportSection.Faq -> StringIds.support_faq_action
    // Same isFinland check as the scrollable tab row, so the longer other-channels title appears
    // only with the scrollable layout when all three tabs are shown.
    SupportSection.Contact -> if (commonPreferences.getUserProfile().isFinland()) {
        StringIds.support_other_channels_title
    } else {
        StringIds.contact_contact_label
    }
}
