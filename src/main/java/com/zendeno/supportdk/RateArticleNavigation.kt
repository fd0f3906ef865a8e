/*
 * Function value that takes a string and, when invoked, navigates the given controller to the FAQ
 * rate-article screen's route.
 */
package com.zendeno.supportdk

import androidx.navigation.NavHostController

@Suppress("FunctionName", "ClassName")
private class RateArticleNavigation(
    private val navController: NavHostController,
) : (String) -> Unit {
    private fun navigateToRateArticle(id: String) {
        navController.navigate(Screen.FaqRateArticle.route)
    }

    override fun invoke(p0: String) {
        navigateToRateArticle(id = p0)
    }
}
