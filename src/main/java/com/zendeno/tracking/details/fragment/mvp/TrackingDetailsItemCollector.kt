package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsInfoDialogType
import com.zendeno.tracking.details.v2.asViewData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Renders each emitted tracking item into the presenter's view; it holds no state of its own and
 * reads and updates the presenter's fields.
 */
internal class TrackingDetailsItemCollector(private val presenter: TrackingDetailsPresenterImpl) :
  FlowCollector<TrackingDetailsItem> {
  override suspend fun emit(value: TrackingDetailsItem) = collectItem(value)

  private suspend fun collectItem(item: TrackingDetailsItem) {
    // Takes only the current account preferences, so later preference changes do not re-render
    // this item.
    val accountPreferences = presenter.preferencesRepository.accountPreferencesFlow.first()
    // Full name only when both first and family name are present
    val name = listOfNotNull(
      accountPreferences.firstName,
      accountPreferences.familyName,
    ).takeUnless {
      // A null or empty first or family name gives a null name rather than a partial one, e.g.
      // "Anna" alone gives null.
      it.isEmpty() ||
        accountPreferences.firstName.isNullOrEmpty() ||
        accountPreferences.familyName.isNullOrEmpty()
    }?.joinToString(" ")
    // Passes the name to the identification dialog action; other actions are built from presenter
    // factories on every emission.
    val viewData = item.asViewData(
      context = presenter.context,
      presenter.sharingEnabled,
      isOldMobileEnabled = presenter.appSettings.appRedesignEnabled,
      trackingEnabled = presenter.trackingEnabled,
      appTheme = presenter.model.calcAppTheme(),
      toggleWithAction = presenter.toggleWithAction(),
      subscribeToPush = presenter.toggleFlagAction(),
      enableSharing = presenter.deliveryToDialogAction(item),
      showReturnExplanation = presenter.returnDateInfoDialogAction(),
      showRecipientAddressExplanation = presenter.recipientAddressInfoDialogAction(),
      showGreenDeliveryExplanation = {
        (presenter.view as TrackingDetailsView)
          .showSustainabilityDialog()
      },
      showColliIdExplanation = { (presenter.view as TrackingDetailsView).showInfoDialog(TrackingDetailsInfoDialogType.Collo) },
      remove = { presenter.onRemoveClicked() },
      archive = { presenter.onArchiveClicked() },
      reload = presenter.refreshViewAction(),
      logItemId = presenter.itemIdLogger(),
      openExternalUrl = presenter.openExternalUrlAction(),
      openInternalSettings = presenter.openInternalSettingsAction(),
      showScreenMessageDetail = presenter.screenMessageDetailAction(),
      logShipmentId = presenter.shipmentIdLogger(),
      swipToRefresh = presenter.toggleBooleanAction(),
      directionSelected = presenter.directionHandler(),
      updateActualDelivery = presenter.updateAction(),
      copyToClipBoard = presenter.shareClickAction(),
      isLoggedIn = presenter.preferencesRepository.isLoggedIn(),
      isLevelledUp = presenter.preferencesRepository.isLevelledUp(),
      showIdentificationExplanation = presenter.identificationInfoDialogAction(item, name),
      apiCountryCode = presenter.appSettings.country,
      showSwannEcoInfo = presenter.swanInfoDialogAction(),
      showFossilFreeInfo = presenter.fossilFreeInfoDialogAction(),
      isSharingEnabled = item.isSharingEnabled,
      isDKSysaLorEnabled = presenter.featureToggleRepository.isDKSysaLorEnabled(),
      isTrackingAllowed = presenter.isTrackingAllowed(item),
      exchangeEmbeddedAreaData = presenter.loadPickupInfo(item),
    )

    (presenter.view as TrackingDetailsView).setViewData(viewData)

    // The viewed event is logged once per presenter, although every emission still re-renders the
    // view.
    if (!presenter.viewedLogged) {
      viewData.brandingIcon
        ?.let { brandingIcon ->
          TrackingAnalytics.logTrackingReceivingDetailsViewedBranding(
            trackingNumber = presenter.itemId,
            brandingIconUrl = brandingIcon.id,
          )
        }
        ?: run {
          // Without a branding icon, only incoming items log a viewed event; outgoing items log
          // nothing.
          if (viewData.trackingDirection == TrackingDirection.Incoming) {
            TrackingAnalytics.logTrackingReceivingDetailsViewed(presenter.itemId)
          }
        }
      // Set even when nothing was logged, so a later emission with a branding icon never logs.
      presenter.viewedLogged = true
    }

    // Stops the load trace on the first emission and clears it; later emissions find it null and
    // skip the stop.
    presenter.trace?.stop()
    presenter.trace = null
    presenter.isLoaded = true
  }
}
