/*
 * Turns a flow of item-id lists into a flow that emits at most one prompt destination per list.
 * Two small Flow wrappers pass each upstream list to a collector that checks the items against
 * onboardingWatcher and builds entries through the checker. Nothing runs until the returned flow
 * is collected, and each collection starts its own upstream collection. A private handler records
 * in preferences which destination was shown, and a standalone transform clears the
 * onboarding-completed flag.
 */
package app.pickup4

import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.preferences.Preferences

class ContactPromptChecker {

    /**
     * Only the first matching branch runs, so branch order decides which flag is set when a state
     * matches several checks, and a state that matches none leaves preferences unchanged. Some
     * flags are written directly to commonPreferences, while others go through
     * preferencesStore.update with a copy that keeps the other fields.
     */
    private suspend fun handleState(state: Destination) {
        when {
            OnboardingStates.isSe(state) -> commonPreferences.hasUnvalidatedContactsAt = true
            OnboardingStates.isDk(state) -> commonPreferences.hasShownDkSysaLorShareTutorial = true
            state is Destination.BigBoxDestination -> commonPreferences.hasSeenMaxParcelLimitOverlay = true
            state is Destination.ReadyState -> preferencesStore.update { prefs -> prefs.copy(hasSeenReadyState = true) }
            state is Destination.PendingState -> preferencesStore.update { prefs -> prefs.copy(hasSeenPendingState = true) }
            state is Destination.FailedState -> preferencesStore.update { it.copy(hasSeenFailedState = true) }
            state is Destination.SkippedState -> preferencesStore.update { prefs -> prefs.copy(hasSeenSkippedState = true) }
            state == Destination.UnknownState -> commonPreferences.hasSeenRegionSwitchWarning = true
        }
    }

    fun checkCountryShipment(
        itemIds: Flow<List<ItemId>>,
    ): Flow<Destination.CleveronDestination> = ContactFlow(itemIds, this)

    private class ContactFlow(
        private val upstream: Flow<List<ItemId>>,
        private val checker: ContactPromptChecker,
    ) : Flow<Destination.CleveronDestination> {
        override suspend fun collect(collector: FlowCollector<Destination.CleveronDestination>) {
            upstream.collect(CountryFilter(collector, checker))
        }

        // Emits the first prompt entry built for an item that has a shipment record; emits nothing otherwise.
        private class CountryFilter(
            private val downstream: FlowCollector<Destination.CleveronDestination>,
            private val checker: ContactPromptChecker,
        ) : FlowCollector<List<ItemId>> {
            override suspend fun emit(value: List<ItemId>) {
                // Every item is checked, one at a time, before any entry is built, even though
                // only one result is kept. For ids [a, b, c] where b and c have records and
                // building b's entry returns null, c's entry is emitted; an empty list emits
                // nothing.
                val withRecords = value.filter { checker.onboardingWatcher.hasShipmentRecordAsync(it.id) }
                val mapped = withRecords.mapNotNull { checker.buildCountryShipmentPromptEntry(it.id) }
                val first = mapped.firstOrNull()
                if (first != null) downstream.emit(first)
            }
        }
    }

    fun checkShipment(
        itemIds: Flow<List<ItemId>>,
    ): Flow<Destination.BigBoxDestination> = PromptStateFlow(itemIds, this)

    private class PromptStateFlow(
        private val upstream: Flow<List<ItemId>>,
        private val checker: ContactPromptChecker,
    ) : Flow<Destination.BigBoxDestination> {
        override suspend fun collect(collector: FlowCollector<Destination.BigBoxDestination>) {
            upstream.collect(ItemLocationFilter(collector, checker))
        }

        // Emits the first prompt entry built for an item located at a big box; emits nothing otherwise.
        private class ItemLocationFilter(
            private val downstream: FlowCollector<Destination.BigBoxDestination>,
            private val checker: ContactPromptChecker,
        ) : FlowCollector<List<ItemId>> {
            override suspend fun emit(value: List<ItemId>) {
                // A null location counts as not a big box, so such items are dropped.
                val bigBoxItems = value.filter { item ->
                    checker.onboardingWatcher.getLocation(item.id)?.isBigBox() == true
                }
                val mapped = bigBoxItems.mapNotNull { checker.buildShipmentPromptEntry(it.id) }
                val first = mapped.firstOrNull()
                if (first != null) downstream.emit(first)
            }
        }
    }

}

/**
 * Can serve as the transform for a preferences update, because the copy carries every other field
 * over unchanged.
 */
private object ResetOnboardingAction : (Preferences) -> Preferences {
    override fun invoke(prefs: Preferences): Preferences = prefs.copy(hasCompletedOnboarding = false)
}
