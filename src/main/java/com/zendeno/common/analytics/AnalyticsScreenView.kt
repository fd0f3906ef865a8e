package com.zendeno.common.analytics

/**
 * Screens reported as Firebase screen_view events. Each entry carries the exact screen name that is
 * sent; ZendeNoAnalytics checks on first use that every name is 1 to 100 characters long.
 */
enum class AnalyticsScreenView(val screenName: String) {
    CompleteProfileOnboarding1("complete_profile_onboarding_1"),
    CompleteProfileOnboarding2("complete_profile_onboarding_2"),
    CompleteProfileOnboarding3("complete_profile_onboarding_3"),
    CompleteProfileOnboarding4("complete_profile_onboarding_4"),
    CompleteProfileOnboarding5("complete_profile_onboarding_5"),

    CustomsInvoice("customs_invoice"),
    CustomsInvoiceAcceptLoading("customs_invoice_accept_loading"),
    CustomsInvoiceAcceptPaid("customs_invoice_accept_paid"),
    CustomsInvoiceRejectLoading("customs_invoice_reject_loading"),
    CustomsInvoiceRejectRejected("customs_invoice_reject_rejected"),
    CustomsInvoiceTermsAndConditions("customs_invoice_terms_and_conditions"),
    CustomsInvoiceVerifyErrorNoInvoice("customs_invoice_verify_error_no_invoice"),

    DeliveryImageScreen("delivery_image_screen"),

    DorvelixCancel("dorvelix_cancel"),
    DorvelixEditDeliveryLocation("dorvelix_edit_delivery_location"),
    DorvelixEditDeliveryLocationFreeText("dorvelix_edit_delivery_location_free_text"),
    DorvelixOnboarding("dorvelix_onboarding"),
    DorvelixOnboarding1("dorvelix_onboarding_1"),
    DorvelixOnboarding2("dorvelix_onboarding_2"),

    ErrorGeneric("error_generic"),
    ErrorNoInternetConnection("error_no_internet_connection"),
    ErrorState("error_state"),

    FlexDeliveryInstructions("flex_delivery_instructions"),
    FlexDeliveryOptions("flex_delivery_options"),
    FlexServicePointDetails("flex_service_point_details"),
    FlexServicePointList("flex_service_point_list"),
    FlexTimeslotInstructions("flex_timeslot_instructions"),

    LearnMore("learn_more"),
    LearnMoreReadMore("learn_more_read_more"),

    ManageAccount("manage_account"),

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
    OstDkOrderCodes("ost_dk_order_codes"),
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
    OstSeParcelOnboarding1("ost_se_parcel_onboarding_1"),
    OstSeParcelOnboarding2("ost_se_parcel_onboarding_2"),
    OstSeParcelOnboarding3("ost_se_parcel_onboarding_3"),
    OstSeParcelOnboarding4("ost_se_parcel_onboarding_4"),
    OstSePrint("ost_se_print"),
    OstSePrintHome("ost_se_print_home"),
    OstSePrintServicePoint("ost_se_print_service_point"),
    OstTermsAndConditions("ost_terms_and_conditions"),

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

    REKSlipRequired("rek_slip_required"),
    REKSlipWithCourierRequired("rek_slip_with_courier_required"),

    SuccessScreen("success_screen"),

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

    SysaLorOnboarding1("sysa_lor_onboarding_1"),
    SysaLorOnboarding2("sysa_lor_onboarding_2"),
    SysaLorOnboarding3("sysa_lor_onboarding_3"),
    SysaLorOnboarding4("sysa_lor_onboarding_4"),

    TelriTraSplash("telri_tra_splash"),

    TermsAndConditions("terms_and_conditions"),

    TrackingReceivingDetails("tracking_receiving_details"),
    TrackingReceivingList("tracking_receiving_list");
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
