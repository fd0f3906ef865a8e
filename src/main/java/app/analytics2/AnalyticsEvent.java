/*
 * Fixed set of analytics event kinds, each constant bound to the snake_case name string given in
 * its constructor and returned unchanged by getEventName. The Java constant name and the reported
 * string are separate values: many constants drop a prefix or use a different word in the string,
 * so log queries must use the string and code must use the constant. The // comments only group
 * constants for reading; nothing depends on that grouping beyond what Java derives from
 * declaration order.
 */
package app.analytics2;

/**
 * Declaration order fixes each constant's ordinal() and the order of values(); adding a constant
 * in the middle shifts the ordinal of every constant after it, while the strings stay the same.
 */
public enum AnalyticsEvent {

    /**
     * TutorialBegin and TutorialComplete form a start and end pair whose strings follow the
     * constant names word for word.
     */
    TutorialBegin("tutorial_begin"),
    TutorialComplete("tutorial_complete"),
    OnboardingManualMarketChosen("onboarding_manual_market_chosen"),

    //SUPPORT
    ContactInfo("contact_info"),
    /**
     * SupportView reports "support_view"; SupportInit and SupportOpen further down share the
     * "support_" prefix, while ContactInfo just above does not.
     */
    SupportView("support_view"),

    //MORE
    VersionAndLicencesView("version_and_licenses_view"),
    PrivacyAndCookieView("privacy_and_cookie_view"),
    MoreMyZendeNoNo("more_my_zendeno_no"),
    MoreSendParcelNo("more_send_parcel_no"),
    /**
     * AppShortcut, AppFeedback and AppSupport keep an "app_" prefix in their strings, while
     * ShareApp reports "share_app" in the same word order as its name.
     */
    AppShortcut("app_shortcut"),
    AppFeedback("app_feedback"),
    AppSupport("app_support"),
    ShareApp("share_app"),

    //SETTINGS
    NotificationsView("notifications_view"),
    /**
     * DeviceLocaleChange and LanguageChange report separate strings, "device_locale_change" and
     * "language_change", so the two stay distinct in the data.
     */
    DeviceLocaleChange("device_locale_change"),
    DeviceSystemInfo("device_system_info"),

    OpenedWithUrl("opened_with_url"),
    /**
     * Kept apart from TrackingNotificationSettingsChanged by the "global_" and "tracking_"
     * prefixes of the two strings.
     */
    GlobalNotificationSettingsChanged("global_notification_settings_changed"),

    RegionChange("region_change"),
    LanguageChange("language_change"),

    FaqView("faq_view"),

    ToolsPostcardsApp("tools_postcards_app"),
    ToolsDeliveryDay("tools_delivery_day"),

    //DELIVERY CODE
    DeliveryCodeShown("delivery_code_shown"),
    /**
     * Every SysaLor constant reports a "collect_code_" string rather than one built from its name,
     * for example SysaLorCreateRetry reports "collect_code_create_retry". Create and remove each
     * have a start, success, fail and retry event, and only create also has a recreate event.
     */
    SysaLorCreate("collect_code_create"),
    SysaLorRecreate("collect_code_recreate"),
    SysaLorCreateSuccess("collect_code_create_success"),
    SysaLorCreateFail("collect_code_create_fail"),
    SysaLorCreateRetry("collect_code_create_retry"),
    SysaLorRemove("collect_code_remove"),
    SysaLorRemoveRetry("collect_code_remove_retry"),
    SysaLorRemoveSuccess("collect_code_remove_success"),
    SysaLorRemoveFail("collect_code_remove_fail"),

    //PROFILE
    ProfileView("profile_view"),
    ProfileStatisticsInfo("profile_statistics_info"),
    ProfileStatisticsMore("profile_statistics_more"),

    CommercialPushTapped("commercial_push_tapped"),
    /**
     * FetchChatHistory reports "fetch_chat_history", while ChatHistoryFetchingFailed at the end of
     * the list reports "chat_history_fetch_fail", so the two do not share a prefix.
     */
    FetchChatHistory("fetch_chat_history"),

    //MORE
    MoreView("more_view"),
    //DORVELIX
    DorvelixView("dorvelix_view"),
    /**
     * The Dorvelix constants here and further down report "dorvelix_" strings, except
     * DorvelixSecondaryUserSignup, which reports a "profile_level_up_" string.
     */
    DorvelixFaq("dorvelix_faq"),
    DorvelixHousing("dorvelix_housing"),
    DorvelixAdress("dorvelix_adress"),
    DorvelixPlace("dorvelix_place"),
    DorvelixSaveReceipt("dorvelix_save_receipt"),
    DorvelixError("dorvelix_error"),

    //PROFILE DETAILS
    ProfileLoginAttempt("login_attempt"),
    /**
     * The profile detail constants drop the Profile prefix in their strings: ProfileSignUpAttempt
     * reports "sign_up_attempt" and ProfileLogout reports "logout". ProfileDeleteInitiated is the
     * only one here that keeps "profile_".
     */
    ProfileSignUpAttempt("sign_up_attempt"),
    ProfileSignUpOrLoginAttempt("sign_up_or_login_attempt"),
    ProfileSignUpSkip("sign_up_skip"),
    ProfileDeleteInitiated("profile_delete_initiated"),
    ProfileLogout("logout"),

    //DELEGATE
    ProfileRegisterDelegate("register_delegate"),
    /**
     * The delegate constants also drop "profile_", so ProfileDelegateValidateFailed reports
     * "delegate_validate_failed".
     */
    ProfileDelegateValidateFailed("delegate_validate_failed"),
    ProfileRemoveDelegate("remove_delegate"),
    ProfileDelegateValidated("delegate_validated"),

    //LOCATION
    LocationsViewLoad("locations_view_load"),
    /**
     * Location strings keep the plural "locations_" prefix, as in "locations_search".
     */
    LocationsDetails("locations_details"),
    LocationsSearch("locations_search"),
    LocationsFilter("locations_filter"),
    LocationsReportProblem("locations_report_problem"),

    //LIVETRACKING
    LiveTrackingComplete("livetracking_complete"),
    /**
     * LiveTracking strings write "livetracking" as one word, for example
     * "livetracking_map_viewed".
     */
    LiveTrackingMapViewed("livetracking_map_viewed"),

    //SUPPORT INFO
    SupportArticleRated("article_rated"),
    /**
     * These report "article_rated" and "chat_topic_chosen", without the Support prefix.
     */
    SupportChatTopicChosen("chat_topic_chosen"),

    //CHAT
    SupportChatStart("chat_start"),
    /**
     * The chat constants report "chat_" strings without Support, and
     * SupportChatMessageAttachmentError shortens to "chat_attachment_error". SupportCopyParcelId
     * is the one here that keeps "support_".
     */
    SupportChatMessage("chat_message"),
    SupportChatMessageAttachmentError("chat_attachment_error"),
    SupportChatMessageInteraction("chat_message_interaction"),
    SupportCopyParcelId("support_copy_parcel_id"),

    //SUPPORT COMMON
    SupportInit("support_init"),
    SupportOpen("support_open"),

    //SYDATIX
    SydatixCompartmentOpenFail("sydatix_compartment_open_fail"),
    /**
     * Each Sydatix constant reports its name in snake_case under a "sydatix_" prefix. Success and
     * failure pairs exist for compartment opening, connection, access events, access deviations
     * and identify, worded as either Fail or Failure.
     */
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


    /**
     * These strings write jalravex as one word, while ReturnDropoff keeps the underscore in
     * "return_dropoff".
     */
    JalraVexOptionPossible("jalravex_option_possible"),
    JalraVexBookingStart("jalravex_booking_start"),
    JalraVexBookingSuccess("jalravex_booking_success"),
    JalraVexBookingFail("jalravex_booking_fail"),
    JalraVexCancelStart("jalravex_cancel_start"),
    JalraVexCancelSuccess("jalravex_cancel_success"),
    JalraVexCancelFail("jalravex_cancel_fail"),
    /**
     * The string joins packaging and instructions with no underscore between them:
     * "jalravex_packaginginstructions".
     */
    JalraVexPackagingInstructions("jalravex_packaginginstructions"),
    ReturnDropoff("return_dropoff"),

    /**
     * The BoxReserved strings use "box_reservation_" and spell out the outcome. The two constants
     * without Failure report "_success", and the two with Failure report "_failed".
     */
    BoxReservedPrintedLabel("box_reservation_printed_label_success"),
    BoxReservedReturnCode("box_reservation_return_code_success"),
    BoxReservedPrintedLabelFailure("box_reservation_printed_label_failed"),
    BoxReservedReturnCodeFailure("box_reservation_return_code_failed"),
    TrackingReturnsCodeShown("tracking_returns_code_shown"),

    //OST
    OstView("ost_view"),
    /**
     * Every constant in this block reports a string starting with "ost_".
     */
    OstCartEditAmount("ost_cart_edit_amount"),
    OstGoToWeb("ost_go_to_web"),
    OstHistoryView("ost_history_view"),
    OstOrderDetailsLocateNearest("ost_order_details_locate_nearest"),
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
     * OstAlnoVio reports "ost_printing_option", a string not derived from its constant name.
     */
    OstAlnoVio("ost_printing_option"),
    OstAddToWallet("ost_add_to_wallet"),
    OstGooglePayThreeDSTriggered("ost_google_pay_threeds_triggered"),
    OstGooglePayThreeDSSuccess("ost_google_pay_threeds_success"),
    OstGooglePayThreeDSFail("ost_google_pay_threeds_fail"),

    CustomsAndVatAdded("customs_and_vat_added"),
    /**
     * Reports "customs_and_vat_open", without the word flow.
     */
    CustomsAndVatOpenFlow("customs_and_vat_open"),
    CustomsAndVatOutcome("customs_and_vat_outcome"),
    CustomsAndVatFaq("customs_and_vat_faq"),

    PortokodBought("portokod_bought"),
    PortokodViewed("portokod_viewed"),
    PortokodMarkedAsViewed("portokod_marked_as_used"),

    /**
     * Flex events follow one pattern twice, a start followed by a success or a fail, first for
     * Initial and then for Modify. FlexOptionPossible stands apart from both.
     */
    FlexOptionPossible("flex_option_possible"),
    FlexInitialStart("flex_initial_start"),
    FlexInitialSuccess("flex_initial_success"),
    FlexInitialFail("flex_initial_fail"),
    FlexModifyStart("flex_modify_start"),
    FlexModifySuccess("flex_modify_success"),
    FlexModifyFail("flex_modify_fail"),

    TrackingAddAnyway("tracking_add_anyway"),
    TrackingArchive("tracking_archive_view"),
    TrackingArchiveView("tracking_archive_view"),
    TrackingBarcode("tracking_barcode"),
    TrackingDetailsDeliveryTo("tracking_details_delivery_to"),
    TrackingDetailsView("tracking_details_view"),
    TrackingReceivingDetailsViewed("tracking_receiving_details_viewed"),
    /**
     * Reports "branding_shown" with no tracking prefix, so a prefix search on "tracking_" does not
     * find it.
     */
    TrackingReceivingDetailsViewedBranding("branding_shown"),
    /**
     * The string ends in "contact_cs" where the constant name says ContactCustomerSupport.
     */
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
     * This and TrackingUnMarkAsDelivered report past-tense strings: "tracking_marked_as_delivered"
     * and "tracking_unmarked_as_delivered".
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
     * The ElleDor constants report "tracking_search" strings. ElleDor alone reports
     * "tracking_search", and each suffix becomes a snake_case suffix, so ElleDorReceiverNamed
     * gives "tracking_search_receiver_named".
     */
    ElleDor("tracking_search"),
    ElleDorFail("tracking_search_fail"),
    ElleDorManualDirection("tracking_search_manual_direction"),
    ElleDorReceiverNamed("tracking_search_receiver_named"),
    ElleDorSuccess("tracking_search_success"),
    /**
     * These are per-market variants of ElleDorSuccess with the suffixes _dk, _fi, _no and
     * _se.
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
    TrackingArchiveSearch("tracking_archive"),
    TrackingPrintLabelAtHome("tracking_print_label_at_home"),
    TrackingKeskoSPParcelLinkClicked("tracking_kesko_sp_parcel_link_clicked"),

    PullToRefreshTriggered("pull_to_refresh_triggered"),
    NotificationNewsAndOffersUpdated("notification_news_and_offers_updated"),
    NotificationAcknowledgement("notification_acknowledgement"),

    /**
     * The postal code events cover view, search and result, each under a "postal_code_" prefix.
     */
    PostalCodeView("postal_code_view"),
    PostalCodeSearch("postal_code_search"),
    PostalCodeResult("postal_code_result"),

    /**
     * GetParcels strings write "getparcels" as one word, for example "getparcels_register_fail".
     */
    GetParcelsView("getparcels_view"),
    GetParcelsRegister("getparcels_register"),
    GetParcelsRemove("getparcels_remove"),
    GetParcelsRegisterFail("getparcels_register_fail"),
    GetParcelsValidate("getparcels_validate"),
    GetParcelsReadTerms("getparcels_read_terms"),

    InterfaceAppearanceChanged("interface_appearance_changed"),

    RelocateParcelInit("relocate_parcel_init"),
    RelocateParcel("relocate_parcel"),

    ProfileRecoverySuccess("profile_recovery_success"),

    FlexLinkout("flex_linkout"),
    /**
     * Reports "tracking_luk_picture_zoom", adding a "tracking_" prefix that is not in the constant
     * name.
     */
    LukPictureZoom("tracking_luk_picture_zoom"),
    DeliveryImageOpened("delivery_image_opened"),
    DeviationImageOpened("deviation_image_opened"),

    /**
     * The level-up strings spell out "identification", as in
     * "profile_level_up_identification_failed" for ProfileLevelUpFail. ProfileLevelUpSuccess has
     * no Id in its name, but its string still contains "identification".
     */
    ProfileLevelUpIdStart("profile_level_up_identification_start"),
    ProfileLevelUpSuccess("profile_level_up_identification_success"),
    ProfileLevelUpFail("profile_level_up_identification_failed"),
    DorvelixEditPlace("dorvelix_edit_place"),
    DorvelixCancelAgreement("dorvelix_cancel_agreement"),
    DorvelixSecondaryUserSignup("profile_level_up_secondary_user_signup"),

    /**
     * New agreement events form a start, success and failed triple under
     * "dorvelix_new_agreement_".
     */
    DorvelixNewAgreementStart("dorvelix_new_agreement_start"),
    DorvelixNewAgreementSuccess("dorvelix_new_agreement_success"),
    DorvelixNewAgreementFailed("dorvelix_new_agreement_failed"),
    DorvelixPromptTapped("dorvelix_prompt_tapped"),
    /**
     * This reports the shortened form "dorvelix_ack_agreement_failed".
     */
    DorvelixAcknowledgeAgreementTerminationFailed("dorvelix_ack_agreement_failed"),

    ProfileLevelUpRemovedStart("profile_level_up_removed_start"),
    ProfileLevelUpRemovedSuccess("profile_level_up_removed_success"),
    ProfileLevelUpRemovedFailed("profile_level_up_removed_failed"),

    /**
     * Certificate register and renewal each have started, success and failed constants. The failed
     * strings end in "_fail", so ProfileCertificateRenewalFailed reports
     * "profile_certificate_renewal_fail".
     */
    ProfileCertificateRegisterStarted("profile_certificate_register_started"),
    ProfileCertificateRegisterSuccess("profile_certificate_register_success"),
    ProfileCertificateRegisterFailed("profile_certificate_register_fail"),
    ProfileCertificateRenewalStarted("profile_certificate_renewal_started"),
    ProfileCertificateRenewalSuccess("profile_certificate_renewal_success"),
    ProfileCertificateRenewalFailed("profile_certificate_renewal_fail"),

    AccountContactInformationEdit("account_contact_information_edit"),

    /**
     * Jallevan constants all report lowercase "jallevan_" strings even where the constant is
     * spelled JalleVan, so JalleVanReopenTapped reports "jallevan_reopen_tapped".
     */
    JallevanReservation("jallevan_reservation"),
    JallevanReservationCancelled("jallevan_reservation_cancelled"),
    JallevanCompartmentOpened("jallevan_compartment_opened"),
    JallevanCompartmentDelivered("jallevan_compartment_delivered"),
    JallevanError("jallevan_error"),
    JallevanMeasurementTutorial("jallevan_measurement_tutorial"),
    JalleVanReopenTapped("jallevan_reopen_tapped"),
    JalleVanReservationExtended("jallevan_reservation_extended"),

    // Call for phone number prompt.
    PhonePromptDismissed("phone_prompt_dismissed"),
    /**
     * Reports "phone_prompt_add_number", without clicked.
     */
    PhonePromptAddNumberClicked("phone_prompt_add_number"),

    DownloadZendeNoNorwayPromptDismissed("post_nord_norway_prompt_dismissed"),
    DownloadZendeNoNorwayPromptLinkClicked("post_nord_norway_link_prompt_clicked"),


    /**
     * The semicolon after the last constant ends the list. A constant added after it needs the
     * semicolon moved, and one added before it needs a trailing comma.
     */
    ChatHistoryFetchingFailed("chat_history_fetch_fail");

    /**
     * Set once per constant in the constructor and never changed, so the string a constant reports
     * is fixed for the life of the program.
     */
    private final String eventName;

    /**
     * Enum constructors are implicitly private, so the only instances are the constants above. The
     * argument is stored as given, with no null or format check.
     */
    AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Each constant passes a string literal, so the result is never null. Final stops
     * constant-specific bodies from overriding it.
     */
    public final String getEventName() {
        return eventName;
    }
}
