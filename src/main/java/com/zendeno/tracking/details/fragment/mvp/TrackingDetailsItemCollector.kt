/*
 * Turns each emitted tracking item into view data and pushes it to the presenter's view. Each
 * emission reads the current account preferences once, builds a display name, wires presenter
 * callbacks into asViewData, then sets the result on the view. Only the first emission per
 * presenter logs a viewed analytics event; every emission then stops any running trace and marks
 * the presenter loaded. State is shared through the presenter's mutable fields (viewedLogged,
 * trace, isLoaded), so its context, view, model and repositories must be ready before collection
 * starts.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsInfoDialogType
import com.zendeno.tracking.details.v2.asViewData
import com.zendeno.tracking.details.isPreAuthorised
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class TrackingDetailsItemCollector(private val presenter: TrackingDetailsPresenterImpl) :
  FlowCollector<TrackingDetailsItem> {
  override suspend fun emit(value: TrackingDetailsItem) = collectItem(value)

  private suspend fun collectItem(item: TrackingDetailsItem) {
    // first() suspends until the preferences flow emits, then takes only that one value instead of
    // following later updates.
    val accountPreferences = presenter.encryptedPreferencesRepository.accountPreferencesFlow.first()
    // Full name only when both first and family name are present
    val name = listOfNotNull(
      accountPreferences.firstName,
      accountPreferences.familyName,
    ).takeUnless {
      // With a first name set and the family name null, the result is null rather than the first
      // name alone; with both set it is the two joined by a space.
      it.isEmpty() ||
        accountPreferences.firstName.isNullOrEmpty() ||
        accountPreferences.familyName.isNullOrEmpty()
    }?.joinToString(" ")
    // Archive and unarchive clicks both route to onArchiveClicked, and the new tracking tab flag
    // is fixed to false here.
    val viewData = item.asViewData(
      context = presenter.context,
      isShowingMoreParcelInfo = presenter.moreToggled,
      shouldUseNewTrackingTabV2 = false,
      isShowingMoreEvents = presenter.flagToggled,
      appTheme = presenter.model.calcAppTheme(),
      onShowMoreLessParcelInfoClickedCallback = presenter.toggleWithAction(),
      onShowMoreLessDeliveryRouteClickedCallback = presenter.toggleFlagAction(),
      deliveryToClicked = presenter.deliveryToDialogAction(item),
      returnDateClicked = presenter.returnDateInfoDialogAction(),
      recipientAddressClicked = presenter.recipientAddressInfoDialogAction(),
      sustainabilityClicked = {
        (presenter.view as TrackingDetailsView)
          .showSustainabilityDialog(it.showSwan, it.showFossilFree)
      },
      colloAccountInfoClicked = { (presenter.view as TrackingDetailsView).showInfoDialog(TrackingDetailsInfoDialogType.Collo) },
      removeClicked = { presenter.onRemoveClicked() },
      archiveClicked = { presenter.onArchiveClicked() },
      unarchiveClicked = { presenter.onArchiveClicked() },
      onItemIdLongClick = presenter.itemIdLogger(),
      onNameChanged = ShowPrimaryMessage(presenter),
      onRecipientNameChanged = ShowSecondaryMessage(presenter),
      onSenderNameChanged = ShowTertiaryMessage(presenter),
      onShipmentIdLongClick = presenter.shipmentIdLogger(),
      markAsDelivered = presenter.toggleBooleanAction(),
      changeDirectionClicked = presenter.directionHandler(),
      recipientDorvelixClicked = { presenter.onDorvelixClicked() },
      shareClicked = presenter.shareClickAction(),
      isLoggedIn = presenter.encryptedPreferencesRepository.isLoggedIn(),
      isLevelledUp = presenter.encryptedPreferencesRepository.isLevelledUp(),
      identificationSectionInfoBubbleClicked = presenter.identificationInfoDialogAction(item, name),
      zendeNoCountry = presenter.model.userSelectedCountry(),
      swanInfoClicked = presenter.swanInfoDialogAction(),
      fossilFreeInfoClicked = presenter.fossilFreeInfoDialogAction(),
      isSharingEnabled = item.isSharingEnabled,
      dkSysaLorEnabled = presenter.featureToggleRepository.isDKSysaLorEnabled(),
      isAuthorisedPickupCode = isPreAuthorised(item),
      pickupCodeInfo = presenter.loadPickupInfo(item),
    )
    (presenter.view as TrackingDetailsView).setViewData(viewData)

    // The viewedLogged flag keeps the viewed event to one per presenter, however many items the
    // flow emits.
    if (!presenter.viewedLogged) {
      viewData.brandingIcon
        ?.let { brandingIcon ->
          TrackingAnalytics.logTrackingReceivingDetailsViewedBranding(
            itemId = presenter.itemId,
            type = brandingIcon.id,
          )
        }
        ?: run {
          // Without a branding icon only incoming items are logged; other directions log nothing
          // but are still marked as logged below.
          if (viewData.trackingDirection == TrackingDirection.Incoming) {
            TrackingAnalytics.logTrackingReceivingDetailsViewed(presenter.itemId)
          }
        }
      presenter.viewedLogged = true
    }

    // Clearing the trace after stopping it means a later emission finds null and does not stop it
    // again.
    presenter.trace?.stop()
    presenter.trace = null
    // Set only after the view data has been applied to the view.
    presenter.isLoaded = true
  }
}
