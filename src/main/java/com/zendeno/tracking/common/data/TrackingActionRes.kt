/*
 * Maps each TrackingAction to its button label string resource and its start icon drawable id,
 * through two independent when expressions. Neither has an else branch, so a new TrackingAction
 * compiles only once both functions list it. Many actions share a label or an icon. The groupings
 * differ between the two functions, so two actions with the same label can still carry different
 * icons, and the reverse.
 */
package com.zendeno.tracking.common.data

import com.zendeno.common.translations.R
import com.zendeno.common.views.DrawableIds

/**
 * Button label of an action, as the tracking list bubble and the details screens show it.
 * Actions that leave the app (flex external links, customs link-out) carry the external-link icon,
 * which callers test to mark the button as a link-out.
 */
fun TrackingAction.getTextRes(): Int = when (this) {
    TrackingAction.ShowDigitalSlip -> R.string.digital_slip_txt
    // Both code-showing actions share the door-code label. In getIconRes they also share the
    // pin-code icon with CreateSysaLor.
    TrackingAction.ShowPakkeboksCodes,
    TrackingAction.ShowGenericJalleVanCodes -> R.string.door_code_view_action
    // The outgoing QR code reuses the generic parcel-box QR label, so the text alone does not tell
    // incoming codes from outgoing ones.
    TrackingAction.ShowGenericJalleVanQRCodes,
    TrackingAction.ShowOutgoingQrCode -> R.string.tracking_action_generic_parcel_box_qr_codes
    // Invoice and link-out show the same label. Only getIconRes tells them apart.
    TrackingAction.ShowCustomsInvoice,
    TrackingAction.ShowCustomsLinkout -> R.string.vat_customsInvoice_title
    TrackingAction.PickUpParcel -> R.string.jalleVan_onboardingPickUpParcel_label
    TrackingAction.SendFeedback -> R.string.experienceFeedback_c_rateDelivery_title
    // All six box-opening actions, pickup and drop-off alike, show one open-compartment label and,
    // in getIconRes, one unlocked-padlock icon.
    TrackingAction.NaerboksOpenForPickup,
    TrackingAction.NaerboksOpenForDropOff,
    TrackingAction.LahiboksiOpenForPickup,
    TrackingAction.LahiboksiOpenForDropOff,
    TrackingAction.MyBoxOpenForPickup,
    TrackingAction.MyBoxOpenForDropOff -> R.string.swip_box_connected_to_box_open_compartment
    // Each of the three register actions has its own label. Their icons (phone add, envelope add,
    // user add) are shared with the matching missing-contact actions below.
    TrackingAction.RegisterNumber -> R.string.tracking_action_register_phone_number
    TrackingAction.RegisterEmail -> R.string.tracking_action_register_email
    TrackingAction.RegisterEmailOrNumber -> R.string.tracking_action_register_email_or_number
    // These eight learn-more variants share one generic label, so the button text is the same
    // whatever the topic.
    TrackingAction.NaerboksLearnMore,
    TrackingAction.LahiboksiLearnMore,
    TrackingAction.CleveronLearnMore,
    TrackingAction.BigBoxLearnMore,
    TrackingAction.MyBoxLearnMore,
    TrackingAction.RekSlipRequiredLearnMore,
    TrackingAction.RekSlipRequiredWithCourierLearnMore,
    TrackingAction.LevelUpWithTelriTraLearnMore -> R.string.general_learnMore_action
    TrackingAction.StepUpIdentify -> R.string.general_identifyWithBankId_label
    TrackingAction.MarkAsDelivered -> R.string.tracking_details_settings_mark_as_delivered
    TrackingAction.UnmarkAsDelivered -> R.string.tracking_details_settings_unmark_as_delivered
    TrackingAction.RelocateItemMyBox,
    TrackingAction.RelocateItemBigBox -> R.string.tracking_changePickupLocation_action
    // returnAction picks these three for the Select, Change and Book steps. Each has its own
    // title, but all three share the truck icon.
    TrackingAction.ReturnSelectPickup -> R.string.tracking_details_alert_select_return_option_title
    TrackingAction.ReturnChangePickup -> R.string.tracking_details_alert_change_pickup_title
    TrackingAction.ReturnBookPickup -> R.string.tracking_details_alert_book_pickup_title
    // returnAction picks one of these two at the Find step, depending on whether handover is
    // enabled. Both show the same text, so only the action differs.
    TrackingAction.ReturnFindServicePoint,
    TrackingAction.FindDropOffLocationReturn -> R.string.tracking_action_return_find_send_return
    // The send and general drop-off finders share the onboarding title, not the return label
    // above. All four finders, plus both relocations, use the map-pin icon.
    TrackingAction.FindDropOffLocationSend,
    TrackingAction.FindDropOffLocation -> R.string.tracking_onboarding_labelless_general_page2_title
    // Seven how-it-works actions share one label, and all of them fall in getIconRes's info-icon
    // group.
    TrackingAction.BoxReturnHowItWorks,
    TrackingAction.OptionalReturnHowItWorks,
    TrackingAction.QrCodeReturnHowItWorks,
    TrackingAction.LabellessReturnHowItWorks,
    TrackingAction.WithReservationHowItWorks,
    TrackingAction.JalraVexHowItWorks,
    TrackingAction.BoxSendHowItWorks -> R.string.profile_howItWorks_action
    TrackingAction.ReturnCodeHowToWrite -> R.string.returns_labelless_clearly_write_title
    TrackingAction.WithReservationEdit -> R.string.tracking_action_edit_reservation
    TrackingAction.CreateSysaLor -> R.string.bankid_tutorial_2_title
    TrackingAction.ChangeIdentificationMethod -> R.string.bankid_change_pickup_permission
    // Of the three Flex external links, only View has its own label. Change and Select reuse the
    // labels of their in-app Flex counterparts and differ from them only by icon: external link
    // versus truck.
    TrackingAction.FlexExternalLinkView -> R.string.RD_general_viewDetails_action
    TrackingAction.FlexExternalLinkChange,
    TrackingAction.FlexChangeDelivery -> R.string.tracking_details_alert_change_delivery_option_title
    TrackingAction.FlexExternalLinkSelect,
    TrackingAction.FlexSelectDeliveryOption -> R.string.tracking_details_alert_select_delivery_option_title
    TrackingAction.FlexChangeServicePoint -> R.string.flexChange_chooseServicePoint_label
    // Uses the same photo-ID title string that getPickupCodeIdentificationLevelSectionTitle
    // returns for the ID levels.
    TrackingAction.IdentifyWithPhotoId -> R.string.identification_level_tracking_details_title_photoid
    // CreateAccountOrLogin shows only the log-in label, while CreateAccount has its own label.
    // Their icons also differ: plain user versus user add.
    TrackingAction.CreateAccountOrLogin,
    TrackingAction.Login -> R.string.general_logIn_action
    TrackingAction.CreateAccount -> R.string.general_createAccount_action
    TrackingAction.OpenChat -> R.string.support_chatStart_action
    TrackingAction.ResumeChat -> R.string.support_faqChat_action
    TrackingAction.OpenChatPrivacyPolicy -> R.string.tracking_chatPrivacy_text
    TrackingAction.ViewDeliveryPhoto -> R.string.general_viewPhoto_action
    TrackingAction.ViewDeliveryPhotoRegisterOrLogin -> R.string.pod_accountNeeded_title
    TrackingAction.ViewDeliveryPhotoLevelUp -> R.string.pod_verifyProfileTelriTra_label
    // Missing-contact variants are grouped by the detail that is missing. Four actions share the
    // missing-email title and four share the missing-phone title. Only the two photo actions have
    // the general missing-contact-details variant below.
    TrackingAction.ViewDeliveryPhotoMissingEmail,
    TrackingAction.ViewDeviationPhotoMissingEmail,
    TrackingAction.TrackingRegisterToTrackMissingEmail,
    TrackingAction.TrackingRegisterToEstimateMissingEmail -> R.string.tracking_messages_missing_delegates_title_missing_email
    TrackingAction.ViewDeliveryPhotoMissingPhone,
    TrackingAction.ViewDeviationPhotoMissingPhone,
    TrackingAction.TrackingRegisterToTrackMissingPhone,
    TrackingAction.TrackingRegisterToEstimateMissingPhone -> R.string.tracking_messages_missing_delegates_title_missing_phone
    TrackingAction.ViewDeliveryPhotoMissingContactDetails,
    TrackingAction.ViewDeviationPhotoMissingContactDetails -> R.string.tracking_messages_missing_delegates_title
    TrackingAction.ViewDeviationPhoto -> R.string.tracking_details_view_attempted_delivery_photo
    TrackingAction.ViewDeviationPhotoRegisterOrLogin -> R.string.poad_accountNeeded_label
    TrackingAction.ViewDeviationPhotoLevelUp -> R.string.poad_verifyProfile_label
    // Live and available tracking share one label. TrackingRegisterToTrack has its own label but
    // shares their route icon.
    TrackingAction.TrackingParcelLive,
    TrackingAction.TrackingAvailable -> R.string.tracking_details_action_view_track_parcel_available
    TrackingAction.TrackingRegisterToTrack -> R.string.tracking_messages_not_logged_in_title
    // The estimate and register-to-estimate actions have separate labels but share the clock icon
    // in getIconRes.
    TrackingAction.TrackingEstimated -> R.string.tracking_live_live_tracking_estimate_available
    TrackingAction.TrackingRegisterToEstimate -> R.string.tracking_messages_not_logged_in_title_eta
    TrackingAction.PrintShippingLabel -> R.string.tracking_onboarding_send_print_label_title
    TrackingAction.LevelUpWithTelriTraTutorial -> R.string.general_identifyTelriTra_action
    TrackingAction.Share -> R.string.menu_share
    TrackingAction.LevelUpWithTelriTraIdentificationInfo -> R.string.general_identifiedWithTelriTra_label
    // The three print actions each have their own label but share the print icon.
    TrackingAction.PrintAtServicePoint -> R.string.ost_printServicePointHome_label
    TrackingAction.PrintAtHome -> R.string.jallevan_send_print_at_home
    TrackingAction.ReturnOptions -> R.string.returns_labelless_show_return_options
}

/**
 * Start icon of an action's button.
 */
fun TrackingAction.getIconRes(): Int = when (this) {
    TrackingAction.ShowDigitalSlip -> DrawableIds.ic_slip
    TrackingAction.ShowPakkeboksCodes,
    TrackingAction.ShowGenericJalleVanCodes,
    TrackingAction.CreateSysaLor -> DrawableIds.ic_pin_code
    TrackingAction.ShowGenericJalleVanQRCodes,
    TrackingAction.ShowOutgoingQrCode -> DrawableIds.ic_qr_code
    TrackingAction.ShowCustomsInvoice -> DrawableIds.ic_receipt
    TrackingAction.ShowCustomsLinkout,
    TrackingAction.FlexExternalLinkView,
    TrackingAction.FlexExternalLinkChange,
    TrackingAction.FlexExternalLinkSelect -> DrawableIds.ic_external_link
    TrackingAction.PickUpParcel -> DrawableIds.ic_box
    TrackingAction.SendFeedback -> DrawableIds.ic_happy
    TrackingAction.NaerboksOpenForPickup,
    TrackingAction.NaerboksOpenForDropOff,
    TrackingAction.LahiboksiOpenForPickup,
    TrackingAction.LahiboksiOpenForDropOff,
    TrackingAction.MyBoxOpenForPickup,
    TrackingAction.MyBoxOpenForDropOff -> DrawableIds.ic_padlock_unlocked
    // Add-contact icons are grouped by the detail to add. Phone and email each cover the register
    // action plus its four missing variants. User add covers the either/both cases and
    // CreateAccount.
    TrackingAction.RegisterNumber,
    TrackingAction.ViewDeliveryPhotoMissingPhone,
    TrackingAction.ViewDeviationPhotoMissingPhone,
    TrackingAction.TrackingRegisterToTrackMissingPhone,
    TrackingAction.TrackingRegisterToEstimateMissingPhone -> DrawableIds.ic_phone_add
    TrackingAction.RegisterEmail,
    TrackingAction.ViewDeliveryPhotoMissingEmail,
    TrackingAction.ViewDeviationPhotoMissingEmail,
    TrackingAction.TrackingRegisterToTrackMissingEmail,
    TrackingAction.TrackingRegisterToEstimateMissingEmail -> DrawableIds.ic_envelope_add
    TrackingAction.RegisterEmailOrNumber,
    TrackingAction.CreateAccount,
    TrackingAction.ViewDeliveryPhotoMissingContactDetails,
    TrackingAction.ViewDeviationPhotoMissingContactDetails -> DrawableIds.ic_user_add
    // The info icon covers every learn-more and how-it-works action plus the return-code writing
    // guide and the chat privacy policy, seventeen actions in all.
    TrackingAction.NaerboksLearnMore,
    TrackingAction.LahiboksiLearnMore,
    TrackingAction.CleveronLearnMore,
    TrackingAction.BigBoxLearnMore,
    TrackingAction.MyBoxLearnMore,
    TrackingAction.RekSlipRequiredLearnMore,
    TrackingAction.RekSlipRequiredWithCourierLearnMore,
    TrackingAction.LevelUpWithTelriTraLearnMore,
    TrackingAction.BoxReturnHowItWorks,
    TrackingAction.OptionalReturnHowItWorks,
    TrackingAction.QrCodeReturnHowItWorks,
    TrackingAction.LabellessReturnHowItWorks,
    TrackingAction.WithReservationHowItWorks,
    TrackingAction.JalraVexHowItWorks,
    TrackingAction.BoxSendHowItWorks,
    TrackingAction.ReturnCodeHowToWrite,
    TrackingAction.OpenChatPrivacyPolicy -> DrawableIds.ic_info_circle
    TrackingAction.StepUpIdentify -> DrawableIds.ic_bankid
    TrackingAction.MarkAsDelivered -> DrawableIds.ic_check_circle
    TrackingAction.UnmarkAsDelivered -> DrawableIds.ic_undo
    TrackingAction.RelocateItemMyBox,
    TrackingAction.RelocateItemBigBox,
    TrackingAction.ReturnFindServicePoint,
    TrackingAction.FindDropOffLocationReturn,
    TrackingAction.FindDropOffLocationSend,
    TrackingAction.FindDropOffLocation -> DrawableIds.ic_map_pin
    TrackingAction.ReturnSelectPickup,
    TrackingAction.ReturnChangePickup,
    TrackingAction.ReturnBookPickup,
    TrackingAction.FlexSelectDeliveryOption,
    TrackingAction.FlexChangeDelivery -> DrawableIds.ic_truck
    TrackingAction.WithReservationEdit -> DrawableIds.ic_edit
    // Changing the identification method and identifying with photo ID share the user-circle icon.
    // StepUpIdentify gets the BankID icon instead.
    TrackingAction.ChangeIdentificationMethod,
    TrackingAction.IdentifyWithPhotoId -> DrawableIds.ic_user_circle
    TrackingAction.FlexChangeServicePoint -> DrawableIds.ic_service_point
    TrackingAction.CreateAccountOrLogin,
    TrackingAction.Login -> DrawableIds.ic_user
    // Starting and resuming chat share the chat icon, though their labels differ.
    TrackingAction.OpenChat,
    TrackingAction.ResumeChat -> DrawableIds.ic_support_chat
    // Every photo action shows the picture icon, whether it opens the photo or first asks to sign
    // in or level up. Only the missing-contact variants switch to add-contact icons.
    TrackingAction.ViewDeliveryPhoto,
    TrackingAction.ViewDeliveryPhotoRegisterOrLogin,
    TrackingAction.ViewDeliveryPhotoLevelUp,
    TrackingAction.ViewDeviationPhoto,
    TrackingAction.ViewDeviationPhotoRegisterOrLogin,
    TrackingAction.ViewDeviationPhotoLevelUp -> DrawableIds.ic_picture
    TrackingAction.TrackingParcelLive,
    TrackingAction.TrackingAvailable,
    TrackingAction.TrackingRegisterToTrack -> DrawableIds.ic_route
    TrackingAction.TrackingEstimated,
    TrackingAction.TrackingRegisterToEstimate -> DrawableIds.ic_clock
    TrackingAction.PrintShippingLabel,
    TrackingAction.PrintAtServicePoint,
    TrackingAction.PrintAtHome -> DrawableIds.ic_print
    // These two TelriTra level-up actions show the shield icon, while LevelUpWithTelriTraLearnMore
    // sits in the info group.
    TrackingAction.LevelUpWithTelriTraTutorial,
    TrackingAction.LevelUpWithTelriTraIdentificationInfo -> DrawableIds.ic_shield_check
    TrackingAction.Share -> DrawableIds.ic_share
    // ReturnOptions is the only action with the return icon. The return pickup and finder actions
    // use the truck and map-pin icons instead.
    TrackingAction.ReturnOptions -> DrawableIds.ic_return
}
