/*
 * Turns a stream of item-ID lists into onboarding destinations by picking one item whose pickup
 * box still needs its onboarding shown. For each upstream list, the inner adapter filters items by
 * box kind and the matching "seen" flag in the common preferences, prefers an item without a
 * timestamp, then builds a SydaTixDestination from shipment, sender and registration data read
 * from the onboarding watcher. The adapter is an inner class, so it reads the outer checker's
 * preferences, watcher and feature toggles on every upstream emission. At most one destination is
 * emitted per list, and none when no item qualifies.
 */
package app.pickup4

import com.zendeno.data.ItemId
import featuretoggles.FeatureToggles
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import preferences.EncryptedPreferences
import shipment.OnboardingWatcher
import tutorial.RegisterType
import tutorial.TutorialType

class ContactPromptChecker(
    private val encryptedPreferences: EncryptedPreferences,
    private val commonPreferences: CommonPreferences,
    private val onboardingWatcher: OnboardingWatcher,
    private val featureToggles: FeatureToggles,
) {

    /**
     * A cold Flow: nothing is read until collect is called, and each collector triggers its own
     * collection of the upstream flow.
     */
    inner class PickupFlowAdapter(
        private val upstream: Flow<List<ItemId>>,
    ) : Flow<Destination> {
        override suspend fun collect(collector: FlowCollector<Destination>) {
            upstream.collect { itemIds ->
                // Items at a box whose onboarding has not been seen yet
                val eligibleItemIds = itemIds.filter { itemId ->
                    val location = onboardingWatcher.getLocation(itemId.id)
                    // An item whose location is null falls to the else branch and is dropped, so
                    // only known box kinds reach the selection step.
                    when {
                        location?.isNaerboks() == true && !commonPreferences.isNaerboksOnboardingSeen() -> true
                        location?.isMyBox() == true && !commonPreferences.isMyBoxOnboardingSeen() -> true
                        // The Lahiboksi case also needs the bundle toggle to be on; the other two
                        // kinds need only their unseen flag.
                        location?.isLahiboksi() == true && featureToggles.getBundleId() && !commonPreferences.isLahiboksiOnboardingSeen() -> true
                        else -> false
                    }
                }
                // Prefers the first eligible item with no timestamp, falling back to the first
                // eligible one. For example, with eligible [A, B] where only A has a timestamp, B
                // is chosen; if both have one, A is chosen.
                val itemId = eligibleItemIds.find { itemId ->
                    onboardingWatcher.hasItemTimestamp(itemId.id).not()
                } ?: eligibleItemIds.firstOrNull()

                itemId?.id?.let { id ->
                    val shipmentId = onboardingWatcher.getShipmentId(id)
                    val location = onboardingWatcher.getLocation(id)
                    // A null location here still maps to Naerboks, so the type is always set even
                    // though the filter above only lets known locations through.
                    val type = when {
                        location?.isMyBox() == true -> TutorialType.MyBox
                        location?.isNaerboks() == true -> TutorialType.Naerboks
                        location?.isLahiboksi() == true -> TutorialType.Lahiboksi
                        else -> TutorialType.Naerboks
                    }
                    // The seen flag is read again for the chosen type; if it is now set, this
                    // upstream list produces no emission.
                    val alreadyDoNotShowOnboarding = when (type) {
                        TutorialType.MyBox -> commonPreferences.isMyBoxOnboardingSeen()
                        TutorialType.Naerboks -> commonPreferences.isNaerboksOnboardingSeen()
                        TutorialType.Lahiboksi -> commonPreferences.isLahiboksiOnboardingSeen()
                        else -> false
                    }

                    if (!alreadyDoNotShowOnboarding) {
                        // Registration is required only for an item that has neither a timestamp
                        // nor an item status; the encrypted preference decides that remaining
                        // case.
                        val requiresRegistration = if (onboardingWatcher.hasItemTimestamp(id)) {
                            false
                        } else if (onboardingWatcher.getItemStatus(id) != null) {
                            false
                        } else {
                            encryptedPreferences.isRegistrationRequired()
                        }

                        val registeredInManualUnlock = onboardingWatcher.isShipmentRegistered(shipmentId)
                        val savedSender = onboardingWatcher.isSenderInfoCached(shipmentId)
                        val sender = onboardingWatcher.getSenderInfo(shipmentId)
                        // Registered and sender cached gives NumberOrEmail, registered only gives
                        // PhoneNumber, cached sender only gives Email, and neither gives null.
                        val registerType = if (registeredInManualUnlock && savedSender) {
                            RegisterType.NumberOrEmail
                        } else {
                            if (registeredInManualUnlock) {
                                RegisterType.PhoneNumber
                            } else {
                                if (savedSender) {
                                    RegisterType.Email
                                } else {
                                    null
                                }
                            }
                        }

                        // Uses the same status check that sets requiresRegistration to false
                        // above.
                        val isOwnedByUser = onboardingWatcher.getItemStatus(id) != null

                        collector.emit(
                            Destination.SydaTixDestination(
                                senderName = sender,
                                shipmentId = shipmentId,
                                requiresRegistration = requiresRegistration,
                                tutorialType = type,
                                registerType = registerType,
                                isOwnedByUser = isOwnedByUser
                            )
                        )
                    }
                }
            }
        }
    }
}
