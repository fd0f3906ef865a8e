/*
 * Handles a FAQ category tap by recording the chosen category on the shared view model, then
 * navigating to the category screen, in that order.
 */
package com.zendeno.supportdk

import androidx.navigation.NavHostController
import com.zendeno.supportchat.faq.overview.FaqOverviewCategoryItem

internal class FaqCategoryClickHandler(
    private val viewModel: SupportChatViewModel,
    private val controller: NavHostController,
) : (FaqOverviewCategoryItem) -> Unit {
    override operator fun invoke(category: FaqOverviewCategoryItem) {
        viewModel.setCurrentCategory(category)
        controller.navigate(Screen.FaqCategory.route)
    }
}
