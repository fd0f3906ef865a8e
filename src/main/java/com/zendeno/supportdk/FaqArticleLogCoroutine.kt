/*
 * Suspending callable that logs the FAQ topic article screen view once per invocation.
 */
package com.zendeno.supportdk

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log

@Suppress("ClassName", "PrivatePropertyName")
private class FaqArticleLogCoroutine {
    suspend operator fun invoke() {
        log(AnalyticsScreenView.SupportFaqTopicArticle)
    }
}
