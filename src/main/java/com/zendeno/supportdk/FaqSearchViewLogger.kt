/*
 * Suspend function value that logs the FAQ search screen-view analytics event each time it is
 * invoked.
 */
package com.zendeno.supportdk

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import kotlinx.coroutines.CoroutineScope

internal class FaqSearchViewLogger : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        log(AnalyticsScreenView.SupportFaqSearch)
    }
}
