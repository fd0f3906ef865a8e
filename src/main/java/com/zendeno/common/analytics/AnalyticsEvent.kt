/*
 * Enumerates the analytics events the app can name, pairing each constant with a fixed snake_case
 * string held in eventName. Callers pick a constant, and the string, not the Kotlin name, is the
 * event's external name, so renaming a constant leaves it unchanged while editing a string changes
 * it. Nothing checks that strings are unique, and many differ from their constant names in prefix,
 * spelling or wording. The group comments only aid reading and change no behaviour.
 */
package com.zendeno.common.analytics

/**
 * eventName is fixed per constant and is the only data an entry carries; any lookup from a string
 * back to a constant must handle strings shared by more than one entry.
 */
enum class AnalyticsEvent(val eventName: String) {
    //Tutorial
    TutorialBegin("tutorial_begin"),
    TutorialComplete("tutorial_complete"),

    //Onboarding
    OnboardingManualMarketChosen("onboarding_manual_market_chosen"),

    //More
    ContactInfo("contact_info"),
    SupportView("support_view"),
    /**
     * The string spells licenses with an s while the constant uses Licences, so a search by one
     * spelling misses the other.
     */
    VersionAndLicencesView("version_and_licenses_view"),
    PrivacyAndCookieView("privacy_and_cookie_view"),
    MoreMyZendeNoNo("more_my_zendeno_no"),
    MoreSendParcelNo("more_send_parcel_no"),
    AppShortcut("app_shortcut"),
    AppFeedback("app_feedback"),
    AppSupport("app_support"),
    ShareApp("share_app"),
    NotificationsView("notifications_view"),
    DeviceLocaleChange("device_locale_change"),
    DeviceSystemInfo("device_system_info"),
    OpenedWithUrl("opened_with_url"),
    GlobalNotificationSettingsChanged("global_notification_settings_changed"),
    RegionChange("region_change"),
    LanguageChange("language_change"),
    FaqView("faq_view"),
    ToolsPostcardsApp("tools_postcards_app"),
    ToolsDeliveryDay("tools_delivery_day"),

    // flope
    DeliveryCodeShown("delivery_code_shown"),
    /**
     * Every SysaLor entry through SysaLorRemoveFail logs under a collect_code_ prefix rather than
     * its constant name, so report queries must use that prefix.
     */
    SysaLorCreate("collect_code_create"),
    SysaLorRecreate("collect_code_recreate"),
    SysaLorCreateSuccess("collect_code_create_success"),
    SysaLorCreateFail("collect_code_create_fail"),
    /**
     * Create and remove each have start, success, fail and retry strings, while SysaLorRecreate
     * has no success or fail entry of its own.
     */
    SysaLorCreateRetry("collect_code_create_retry"),
    SysaLorRemove("collect_code_remove"),
    SysaLorRemoveRetry("collect_code_remove_retry"),
    SysaLorRemoveSuccess("collect_code_remove_success"),
    SysaLorRemoveFail("collect_code_remove_fail"),
    ProfileView("profile_view"),
    ProfileStatisticsInfo("profile_statistics_info"),
    ProfileStatisticsMore("profile_statistics_more"),

    // Commercial push
    CommercialPushTapped("commercial_push_tapped"),

    //dorvelix
    MoreView("more_view"),
    DorvelixView("dorvelix_view"),
    DorvelixFaq("dorvelix_faq"),
    DorvelixHousing("dorvelix_housing"),
    /**
     * The string keeps the spelling adress, matching the constant; changing the string alone
     * changes the logged name.
     */
    DorvelixAdress("dorvelix_adress"),
    DorvelixPlace("dorvelix_place"),
    DorvelixSaveReceipt("dorvelix_save_receipt"),
    DorvelixError("dorvelix_error"),

    //Profile
    ProfileLoginAttempt("login_attempt"),
    ProfileSignUpAttempt("sign_up_attempt"),
    ProfileSignUpOrLoginAttempt("sign_up_or_login_attempt"),
    ProfileSignUpSkip("sign_up_skip"),
    ProfileDeleteInitiated("profile_delete_initiated"),
    ProfileLogout("logout"),
    ProfileRegisterDelegate("register_delegate"),
    /**
     * The delegate strings place the verb differently: register_delegate and remove_delegate lead
     * with it, while delegate_validated and delegate_validate_failed put it last.
     */
    ProfileDelegateValidateFailed("delegate_validate_failed"),
    ProfileRemoveDelegate("remove_delegate"),
    ProfileDelegateValidated("delegate_validated"),

    //Locations
    LocationsViewLoad("locations_view_load"),
    LocationsDetails("locations_details"),
    LocationsSearch("locations_search"),
    LocationsFilter("locations_filter"),
    LocationsReportProblem("locations_report_problem"),

    //Live tracking map
    LiveTrackingComplete("livetracking_complete"),
    LiveTrackingMapViewed("livetracking_map_viewed"),

    //Support Chat
    SupportArticleRated("article_rated"),
    SupportChatTopicChosen("chat_topic_chosen"),
    SupportChatStart("chat_start"),
    SupportChatMessage("chat_message"),
    SupportChatMessageAttachmentError("chat_attachment_error"),
    SupportChatMessageInteraction("chat_message_interaction"),
    SupportCopyParcelId("support_copy_parcel_id"),

    /**
     * SupportInit and SupportOpen sit outside the chat header and keep the support_ prefix.
     */
    SupportInit("support_init"),
    SupportOpen("support_open"),

    //Sydatix
    SydatixCompartmentOpenFail("sydatix_compartment_open_fail"),
    SydatixCompartmentOpenSuccess("sydatix_compartment_open_success"),
    SydatixCompartmentOpenTokenReceived("sydatix_compartment_open_token_received"),
    SydatixCompartmentClosed("sydatix_compartment_closed"),
    SydatixDisconnected("sydatix_disconnected"),
    SydatixConnectionFailure("sydatix_connection_failure"),
    SydatixConnectionSuccess("sydatix_connection_success"),
    SydatixCallCustomerService("sydatix_call_customer_service"),
    SydatixOpenFlow("sydatix_open_flow"),
    SydatixViewOnboarding("sydatix_view_onboarding"),
    SydatixExit("sydatix_exit"),
    SydatixConnectionHelp("sydatix_connection_help"),
    SydatixPermissionExit("sydatix_permission_exit"),
    SydatixAccessEventSuccess("sydatix_access_event_success"),
    SydatixAccessEventFailure("sydatix_access_event_failure"),
    SydatixAccessDeviationSuccess("sydatix_access_deviation_success"),
    SydatixAccessDeviationFailure("sydatix_access_deviation_failure"),
    SydatixIdentify("sydatix_identify"),
    SydatixIdentifySuccess("sydatix_identify_success"),
    SydatixIdentifyFail("sydatix_identify_fail"),
    SydatixParcelLinkClicked("sydatix_parcel_link_clicked"),

    //Return pickup
    JalraVexOptionPossible("jalravex_option_possible"),
    JalraVexBookingStart("jalravex_booking_start"),
    JalraVexBookingSuccess("jalravex_booking_success"),
    JalraVexBookingFail("jalravex_booking_fail"),
    JalraVexCancelStart("jalravex_cancel_start"),
    JalraVexCancelSuccess("jalravex_cancel_success"),
    JalraVexCancelFail("jalravex_cancel_fail"),
    JalraVexPackagingInstructions("jalravex_packaginginstructions"),

    // Drop-offs
    ReturnDropoff("return_dropoff"),
    /**
     * Constant names say Reserved and Failure where the strings say reservation and failed, so
     * match on the strings in queries.
     */
    BoxReservedPrintedLabel("box_reservation_printed_label_success"),
    BoxReservedReturnCode("box_reservation_return_code_success"),
    BoxReservedPrintedLabelFailure("box_reservation_printed_label_failed"),
    BoxReservedReturnCodeFailure("box_reservation_return_code_failed"),
    TrackingReturnsCodeShown("tracking_returns_code_shown"),

    //One Step Tracking
    OstView("ost_view"),
    OstCartEditAmount("ost_cart_edit_amount"),
    OstGoToWeb("ost_go_to_web"),
    OstHistoryView("ost_history_view"),
    OstOrderDetailsLocateNearest("ost_order_details_locate_nearest"),

    //One Step Tracking Send
    OstAddressSenderAutfill("ost_address_sender_autofill"),
    OstAddressSenderSaved("ost_address_sender_saved"),
    OstCustomsFormCompleted("ost_customs_form_completed"),
    OstLetterAddToCart("ost_letter_add_to_cart"),
    OstPackageSend("ost_package_send"),
    OstCartEditReceiver("ost_cart_edit_receiver"),
    OstCartEditSender("ost_cart_edit_sender"),
    OstCartPaymentOpenError("ost_cart_payment_open_error"),
    OstPaymentCompleted("ost_payment_completed"),
    OstPaymentError("ost_payment_error"),
    OstOrderDetailsTutorial("ost_order_details_tutorial"),
    OstOrderDetailsPrint("ost_order_details_print"),
    OstProductListInfoClicked("ost_product_list_info_clicked"),
    OstProductListInfoAction("ost_product_list_info_action"),
    OstProductSend("ost_product_send"),
    /**
     * OstAlnoVio logs ost_printing_option, a string that shares no words with the constant name,
     * so trace reports for it by that string.
     */
    OstAlnoVio("ost_printing_option"),
    OstAddToWallet("ost_add_to_wallet"),
    /**
     * ThreeDS appears as threeds in these strings, lower case and joined.
     */
    OstGooglePayThreeDSTriggered("ost_google_pay_threeds_triggered"),
    OstGooglePayThreeDSSuccess("ost_google_pay_threeds_success"),
    OstGooglePayThreeDSFail("ost_google_pay_threeds_fail"),

    //Customs and vat
    CustomsAndVatAdded("customs_and_vat_added"),
    /**
     * CustomsAndVatOpenFlow drops Flow and logs customs_and_vat_open.
     */
    CustomsAndVatOpenFlow("customs_and_vat_open"),
    CustomsAndVatOutcome("customs_and_vat_outcome"),
    CustomsAndVatFaq("customs_and_vat_faq"),

    // Portokod
    PortokodBought("portokod_bought"),
    PortokodViewed("portokod_viewed"),
    /**
     * PortokodMarkedAsViewed logs portokod_marked_as_used, so the constant says viewed where the
     * recorded name says used.
     */
    PortokodMarkedAsViewed("portokod_marked_as_used"),

    //Flex
    FlexOptionPossible("flex_option_possible"),
    FlexInitialStart("flex_initial_start"),
    FlexInitialSuccess("flex_initial_success"),
    FlexInitialFail("flex_initial_fail"),
    FlexModifyStart("flex_modify_start"),
    FlexModifySuccess("flex_modify_success"),
    FlexModifyFail("flex_modify_fail"),

    //Tracking
    TrackingAddAnyway("tracking_add_anyway"),
    /**
     * TrackingArchive shares the name "tracking_archive_view" with TrackingArchiveView, so these
     * two cannot be told apart in reports.
     */
    TrackingArchive("tracking_archive_view"),
    /**
     * Same logged name as TrackingArchive.
     */
    TrackingArchiveView("tracking_archive_view"),
    TrackingBarcode("tracking_barcode"),
    TrackingDetailsDeliveryTo("tracking_details_delivery_to"),
    TrackingDetailsView("tracking_details_view"),
    TrackingReceivingDetailsViewed("tracking_receiving_details_viewed"),
    /**
     * This entry logs branding_shown with no tracking prefix, unlike its neighbours.
     */
    TrackingReceivingDetailsViewedBranding("branding_shown"),
    TrackingReceivingDetailsContactCustomerSupport("tracking_receiving_details_contact_cs"),
    TrackingReceivingDetailsCreateReturn("tracking_receiving_details_create_return"),
    TrackingReceivingDetailsLinkWebsite("tracking_receiving_details_link_website"),
    TrackingDuplicateAdded("tracking_duplicate_added"),
    TrackingFeedbackNeverAgain("tracking_feedback_never_again"),
    TrackingFeedbackSent("tracking_feedback_sent"),
    TrackingFeedbackShown("tracking_feedback_shown"),
    TrackingFromEdit("tracking_from_edit"),
    TrackingItemPickupAt("tracking_item_pickup_at"),
    TrackingListTapped("tracking_list_tapped"),
    /**
     * The mark and unmark entries log past-tense strings, tracking_marked_as_delivered and
     * tracking_unmarked_as_delivered.
     */
    TrackingMarkAsDelivered("tracking_marked_as_delivered"),
    TrackingName("tracking_name"),
    TrackingNotificationRegistrationFail("tracking_notification_registration_fail"),
    TrackingNotificationSettingsChanged("tracking_notification_settings_changed"),
    TrackingJallevanCode("tracking_jallevan_code"),
    TrackingPickupAt("tracking_pickup_at"),
    TrackingPushNotFound("tracking_push_not_found"),
    TrackingPushTapped("tracking_push_tapped"),
    TrackingReturnsAdded("tracking_returns_added"),
    TrackingRemove("tracking_remove"),
    /**
     * ElleDor entries log tracking_search strings, so reports show tracking_search and not the
     * constant prefix.
     */
    ElleDor("tracking_search"),
    ElleDorFail("tracking_search_fail"),
    ElleDorManualDirection("tracking_search_manual_direction"),
    ElleDorReceiverNamed("tracking_search_receiver_named"),
    ElleDorSuccess("tracking_search_success"),
    /**
     * Each market suffix is a separate constant and event name, distinct from the plain
     * tracking_search_success.
     */
    ElleDorSuccessDk("tracking_search_success_dk"),
    ElleDorSuccessFi("tracking_search_success_fi"),
    ElleDorSuccessNo("tracking_search_success_no"),
    ElleDorSuccessSe("tracking_search_success_se"),
    TrackingShare("tracking_share"),
    TrackingShipmentAdded("tracking_shipment_added"),
    TrackingItemAdded("tracking_item_added"),
    TrackingToEdit("tracking_to_edit"),
    TrackingUnMarkAsDelivered("tracking_unmarked_as_delivered"),
    TrackingUnarchive("tracking_unarchive"),
    TrackingView("tracking_view"),
    TrackingQuickMenu("tracking_quick_menu"),
    /**
     * Despite the name TrackingArchiveSearch, it logs "tracking_archive", which differs from the
     * "tracking_archive_view" string used by the two archive entries.
     */
    TrackingArchiveSearch("tracking_archive"),

    //App specific
    PullToRefreshTriggered("pull_to_refresh_triggered"),

    //Notification
    NotificationNewsAndOffersUpdated("notification_news_and_offers_updated"),
    NotificationAcknowledgement("notification_acknowledgement"),

    //Postal code search
    PostalCodeView("postal_code_view"),
    PostalCodeSearch("postal_code_search"),
    PostalCodeResult("postal_code_result"),

    //Get parcels
    GetParcelsView("getparcels_view"),
    GetParcelsRegister("getparcels_register"),
    GetParcelsRemove("getparcels_remove"),
    GetParcelsRegisterFail("getparcels_register_fail"),
    GetParcelsValidate("getparcels_validate"),
    GetParcelsReadTerms("getparcels_read_terms"),

    // Interface Appearance
    InterfaceAppearanceChanged("interface_appearance_changed"),

    //Relocate parcel to another location
    RelocateParcelInit("relocate_parcel_init"),
    RelocateParcel("relocate_parcel"),

    //Profile
    ProfileRecoverySuccess("profile_recovery_success"),

    //Flex Linkout
    FlexLinkout("flex_linkout"),

    // LUK
    /** User zoomed into a LUK picture to view it. */
    LukPictureZoom("tracking_luk_picture_zoom"),

    // Image analytics
    DeliveryImageOpened("delivery_image_opened"),
    DeviationImageOpened("deviation_image_opened"),

    //ID levelup and Certificate
    ProfileLevelUpIdStart("profile_level_up_identification_start"),
    ProfileLevelUpSuccess("profile_level_up_identification_success"),
    ProfileLevelUpFail("profile_level_up_identification_failed"),

    /**
     * These two Dorvelix entries sit under the level-up header; where an entry is placed changes
     * neither its string nor its constant.
     */
    DorvelixEditPlace("dorvelix_edit_place"),
    DorvelixCancelAgreement("dorvelix_cancel_agreement"),
    /**
     * Grouped with the Dorvelix entries, but it logs a "profile_level_up" name.
     */
    DorvelixSecondaryUserSignup("profile_level_up_secondary_user_signup"),

    //New Agreement
    DorvelixNewAgreementStart("dorvelix_new_agreement_start"),
    DorvelixNewAgreementSuccess("dorvelix_new_agreement_success"),
    DorvelixNewAgreementFailed("dorvelix_new_agreement_failed"),

    //Prompt
    DorvelixPromptTapped("dorvelix_prompt_tapped"),

    // Acknowledge
    DorvelixAcknowledgeAgreementTerminationFailed("dorvelix_ack_agreement_failed"),

    /**
     * The removed strings leave out identification, unlike the level-up strings above.
     */
    ProfileLevelUpRemovedStart("profile_level_up_removed_start"),
    ProfileLevelUpRemovedSuccess("profile_level_up_removed_success"),
    ProfileLevelUpRemovedFailed("profile_level_up_removed_failed"),

    ProfileCertificateRegisterStarted("profile_certificate_register_started"),
    ProfileCertificateRegisterSuccess("profile_certificate_register_success"),
    /**
     * Certificate failures log _fail while their Started and Success partners use full words, so
     * queries must match strings exactly.
     */
    ProfileCertificateRegisterFailed("profile_certificate_register_fail"),

    ProfileCertificateRenewalStarted("profile_certificate_renewal_started"),
    ProfileCertificateRenewalSuccess("profile_certificate_renewal_success"),
    ProfileCertificateRenewalFailed("profile_certificate_renewal_fail"),
    AccountContactInformationEdit("account_contact_information_edit"),

    // Parcel Box
    JallevanReservation("jallevan_reservation"),
    JallevanReservationCancelled("jallevan_reservation_cancelled"),
    JallevanCompartmentOpened("jallevan_compartment_opened"),
    JallevanCompartmentDelivered("jallevan_compartment_delivered"),
    JallevanError("jallevan_error"),
    JallevanMeasurementTutorial("jallevan_measurement_tutorial"),
    JalleVanReopenTapped("jallevan_reopen_tapped"),
    JalleVanReservationExtended("jallevan_reservation_extended"),

    // Phone prompt
    PhonePromptDismissed("phone_prompt_dismissed"),
    /**
     * This last entry has no trailing comma, so an entry added after it needs one here, and any
     * member declared after the entries would need a semicolon.
     */
    PhonePromptAddNumberClicked("phone_prompt_add_number")
}
