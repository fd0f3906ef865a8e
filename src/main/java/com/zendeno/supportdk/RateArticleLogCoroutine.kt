/*
 * Suspending callable that logs the FAQ article rate-article screen view once per call.
 */
package com.zendeno.supportdk

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log

@Suppress("ClassName", "PrivatePropertyName")
private class RateArticleLogCoroutine {
    suspend operator fun invoke() {
        log(AnalyticsScreenView.SupportFaqTopicArticleRateArticle)
    }
}
