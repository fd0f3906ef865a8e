/*
 * Turns each DetailsEvent into a call on TrackingDetailsFragment2, so the code emitting events
 * needs no knowledge of dialogs, flows or navigation. One when checks data-carrying events with
 * `is` and unpacks their properties, mostly inside event.run, while object events are matched by
 * equality and call a no-argument method. The extension holds no state of its own, and every
 * effect comes from the fragment method it calls. Some events share a handler: OpenPickupCodeView
 * and OpenReturnCodeView both reach openPickupCodeView, and ShareServerError and
 * ShowShareCodeError both reach showShareCodeError through different named parameters.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.details.v2.DetailsEvent.OpenDeliveryUpdates
import com.zendeno.tracking.details.v2.DetailsEvent.OpenFindDropOffLocation
import com.zendeno.tracking.details.v2.DetailsEvent.OpenPrivacyLink
import com.zendeno.tracking.details.v2.DetailsEvent.ShowCannotShareDKSysaLor
import com.zendeno.tracking.details.v2.DetailsEvent.ShowCannotShareJalleVanSendReturn
import com.zendeno.tracking.details.v2.DetailsEvent.ShowFossilFreeInfoDialog
import com.zendeno.tracking.details.v2.DetailsEvent.ShowNoCourierSharingDialog
import com.zendeno.tracking.details.v2.DetailsEvent.ShowShareInfoSysaLorDk
import com.zendeno.tracking.details.v2.DetailsEvent.ShowSwanInfoDialog

/**
 * Being an extension, this can call only members of TrackingDetailsFragment2 that are visible from
 * this file, never its private ones, so any new handler it needs must be at least internal.
 */
fun TrackingDetailsFragment2.handleEvent(event: DetailsEvent) {
    // There is no else branch, so an event matching none of these branches leads to no call at
    // all.
    when (event) {
        is DetailsEvent.DisplayArchiveDialog -> event.run {
            // Inside event.run the event is the inner receiver, so itemCount, senderName and
            // onArchiveClicked resolve to its properties, while displayArchiveDialog, not found on
            // the event, falls back to the fragment as outer receiver.
            displayArchiveDialog(
                itemCount = itemCount,
                senderName = senderName,
                onArchiveClicked = onArchiveClicked,
            )
        }
        is DetailsEvent.DisplayChangeDeliveryDialog -> event.run {
            // Named arguments here keep each event property tied to its parameter even if the
            // dialog method reorders its parameters; the positional calls further down lack that
            // protection.
            displayChangeDeliveryDialog(
                itemCount = itemCount,
                senderName = senderName,
                dialogType = dialogType,
                openData = openData,
                isSplitShipment = isSplitShipment,
            )
        }
        is DetailsEvent.DisplayChangeDirectionDialog -> event.run {
            displayChangeDirectionDialog(
                itemCount = itemCount,
                senderName = senderName,
                changeToDirection = changeToDirection,
                onMoveClicked = onMoveClicked,
            )
        }
        is DetailsEvent.DisplayChangeNameDialog -> event.run {
            displayChangeNameDialog(
                itemCount = itemCount,
                senderName = senderName,
                onConfirmClicked = onConfirmClicked,
            )
        }
        is DetailsEvent.DisplayConfirmDelete -> event.run {
            displayConfirmDelete(
                itemCount = itemCount,
                senderName = senderName,
                onDeleteClicked = onDeleteClicked,
            )
        }
        is DetailsEvent.DisplaySignUpDialogForInAppSupport -> event.run {
            // Unlike the other display dialogs, this one receives a country rather than an item
            // count and sender name.
            displaySignUpDialogForInAppSupport(
                country = country,
                onContinueClicked = onContinueClicked,
            )
        }
        is DetailsEvent.DisplayUnarchiveDialog -> event.run {
            displayUnarchiveDialog(
                itemCount = itemCount,
                senderName = senderName,
                onUnarchiveClicked = onUnarchiveClicked,
            )
        }
        // Exit, like the other data-free events matched without `is`, is an object, so the branch
        // compares against its single instance.
        DetailsEvent.Exit -> exit()
        // HideProgressDialog and ShowProgressDialog each map to one direct call; this code does
        // not pair them, so a show with no later hide leaves the progress dialog up.
        DetailsEvent.HideProgressDialog -> hideProgressDialog()
        is DetailsEvent.OpenBigBoxTutorial -> openBigBoxTutorial(event.bigBoxData)
        is DetailsEvent.OpenBoxReturnOnBoarding -> openBoxReturnOnBoarding(
            returnDestination = event.returnDestination,
        )
        DetailsEvent.OpenBoxSendOnboarding -> openBoxSendOnboarding()
        is DetailsEvent.OpenBoxWithReservationOnboarding -> event.run {
            openBoxWithReservationOnboarding(
                returnDestination = returnDestination,
                timeLeftMin = timeLeftMin,
                mode = mode,
            )
        }
        is DetailsEvent.OpenChangeIdentificationPopup -> event.run {
            openChangeIdentificationPopup(
                itemId = itemId,
                type = type,
            )
        }
        is DetailsEvent.OpenChat -> openChat(itemId = event.itemId)
        is DetailsEvent.OpenCleveronTutorial -> openCleveronTutorial(cleveronOnboardingData = event.cleveronOnboardingData)
        is DetailsEvent.OpenSysaLorFlow -> openSysaLorFlow(
            itemId = event.itemId,
        )
        DetailsEvent.OpenColloEmailRegistrationFlow -> openColloEmailRegistrationFlow()
        DetailsEvent.OpenColloPhoneRegistrationFlow -> openColloPhoneRegistrationFlow()
        is DetailsEvent.OpenCustomsFlow -> openCustomsFlow(
            itemId = event.itemId,
        )
        is DetailsEvent.OpenDeliveryImageAccessDialog -> openDeliveryImageAccessDialog(
            type = event.type,
        )
        is DetailsEvent.OpenDeliveryPhotoView -> openDeliveryPhotoView(
            itemId = event.itemId,
        )
        is DetailsEvent.OpenDeviationPhotoView -> openDeviationPhotoView(
            itemId = event.itemId,
        )
        is DetailsEvent.OpenDropOff -> openDropOff(
            dropOffData = event.dropOffData,
        )
        DetailsEvent.OpenEditReservation -> openEditReservation()
        is DetailsEvent.OpenEmailOrNumber -> openEmailOrNumber(
            quickActionMenuAnchor = event.quickActionMenuAnchor,
        )
        is DetailsEvent.OpenFlexFlow -> openFlexFlow(
            shipmentId = event.shipmentId,
            preselectedServicePoint = event.preselectedServicePoint,
            preselectedServicePointId = event.preselectedServicePointId,
        )
        is DetailsEvent.OpenLiveTrackingAccessDialog -> openLiveTrackingAccessDialog(
            type = event.type,
        )
        DetailsEvent.OpenTelriTraLevelUpOnboarding -> openTelriTraLevelUpOnboarding()
        DetailsEvent.OpenTelriTraLevelUpTutorial -> openTelriTraLevelUpTutorial()
        is DetailsEvent.OpenDorvelixFlow -> openDorvelixFlow(event.isUserLevelledUp)
        is DetailsEvent.OpenOptionalReturnOnboarding -> openOptionalReturnOnboarding(
            returnDestination = event.returnDestination,
        )
        is DetailsEvent.OpenPickupCodeView -> event.run {
            // Both the pickup-code and return-code events reach openPickupCodeView; here the
            // BankID button flag comes from the event.
            openPickupCodeView(
                itemId = itemId,
                hideBankIdButtonForCleveron = hideBankIdButtonForCleveron,
            )
        }
        is DetailsEvent.OpenReturnCodeView -> event.run {
            // The return-code event reuses the pickup-code view but always passes
            // hideBankIdButtonForCleveron as true instead of reading a flag from the event, so a
            // return code never shows that button.
            openPickupCodeView(
                itemId = itemId,
                hideBankIdButtonForCleveron = true,
            )
        }
        is DetailsEvent.ShowCodeToBePrintedInServicePoint -> event.run {
            // The event name and the called method name differ; ShowCodeToBePrintedInServicePoint
            // opens the print-at-service-point code view with only the item id.
            showPrintAtServicePointCodeView(itemId = itemId)
        }
        is DetailsEvent.OpenPdfUri -> openPdfUri(
            pdfUri = event.pdfUri,
        )
        is DetailsEvent.OpenPrintShippingLabel -> event.run {
            // Positional arguments; shipmentId, recipient and outgoingQrCode must stay in the
            // order openPrintShippingLabel declares its parameters.
            openPrintShippingLabel(shipmentId, recipient, outgoingQrCode)
        }
        is DetailsEvent.OpenProfileLogin -> event.run {
            openProfileLogin(
                origin = origin,
                action = action
            )
        }
        is DetailsEvent.OpenQrCodeReturnOnboarding -> openQrCodeReturnOnboarding(
            returnDestination = event.returnDestination,
        )
        is DetailsEvent.OpenLabellessReturnOnboarding -> openLabellessReturnOnboarding(
            returnDestination = event.returnDestination,
        )
        is DetailsEvent.OpenREKRequiredSlipTutorial -> openREKRequiredSlipTutorial(
            withCourier = event.withCourier,
        )
        is DetailsEvent.OpenRelocateFlow -> openRelocateFlow(
            itemId = event.itemId,
            type = event.type,
        )
        is DetailsEvent.OpenJalraVexChangePopup -> event.run {
            // Positional arguments; the order shipmentId, cancellationLink must match
            // openJalraVexChangePopup's parameters.
            openJalraVexChangePopup(shipmentId, cancellationLink)
        }
        DetailsEvent.OpenJalraVexFindMap -> openJalraVexFindMap()
        is DetailsEvent.OpenJalraVexFlow -> event.run {
            // Positional arguments; the order shipmentId, dropOffData,
            // isJalleVanSendReturnEnabled must match openJalraVexFlow's parameters.
            openJalraVexFlow(shipmentId, dropOffData, isJalleVanSendReturnEnabled)
        }
        is DetailsEvent.OpenJalraVexOnboarding -> openJalraVexOnboarding(
            returnDestination = event.returnDestination,
        )
        is DetailsEvent.OpenSendFeedbackView -> openSendFeedbackView(
            shipmentId = event.shipmentId,
        )
        is DetailsEvent.OpenShareCodeConsent -> event.run {
            // Positional arguments; shareInfoType, shareableQueryString and
            // hasBoxCredentialsToSign must match openShareCodeConsent's parameter order.
            openShareCodeConsent(shareInfoType, shareableQueryString, hasBoxCredentialsToSign)
        }
        is DetailsEvent.OpenShareLink -> openShareLink(
            shareableQueryString = event.shareableQueryString
        )
        is DetailsEvent.OpenStepUpIdentify -> event.run {
            // Positional arguments; bankIdSigningExtras comes before type to match
            // openStepUpIdentify.
            openStepUpIdentify(bankIdSigningExtras, type)
        }
        is DetailsEvent.OpenSydaTixFlow -> event.run {
            // Positional arguments; sydaTixV2Enabled and sydaTixMode must keep their order to
            // match openSydaTixFlow.
            openSydaTixFlow(itemId, boxType, sydaTixV2Enabled, sydaTixMode)
        }
        is DetailsEvent.OpenSydatixTutorial -> event.run {
            // Six positional arguments; if any two parameters of openSydatixTutorial share a type,
            // swapping them here would still compile but pass wrong values, so keep this order in
            // step with that method.
            openSydatixTutorial(
                shipmentId,
                requiresRegistration,
                senderName,
                tutorialType,
                registerType,
                isOwnedByUser
            )
        }
        is DetailsEvent.OpenExternalFlexLink -> openExternalFlexLink(
            flexFallbackUrl = event.flexFallbackUrl,
        )
        is DetailsEvent.ShareServerError -> showShareCodeError(isNetworkError = event.isNetworkError)
        // ShowCannotShareDKSysaLor and the other bare names below are matched without `is`
        // because they are imported objects, so the branch compares against that single instance.
        ShowCannotShareDKSysaLor -> showCannotShareDKSysaLor()
        // Matched by equality against the imported object, the same as ShowCannotShareDKSysaLor
        // above.
        ShowCannotShareJalleVanSendReturn -> showCannotShareJalleVanSendReturn()
        is DetailsEvent.ShowClipboardToast -> showClipboardToast(
            text = event.text,
        )
        is DetailsEvent.ShowDoorCodeFlow -> showDoorCodeFlow(
            itemId = event.itemId,
        )
        is DetailsEvent.ShowErrorDialog -> showErrorDialog(isNetworkError = event.isNetworkError)
        ShowFossilFreeInfoDialog -> showFossilFreeInfoDialog()
        // Written with the DetailsEvent prefix rather than imported, but matched the same way, by
        // equality against the object instance.
        DetailsEvent.ShowGooglePlayInAppReview -> showGooglePlayInAppReview()
        is DetailsEvent.ShowInfoDialog -> showInfoDialog(
            type = event.type,
        )
        ShowNoCourierSharingDialog -> showNoCourierSharingDialog()
        // The counterpart of HideProgressDialog above.
        DetailsEvent.ShowProgressDialog -> showProgressDialog()
        is DetailsEvent.ShowShareCodeError -> showShareCodeError(shareCodeError = event.shareCodeError)
        is ShowShareInfoSysaLorDk -> event.run {
            // Positional arguments; the order must match showShareInfoSysaLorDk's parameters.
            showShareInfoSysaLorDk(shareLink, isUserLevelledUpAndHasSysaLor, itemId)
        }
        is DetailsEvent.ShowShareMenu -> showShareMenu(
            shareLink = event.shareLink,
        )
        is DetailsEvent.ShowSustainabilityDialog -> showSustainabilityDialog(event.showSwan, event.showFossilFree)
        ShowSwanInfoDialog -> showSwanInfoDialog()
        OpenFindDropOffLocation -> openFindDropOffLocation()
        OpenDeliveryUpdates -> openDeliveryUpdates()
        is DetailsEvent.OpenServicePointDetails -> showServicePointDetails(event.distributionPointId, event.countryCode)
        is DetailsEvent.OpenSydaTixDetails -> showSydaTixDetails(event.distributionPointId, event.itemId, event.countryCode)
        is DetailsEvent.OpenIdentificationInfoDialog -> showIdentificationInfoDialog(event.identificationInfoType, event.telriTraName)
        // The event name and the handler differ: OpenPrivacyLink calls openChatPrivacyLink.
        OpenPrivacyLink -> openChatPrivacyLink()
    }
}
