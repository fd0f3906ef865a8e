/*
 * Builds a two-tab support screen, with a web link-out page and a contact list, plus a modal
 * bottom sheet for choosing a tracking before the link-out opens. SupportWithLinkout owns the
 * sheet state and a coroutine scope. It gives MainContent an init callback that either shows the
 * sheet or calls onLinkoutClicked directly. MainContent owns the pager state that the tab bar and
 * Tabs share. It logs a screen view whenever the current page changes and chooses the tab titles.
 * Tabs renders each page from the same tab list, and the remaining callbacks pass straight through
 * to the child composables.
 */
package com.zendeno.support

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.contact.ContactDetailsType
import com.zendeno.contact.ContactList
import com.zendeno.contact.ContactListState
import com.zendeno.data.InAppMessageId
import com.zendeno.support.linkout.SupportLinkout
import com.zendeno.tracking.selectitem.SelectTrackingViewState
import com.zendeno.tracking.selectitem.SelectTrackingWithCopyId
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.ZendeNoTabBar
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Toolbar

import kotlinx.coroutines.launch

@Composable
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
fun SupportWithLinkout(
    supportState: SupportState,
    selectTrackingState: SelectTrackingViewState,
    contactListState: ContactListState,
    onLinkoutClicked: () -> Unit,
    onContactItemClick: (contactType: ContactDetailsType, value: String) -> Unit,
    onContactItemLongClick: (value: String) -> Unit,
    onPhoneNumberWithCallRateClick: (number: String) -> Unit,
    onArchiveClicked: () -> Unit,
    onInAppMessageDismissed: (inAppMessageId: InAppMessageId) -> Unit,
    onOpenContactsClicked: () -> Unit,
) {
    // The scope is remembered across recompositions so that the sheet's suspend show and hide
    // calls can be launched from ordinary click lambdas.
    val scope = rememberCoroutineScope()
    // The sheet starts hidden, and because skipHalfExpanded is true, show() moves it straight to
    // fully expanded with no half-height stop.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            SelectTrackingWithCopyId(
                Modifier.weight(1f),
                state = selectTrackingState,
                titleRes = R.string.support_web_select_tracking_title,
                subtitleRes = R.string.support_web_select_tracking_description,
                onArchiveClicked = onArchiveClicked,
                onIdCopiedToClipboard = {
                    SupportAnalytics.logSupportCopyParcelId(selectTrackingState.isShowingArchive)
                },
            )

            PrimaryButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                text = stringResource(supportState.linkoutButtonTextRes),
                icon = ButtonIcon.End(com.zendeno.common.views.R.drawable.ic_external_link),
                onClick = {
                    onLinkoutClicked()
                    scope.launch {
                        // onLinkoutClicked runs first and synchronously, and the hide is launched
                        // afterwards. The link-out is therefore triggered before the sheet
                        // animates closed, and a slow hide never delays it.
                        sheetState.hide()
                    }
                },
            )
        },
        content = {
        MainContent(
            supportState = supportState,
            contactListState = contactListState,
            onInitClick = {
                if (selectTrackingState.hasTrackings) {
                    // The init event is logged only in this branch, so a tap that goes straight to
                    // the link-out because there are no trackings is not counted as a support
                    // init.
                    SupportAnalytics.logSupportInit()
                    scope.launch { sheetState.show() }
                } else {
                    // With no trackings there is nothing to pick in the sheet, so the sheet is
                    // skipped and the link-out opens at once.
                    onLinkoutClicked()
                }
            },
            onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
            onContactItemClick = onContactItemClick,
            onContactItemLongClick = onContactItemLongClick,
            onInAppMessageDismissed = onInAppMessageDismissed,
            onOpenContactsClicked = onOpenContactsClicked,
        )
    })
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun MainContent(
    supportState: SupportState,
    contactListState: ContactListState,
    onInitClick: () -> Unit,
    onPhoneNumberWithCallRateClick: (number: String) -> Unit,
    onContactItemClick: (contactType: ContactDetailsType, value: String) -> Unit,
    onContactItemLongClick: (value: String) -> Unit,
    onInAppMessageDismissed: (inAppMessageId: InAppMessageId) -> Unit,
    onOpenContactsClicked: () -> Unit,
) {
    // List order defines the page index, with page 0 being Web and page 1 being Contact. Both the
    // tab bar titles and the pager pages index this list, so a reordering changes both together.
    val tabs = listOf(
        SupportTab.Web,
        SupportTab.Contact
    )

    // pageCount reads tabs.size through a lambda, giving two pages here.
    val pagerState = rememberPagerState(pageCount = { tabs.size })

    // Keyed on currentPage, this effect runs once on first composition, logging SupportWeb for
    // page 0. It then runs again on each page change, so swiping from Web to Contact logs
    // SupportContact once.
    LaunchedEffect(pagerState.currentPage) {
        val view =
            when (tabs[pagerState.currentPage]) {
                SupportTab.Web -> AnalyticsScreenView.SupportWeb

                SupportTab.Contact -> AnalyticsScreenView.SupportContact
            }
        log(view)
    }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                title = stringResource(R.string.support_header),
                modifier = Modifier.statusBarsPadding(),
            )

            val tabTitles = tabs.map { tab ->
                stringResource(
                    when (tab) {
                        SupportTab.Web -> {
                            // Only the Swedish country code gets the FAQ and chat label. Every
                            // other code, including one matching no known country, falls through
                            // to the chat support label.
                            if (supportState.countryCode == ZendeNoCountry.Sweden.countryCode)
                                R.string.support_faqChat_action
                            else
                                R.string.contact_chatSupport_label
                        }
                        // tabHeader is passed to stringResource, so it must be a string resource
                        // id supplied by the contact list state.
                        SupportTab.Contact -> contactListState.tabHeader
                    }
                )
            }
            ZendeNoTabBar(
                tabs = tabTitles,
                pagerState = pagerState,
            )
        },
        content = {
            Tabs(
                tabs = tabs,
                supportState = supportState,
                contactListState = contactListState,
                pagerState = pagerState,
                onInitClick = onInitClick,
                onContactItemClick = onContactItemClick,
                onContactItemLongClick = onContactItemLongClick,
                onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
                onInAppMessageDismissed = onInAppMessageDismissed,
                onOpenContactsClicked = onOpenContactsClicked,
            )
        })
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun Tabs(
    tabs: List<SupportTab>,
    supportState: SupportState,
    pagerState: PagerState,
    contactListState: ContactListState,
    onInitClick: () -> Unit,
    onContactItemClick: (contactType: ContactDetailsType, value: String) -> Unit,
    onContactItemLongClick: (value: String) -> Unit,
    onPhoneNumberWithCallRateClick: (number: String) -> Unit,
    onInAppMessageDismissed: (inAppMessageId: InAppMessageId) -> Unit,
    onOpenContactsClicked: () -> Unit,
) {
    HorizontalPager(
        state = pagerState,
    ) { page ->
        when (tabs.getOrNull(page)) {
            SupportTab.Web -> {
                // The Web page's link-out button is wired to onInitClick, not to the raw link-out.
                // Tapping it therefore goes through the trackings check and may open the sheet
                // first.
                SupportLinkout(
                    supportState = supportState,
                    onLinkoutClicked = onInitClick,
                    onInAppMessageDismissed = onInAppMessageDismissed,
                    onOpenContactsClicked = onOpenContactsClicked,
                )
            }
            SupportTab.Contact -> {
                // Contact taps, long presses and rated phone-number taps are forwarded unchanged
                // to the screen's callbacks.
                ContactList(
                    state = contactListState,
                    onClick = onContactItemClick,
                    onLongClick = onContactItemLongClick,
                    onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
                )
            }
            // With the pager built in MainContent, pageCount equals tabs.size, so pages 0 and 1
            // always map to a tab. A pager or list of a different length would land here and throw
            // instead of showing a blank page.
            null -> throw IllegalArgumentException("Tab index $page not support")
        }
    }
}
