/*
 * Stateless callback that logs an analytics event when the download prompt link is clicked, but
 * only for one prompt type.
 */
package app.pickup.handlers

import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import app.tracking.prompt.PromptType

internal object TrackDownloadPromptClick : Function1<PromptType, Unit> {

    fun trackDownloadNorwegianApp(promptType: PromptType) {
        // Every prompt type other than DownloadNorwegianApp is ignored; a match logs the event's
        // name with an empty builder block.
        if (promptType == PromptType.DownloadNorwegianApp) {
            ZendeNoAnalytics.log(AnalyticsEvent.DownloadZendeNoNorwayPromptLinkClicked.eventName) {}
        }
    }

    override fun invoke(promptType: PromptType) = trackDownloadNorwegianApp(promptType)
}
