/*
 * Receives each tracking details item from a flow and builds a details screen for it. It reads the
 * user name, flags, map settings, preferences, country config, consent and pickup resources from
 * the owning view model. It wires every screen callback back to that owner and hands the result to
 * the navigator. On an emission where the owner's isFirstLoad is still false it sends one view
 * analytics event. Every emission then stops any running performance trace and marks the owner
 * loaded. Toggles and load markers live in mutable fields on the owner, so this collector and the
 * callbacks share that state.
 */
package app.pickup5

import app.analytics2.TrackingAnalytics
import app.di.Direction
import app.tracking.details.TrackingDetailsItem
import app.tracking.details.asViewData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import tracking.details2.DeliveryStatus

internal class DropOffStateCollector(private val owner: DropOffViewModel) :
    FlowCollector<TrackingDetailsItem> {
    override suspend fun emit(value: TrackingDetailsItem) {
        val trackingDetailsItem: TrackingDetailsItem = value
        // first() suspends until user info has emitted once and keeps only that value, so a later
        // name change shows up only when the next item arrives.
        val registration = owner.preferencesRepository.userInfo().first()
        // Full name only when both parts are present
        val name = "${registration.firstName} ${registration.lastName}".let {
            // A missing part gives null instead of text such as "Ana null", since the template
            // would print a null last name literally.
            if (registration.firstName.isNullOrEmpty() || registration.lastName.isNullOrEmpty()) null else it
        }
        val context = owner.appContext
        // The flags are read once per emission; the toggle callbacks flip the owner's fields and
        // stop polling, but this view data keeps the old values until a new item rebuilds it.
        val flagOne: Boolean = owner.isFlagOne
        val flagTwo: Boolean = owner.isFlagTwo
        val settings = owner.presenter.loadSettings()
        val flagOther: Boolean = owner.preferencesRepository.shouldShowHowDropOffIsChosen()
        val flagCheck: Boolean = owner.preferencesRepository.shouldShowDropOffPin()
        val isSharingEnabled: Boolean = trackingDetailsItem.isSharingEnabled
        val countryConfig = owner.countryConfig.current()
        val consentManager = owner.consentManager
        val hasConsent: Boolean = consentManager.hasConsent()
        val resources = this.owner.loadPickupResources(trackingDetailsItem)

        // The lambdas capture the owner and this particular item, so they act on the owner's state
        // as it is when tapped, not when built.
        val detailsData = asViewData(
            receiptItem = trackingDetailsItem,
            appContext = context,
            showHand = flagOne,
            showMailbox = flagTwo,
            mapSettings = settings,
            toggleHand = {
                owner.isFlagOne = !owner.isFlagOne
                owner.presenter.stopPolling()
            },
            toggleMailbox = {
                owner.isFlagTwo = !owner.isFlagTwo
                owner.presenter.stopPolling()
            },
            shareLink = {
                owner.presenter.toLabel(trackingDetailsItem)?.let { owner.applyValue(it) }
            },
            cancel = {
                owner.navigator.openReceipt(DeliveryStatus.Cancelled)
            },
            share = {
                owner.navigator.openReceipt(DeliveryStatus.Empty)
            },
            showSensitivityAppDialog = {
                owner.navigator.showSustainabilityDialog()
            },
            showRecaptcha = {
                owner.navigator.openReceipt(DeliveryStatus.Unknown)
            },
            resetStreams = {
                owner.resetForm()
            },
            resetPopup = {
                owner.clearState()
            },
            resetData = {
                owner.refresh()
            },
            putValue = {
                owner.putValue("ItemID", it.id)
            },
            cancelReceipt = {
                owner.applyNote(it)
            },
            notificationError = {
                owner.applyAddress(it)
            },
            errorToMainPage = {
                owner.applyPhone(it)
            },
            tutorialSelectExactDate = {
                owner.putValue("ShipmentID", it.value)
            },
            updateReceipt = {
                owner.setFlag(it)
            },
            cancelReceiptSelf = {
                owner.applyDirection(it)
            },
            deleteReceipt = {
                owner.clearSelection()
            },
            deliveryReceipt = {
                owner.openDetails()
            },
            showHowDropOffIsChosen = flagOther,
            showDropOffPin = flagCheck,
            onShowReceivingAccessPointInfo = {
                owner.navigator.openReceipt(
                    DeliveryStatus.IdentificationLevelInfo(
                        identificationLevel = trackingDetailsItem.identificationLevel,
                        sysaLor = trackingDetailsItem.sysaLor,
                        telriTraName = name,
                    )
                )
            },
            countryConfig = countryConfig,
            openNotifications = { owner.navigator.openNotifications() },
            openHomeAdvertising = { owner.navigator.openMenu() },
            isSharingEnabled = isSharingEnabled,
            hasConsent = hasConsent,
            pickupResources = resources,
        )

        // The screen is shown before analytics runs, so a slow or failing tracking call cannot
        // delay the details appearing.
        this.owner.navigator.openDetails(detailsData)
        val appData = detailsData.getAppData()

        // Analytics runs only while isFirstLoad is false; setting it true afterwards makes later
        // emissions skip this block.
        if (!owner.isFirstLoad) {
            // Branded items report their brand name. Unbranded incoming items report a plain view.
            // Unbranded items with any other direction report nothing, yet the first-load flag is
            // still set.
            if (appData != null) {
                TrackingAnalytics.trackViewedBranding(
                    owner.activityContext,
                    appData.brandName
                )
            } else if (detailsData.getTrackingDirection() === Direction.Incoming) {
                TrackingAnalytics.trackViewed(owner.activityContext)
            }
            owner.isFirstLoad = true
        }

        // The safe call skips stopping when no trace is held, and clearing it afterwards means a
        // later emission finds no trace to stop.
        owner.performanceTrace?.stop2()
        owner.setTrace(null)
        // Set on every emission, after the details are shown, so isLoaded becomes true only once a
        // screen has actually been opened.
        owner.isLoaded = true
    }
}
