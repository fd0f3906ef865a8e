/*
 * Backs a delivery experience feedback screen by keeping all of its UI state in one StateFlow.
 * `init` replaces that state for a shipment, then in a coroutine loads the feedback data, logs
 * that the screen was shown and picks the copy variant chosen by the experiment toggle. UI events
 * change the rating and comment, and the send handlers post the survey and record the outcome as
 * Loading, Failed or Success. `init` must run before `onSendClicked`, because sending
 * force-unwraps the shipment id and `openedFromDetails` that `init` sets. The never-again dialog
 * flag lives in `ExperienceFeedbackPreferences`, so it lasts beyond this ViewModel.
 */
package com.zendeno.tracking.experiencefeedback

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.param
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.firebase.ExperimentType4
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.experiencefeedback.repository.ExperienceFeedbackData
import com.zendeno.tracking.experiencefeedback.repository.ExperienceFeedbackPreferences
import com.zendeno.tracking.experiencefeedback.repository.ExperienceFeedbackRepository
import com.zendeno.work.ZendeNoJobStarter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ExperienceFeedbackViewModel @Inject constructor(
    private val commonPreferences: CommonPreferences,
    @ApplicationContext private val context: Context,
    private val experienceFeedbackPreferences: ExperienceFeedbackPreferences,
    private val experienceFeedbackRepository: ExperienceFeedbackRepository,
    private val jobStarter: ZendeNoJobStarter,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val preferencesRepository: PreferencesRepository,
    private val featureToggleRepository: FeatureToggleRepository,
) : ViewModel() {

    /**
     * Read once when the ViewModel is built, so a later country change does not reach
     * `shouldShowPrivacyPolicy` until a new instance is created.
     */
    private val isSwedish: Boolean = commonPreferences.country.isSweden()
    /**
     * The only store of screen state; every handler below changes it with `update` or replaces it
     * outright.
     */
    val stateFlow: MutableStateFlow<ExperienceFeedbackState> = MutableStateFlow(ExperienceFeedbackState())

    /**
     * The Baseline copy passes `true` by position as the first flag, like variant B. Variants A
     * and C leave that flag at its default. As a getter, its strings are resolved from the context
     * on each access.
     */
    private val ExperienceFeedbackData.loadedCopyExperiment: CopyExperiment
        get() = CopyExperiment(
            true,
            context.getString(R.string.experience_feedback_title),
            context.getString(R.string.experience_feedback_message, servicePointName),
            context.getString(R.string.experience_feedback_rate_delivery_experience),
            context.getString(R.string.experience_feedback_input_hint),
            senderName
        )

    // The first flag is left at its default for this variant
    private val ExperienceFeedbackData.typeACopyExperiment: CopyExperiment
        get() = CopyExperiment(
            title = context.getString(R.string.experienceFeedback_b_howWasDelivery_title),
            text = context.getString(R.string.experienceFeedback_b_howWasDelivery_text, senderName),
            ratingHeader = context.getString(R.string.experience_feedback_rate_delivery_experience),
            commentHeader = context.getString(R.string.experience_feedback_input_hint),
            senderName = senderName
        )

    /**
     * Variant B keeps the Baseline title and service-point message but takes its rating and
     * comment headers from the `experienceFeedback_c` strings.
     */
    private val ExperienceFeedbackData.typeBCopyExperiment: CopyExperiment
        get() = CopyExperiment(
            true,
            context.getString(R.string.experience_feedback_title),
            context.getString(R.string.experience_feedback_message, servicePointName),
            context.getString(R.string.experienceFeedback_c_rateDelivery_title),
            context.getString(R.string.experienceFeedback_c_myDelivery_text),
            senderName
        )

    // The first flag is left at its default for this variant
    private val ExperienceFeedbackData.typeCCopyExperiment: CopyExperiment
        get() = CopyExperiment(
            title = context.getString(R.string.experienceFeedback_b_howWasDelivery_title),
            text = context.getString(R.string.experienceFeedback_b_howWasDelivery_text, senderName),
            ratingHeader = context.getString(R.string.experienceFeedback_c_rateDelivery_title),
            commentHeader = context.getString(R.string.experienceFeedback_c_myDelivery_text),
            senderName = senderName
        )

    /**
     * Fetches the feedback data from the repository again, apart from the fetch in `init`. The
     * `when` is an expression, so it must cover every `ExperimentType4` value.
     */
    private suspend fun getCopyExperimentViewConfig(
        copyExperimentType: ExperimentType4,
        shipmentId: String,
    ): CopyExperiment = getExperienceFeedbackData(shipmentId).let { feedbackData ->
        when (copyExperimentType) {
            ExperimentType4.Baseline -> feedbackData.loadedCopyExperiment
            ExperimentType4.TypeA -> feedbackData.typeACopyExperiment
            ExperimentType4.TypeB -> feedbackData.typeBCopyExperiment
            ExperimentType4.TypeC -> feedbackData.typeCCopyExperiment
        }
    }

    /**
     * Used twice for each `init`: once directly, and once through `getCopyExperimentViewConfig`.
     */
    private suspend fun getExperienceFeedbackData(
        shipmentId: String,
    ): ExperienceFeedbackData = experienceFeedbackRepository.getExperienceFeedbackData(shipmentId)

    private fun hasSeenNeverAgainDialog(): Boolean = experienceFeedbackPreferences.hasSeenExperienceFeedbackNeverAgainDialog

    private fun logFeedbackShown(
        data: ExperienceFeedbackData,
        openedFromDetails: Boolean,
    ) {
        // For example, servicePointId "123" gives "service_point", and null gives "home_delivery".
        val deliveryType = if (data.servicePointId != null) {
            "service_point"
        } else {
            "home_delivery"
        }

        ZendeNoAnalytics.log(AnalyticsEvent.TrackingFeedbackShown) {
            param("location", if (openedFromDetails) "tracking_details" else "notification")
            // Passed as given, null included, for home deliveries.
            param("service_point", data.servicePointId)
            param("service", data.serviceCode)
            param("delivery_type", deliveryType)
        }
    }

    private fun markNeverAgainDialogSeen() {
        experienceFeedbackPreferences.hasSeenExperienceFeedbackNeverAgainDialog = true
    }

    private suspend fun sendFeedback(
        shipmentId: String,
        openedFromDetails: Boolean,
        smiley: Int,
        comment: String?,
    ): Either<ApiError, Unit> = experienceFeedbackRepository.postSurvey(
        openedFromDetails = openedFromDetails,
        shipmentId = shipmentId,
        smiley = smiley,
        comment = comment,
    )

    /**
     * Comparing with `== false` means a null `openedFromDetails` (before `init`) counts as not
     * false, so no dialog is shown. The dialog appears only when the screen was opened from a
     * notification.
     */
    private fun shouldShowNeverAgainDialog() = stateFlow.value.openedFromDetails == false && !hasSeenNeverAgainDialog()

    /**
     * Marks the dialog as seen before it is displayed, so it is offered at most once while the
     * preference holds. Returns true only on that call, letting the caller react.
     */
    fun checkNeverAgainDialog(): Boolean = if (shouldShowNeverAgainDialog()) {
        markNeverAgainDialogSeen()
        stateFlow.update { state -> state.copy(showNeverAgainDialog = true) }
        true
    } else {
        false
    }

    /**
     * Turns off experience feedback notifications in the stored preferences, then schedules a
     * push-notification sync once the suspending update returns.
     */
    suspend fun disableExperienceFeedbackPush() {
        preferencesRepository.update { prefs ->
            prefs.copy(
                notifications = prefs.notifications.copy(
                    experienceFeedbackEnabled = false
                )
            )
        }
        jobStarter.schedulePushNotificationSync()
    }

    fun init(shipmentId: String, openedFromDetails: Boolean) {
        // Replaces the whole state, so any earlier rating, comment or send result is cleared for
        // the new shipment.
        stateFlow.value = ExperienceFeedbackState(
            shipmentId = ShipmentId(shipmentId),
            openedFromDetails = openedFromDetails,
            shouldShowPrivacyPolicy = isSwedish
        )
        // `getCopyExperimentViewConfig` suspends inside the `update` lambda. `update` can run its
        // lambda again if the state changes in the meantime, such as a comment typed during
        // loading, and that repeats the fetch.
        viewModelScope.launch {
            val data = getExperienceFeedbackData(shipmentId)
            logFeedbackShown(
                data = data,
                openedFromDetails = openedFromDetails
            )
            stateFlow.update { state ->
                state.copy(
                    servicePointName = data.servicePointName,
                    copyExperiment = getCopyExperimentViewConfig(
                        copyExperimentType = featureToggleRepository.experienceFeedbackCopyExperiment(),
                        shipmentId = shipmentId
                    )
                )
            }
        }
    }

    fun onCommentChanged(comment: String) {
        stateFlow.update { state -> state.copy(comment = comment) }
    }

    /**
     * Tapping rating 1 while 1 is selected clears it to 0. Any other tap sets the tapped value, so
     * tapping 3 while 3 is selected keeps 3.
     */
    fun onRatingChanged(rating: Int) {
        stateFlow.update { state ->
            state.copy(
                selectedRating = if (rating == 1 && state.selectedRating == 1) {
                    0 // Selecting rating 1 again clears it
                } else {
                    rating
                }
            )
        }
    }

    /**
     * Loading is set before the coroutine starts, so the UI reflects it at once.
     */
    fun onSendClicked() {
        stateFlow.update { state ->
            state.copy(sendFeedbackState = SendFeedbackState.Loading)
        }
        viewModelScope.launch {
            // Reads a snapshot of the state inside the coroutine. If `init` has not run, the `!!`
            // below throws.
            val value = stateFlow.value
            val shipmentId = value.shipmentId!!
            val openedFromDetails = value.openedFromDetails!!
            when (val result = sendFeedback(shipmentId.id, openedFromDetails, value.selectedRating, value.comment)) {
                is Either.Error -> {
                    val apiError = result.value
                    apiError.log("Failed to send experience feedback")
                    // The Failed state records whether the error was a network error, so the
                    // screen can tell that case from other failures.
                    stateFlow.update { state ->
                        state.copy(sendFeedbackState = SendFeedbackState.Failed(apiError.isNetworkError))
                    }
                }
                is Either.Success -> {
                    stateFlow.update { state ->
                        state.copy(sendFeedbackState = SendFeedbackState.Success)
                    }
                }
            }
        }
    }

    /**
     * A retry goes through the same path and re-reads the current rating and comment, so edits
     * made after a failure are included.
     */
    fun onTryAgainClicked() {
        onSendClicked()
    }

    /**
     * Waits for the first emission of the privacy map and looks up the current country code. It
     * returns null when that map has no entry for the country.
     */
    suspend fun privacyPolicyUri(): Uri? {
        return remoteConfigRepository.privacyFlow.first()[commonPreferences.country.countryCode]
    }

    fun resetRating() {
        // Since 0 is not 1, the clear rule in `onRatingChanged` does not apply, and the rating is
        // simply set to 0.
        onRatingChanged(0)
    }
}
