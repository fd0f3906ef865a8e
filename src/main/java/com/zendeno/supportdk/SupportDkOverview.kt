/*
 * Renders the support screen as a horizontal pager with two pages, chat status and FAQ, under a
 * toolbar and a tab bar. The tab bar and the pager share one PagerState, so tapping a tab and
 * swiping move the same page. SupportDkOverview owns that state and runs two effects: one returns
 * to the first page whenever isActive becomes true, and the other logs an analytics screen view
 * whenever the current page changes. Tabs turns each page index back into a SupportTab and
 * forwards the callbacks. tabTitleRes supplies the label for each tab.
 */
package com.zendeno.supportdk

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
import com.zendeno.common.translations.R
import com.zendeno.data.InAppMessageId
import com.zendeno.supportdk.chat.status.ChatStatus
import com.zendeno.supportdk.chat.status.ChatStatusState
import com.zendeno.supportchat.faq.common.FaqArticleId
import com.zendeno.supportchat.faq.overview.FaqOverview
import com.zendeno.supportchat.faq.overview.FaqOverviewCategoryItem
import com.zendeno.supportchat.faq.overview.FaqOverviewState
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.ZendeNoTabBar
import com.zendeno.ui.compose.Toolbar
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The order of the tabs list sets the page indices, so Chat is page 0 and Faq is page 1. The tab
 * labels, the pager pages and the analytics lookup all index into this same list.
 */
@Composable
internal fun SupportDkOverview(
    isActive: Boolean,
    chatStatusState: ChatStatusState,
    faqState: FaqOverviewState,
    onOpenChatClicked: (source: SupportSource) -> Unit,
    onConversationClicked: (source: SupportSource, conversationId: UUID, conversationTitle: String) -> Unit,
    onCreateAccountClicked: (source: SupportSource) -> Unit,
    onLoginClicked: (source: SupportSource) -> Unit,
    onFaqSearchButtonClicked: () -> Unit,
    onFaqArticleClicked: (itemIndex: Int, articleId: FaqArticleId) -> Unit,
    onFaqCategoryClicked: (categoryItem: FaqOverviewCategoryItem) -> Unit,
    onFirstTabShown: () -> Unit,
    onEnableNotificationsClicked: () -> Unit,
    onDismissEnableNotificationsBannerClicked: () -> Unit,
    onInAppMessageDismissed: (inAppMessageId: InAppMessageId) -> Unit,
    onShowAllClicked: () -> Unit,
) {
    // animateScrollToPage suspends, so it runs in its own coroutine here. Because of this,
    // onFirstTabShown is called right after the scroll starts, not after the animation finishes.
    val scrollScope = rememberCoroutineScope()
    val chatTab = SupportTab.Chat
    val faqTab = SupportTab.Faq
    val tabs = listOf(chatTab, faqTab)
    // The page count is read from tabs.size, which is 2. Adding a tab to the list adds a page
    // without any other change here.
    val pagerState = rememberPagerState(pageCount = { tabs.size })

    // When the overview becomes active, return to the first tab
    LaunchedEffect(isActive) {
        // The effect is keyed on isActive, so it runs on first composition and on each change.
        // Only a change to true does anything; a change to false is ignored.
        if (isActive) {
            // The animation is skipped when the pager is already on page 0, but onFirstTabShown is
            // still called in that case.
            if (pagerState.currentPage != 0) {
                scrollScope.launch {
                    pagerState.animateScrollToPage(0)
                }
            }
            onFirstTabShown()
        }
    }

    // This effect also runs on first composition, so the page shown first is logged once. After
    // that it logs again each time currentPage changes.
    LaunchedEffect(pagerState.currentPage) {
        // For example, page 1 maps to SupportTab.Faq, which is logged as
        // AnalyticsScreenView.SupportFaq.
        val supportTab = tabs[pagerState.currentPage]
        // This when is used as an expression, so the compiler requires a branch for every
        // SupportTab.
        val supportScreen = when (supportTab) {
            SupportTab.Chat -> AnalyticsScreenView.SupportChat
            SupportTab.Faq -> AnalyticsScreenView.SupportFaq
        }
        log(supportScreen)
    }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(R.string.support_header),
            )
            ZendeNoTabBar(
                tabs = tabs.map { tab ->
                    stringResource(tab.tabTitleRes())
                },
                pagerState = pagerState,
            )
        },
        content = {
            Tabs(
                tabs = tabs,
                pagerState = pagerState,
                chatStatusState = chatStatusState,
                faqDkOverviewState = faqState,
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
            )
        },
    )
}

/**
 * Each pager page is built from the SupportTab at its index. Chat actions that take a source are
 * tagged with SupportSource.ChatStatus before they are passed up.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun Tabs(
    tabs: List<SupportTab>,
    pagerState: PagerState,
    chatStatusState: ChatStatusState,
    faqDkOverviewState: FaqOverviewState,
    onOpenChatClicked: (source: SupportSource) -> Unit,
    onConversationClicked: (source: SupportSource, conversationId: UUID, conversationTitle: String) -> Unit,
    onCreateAccountClicked: (source: SupportSource) -> Unit,
    onLoginClicked: (source: SupportSource) -> Unit,
    onFaqSearchButtonClicked: () -> Unit,
    onFaqArticleClicked: (itemIndex: Int, articleId: FaqArticleId) -> Unit,
    onFaqCategoryClicked: (FaqOverviewCategoryItem) -> Unit,
    onEnableNotificationsClicked: () -> Unit,
    onDismissEnableNotificationsBannerClicked: () -> Unit,
    onInAppMessageDismissed: (inAppMessageId: InAppMessageId) -> Unit,
    onShowAllClicked: () -> Unit,
) {
    HorizontalPager(
        state = pagerState,
    ) { tabIndex ->
        when (tabs.getOrNull(tabIndex)) {
            // Four callbacks (open chat, conversation, create account and login) are wrapped to
            // add SupportSource.ChatStatus. The other callbacks are passed through unchanged.
            SupportTab.Chat -> ChatStatus(
                state = chatStatusState,
                onOpenChatClicked = {
                    onOpenChatClicked(SupportSource.ChatStatus)
                },
                onConversationClicked = { conversationId, conversationTitle ->
                    onConversationClicked(SupportSource.ChatStatus, conversationId, conversationTitle)
                },
                onCreateAccountClicked = {
                    onCreateAccountClicked(SupportSource.ChatStatus)
                },
                onLoginClicked = {
                    onLoginClicked(SupportSource.ChatStatus)
                },
                onShowAllClicked = onShowAllClicked,
                onEnableNotificationsClicked = onEnableNotificationsClicked,
                onDismissEnableNotificationsBannerClicked = onDismissEnableNotificationsBannerClicked,
                onInAppMessageDismissed = onInAppMessageDismissed,
            )
            SupportTab.Faq -> FaqOverview(
                viewState = faqDkOverviewState,
                onSearchButtonClicked = onFaqSearchButtonClicked,
                onArticleClicked = { itemIndex, faqArticle ->
                    onFaqArticleClicked(itemIndex, faqArticle.articleId)
                },
                onCategoryClicked = onFaqCategoryClicked,
            )
            // An index with no tab stops composition with IllegalArgumentException instead of
            // leaving a page blank.
            null -> throw IllegalArgumentException("Tab index $tabIndex not support")
        }
    }
}

/**
 * This when must cover every SupportTab, so a new tab needs its own title string resource here.
 */
@StringRes
private fun SupportTab.tabTitleRes(): Int = when (this) {
    SupportTab.Chat -> R.string.contact_chatSupport_label
    SupportTab.Faq -> R.string.support_faq_action
}
