/*
 * Suspending callable that logs the FAQ topic screen view each time it is invoked.
 */
package com.zendeno.supportdk

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log

@Suppress("ClassName", "PrivatePropertyName")
private class FaqTopicLogCoroutine {
    suspend operator fun invoke() {
        log(AnalyticsScreenView.SupportFaqTopic)
    }
}
