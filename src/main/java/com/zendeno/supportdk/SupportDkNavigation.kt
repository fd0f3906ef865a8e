/*
 * Builds the support screen: a modal bottom sheet for picking a tracked item wraps a navigation
 * host, and a sign-up dialog is drawn over both. The host holds the overview plus FAQ search,
 * category list, article and rating destinations. State comes from the support view model's
 * stateFlow: a non-null showSelectTracking opens the sheet, dialogData chooses the dialog, and a
 * bottom-tab flag either marks the overview as requested or pops back to it. FAQ screens get no
 * ids through routes; callers first store the article or category with setCurrentArticle or
 * setCurrentCategory, and only then navigate. Each FAQ destination resolves its own Hilt view
 * model and logs a screen view when it enters composition.
 */
package com.zendeno.supportdk

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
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
import com.zendeno.supportdk.chat.status.ChatStatusViewModel
import com.zendeno.supportdk.SupportChatViewModel as SupportDkViewModel
import com.zendeno.supportdk.faqdk.article.FaqDkArticle
import com.zendeno.supportdk.faqdk.article.FaqArticleViewModel as FaqDkArticleViewModel
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleList
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListViewModel
import com.zendeno.supportchat.faq.articlesearch.FaqArticleSearch
import com.zendeno.supportchat.faq.articlesearch.FaqArticleSearchViewModel
import com.zendeno.supportdk.faqdk.overview.FaqDkOverviewViewModel
import com.zendeno.supportdk.faqdk.rating.FaqDkRateArticle
import com.zendeno.supportdk.faqdk.rating.FaqRateArticleViewModel
import com.zendeno.tracking.selectitem.SelectTracking
import com.zendeno.tracking.selectitem.SelectTrackingViewModel
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import kotlinx.coroutines.launch

/**
 * Entry point of the support flow; the caller owns the NavHostController and the support view
 * model, while the tracking-selection view model is resolved here through Hilt.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SupportDkNavigation(
    navController: NavHostController,
    supportDkViewModel: SupportDkViewModel,
    openCreateAccount: (source: SupportSource) -> Unit,
    openLogin: (source: SupportSource) -> Unit,
    onEnableNotificationBannerClicked: () -> Unit,
) {
    val uiState by supportDkViewModel.stateFlow.collectAsState()
    val selectTrackingViewModel = hiltViewModel<SelectTrackingViewModel>()
    val contentState by selectTrackingViewModel.stateFlow.collectAsState()
    val onBottomTabClicked by supportDkViewModel.onBottomTabClickedFlow.collectAsState()
    // Local flag that stays true from a tab tap on the already visible overview until the overview
    // reports its first tab through onOverviewReset.
    val isOverviewRequested = remember { mutableStateOf(false) }
    
    // Keyed on the flag's value, so it reruns only when the value changes, and a flag that stays
    // true does not trigger again. On a tap, the handled call comes first. If the overview is
    // current, it is told to reset itself; otherwise everything above the overview is popped, and
    // the overview stays because inclusive is false. If findDestination returns null for the
    // route, nothing is popped.
    LaunchedEffect(onBottomTabClicked) {
        if (onBottomTabClicked) {
            supportDkViewModel.onBottomTabClickHandled()
            if (navController.currentDestination?.route == Screen.SupportChatOverview.route) {
                isOverviewRequested.value = true
            } else {
                navController.findDestination(Screen.SupportChatOverview.route)?.let {
                    navController.popBackStack(it.id, false)
                }
            }
        }
    }
    
    // This scope lives as long as this composable and is used by the sheet callbacks to run the
    // suspending hide().
    val coroutineScope = rememberCoroutineScope()
    // With skipHalfExpanded the sheet moves only between hidden and fully expanded.
    val modalSheetState = androidx.compose.material.rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // Reruns whenever showSelectTracking changes. A non-null value logs the parcel screen view and
    // opens the sheet, while null does nothing here, because hiding happens in the sheet
    // callbacks.
    LaunchedEffect(uiState.uiState.showSelectTracking) {
        if (uiState.uiState.showSelectTracking != null) {
            log(AnalyticsScreenView.SupportChatSelectParcel)
            modalSheetState.show()
        }
    }
    
    // Reacts to where the sheet is heading, not where it is. Because the initial value is Hidden,
    // onBottomSheetDismissed already runs once on first composition. It runs again each time the
    // sheet starts to hide, whether after a selection or a user swipe.
    LaunchedEffect(modalSheetState.targetValue) {
        if (modalSheetState.targetValue == ModalBottomSheetValue.Hidden) {
            supportDkViewModel.onBottomSheetDismissed()
        }
    }

    // Both sheet actions read the source from the same showSelectTracking value that opened the
    // sheet and pass it to onTrackingSelected. Choosing an item sends its id and name and logs its
    // status. The other-topic button sends null item, title and analytics values. Both then hide
    // the sheet, and that in turn triggers the dismissal effect above.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = modalSheetState,
        sheetContent = {
            SelectTracking(
                modifier = Modifier.weight(1f),
                state = contentState,
                titleRes = R.string.support_chat_select_parcel_title,
                onArchiveClicked = selectTrackingViewModel::onArchiveClicked,
                onTrackingSelected = { itemId, itemName, analyticsData ->
                    SupportAnalytics.logChatTopicChosen(itemId.id, analyticsData.nttStatus)
                    val source = uiState.uiState.showSelectTracking!!.source
                    supportDkViewModel.onTrackingSelected(
                        itemId = itemId.id,
                        source = source,
                        title = itemName,
                    )
                    coroutineScope.launch { modalSheetState.hide() }
                },
            )
            SecondaryButtonOnSurface(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .padding(bottom = 16.dp),
                text = stringResource(R.string.support_chat_select_parcel_other_topic),
                onClick = {
                    SupportAnalytics.logChatTopicChosen(null, null)
                    val source = uiState.uiState.showSelectTracking!!.source
                    supportDkViewModel.onTrackingSelected(
                        itemId = null,
                        source = source,
                        title = null,
                    )
                    coroutineScope.launch { modalSheetState.hide() }
                },
            )
        },
        content = {
        NavHost(
            navController = navController,
            startDestination = Screen.SupportChatOverview.route,
        ) {
            // The flag is passed as a getter, not a value, so the overview destination reads it
            // during its own composition. onOverviewReset clears it.
            addSupportDkOverview(
                navController = navController,
                isOverviewRequested = { isOverviewRequested.value },
                supportDkViewModel = supportDkViewModel,
                openCreateAccount = openCreateAccount,
                openLogin = openLogin,
                onOverviewReset = { isOverviewRequested.value = false },
                onEnableNotificationBannerClicked = onEnableNotificationBannerClicked,
            )
            addFaqSearch(navController, supportDkViewModel)
            addFaqCategory(navController, supportDkViewModel)
            // Chat opened from an article always reports SupportSource.FaqArticle as its source.
            addFaqArticle(navController) { supportDkViewModel.onOpenChatClicked(SupportSource.FaqArticle) }
            addFaqRateArticle(navController)
        }
    })

    // Drawn after the scaffold, so it appears above the sheet and the navigation host. The smart
    // cast to the sign-up variant lets the continue action read that dialog's source. Any other
    // dialogData variant shows nothing here.
    val dialogData = uiState.uiState.dialogData
    if (dialogData is DialogData.SignUpForInAppCustomerServiceDialog) {
        SignUpForInAppCustomerServiceDialog(
            onContinueClicked = {
                supportDkViewModel.onSignUpClicked(dialogData.source)
            },
            onCloseClicked = {
                supportDkViewModel.onDialogDismissed()
            },
        )
    }
}

/**
 * isOverviewRequested is read when the overview composes, so a change recomposes this destination
 * with the new value.
 */
private fun NavGraphBuilder.addSupportDkOverview(
    navController: NavHostController,
    isOverviewRequested: () -> Boolean,
    supportDkViewModel: SupportDkViewModel,
    openCreateAccount: (source: SupportSource) -> Unit,
    openLogin: (source: SupportSource) -> Unit,
    onOverviewReset: () -> Unit,
    onEnableNotificationBannerClicked: () -> Unit,
) {
    composable(
        route = Screen.SupportChatOverview.route,
    ) {
        // Both view models are resolved inside the destination, so Hilt scopes them to the
        // overview's back stack entry.
        val chatStatusViewModel = hiltViewModel<ChatStatusViewModel>()
        val faqOverviewViewModel = hiltViewModel<FaqDkOverviewViewModel>()
        val chatStatusUiState by chatStatusViewModel.stateFlow.collectAsState()
        val faqItemsUiState by faqOverviewViewModel.viewStateFlow.collectAsState()
        // A top article click is logged with the list name "top 3" and its position before the
        // article is stored and the article screen opened. onFirstTabShown is wired to the reset
        // callback so the requested flag returns to false once the overview has reacted to it.
        SupportDkOverview(
            isActive = isOverviewRequested(),
            chatStatusState = chatStatusUiState,
            faqState = faqItemsUiState,
            onOpenChatClicked = supportDkViewModel::onOpenChatClicked,
            onConversationClicked = supportDkViewModel::onConversationClicked,
            onCreateAccountClicked = openCreateAccount,
            onLoginClicked = openLogin,
            onFaqSearchButtonClicked = {
                navController.navigate(Screen.FaqSearch.route)
            },
            onFaqArticleClicked = { position, id ->
                SupportAnalytics.logFaqArticleClicked(id.id, "top 3", position)
                supportDkViewModel.setCurrentArticle(id)
                navController.navigate(Screen.FaqArticle.route)
            },
            onFaqCategoryClicked = {
                supportDkViewModel.setCurrentCategory(it)
                navController.navigate(Screen.FaqCategory.route)
            },
            onFirstTabShown = onOverviewReset,
            onEnableNotificationsClicked = onEnableNotificationBannerClicked,
            onDismissEnableNotificationsBannerClicked = chatStatusViewModel::onDismissEnableNotificationsBannerClicked,
            onInAppMessageDismissed = chatStatusViewModel::onInAppMessageDismissed,
            onShowAllClicked = chatStatusViewModel::onShowAllClicked,
        )
    }
}

/**
 * Search destination; it shares the article-opening steps with the overview, but logs clicks with
 * a null list name.
 */
private fun NavGraphBuilder.addFaqSearch(
    navController: NavHostController,
    supportDkViewModel: SupportDkViewModel,
) {
    composable(
        route = Screen.FaqSearch.route,
    ) {
        val faqSearchViewModel = hiltViewModel<FaqArticleSearchViewModel>()
        // The Unit key makes this log once each time the destination enters composition, not on
        // recompositions. Returning here from an article composes it anew and logs again.
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.SupportFaqSearch)
        }
        FaqArticleSearch(
            viewModel = faqSearchViewModel,
            onArticleClicked = { position, id ->
                SupportAnalytics.logFaqArticleClicked(id.id, null, position)
                supportDkViewModel.setCurrentArticle(id)
                navController.navigate(Screen.FaqArticle.route)
            },
            onBackClicked = { navController.popBackStack() },
        )
    }
}

/**
 * Category destination; the category was set on the shared view model before navigating here.
 */
private fun NavGraphBuilder.addFaqCategory(
    navController: NavHostController,
    supportDkViewModel: SupportDkViewModel,
) {
    composable(
        route = Screen.FaqCategory.route,
    ) {
        val faqParentArticleViewModel = hiltViewModel<FaqDkArticleListViewModel>()
        val faqArticleListUiState by faqParentArticleViewModel.stateFlow.collectAsState()
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.SupportFaqTopic)
        }
        // The list name sent to analytics is asked from this destination's view model at click
        // time.
        FaqDkArticleList(
            faqArticleListUiState = faqArticleListUiState,
            navigateBack = { navController.popBackStack() },
            onArticleClick = { position, item ->
                SupportAnalytics.logFaqArticleClicked(
                    item.articleId.id,
                    faqParentArticleViewModel.getArticleListName(),
                    position,
                )
                supportDkViewModel.setCurrentArticle(item.articleId)
                navController.navigate(Screen.FaqArticle.route)
            },
        )
    }
}

/**
 * The chat action comes in as a plain callback, so this destination does not depend on the support
 * view model.
 */
private fun NavGraphBuilder.addFaqArticle(
    navController: NavHostController,
    onOpenChatClicked: () -> Unit,
) {
    composable(
        route = Screen.FaqArticle.route,
    ) {
        val faqArticleViewModel = hiltViewModel<FaqDkArticleViewModel>()
        val faqArticleUiState by faqArticleViewModel.stateFlow.collectAsState()
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.SupportFaqTopicArticle)
        }
        FaqDkArticle(
            onBackClicked = { navController.popBackStack() },
            onOpenChatClicked = onOpenChatClicked,
            onRateArticleClicked = {
                navController.navigate(Screen.FaqRateArticle.route)
            },
            state = faqArticleUiState,
        )
    }
}

/**
 * Rating destination, opened from the article screen and returning to it by popping.
 */
private fun NavGraphBuilder.addFaqRateArticle(
    navController: NavHostController,
) {
    composable(
        route = Screen.FaqRateArticle.route,
    ) {
        val rateArticleViewModel = hiltViewModel<FaqRateArticleViewModel>()
        val rateArticleUiState by rateArticleViewModel.stateFlow.collectAsState()
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.SupportFaqTopicArticleRateArticle)
        }
        FaqDkRateArticle(
            uiState = rateArticleUiState,
            onNavigateBack = { navController.popBackStack() },
            onRatingChanged = rateArticleViewModel::onRatingChanged,
            onCommentChanged = rateArticleViewModel::onCommentChanged,
            onSubmitClicked = {
                if (rateArticleViewModel.onSubmitClicked()) {
                    // Only a submit that the view model reports as accepted leaves the screen;
                    // when it returns false, the user stays here.
                    navController.popBackStack()
                }
            },
        )
    }
}

/**
 * Two-button dialog, cancel before continue. Dismissing it outside the buttons calls the same
 * handler as cancel.
 */
@Composable
fun SignUpForInAppCustomerServiceDialog(
    onContinueClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    val title = stringResource(R.string.support_sign_up_for_in_app_customer_service_dialog_title)
    val subtitle = stringResource(R.string.support_sign_up_for_in_app_customer_service_dialog_subtitle)
    val cancelButton = DialogButton(
        text = stringResource(R.string.general_cancel_action),
        onClick = onCloseClicked,
    )
    val continueButton = DialogButton(
        text = stringResource(R.string.continue_action),
        onClick = onContinueClicked,
    )
    ZendeNoDialog(
        title = title,
        message = subtitle,
        buttons = listOf(cancelButton, continueButton),
        onDismiss = onCloseClicked,
    )
}
