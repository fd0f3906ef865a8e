/*
 * Keeps the parcel relocation screen's state for the activity-retained scope. Selections live in a
 * single state flow for observers, while the item id and analytics point type are plain fields.
 * init must run before itemId or getAnalyticsDistributionPointType is read, because requireNotNull
 * throws IllegalArgumentException while either field is null. Each mutator writes a copy of the
 * state, so collectors get a new value for each change.
 */
package com.zendeno.sydatix.relocate.repository

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.data.ItemId
import com.zendeno.sydatix.relocate.reason.RelocationReason
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@ActivityRetainedScoped
public class RelocateParcelStateHolder @Inject constructor() {

    /**
     * Only this class's methods change the state; stateFlow exposes it read-only.
     */
    private val state = MutableStateFlow(RelocateParcelState())
    public val stateFlow: StateFlow<RelocateParcelState> = state

    private var currentItemId: ItemId? = null

    public fun init(
        itemId: ItemId,
        type: TrackingAnalytics.AnalyticsDistributionPointType,
    ) {
        this.currentItemId = itemId
        this.analyticsPointType = type
    }

    /**
     * Replaces the whole state at once, with no merging of fields.
     */
    public fun restoreState(state: RelocateParcelState) { this.state.value = state }

    public fun selectReason(reason: RelocationReason) {
        // The state keeps the reason as the same-named RelocateParcelReason case.
        state.value = state.value.copy(selectedReason = app.relocate.reason.RelocateParcelReason.valueOf(reason.name))
    }

    public fun toggleHasAcceptedTerms() {
        state.value = state.value.copy(hasAcceptedTerms = !state.value.hasAcceptedTerms)
    }

    public val itemId: ItemId
        get() = requireNotNull(currentItemId)
    private var analyticsPointType: TrackingAnalytics.AnalyticsDistributionPointType? = null

    public fun getAnalyticsDistributionPointType(): TrackingAnalytics.AnalyticsDistributionPointType =
        requireNotNull(analyticsPointType)
}
