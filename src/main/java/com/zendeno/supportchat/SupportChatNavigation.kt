/*
 * Collects SupportChatViewModel state and drives a modal bottom sheet, a NavHost and a dialog from
 * it. Three values steer the flow. onBottomTabClicked either pops back to the overview or, when
 * the overview is already on top, raises isFirstTabRequested. A non-null showSelectTracking opens
 * the parcel picker, and onBottomSheetDismissed clears it whenever the sheet heads to Hidden.
 * dialogData shows the sign-up dialog. The FAQ screens pass the chosen article or category through
 * SupportChatViewModel before navigating, because the routes carry no arguments.
 */
package com.zendeno.supportchat

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.contact.ContactDetailsType
import com.zendeno.contact.ContactListViewModel
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportchat.chat.status.ChatStatusViewModel
import com.zendeno.supportchat.faq.article.FaqArticle
import com.zendeno.supportchat.faq.article.FaqArticleViewModel
import com.zendeno.supportchat.faq.articlelist.FaqArticleList
import com.zendeno.supportchat.faq.articlelist.FaqArticleListViewModel
import com.zendeno.supportchat.faq.articlesearch.FaqArticleSearch
import com.zendeno.supportchat.faq.articlesearch.FaqArticleSearchViewModel
import com.zendeno.supportchat.faq.overview.FaqOverviewViewModel
import com.zendeno.supportchat.faq.rating.FaqRateArticle
import com.zendeno.supportchat.faq.rating.FaqRateArticleViewModel
import com.zendeno.tracking.selectitem.SelectTracking
import com.zendeno.tracking.selectitem.SelectTrackingViewModel
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import kotlinx.coroutines.launch

/**
 * The support chat tab: the overview (chat, FAQ and contact tabs) with the FAQ screens pushed above
 * it, the parcel picker sheet shown before a chat starts, and the sign-up dialog for logged-out
 * users.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SupportChatNavigation(
    navHostController: NavHostController,
    supportChatViewModel: SupportChatViewModel,
    commonPreferences: CommonPreferences,
    onSignUpClick: (SupportSource) -> Unit,
    onLoginClick: (SupportSource) -> Unit,
    onContactItemClick: (ContactDetailsType, String) -> Unit,
    onContactItemLongClick: (String) -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit,
) {
    // This state drives the sheet requests and the dialog below; a change recomposes the whole
    // function.
    val state by supportChatViewModel.stateFlow.collectAsState()
    // Obtained outside the NavHost, so the owner is the caller's view model store, not a back
    // stack entry, and the picker state outlives the FAQ screens.
    val selectTrackingViewModel = hiltViewModel<SelectTrackingViewModel>()
    val selectTrackingState by selectTrackingViewModel.stateFlow.collectAsState()
    // A Boolean that the view model raises on a tab click and lowers again through
    // onBottomTabClickHandled.
    val onBottomTabClicked by supportChatViewModel.onBottomTabClickedFlow.collectAsState()
    // Raised by a repeated tab click while the overview is on top; the overview scrolls back to its
    // first tab and clears it through onFirstTabShown.
    val isFirstTabRequested = remember { mutableStateOf(false) }

    // Keyed on the flag, so the effect runs each time the flag flips; the run for false does
    // nothing.
    LaunchedEffect(onBottomTabClicked) {
        if (onBottomTabClicked) {
            // Acknowledged first, so the next click changes the value again and restarts this
            // effect.
            supportChatViewModel.onBottomTabClickHandled()
            // Compares route strings, so the overview counts as on top only while it is the
            // current destination.
            if (navHostController.currentDestination?.route == Screen.SupportChatOverview.route) {
                isFirstTabRequested.value = true
            } else {
                // Drops every screen above the overview and keeps the overview itself.
                navHostController.findDestination(Screen.SupportChatOverview.route)?.let {
                    // If findDestination returns null, nothing is popped.
                    navHostController.popBackStack(it.id, false)
                }
            }
        }
    }

    // Click lambdas are not suspending, so hide() is launched in this scope, which lives as long
    // as this composition.
    val coroutineScope = rememberCoroutineScope()
    // With skipHalfExpanded set, show() opens the sheet fully rather than halfway.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // A non-null showSelectTracking opens the parcel picker and logs it once per new value.
    LaunchedEffect(state.uiState.showSelectTracking) {
        // Going back to null also restarts the effect, but does nothing here; hiding happens
        // through swipes, scrim taps and the hide() calls.
        if (state.uiState.showSelectTracking != null) {
            log(AnalyticsScreenView.SupportChatSelectParcel)
            sheetState.show()
        }
    }
    // Any way of hiding the sheet (swipe, scrim tap, the hide() calls below) clears the request.
    LaunchedEffect(sheetState.targetValue) {
        // The sheet starts Hidden, so this also runs on first composition and calls
        // onBottomSheetDismissed once before any sheet has opened.
        if (sheetState.targetValue == ModalBottomSheetValue.Hidden) {
            supportChatViewModel.onBottomSheetDismissed()
        }
    }

    // Everything in sheetContent can read the current state, and both selection paths end in the
    // same hide() call.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            SelectTracking(
                modifier = Modifier.weight(1f),
                state = selectTrackingState,
                titleRes = R.string.support_chat_select_parcel_title,
                onArchiveClicked = selectTrackingViewModel::onArchiveClicked,
                onTrackingSelected = { itemId, title, analyticsData ->
                    // The sheet is only shown while a request is pending, so the source is there
                    // until the sheet has hidden.
                    val source = state.uiState.showSelectTracking?.source ?: return@SelectTracking
                    SupportAnalytics.logChatTopicChosen(itemId.id, analyticsData.nttStatus)
                    supportChatViewModel.onTrackingSelected(itemId, source, title)
                    coroutineScope.launch { sheetState.hide() }
                },
            )
            SecondaryButtonOnSurface(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                text = stringResource(R.string.support_chat_select_parcel_other_topic),
                onClick = {
                    val source = state.uiState.showSelectTracking?.source ?: return@SecondaryButtonOnSurface
                    SupportAnalytics.logChatTopicChosen(null, null)
                    supportChatViewModel.onTrackingSelected(null, source, null)
                    coroutineScope.launch { sheetState.hide() }
                },
            )
        },
        content = {
            NavHost(
                navController = navHostController,
                startDestination = Screen.SupportChatOverview.route,
            ) {
                // isFirstTabRequested is passed as a lambda, so the state is read inside the
                // destination's content, which recomposes when the request changes.
                addSupportChatOverview(
                    navController = navHostController,
                    isFirstTabRequested = { isFirstTabRequested.value },
                    supportChatViewModel = supportChatViewModel,
                    onSignUpClick = onSignUpClick,
                    onLoginClick = onLoginClick,
                    onFirstTabShown = { isFirstTabRequested.value = false },
                    onContactItemClick = onContactItemClick,
                    onContactItemLongClick = onContactItemLongClick,
                    onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
                )
                // Search and category are pushed above the overview, and both open the article
                // screen.
                addFaqSearch(navHostController, supportChatViewModel)
                addFaqCategory(navHostController, supportChatViewModel)
                // A chat opened from an article is always tagged with the FAQ article source.
                addFaqArticle(navHostController) { supportChatViewModel.onOpenChatClicked(SupportSource.FaqArticle) }
                // The rating screen is reached only from the article screen's rate action.
                addFaqRateArticle(navHostController)
            }
        },
    )

    // Drawn outside the sheet and the NavHost, so it covers whichever screen is on top.
    val dialogData = state.uiState.dialogData
    // dialogData is a local val, so the smart cast holds inside the lambdas below; other
    // DialogData types show nothing here.
    if (dialogData is DialogData.SignUpForInAppCustomerServiceDialog) {
        // Continue passes on the source stored in the dialog data, so sign-up knows where the
        // request came from.
        SignUpForInAppCustomerServiceDialog(
            onContinueClicked = { supportChatViewModel.onSignUpClicked(dialogData.source) },
            onCloseClicked = supportChatViewModel::onDialogDismissed,
            country = dialogData.country,
        )
    }
}

/**
 * A title that never changes and a message that depends on the country; Cancel and dismissing the
 * dialog share onCloseClicked.
 */
@Composable
private fun SignUpForInAppCustomerServiceDialog(
    onContinueClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    country: ZendeNoCountry,
) {
    // onDismiss uses the same callback as Cancel, so a back press or an outside tap closes the
    // dialog the same way.
    ZendeNoDialog(
        title = stringResource(R.string.support_sign_up_for_in_app_customer_service_dialog_title),
        message = when (country) {
            // The when has no else, so it compiles only while its branches cover every
            // ZendeNoCountry; a new country needs a branch here.
            ZendeNoCountry.Denmark -> stringResource(R.string.support_sign_up_for_in_app_customer_service_dialog_subtitle)
            ZendeNoCountry.Sweden, ZendeNoCountry.Finland -> stringResource(R.string.support_fi_loggedOut_text)
        },
        buttons = listOf(
            DialogButton(text = stringResource(R.string.general_cancel_action), onClick = onCloseClicked),
            DialogButton(text = stringResource(R.string.continue_action), onClick = onContinueClicked),
        ),
        onDismiss = onCloseClicked,
    )
}

/**
 * The overview's view models are scoped to its back stack entry, so they live while the overview
 * stays on the stack, also under the FAQ screens pushed above it.
 */
private fun NavGraphBuilder.addSupportChatOverview(
    navController: NavHostController,
    isFirstTabRequested: () -> Boolean,
    supportChatViewModel: SupportChatViewModel,
    onSignUpClick: (SupportSource) -> Unit,
    onLoginClick: (SupportSource) -> Unit,
    onFirstTabShown: () -> Unit,
    onContactItemClick: (ContactDetailsType, String) -> Unit,
    onContactItemLongClick: (String) -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit,
) {
    // Each time this destination is composed, it gets the view models tied to this back stack
    // entry.
    composable(Screen.SupportChatOverview.route) {
        val chatStatusViewModel = hiltViewModel<ChatStatusViewModel>()
        val faqOverviewViewModel = hiltViewModel<FaqOverviewViewModel>()
        val contactListViewModel = hiltViewModel<ContactListViewModel>()
        val chatStatusState by chatStatusViewModel.stateFlow.collectAsState()
        val faqState by faqOverviewViewModel.viewStateFlow.collectAsState()
        val contactListState by contactListViewModel.stateFlow.collectAsState()
        // The FAQ tab is always shown; only the contact tab depends on state.
        SupportChatOverview(
            isFirstTabShown = isFirstTabRequested(),
            chatStatusState = chatStatusState,
            faqState = faqState,
            contactListState = contactListState,
            showFaqTab = true,
            // The contact tab is shown once the country's contact channels are known.
            showContactTab = contactListState.items.isNotEmpty(),
            onOpenChatClicked = supportChatViewModel::onOpenChatClicked,
            onConversationClicked = { source, conversationId, title ->
                conversationId?.let { supportChatViewModel.onConversationClicked(source, it, title) }
            },
            onCreateAccountClicked = onSignUpClick,
            onLoginClicked = onLoginClick,
            onFaqSearchButtonClicked = { navController.navigate(Screen.FaqSearch.route) },
            onFaqArticleClicked = { position, articleId ->
                SupportAnalytics.logFaqArticleClicked(articleId.id, "top 3", position)
                supportChatViewModel.setCurrentArticle(articleId)
                navController.navigate(Screen.FaqArticle.route)
            },
            onFaqCategoryClicked = { category ->
                supportChatViewModel.setCurrentCategory(category)
                navController.navigate(Screen.FaqCategory.route)
            },
            onFirstTabShown = onFirstTabShown,
            onInAppMessageDismissed = { chatStatusViewModel.onInAppMessageDismissed(it.id) },
            onShowAllClicked = chatStatusViewModel::onShowAllClicked,
            onPhoneNumberWithCallRateClick = onPhoneNumberWithCallRateClick,
            onContactItemClick = onContactItemClick,
            onContactItemLongClick = onContactItemLongClick,
        )
    }
}

/**
 * Search results open the same article route as the overview and the category list.
 */
private fun NavGraphBuilder.addFaqSearch(
    navController: NavHostController,
    supportChatViewModel: SupportChatViewModel,
) {
    composable(Screen.FaqSearch.route) {
        val faqArticleSearchViewModel = hiltViewModel<FaqArticleSearchViewModel>()
        // Keyed on Unit: logged once each time the destination enters composition.
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.SupportFaqSearch)
        }
        // Search clicks log a null category, whereas the overview logs "top 3" and the category
        // list logs the category name.
        FaqArticleSearch(
            viewModel = faqArticleSearchViewModel,
            onArticleClicked = { position, articleId ->
                SupportAnalytics.logFaqArticleClicked(articleId.id, null, position)
                supportChatViewModel.setCurrentArticle(articleId)
                navController.navigate(Screen.FaqArticle.route)
            },
            onBackClicked = { navController.popBackStack() },
        )
    }
}

private fun NavGraphBuilder.addFaqCategory(
    navController: NavHostController,
    supportChatViewModel: SupportChatViewModel,
) {
    // The category screen reads the category set on SupportChatViewModel before navigation; this
    // screen never sets it.
    composable(Screen.FaqCategory.route) {
        val faqArticleListViewModel = hiltViewModel<FaqArticleListViewModel>()
        val faqArticleListState by faqArticleListViewModel.stateFlow.collectAsState()
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.SupportFaqTopic)
        }
        // Before navigating, a click logs analytics, traces the opened article and stores the
        // article id on SupportChatViewModel.
        FaqArticleList(
            state = faqArticleListState,
            onBackClicked = { navController.popBackStack() },
            onArticleClicked = { position, item ->
                SupportAnalytics.logFaqArticleClicked(
                    item.articleId.id,
                    faqArticleListViewModel.selectedCategoryName,
                    position,
                )
                faqArticleListViewModel.traceArticleOpenedFaqSection(item.title)
                supportChatViewModel.setCurrentArticle(item.articleId)
                navController.navigate(Screen.FaqArticle.route)
            },
        )
    }
}

/**
 * The chat action comes in as a plain callback, so this destination needs no SupportChatViewModel
 * of its own.
 */
private fun NavGraphBuilder.addFaqArticle(
    navController: NavHostController,
    onOpenChatClicked: () -> Unit,
) {
    composable(Screen.FaqArticle.route) {
        val faqArticleViewModel = hiltViewModel<FaqArticleViewModel>()
        val faqArticleState by faqArticleViewModel.stateFlow.collectAsState()
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.SupportFaqTopicArticle)
        }
        FaqArticle(
            state = faqArticleState,
            onBackClicked = { navController.popBackStack() },
            onOpenChatClicked = onOpenChatClicked,
            onRateArticleClicked = { navController.navigate(Screen.FaqRateArticle.route) },
        )
    }
}

private fun NavGraphBuilder.addFaqRateArticle(
    navController: NavHostController,
) {
    // The rating view model is scoped to this entry, so it is cleared once the screen is popped.
    composable(Screen.FaqRateArticle.route) {
        val faqRateArticleViewModel = hiltViewModel<FaqRateArticleViewModel>()
        val faqRateArticleState by faqRateArticleViewModel.stateFlow.collectAsState()
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.SupportFaqTopicArticleRateArticle)
        }
        FaqRateArticle(
            state = faqRateArticleState,
            onBackClicked = { navController.popBackStack() },
            onRatingChanged = faqRateArticleViewModel::onRatingChanged,
            onCommentChanged = faqRateArticleViewModel::onCommentChanged,
            onSubmitClicked = {
                // Submitted before popping, while this entry's view model is still alive; an
                // empty rating keeps the screen open.
                if (faqRateArticleViewModel.onSubmitClicked()) {
                    // Back to the article screen that pushed the rating screen.
                    navController.popBackStack()
                }
            },
        )
    }
}
