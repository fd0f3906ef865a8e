/*
 * Submits an article rating through the rating view model and leaves the screen only on success.
 */
package com.zendeno.supportdk

import androidx.navigation.NavHostController
import com.zendeno.supportdk.faqdk.rating.FaqRateArticleViewModel

internal class RateArticleSubmitAction(
    private val model: FaqRateArticleViewModel,
    private val controller: NavHostController,
) : () -> Unit {
    override operator fun invoke() {
        // On a false result the back stack is left alone, so the rating screen stays shown.
        if (model.onSubmitClicked()) controller.popBackStack()
    }
}
