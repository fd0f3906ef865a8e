package com.zendeno.supportdk

import androidx.navigation.NavHostController
import com.zendeno.supportchat.faq.overview.FaqOverviewCategoryItem as FaqDkOverviewCategoryItem

internal class FaqCategoryClickHandler(
    private val viewModel: SupportChatViewModel,
    private val controller: NavHostController,
) : (FaqDkOverviewCategoryItem) -> Unit {
    override operator fun invoke(category: FaqDkOverviewCategoryItem) {
        // The category is stored in the view model first, since the category route carries no
        // argument.
        viewModel.setCurrentCategory(category)
        controller.navigate(Screen.FaqCategory.route)
    }
}
