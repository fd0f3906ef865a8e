/*
 * Builds the support navigation graph. When invoked with a NavGraphBuilder, it registers the chat
 * overview, FAQ search, FAQ category, FAQ article and FAQ rate-article destinations, all against
 * one shared navigation controller and chat view model. Country preferences decide which overview
 * controls appear. The callbacks handed in at construction pass through to the overview unchanged.
 * The sheet-visibility state is read to derive the overview's flag and is written back to false
 * when the select-tracking sheet is closed.
 */
package com.zendeno.supportdk

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.zendeno.data.ItemId
import com.zendeno.preferences.CommonPreferences

@Suppress("FunctionName", "ClassName")
private class NavHostRoutesLambda(
    private val preferences: CommonPreferences,
    private val controller: NavHostController,
    private val model: SupportChatViewModel,
    private val onTopicChosen: Function2<ItemId?, String, Unit>,
    private val onNavigateTo: Function1<String, Unit>,
    private val onOpenFaq: Function1<String, Unit>,
    private val onOpenSupport: Function1<String, Unit>,
    private val onOpenTracking: Function1<Boolean, Unit>,
    private val onBackClicked: Function0<Unit>,
    private val sheetVisible: MutableState<Boolean>,
) : Function1<NavGraphBuilder, Unit> {
    @Suppress("NAME_SHADOWING")
    private fun registerRoutes(navGraphBuilder: NavGraphBuilder) {
        val isSheetVisible = isSheetVisible(sheetVisible)

        // Example: Denmark gives showMessageButton true and showSelectTracking false; Finland
        // gives both true; any other country gives both false.
        val isDenmarkOrFinland = preferences.country.isDenmark || preferences.country.isFinland
        val isFinland = preferences.country.isFinland
        navGraphBuilder.addSupportChatOverview(
            navController = controller,
            isSheetVisible = isSheetVisible,
            model = model,
            showMessageButton = isDenmarkOrFinland,
            showSelectTracking = isFinland,
            onTopicChosen = onTopicChosen,
            onNavigateTo = onNavigateTo,
            onOpenFaq = onOpenFaq,
            onOpenSupport = onOpenSupport,
            onOpenTracking = onOpenTracking,
            onCloseSelectTracking = {
                setSheetVisible(sheetVisible, visible = false)
            },
            onBackClicked = onBackClicked,
        )

        navGraphBuilder.addFaqSearch(
            navController = controller,
            model = model,
        )

        navGraphBuilder.addFaqCategory(
            navController = controller,
            model = model,
        )

        // Opening chat from an article reports SupportSource.FaqArticle to the view model as the
        // origin.
        navGraphBuilder.addFaqArticle(
            navController = controller,
            onOpenChatClicked = {
                model.onOpenChatClicked(SupportSource.FaqArticle)
            },
        )

        navGraphBuilder.addFaqRateArticle(
            navController = controller,
        )
    }

    override fun invoke(p0: NavGraphBuilder) {
        registerRoutes(navGraphBuilder = p0)
    }
}
