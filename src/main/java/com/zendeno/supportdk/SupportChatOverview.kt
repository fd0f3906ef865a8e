/*
 * Builds the support screen: a toolbar, an optional tab bar and a horizontal pager whose pages are
 * chat status, FAQ overview and contact list, with the FAQ and contact pages included only when
 * their flags are set. SupportChatOverview computes the visible tab list and shares it, together
 * with one PagerState, between the tab bar and Tabs, so page index i always means tabs[i]. It
 * scrolls back to the first page when isFirstTabShown becomes true and logs an analytics screen
 * view whenever the current page changes. Tabs maps each page index to its content and tags the
 * chat callbacks with SupportSource.ChatStatus.
 */
package com.zendeno.supportdk

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.contact.ContactDetailsType
import com.zendeno.contact.ContactList
import com.zendeno.contact.ContactListState
import com.zendeno.data.InAppMessageId
import com.zendeno.supportchat.SupportTab as SupportChatTab
import com.zendeno.supportdk.chat.status.ChatStatus
import com.zendeno.supportdk.chat.status.ChatStatusState
import com.zendeno.supportchat.faq.common.FaqArticleId
import com.zendeno.supportchat.faq.overview.FaqOverview
import com.zendeno.supportchat.faq.overview.FaqOverviewCategoryItem
import com.zendeno.supportchat.faq.overview.FaqOverviewState
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.ZendeNoTabBar
import com.zendeno.ui.compose.Toolbar
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * All data arrives as state objects and every user action leaves through a callback, so the only
 * state held here is the pager position; the caller decides what each action does.
 */
@Composable
internal fun SupportChatOverview(
    isFirstTabShown: Boolean,
    chatStatusState: ChatStatusState,
    faqState: FaqOverviewState,
    contactListState: ContactListState,
    showFaqTab: Boolean,
    showContactTab: Boolean,
    onOpenChatClicked: (SupportSource) -> Unit,
    onConversationClicked: (SupportSource, conversationId: UUID, inAppMessageId: String) -> Unit,
    onCreateAccountClicked: (SupportSource) -> Unit,
    onLoginClicked: (SupportSource) -> Unit,
    onFaqSearchButtonClicked: () -> Unit,
    onFaqArticleClicked: (Int, FaqArticleId) -> Unit,
    onFaqCategoryClicked: (FaqOverviewCategoryItem) -> Unit,
    onFirstTabShown: () -> Unit,
    onEnableNotificationsClicked: () -> Unit,
    onDismissEnableNotificationsBannerClicked: () -> Unit,
    onInAppMessageDismissed: (InAppMessageId) -> Unit,
    onShowAllClicked: () -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit,
    onContactItemClick: (ContactDetailsType, String) -> Unit,
    onContactItemLongClick: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Chat is always first and the order is fixed, so page numbers shift with the flags: with
    // showFaqTab false and showContactTab true the list is [Chat, Contact], and Contact is page 1.
    val tabs = listOfNotNull(
        SupportChatTab.Chat,
        SupportChatTab.Faq.takeIf { showFaqTab },
        SupportChatTab.Contact.takeIf { showContactTab },
    )
    // The page count is supplied as a lambda, so when a flag changes the pager picks up the new
    // tabs.size on the next read while keeping its remembered page index.
    val pagerState = rememberPagerState { tabs.size }

    // Keyed on the flag, so the effect runs again only when the value changes; onFirstTabShown is
    // called even when page 0 is already showing, which gives the caller a point to clear the
    // request.
    LaunchedEffect(isFirstTabShown) {
        if (isFirstTabShown) {
            if (pagerState.currentPage != 0) {
                // The scroll runs in the composition scope rather than inside the effect, so
                // onFirstTabShown is called straight away without waiting for the animation to
                // finish.
                scope.launch { pagerState.animateScrollToPage(0) }
            }
            onFirstTabShown()
        }
    }

    // Runs on first composition and again each time currentPage changes, so one screen view is
    // logged per page the user lands on.
    LaunchedEffect(pagerState.currentPage) {
        val currentTab = tabs[pagerState.currentPage]
        val screenView = when(currentTab) {
            SupportChatTab.Chat -> AnalyticsScreenView.SupportChat
            SupportChatTab.Faq -> AnalyticsScreenView.SupportFaq
            SupportChatTab.Contact -> AnalyticsScreenView.SupportContact
        }

        screenView.log()
    }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = R.string.support_header),
            )
            if (tabs.count() > 1) {
                // The tab bar appears only with two or more tabs. It is made scrollable only when
                // all three are present, so two tabs are laid out without scrolling.
                ZendeNoTabBar(
                    tabs = tabs.map { stringResource(id = it.tabTitleRes()) },
                    pagerState = pagerState,
                    scrollable = tabs.count() > 2
                )
            }
        },
        content = {
        Tabs(
            tabs = tabs,
            pagerState = pagerState,
            chatStatusState = chatStatusState,
            faqState = faqState,
            contactListState = contactListState,
            onOpenChatClicked = onOpenChatClicked,
            onConversationClicked = onConversationClicked,
            onCreateAccountClicked = onCreateAccountClicked,
            onLoginClicked = onLoginClicked,
            onFaqSearchButtonClicked = onFaqSearchButtonClicked,
            onFaqArticleClicked = onFaqArticleClicked,
            onFaqCategoryClicked = onFaqCategoryClicked,
            onEnableNotificationsClicked = onEnableNotificationsClicked,
            onDismissEnableNotificationsBannerClicked = onDismissEnableNotificationsBannerClicked,
            onInAppMessageDismissed = onInAppMessageDismissed,
            onShowAllClicked = onShowAllClicked,
            onContactItemClick = onContactItemClick,
            onContactItemLongClick = onContactItemLongClick,
            onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick
        )
    })
}

/**
 * Renders the pager pages and wraps the chat callbacks so that each one reports where the action
 * came from.
 */
@Composable
private fun Tabs(
    tabs: List<SupportChatTab>,
    pagerState: PagerState,
    chatStatusState: ChatStatusState,
    faqState: FaqOverviewState,
    contactListState: ContactListState,
    onOpenChatClicked: (SupportSource) -> Unit,
    onConversationClicked: (SupportSource, conversationId: UUID, inAppMessageId: String) -> Unit,
    onCreateAccountClicked: (SupportSource) -> Unit,
    onLoginClicked: (SupportSource) -> Unit,
    onFaqSearchButtonClicked: () -> Unit,
    onFaqArticleClicked: (Int, FaqArticleId) -> Unit,
    onFaqCategoryClicked: (FaqOverviewCategoryItem) -> Unit,
    onEnableNotificationsClicked: () -> Unit,
    onDismissEnableNotificationsBannerClicked: () -> Unit,
    onInAppMessageDismissed: (InAppMessageId) -> Unit,
    onShowAllClicked: () -> Unit,
    onContactItemClick: (ContactDetailsType, String) -> Unit,
    onContactItemLongClick: (String) -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit,
) {
    // The pager asks for pages by index. An index with no matching entry in tabs throws
    // IllegalArgumentException rather than showing an empty page.
    HorizontalPager(
        state = pagerState
    ) { tabIndex ->
        when (tabs.getOrNull(tabIndex) ?: throw IllegalArgumentException("Tab index $tabIndex not support")) {
            // Each chat action is forwarded with SupportSource.ChatStatus added as the first
            // argument; the two conversation values are passed on in the order they arrive.
            SupportChatTab.Chat -> ChatStatus(
                state = chatStatusState,
                onOpenChatClicked = { onOpenChatClicked(SupportSource.ChatStatus) },
                onConversationClicked = { uuid, title ->
                    onConversationClicked(
                        SupportSource.ChatStatus,
                        uuid,
                        title
                    )
                },
                onCreateAccountClicked = { onCreateAccountClicked(SupportSource.ChatStatus) },
                onLoginClicked = { onLoginClicked(SupportSource.ChatStatus) },
                onShowAllClicked = onShowAllClicked,
                onEnableNotificationsClicked = onEnableNotificationsClicked,
                onDismissEnableNotificationsBannerClicked = onDismissEnableNotificationsBannerClicked,
                onInAppMessageDismissed = onInAppMessageDismissed,
            )
            SupportChatTab.Faq -> {
                // An article click is reduced to its list position and articleId before it reaches
                // the caller, so the caller never sees the whole article item.
                FaqOverview(
                    viewState = faqState,
                    onSearchButtonClicked = onFaqSearchButtonClicked,
                    onArticleClicked = { position, article -> onFaqArticleClicked(position, article.articleId) },
                    onCategoryClicked = onFaqCategoryClicked
                )
            }

            // The contact callbacks are passed through unchanged, so clicks, long clicks and
            // call-rate taps reach the caller with their original arguments.
            SupportChatTab.Contact -> ContactList(
                state = contactListState,
                onClick = onContactItemClick,
                onLongClick = onContactItemLongClick,
                onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
            )
        }
    }
}

/**
 * Returns the string resource for each tab's title. The tab bar resolves these in the same order
 * as tabs, so each title lines up with its pager page.
 */
private fun SupportChatTab.tabTitleRes(): Int {
    return when (this) {
        SupportChatTab.Chat -> R.string.contact_chatSupport_label
        SupportChatTab.Faq -> R.string.support_faq_action
        SupportChatTab.Contact -> R.string.support_other_channels_title
    }
}
