/*
 * Builds the support screen as a horizontal pager with up to three tabs: chat status is always
 * present and first, while FAQ and the contact list appear only when their flags are set.
 * SupportChatOverview builds the tab list and owns the pager state. It shares both with the tab
 * bar, which gets its labels from tabLabelRes, and with Tabs, which turns each page index back
 * into a SupportTab to choose the content. Two effects run alongside: one returns the pager to
 * page 0 when the caller asks for the first tab, and the other logs a screen view whenever the
 * current page changes. Clicks travel upward through the callbacks, and chat-tab actions are
 * tagged with SupportSource.ChatStatus.
 */
package com.zendeno.supportchat

import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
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
import com.zendeno.common.translations.R as T
import com.zendeno.contact.ContactDetailsType
import com.zendeno.contact.ContactList
import com.zendeno.contact.ContactListState
import com.zendeno.data.InAppMessageId
import com.zendeno.supportchat.chat.status.ChatStatus
import com.zendeno.supportchat.chat.status.ChatStatusState
import com.zendeno.supportchat.faq.common.FaqArticleId
import com.zendeno.supportchat.faq.overview.FaqOverview
import com.zendeno.supportchat.faq.overview.FaqOverviewArticleItem
import com.zendeno.supportchat.faq.overview.FaqOverviewCategoryItem
import com.zendeno.supportchat.faq.overview.FaqOverviewState
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.ZendeNoTabBar
import com.zendeno.ui.compose.Toolbar
import java.util.UUID
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SupportChatOverview(
    isFirstTabShown: Boolean,
    chatStatusState: ChatStatusState,
    faqState: FaqOverviewState,
    contactListState: ContactListState,
    showFaqTab: Boolean,
    showContactTab: Boolean,
    onOpenChatClicked: (SupportSource) -> Unit,
    onConversationClicked: (SupportSource, UUID?, String?) -> Unit,
    onCreateAccountClicked: (SupportSource) -> Unit,
    onLoginClicked: (SupportSource) -> Unit,
    onFaqSearchButtonClicked: () -> Unit,
    onFaqArticleClicked: (Int, FaqArticleId) -> Unit,
    onFaqCategoryClicked: (FaqOverviewCategoryItem) -> Unit,
    onFirstTabShown: () -> Unit,
    onInAppMessageDismissed: (InAppMessageId) -> Unit,
    onShowAllClicked: () -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit,
    onContactItemClick: (ContactDetailsType, String) -> Unit,
    onContactItemLongClick: (String) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Page indices depend on the flags. With showFaqTab false and showContactTab true, the list is
    // [Chat, Contact], so page 1 is Contact and not Faq.
    val tabs = listOfNotNull(
        SupportTab.Chat,
        if (showFaqTab) SupportTab.Faq
        else null,
        if (showContactTab) SupportTab.Contact
        else null
    )
    val tabCount = tabs.size
    // The page count comes from a lambda over tabCount, so the pager follows the tab list when the
    // flags change between recompositions.
    val pagerState = rememberPagerState { tabCount }

    // Keyed on isFirstTabShown, so this runs only when the value changes. A request that arrives
    // while the value is already true does nothing until the value goes false and then true again.
    LaunchedEffect(isFirstTabShown) {
        if (isFirstTabShown) {
            if (pagerState.currentPage != 0) {
                // Scroll back to the first tab without waiting for the animation
                coroutineScope.launch {
                    pagerState.animateScrollToPage(
                        page = 0
                    )
                }
            }

            // Called whether or not a scroll was needed, so the caller can clear its flag every
            // time.
            onFirstTabShown()
        }
    }
    // Re-keyed on currentPage, so exactly one screen view is logged per page change and not on
    // every recomposition.
    LaunchedEffect(pagerState.currentPage) {
        log(
            when (tabs[pagerState.currentPage]) {
                SupportTab.Chat -> AnalyticsScreenView.SupportChat
                SupportTab.Faq -> AnalyticsScreenView.SupportFaq
                SupportTab.Contact -> AnalyticsScreenView.SupportContact
            }
        )
    }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(T.string.support_header),
            )

            if (tabCount > 1) {
                ZendeNoTabBar(
                    tabs = tabs.map { stringResource(tabLabelRes(tab = it)) },
                    pagerState = pagerState,
                    scrollable = tabCount > 2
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
            onInAppMessageDismissed = onInAppMessageDismissed,
            onShowAllClicked = onShowAllClicked,
            onContactItemClick = onContactItemClick,
            onContactItemLongClick = onContactItemLongClick,
            onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick
        )
    })
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Tabs(
    tabs: List<SupportTab>,
    pagerState: PagerState,
    chatStatusState: ChatStatusState,
    faqState: FaqOverviewState,
    contactListState: ContactListState,
    onOpenChatClicked: (SupportSource) -> Unit,
    onConversationClicked: (SupportSource, UUID?, String?) -> Unit,
    onCreateAccountClicked: (SupportSource) -> Unit,
    onLoginClicked: (SupportSource) -> Unit,
    onFaqSearchButtonClicked: () -> Unit,
    onFaqArticleClicked: (Int, FaqArticleId) -> Unit,
    onFaqCategoryClicked: (FaqOverviewCategoryItem) -> Unit,
    onInAppMessageDismissed: (InAppMessageId) -> Unit,
    onShowAllClicked: () -> Unit,
    onContactItemClick: (ContactDetailsType, String) -> Unit,
    onContactItemLongClick: (String) -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit,
) {
    HorizontalPager(
        state = pagerState,
    ) { page ->
        when (requireNotNull(tabs.getOrNull(page)) { "Tab index $page not support" }) {
            SupportTab.Chat -> ChatStatus(
                state = chatStatusState,
                onOpenChatClicked = { onOpenChatClicked(SupportSource.ChatStatus) },
                onConversationClicked = { conversationId, title ->
                    onConversationClicked(
                        SupportSource.ChatStatus,
                        conversationId,
                        title
                    )
                },
                onCreateAccountClicked = { onCreateAccountClicked(SupportSource.ChatStatus) },
                onLoginClicked = { onLoginClicked(SupportSource.ChatStatus) },
                onShowAllClicked = onShowAllClicked,
                onInAppMessageDismissed = onInAppMessageDismissed
            )
            SupportTab.Faq -> FaqOverview(
                viewState = faqState,
                onSearchButtonClicked = onFaqSearchButtonClicked,
                onArticleClicked = { index: Int, article: FaqOverviewArticleItem ->
                    onFaqArticleClicked(
                        index,
                        article.articleId
                    )
                },
                onCategoryClicked = onFaqCategoryClicked
            )
            SupportTab.Contact -> ContactList(
                state = contactListState,
                onClick = onContactItemClick,
                onLongClick = onContactItemLongClick,
                onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick
            )
        }
    }
}

/**
 * The when expression must cover every SupportTab, so adding a tab requires adding a label here.
 */
@StringRes
private fun tabLabelRes(tab: SupportTab): Int {
    return when (tab) {
        SupportTab.Chat -> T.string.contact_chatSupport_label
        SupportTab.Faq -> T.string.support_faq_action
        SupportTab.Contact -> T.string.support_other_channels_title
    }
}
