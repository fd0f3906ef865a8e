/*
 * Holds the fixed set of screen names the app reports, one enum entry per screen, grouped by
 * feature prefix. Each entry's screenName is a literal, not derived from the constant's name.
 * Renaming a constant therefore leaves the reported name unchanged, while editing a string reports
 * the screen under a different name. The log extension and the top-level log function both pass an
 * entry to ZendeNoAnalytics.logGaScreenView.
 */
package com.zendeno.common.analytics

/**
 * Screens reported as Firebase screen_view events. Each entry carries the exact screen name that is
 * sent; ZendeNoAnalytics checks on first use that every name is 1 to 100 characters long.
 */
enum class AnalyticsScreenView(val screenName: String) {
    /**
     * Numbered entries give one name per step; the constant's number reappears unchanged as the
     * string's last part, here steps 1 to 4.
     */
    BarCodeReturnsOnboarding1("bar_code_returns_onboarding_1"),
    BarCodeReturnsOnboarding2("bar_code_returns_onboarding_2"),
    BarCodeReturnsOnboarding3("bar_code_returns_onboarding_3"),
    BarCodeReturnsOnboarding4("bar_code_returns_onboarding_4"),

    /**
     * Besides steps 1 to 3 there are door steps 1, 2 and 4 and three register screens. Each
     * register string spells its contact as "number", "email" or "number_or_email".
     */
    BigBoxOnboarding1("big_box_onboarding_1"),
    BigBoxOnboarding2("big_box_onboarding_2"),
    BigBoxOnboarding3("big_box_onboarding_3"),
    BigBoxOnboardingDoor1("big_box_onboarding_door_1"),
    BigBoxOnboardingDoor2("big_box_onboarding_door_2"),
    BigBoxOnboardingDoor4("big_box_onboarding_door_4"),
    BigBoxOnboardingRegisterEmail("big_box_onboarding_register_email"),
    BigBoxOnboardingRegisterNumber("big_box_onboarding_register_number"),
    BigBoxOnboardingRegisterNumberOrEmail("big_box_onboarding_register_number_or_email"),

    /**
     * Five numbered steps, each "complete_profile_onboarding_" followed by its number.
     */
    CompleteProfileOnboarding1("complete_profile_onboarding_1"),
    CompleteProfileOnboarding2("complete_profile_onboarding_2"),
    CompleteProfileOnboarding3("complete_profile_onboarding_3"),
    CompleteProfileOnboarding4("complete_profile_onboarding_4"),
    CompleteProfileOnboarding5("complete_profile_onboarding_5"),

    /**
     * Every customs screen shares the "customs_invoice" prefix, with accept and reject each split
     * into a loading screen and an outcome screen.
     */
    CustomsInvoice("customs_invoice"),
    CustomsInvoiceAcceptLoading("customs_invoice_accept_loading"),
    CustomsInvoiceAcceptPaid("customs_invoice_accept_paid"),
    CustomsInvoiceRejectLoading("customs_invoice_reject_loading"),
    CustomsInvoiceRejectRejected("customs_invoice_reject_rejected"),
    CustomsInvoiceTermsAndConditions("customs_invoice_terms_and_conditions"),
    CustomsInvoiceVerifyErrorNoInvoice("customs_invoice_verify_error_no_invoice"),

    /**
     * A single screen whose string matches its constant in snake case.
     */
    DeliveryImageScreen("delivery_image_screen"),

    /**
     * DorvelixOnboarding and the numbered DorvelixOnboarding1 and 2 send different strings, so
     * they count as separate screens.
     */
    DorvelixCancel("dorvelix_cancel"),
    DorvelixEditDeliveryLocation("dorvelix_edit_delivery_location"),
    DorvelixEditDeliveryLocationFreeText("dorvelix_edit_delivery_location_free_text"),
    DorvelixOnboarding("dorvelix_onboarding"),
    DorvelixOnboarding1("dorvelix_onboarding_1"),
    DorvelixOnboarding2("dorvelix_onboarding_2"),

    /**
     * Generic and jalle van labelless returns both have steps 1 to 5; only the prefix differs
     * between the two sets.
     */
    GenericLabellessReturnsOnboarding1("generic_labelless_returns_onboarding_1"),
    GenericLabellessReturnsOnboarding2("generic_labelless_returns_onboarding_2"),
    GenericLabellessReturnsOnboarding3("generic_labelless_returns_onboarding_3"),
    GenericLabellessReturnsOnboarding4("generic_labelless_returns_onboarding_4"),
    GenericLabellessReturnsOnboarding5("generic_labelless_returns_onboarding_5"),

    JalleVanLabellessReturnsOnboarding1("jalle_van_labelless_returns_onboarding_1"),
    JalleVanLabellessReturnsOnboarding2("jalle_van_labelless_returns_onboarding_2"),
    JalleVanLabellessReturnsOnboarding3("jalle_van_labelless_returns_onboarding_3"),
    JalleVanLabellessReturnsOnboarding4("jalle_van_labelless_returns_onboarding_4"),
    JalleVanLabellessReturnsOnboarding5("jalle_van_labelless_returns_onboarding_5"),

    /**
     * Placed after the J entries; declaration order sets only ordinal and the order of entries,
     * never the name that is sent.
     */
    ErrorGeneric("error_generic"),
    ErrorNoInternetConnection("error_no_internet_connection"),
    ErrorState("error_state"),

    /**
     * Flex screens share the "flex_" prefix and differ only in the screen part that follows.
     */
    FlexDeliveryInstructions("flex_delivery_instructions"),
    FlexDeliveryOptions("flex_delivery_options"),
    FlexServicePointDetails("flex_service_point_details"),
    FlexServicePointList("flex_service_point_list"),
    FlexTimeslotInstructions("flex_timeslot_instructions"),

    /**
     * LearnMoreReadMore extends the learn_more string rather than using a prefix of its own.
     */
    LearnMore("learn_more"),
    LearnMoreReadMore("learn_more_read_more"),

    /**
     * Unlike the big box, naerboks and paketbox sets, these register strings say "phone" instead
     * of "number". A new register entry has to follow its own group's spelling.
     */
    LahiboksiOnboarding1("lahiboksi_onboarding_1"),
    LahiboksiOnboarding2("lahiboksi_onboarding_2"),
    LahiboksiOnboarding3("lahiboksi_onboarding_3"),
    LahiboksiOnboarding4("lahiboksi_onboarding_4"),
    LahiboksiOnboardingRegisterEmail("lahiboksi_onboarding_register_email"),
    LahiboksiOnboardingRegisterPhone("lahiboksi_onboarding_register_phone"),
    LahiboksiOnboardingRegisterPhoneOrEmail("lahiboksi_onboarding_register_phone_or_email"),

    /**
     * A single account screen.
     */
    ManageAccount("manage_account"),

    /**
     * Same shape as the big box set without the door steps: steps 1 to 4 and the three register
     * screens.
     */
    NaerboksOnboarding1("naerboks_onboarding_1"),
    NaerboksOnboarding2("naerboks_onboarding_2"),
    NaerboksOnboarding3("naerboks_onboarding_3"),
    NaerboksOnboarding4("naerboks_onboarding_4"),
    NaerboksOnboardingRegisterEmail("naerboks_onboarding_register_email"),
    NaerboksOnboardingRegisterNumber("naerboks_onboarding_register_number"),
    NaerboksOnboardingRegisterNumberOrEmail("naerboks_onboarding_register_number_or_email"),

    /**
     * A single screen, country selection during onboarding.
     */
    OnboardingCountrySelection("onboarding_country_selection"),

    /**
     * Steps 1 to 4.
     */
    OptionalReturnsOnboarding1("optional_returns_onboarding_1"),
    OptionalReturnsOnboarding2("optional_returns_onboarding_2"),
    OptionalReturnsOnboarding3("optional_returns_onboarding_3"),
    OptionalReturnsOnboarding4("optional_returns_onboarding_4"),

    /**
     * The largest group; every string starts with "ost_". Each dangerous goods item appends its
     * own name to "ost_dangerous_goods".
     */
    OstAddressLookup("ost_address_lookup"),
    OstAddressRecipient("ost_address_recipient"),
    OstAddressSender("ost_address_sender"),
    OstCart("ost_cart"),
    OstCustomsDeclaration("ost_customs_declaration"),
    OstDangerousGoods("ost_dangerous_goods"),
    OstDangerousGoodsAerosol("ost_dangerous_goods_aerosol"),
    OstDangerousGoodsBatteries("ost_dangerous_goods_batteries"),
    OstDangerousGoodsFireExtinguisher("ost_dangerous_goods_fire_extinguisher"),
    OstDangerousGoodsGasCylinder("ost_dangerous_goods_gas_cylinder"),
    OstDangerousGoodsGlue("ost_dangerous_goods_glue"),
    OstDangerousGoodsMatches("ost_dangerous_goods_matches"),
    OstDangerousGoodsNailPolish("ost_dangerous_goods_nail_polish"),
    OstDangerousGoodsPaint("ost_dangerous_goods_paint"),
    OstDangerousGoodsPerfume("ost_dangerous_goods_perfume"),
    OstDangerousGoodsPesticides("ost_dangerous_goods_pesticides"),
    OstDestinationCountry("ost_destination_country"),
    /**
     * Country-coded sets keep the code in the string, as in "ost_dk_". The outside-EU parcel set
     * runs to step 5, one more than the plain parcel set.
     */
    OstDkLetterOnboarding1("ost_dk_letter_onboarding_1"),
    OstDkLetterOnboarding2("ost_dk_letter_onboarding_2"),
    OstDkLetterOnboarding3("ost_dk_letter_onboarding_3"),
    OstDkOrderCodes("ost_dk_order_codes"),
    OstDkParcelOnboarding1("ost_dk_parcel_onboarding_1"),
    OstDkParcelOnboarding2("ost_dk_parcel_onboarding_2"),
    OstDkParcelOnboarding3("ost_dk_parcel_onboarding_3"),
    OstDkParcelOnboarding4("ost_dk_parcel_onboarding_4"),
    OstDkParcelOutsideEuOnboarding1("ost_dk_parcel_outside_eu_onboarding_1"),
    OstDkParcelOutsideEuOnboarding2("ost_dk_parcel_outside_eu_onboarding_2"),
    OstDkParcelOutsideEuOnboarding3("ost_dk_parcel_outside_eu_onboarding_3"),
    OstDkParcelOutsideEuOnboarding4("ost_dk_parcel_outside_eu_onboarding_4"),
    OstDkParcelOutsideEuOnboarding5("ost_dk_parcel_outside_eu_onboarding_5"),
    OstHowToMeasure("ost_how_to_measure"),
    OstOrderDetails("ost_order_details"),
    OstOrderList("ost_order_list"),
    OstPayment("ost_payment"),
    OstPaymentError("ost_payment_error"),
    OstPaymentProgress("ost_payment_progress"),
    OstPaymentSuccess("ost_payment_success"),
    OstPortokoderDetails("ost_portokoder_details"),
    OstProductDetails("ost_product_details"),
    OstProductDetailsOverview("ost_product_details_overview"),
    OstProductList("ost_product_list"),
    /**
     * The Swedish parcel onboarding has steps 1 to 4. The print screens add home and service point
     * variants under "ost_se_print".
     */
    OstSeParcelOnboarding1("ost_se_parcel_onboarding_1"),
    OstSeParcelOnboarding2("ost_se_parcel_onboarding_2"),
    OstSeParcelOnboarding3("ost_se_parcel_onboarding_3"),
    OstSeParcelOnboarding4("ost_se_parcel_onboarding_4"),
    OstSePrint("ost_se_print"),
    OstSePrintHome("ost_se_print_home"),
    OstSePrintServicePoint("ost_se_print_service_point"),
    OstTermsAndConditions("ost_terms_and_conditions"),

    /**
     * Same shape as the naerboks set, with "number" in the register strings.
     */
    PaketboxOnboarding1("paketbox_onboarding_1"),
    PaketboxOnboarding2("paketbox_onboarding_2"),
    PaketboxOnboarding3("paketbox_onboarding_3"),
    PaketboxOnboarding4("paketbox_onboarding_4"),
    PaketboxOnboardingRegisterEmail("paketbox_onboarding_register_email"),
    PaketboxOnboardingRegisterNumber("paketbox_onboarding_register_number"),
    PaketboxOnboardingRegisterNumberOrEmail("paketbox_onboarding_register_number_or_email"),

    /**
     * The register strings carry no country code, unlike the numbered Dk and Se steps.
     * "parcel_cabinet_onboarding_register_number_or_email" is the longest name here, at 50
     * characters.
     */
    ParcelCabinetDkOnboarding1("parcel_cabinet_dk_onboarding_1"),
    ParcelCabinetDkOnboarding2("parcel_cabinet_dk_onboarding_2"),
    ParcelCabinetOnboardingRegisterEmail("parcel_cabinet_onboarding_register_email"),
    ParcelCabinetOnboardingRegisterNumber("parcel_cabinet_onboarding_register_number"),
    ParcelCabinetOnboardingRegisterNumberOrEmail("parcel_cabinet_onboarding_register_number_or_email"),
    ParcelCabinetOnboardingSinglePage("parcel_cabinet_onboarding_single_page"),

    /**
     * Steps 1 to 3.
     */
    ParcelCabinetSeOnboarding1("parcel_cabinet_se_onboarding_1"),
    ParcelCabinetSeOnboarding2("parcel_cabinet_se_onboarding_2"),
    ParcelCabinetSeOnboarding3("parcel_cabinet_se_onboarding_3"),

    /**
     * Profile screens share "profile_"; the onboarding sets inside the group carry their own
     * numbering.
     */
    ProfileAccountCreatedOnboarding1("profile_account_created_onboarding_1"),
    ProfileAccountCreatedOnboarding2("profile_account_created_onboarding_2"),
    ProfileAppearance("profile_appearance"),
    ProfileHowItWorksOnboarding1("profile_how_it_works_onboarding_1"),
    ProfileHowItWorksOnboarding2("profile_how_it_works_onboarding_2"),
    ProfileHowItWorksOnboarding3("profile_how_it_works_onboarding_3"),
    ProfileIdentificationRemovedSuccess("profile_identification_removed_success"),
    ProfileIdentificationSuccess("profile_identification_success"),
    ProfileOnboardingIntro("profile_onboarding_intro"),
    ProfileOverviewLoggedIn("profile_overview_logged_in"),
    ProfileOverviewLoggedOut("profile_overview_logged_out"),
    ProfileRegisterDelegateEmail("profile_register_delegate_email"),
    ProfileRegisterDelegatePhone("profile_register_delegate_phone"),
    ProfileUnintentionalLogout("profile_unintentional_logout"),
    ProfileValidateOtp("profile_validate_otp"),

    /**
     * Steps 1 to 4.
     */
    QrCodeReturnsOnboarding1("qr_code_returns_onboarding_1"),
    QrCodeReturnsOnboarding2("qr_code_returns_onboarding_2"),
    QrCodeReturnsOnboarding3("qr_code_returns_onboarding_3"),
    QrCodeReturnsOnboarding4("qr_code_returns_onboarding_4"),

    /**
     * The constant keeps REK in capitals while the string is lower case "rek_", another sign that
     * the strings are written out, not generated.
     */
    REKSlipRequired("rek_slip_required"),
    REKSlipWithCourierRequired("rek_slip_with_courier_required"),

    SuccessScreen("success_screen"),

    /**
     * Nested screens chain their parts, so "support_faq_topic_article_rate_article" runs to 38
     * characters.
     */
    SupportChat("support_chat"),
    SupportChatSelectParcel("support_chat_select_parcel"),
    SupportContact("support_contact"),
    SupportFaq("support_faq"),
    SupportFaqArticle("support_faq_article"),
    SupportFaqCategory("support_faq_category"),
    SupportFaqRateArticle("support_faq_rate_article"),
    SupportFaqSearch("support_faq_search"),
    SupportFaqTopic("support_faq_topic"),
    SupportFaqTopicArticle("support_faq_topic_article"),
    SupportFaqTopicArticleRateArticle("support_faq_topic_article_rate_article"),
    SupportWeb("support_web"),

    /**
     * Steps 1 to 4.
     */
    SysaLorOnboarding1("sysa_lor_onboarding_1"),
    SysaLorOnboarding2("sysa_lor_onboarding_2"),
    SysaLorOnboarding3("sysa_lor_onboarding_3"),
    SysaLorOnboarding4("sysa_lor_onboarding_4"),

    /**
     * The string splits the constant's two capitalised parts with an underscore, giving
     * "telri_tra".
     */
    TelriTraSplash("telri_tra_splash"),

    TermsAndConditions("terms_and_conditions"),

    TrackingReceivingDetails("tracking_receiving_details"),
    TrackingReceivingList("tracking_receiving_list"),

    /**
     * The semicolon closes the entry list; any member added to the enum body goes after it.
     */
    VerifyAddress("verify_address");
}

/**
 * Reports this screen as viewed.
 */
fun AnalyticsScreenView.log() = ZendeNoAnalytics.logGaScreenView(this)

/**
 * Reports [screenView] as viewed.
 */
@JvmName("logScreenView")
fun log(screenView: AnalyticsScreenView) = ZendeNoAnalytics.logGaScreenView(screenView)
