/*
 * Drives a delivery feedback dialog for one shipment through a single MutableStateFlow that the UI
 * observes. openFeedback must run first: it replaces the whole state, logs an analytics event and
 * then fills in copy chosen by a rollout tier. Rating and comment edits update that state in
 * place. submitFeedback reads the state back to send the feedback, moving the submit state from
 * Sending to Sent or Failed. A once-only prompted flag kept in feedback preferences controls the
 * never-again dialog.
 */
package app.feedback

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.putOptionalString
import app.config3.ConsentManager
import app.config3.RemoteConfigRepository
import app.config3.RolloutTier
import app.dispatch.ApiResult
import app.errorreporting.reportError
import app.preferences.OrderService
import app.resources2.StringIds
import app.settings3.SettingsStore
import com.zendeno.common.either.isNetworkError
import jobs.JobStarter
import feedback.ExperienceFeedbackData
import feedback.ExperienceFeedbackPreferences
import feedback.ExperienceFeedbackRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ExperienceFeedbackViewModel(
    private val commonPreferences: SettingsStore,
    private val appContext: Context,
    private val experienceFeedbackPreferences: ExperienceFeedbackPreferences,
    private val experienceFeedbackRepository: ExperienceFeedbackRepository,
    private val jobStarter: JobStarter,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val preferencesRepository: OrderService,
    private val featureToggleRepository: ConsentManager
): ViewModel() {

    /**
     * Read once at construction, so a later profile change does not alter the privacy policy flag
     * that openFeedback sets.
     */
    private val isSweden = commonPreferences.getUserProfile().isSweden()
    val state = MutableStateFlow(ExperienceFeedbackState())

    fun reset() {
        setStep(0)
    }

    /**
     * Returns true and raises the never-again flag only for feedback not opened from details, and
     * only until the persistent prompted flag is set; since that flag is saved first, every later
     * call returns false, even in a new view model.
     */
    fun tryMarkShown(): Boolean {
        if (state.value.shouldShowDialog()) {
            experienceFeedbackPreferences.markFeedbackPrompted(true)
            state.update { it.copy(showNeverAgainDialog = true) }
            return true
        }
        return false
    }

    /**
     * Turns off the experience feedback notification preference, and asks the job starter to
     * reschedule only after that suspending update has finished.
     */
    suspend fun scheduleFeedbackSync() {
        preferencesRepository.updatePreferences { prefs -> prefs.copy(notifications = prefs.notifications.copy(experienceFeedbackEnabled = false)) }
        jobStarter.reschedule()
    }

    fun openFeedback(shipmentId: String, openedFromDetails: Boolean) {
        // Replaces the state instead of copying it, so the rating, comment, submit state and
        // content from an earlier shipment are dropped before loading starts.
        state.value = ExperienceFeedbackState(shipmentId = shipmentId, openedFromDetails = openedFromDetails, shouldShowPrivacyPolicy = isSweden)
        viewModelScope.launch {
            val feedback = loadFeedback(shipmentId)
            feedback.trackFeedbackShown(openedFromDetails)
            // The content is rebuilt on every retry of the atomic update
            state.update {
                val servicePointName = feedback.servicePointName
                // The returned tier picks which of the four copy variants buildContent produces.
                val rolloutTier = featureToggleRepository.getBannerText()
                val copyExperiment = buildContent(rolloutTier, shipmentId)
                it.copy(servicePointName = servicePointName, copyExperiment = copyExperiment)
            }
        }
    }

    fun setComment(comment: String) {
        state.update { it.copy(comment = comment) }
    }

    fun setStep(step: Int) {
        // reset passes 0 here, which stores rating 0 so that no rating is selected.
        state.update {
            // Choosing the first rating again while it is selected clears the rating
            val rating = if (step == 1 && it.selectedRating == 1) 0 else step
            it.copy(selectedRating = rating)
        }
    }

    fun submitFeedback() {
        // Set before launching, so the UI shows Sending at once, before the request starts.
        state.update { it.copy(sendFeedbackState = FeedbackSubmitState.Sending) }
        viewModelScope.launch {
            val current = state.value
            // The non-null assertions require openFeedback to have set shipmentId and
            // openedFromDetails. The state is read inside the coroutine, so edits made before it
            // starts are included.
            when (val result = postFeedback(current.shipmentId!!, current.openedFromDetails!!, current.selectedRating, current.comment)) {
                is ApiResult.Left -> {
                    reportError(result.value, "Failed to send experience feedback")
                    // Failed records whether the error was a network error.
                    state.update { it.copy(sendFeedbackState = FeedbackSubmitState.Failed(result.value.isNetworkError())) }
                }
                is ApiResult.Right -> {
                    state.update { it.copy(sendFeedbackState = FeedbackSubmitState.Sent) }
                }
            }
        }
    }

    suspend fun loadCountryMessage(): String? {
        // Takes only the first emission of the terms flow, and returns null when no entry matches
        // the profile's country code.
        val terms: Map<String, String> = remoteConfigRepository.getTerms().first()
        return terms[commonPreferences.getUserProfile().countryCode]
    }

    private suspend fun postFeedback(
        shipmentId: String,
        openedFromDetails: Boolean,
        selectedRating: Int,
        comment: String?
    ) = experienceFeedbackRepository.sendFeedback(openedFromDetails, shipmentId, selectedRating, comment)

    /**
     * Compares with == false, so a state whose openedFromDetails is still null never shows the
     * dialog.
     */
    private fun ExperienceFeedbackState.shouldShowDialog() = openedFromDetails == false && !experienceFeedbackPreferences.isFeedbackPrompted()
    private suspend fun loadFeedback(shipmentId: String) = experienceFeedbackRepository.createFeedbackData(shipmentId)

    private fun ExperienceFeedbackData.trackFeedbackShown(openedFromDetails: Boolean) {
        // Any non-null service point id counts as a service point delivery; otherwise home
        // delivery is logged.
        val delivery = if (servicePointId != null) "service_point" else "home_delivery"
        AnalyticsTracker.log(AnalyticsEvent.TrackingFeedbackShown) {
            putString("location", if (openedFromDetails) "tracking_details" else "notification")
            putOptionalString("service_point", servicePointId)
            putOptionalString("service", serviceCode)
            putString("delivery_type", delivery)
        }
    }

    private suspend fun buildContent(
        rolloutTier: RolloutTier,
        shipmentId: String,
    ): CopyExperiment {
        // Loads the feedback data again instead of reusing the data loaded in openFeedback.
        val feedback = loadFeedback(shipmentId)

        // Baseline and TypeB put the service point name in the message, while TypeA and TypeC put
        // the sender name there. Baseline and TypeA share the default rating and comment headers,
        // and TypeB and TypeC share the alternative ones. So TypeC combines TypeA's title and text
        // with TypeB's headers.
        return when (rolloutTier) {
            RolloutTier.Baseline -> CopyExperiment(
                useServicePointName = true,
                title = appContext.getString(StringIds.experience_feedback_title),
                text = appContext.getString(StringIds.experience_feedback_message, feedback.servicePointName),
                ratingHeader = appContext.getString(StringIds.experience_feedback_rate_delivery_experience),
                commentHeader = appContext.getString(StringIds.experience_feedback_input_hint),
                senderName = feedback.senderName
            )

            RolloutTier.TypeA -> CopyExperiment(
                title = appContext.getString(StringIds.experienceFeedback_b_howWasDelivery_title),
                text = appContext.getString(StringIds.experienceFeedback_b_howWasDelivery_text, feedback.senderName),
                ratingHeader = appContext.getString(StringIds.experience_feedback_rate_delivery_experience),
                commentHeader = appContext.getString(StringIds.experience_feedback_input_hint),
                senderName = feedback.senderName
            )
            RolloutTier.TypeB -> CopyExperiment(
                useServicePointName = true,
                title = appContext.getString(StringIds.experience_feedback_title),
                text = appContext.getString(StringIds.experience_feedback_message, feedback.servicePointName),
                ratingHeader = appContext.getString(StringIds.experienceFeedback_c_rateDelivery_title),
                commentHeader = appContext.getString(StringIds.experienceFeedback_c_myDelivery_text),
                senderName = feedback.senderName
            )
            RolloutTier.TypeC -> CopyExperiment(
                title = appContext.getString(StringIds.experienceFeedback_b_howWasDelivery_title),
                text = appContext.getString(StringIds.experienceFeedback_b_howWasDelivery_text, feedback.senderName),
                ratingHeader = appContext.getString(StringIds.experienceFeedback_c_rateDelivery_title),
                commentHeader = appContext.getString(StringIds.experienceFeedback_c_myDelivery_text),
                senderName = feedback.senderName
            )
        }
    }

    /**
     * Same as calling submitFeedback directly.
     */
    fun onSubmitClicked() {
        submitFeedback()
    }
}
