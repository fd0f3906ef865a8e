package app.pickup.handlers

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.tracking.prompt.PromptType

internal object TrackDownloadPromptClick : Function1<PromptType, Unit> {

    fun trackDownloadNorwegianApp(promptType: PromptType) {
        // Only the Norwegian app download prompt is logged; every other prompt type is ignored.
        if (promptType == PromptType.DownloadNorwegianApp) {
            AnalyticsTracker.logEvent(AnalyticsEvent.DownloadZendeNoNorwayPromptLinkClicked)
        }
    }

    override fun invoke(promptType: PromptType) = trackDownloadNorwegianApp(promptType)
}
