/*
 * Gives each string resource the code needs a constant named exactly like its R.string entry,
 * holding that entry's int id. Only ids live here; the text is fetched later through Android
 * resources, for example by passing the id to getString or TextView.setText(int), which picks the
 * translation for the current configuration. The class is abstract and holds nothing but these
 * static fields, so it serves only as a namespace. Declaration order carries no meaning, because
 * the resource build assigns the ids.
 */
package app.resources2;

/**
 * String resource ids by resource name.
 */
public abstract class StringIds {
    /**
     * cancel, general_cancel_action and dorvelix_preferences_action_cancel_no are three separate
     * resources. Editing the text of one leaves the others unchanged, so pick the id that belongs
     * to the screen being changed.
     */
    public static final int cancel = R.string.cancel;

    /**
     * Distinct from general_somethingWentWrong_label and general_somethingWentWrong_text below;
     * none of these is an alias of another.
     */
    public static final int error_message_generic = R.string.error_message_generic;

    public static final int close = R.string.close;

    /**
     * Each field must name an existing R.string entry. Adding a fifth country label means creating
     * the string resource first, or the new R.string reference fails to compile.
     */
    public static final int country = R.string.country;

    public static final int country_denmark_label = R.string.country_denmark_label;

    public static final int country_finland_label = R.string.country_finland_label;

    public static final int country_norway_label = R.string.country_norway_label;

    public static final int country_sweden_label = R.string.country_sweden_label;

    /**
     * Each delivery choice has a short id here and a matching _desc id further down, such as
     * deliver_to_home_desc. The two are looked up separately, so a screen showing both passes
     * both.
     */
    public static final int deliver_to_home = R.string.deliver_to_home;

    public static final int deliver_to_mailbox_or_servicepoint = R.string.deliver_to_mailbox_or_servicepoint;

    public static final int deliver_to_service_point = R.string.deliver_to_service_point;

    /**
     * The three dialog_and_accessContacts_ ids, like the other _label, _text and _action groups in
     * this class, are independent resources. Nothing ties them together, so each one is fetched on
     * its own.
     */
    public static final int dialog_and_accessContacts_action = R.string.dialog_and_accessContacts_action;

    public static final int dialog_and_accessContacts_label = R.string.dialog_and_accessContacts_label;

    public static final int dialog_and_accessContacts_text = R.string.dialog_and_accessContacts_text;

    public static final int done = R.string.done;

    public static final int flexChange_chooseServicePoint_label = R.string.flexChange_chooseServicePoint_label;

    public static final int flexChange_confirmPickupJalleVan_text = R.string.flexChange_confirmPickupJalleVan_text;

    public static final int flexChange_confirmation_text = R.string.flexChange_confirmation_text;

    public static final int flexChange_pickupFromThisServicePoint_label = R.string.flexChange_pickupFromThisServicePoint_label;

    public static final int flex_confirm_pickup = R.string.flex_confirm_pickup;

    public static final int flex_confirm_self_pickup_text_bring_id = R.string.flex_confirm_self_pickup_text_bring_id;

    public static final int flex_confirmation_pickup_confirmed = R.string.flex_confirmation_pickup_confirmed;

    public static final int flex_confirmation_predictable_subtitle = R.string.flex_confirmation_predictable_subtitle;

    public static final int flex_proceed_to_payment = R.string.flex_proceed_to_payment;

    public static final int general_cancel_action = R.string.general_cancel_action;

    /**
     * general_noConnection_label and general_noConnection_text form a pair only by name. Code that
     * shows a title and a body has to pass both ids.
     */
    public static final int general_noConnection_label = R.string.general_noConnection_label;

    public static final int general_noConnection_text = R.string.general_noConnection_text;

    public static final int general_noWebBrowserAvailable_label = R.string.general_noWebBrowserAvailable_label;

    public static final int general_somethingWentWrong_label = R.string.general_somethingWentWrong_label;

    public static final int general_somethingWentWrong_text = R.string.general_somethingWentWrong_text;

    /**
     * info_dialog_ok, button_ok and app_not_installed_popup_ok are three different ids. Each
     * resolves its own resource even where the texts read alike.
     */
    public static final int info_dialog_ok = R.string.info_dialog_ok;

    public static final int language = R.string.language;

    /**
     * language_automatic is one more plain string id beside the four language labels. Nothing in
     * this class links it to a setting value.
     */
    public static final int language_automatic = R.string.language_automatic;

    public static final int language_danish_label = R.string.language_danish_label;

    public static final int language_english_label = R.string.language_english_label;

    public static final int language_finnish_label = R.string.language_finnish_label;

    public static final int language_swedish_label = R.string.language_swedish_label;

    /**
     * Separate from general_loading_label and general_screenReader_loading_please_wait further
     * down. Changing one loading text does not change the others.
     */
    public static final int loading_screen_loading_title = R.string.loading_screen_loading_title;

    public static final int profile_appearance = R.string.profile_appearance;

    public static final int profile_dark_mode = R.string.profile_dark_mode;

    public static final int profile_device_settings = R.string.profile_device_settings;

    public static final int profile_language_and_region = R.string.profile_language_and_region;

    public static final int profile_light_mode = R.string.profile_light_mode;

    public static final int swip_box_help_customer_service = R.string.swip_box_help_customer_service;

    public static final int try_again = R.string.try_again;

    public static final int zendeno = R.string.zendeno;

    public static final int add = R.string.add;

    /**
     * These are two ids, one per unit. Choosing the unit for a given distance is up to the caller.
     * If the resource text holds format placeholders, the caller fills them through getString(id,
     * args).
     */
    public static final int distance_in_kilometers = R.string.distance_in_kilometers;

    public static final int distance_in_meters = R.string.distance_in_meters;

    /**
     * Shares its name with ViewIds.edit but is a string id. Both are plain ints, so passing this
     * one where a view id is expected still compiles.
     */
    public static final int edit = R.string.edit;

    /**
     * The ids ending in _vo, from here down to general_unchecked_vo, form one naming group. Each
     * is still an ordinary string resource fetched by itself.
     */
    public static final int general_back_vo = R.string.general_back_vo;

    public static final int general_button_vo = R.string.general_button_vo;

    public static final int general_checked_vo = R.string.general_checked_vo;

    public static final int general_clearText_vo = R.string.general_clearText_vo;

    public static final int general_close_vo = R.string.general_close_vo;

    public static final int general_emailPlaceholder_action = R.string.general_emailPlaceholder_action;

    public static final int general_error_label = R.string.general_error_label;

    public static final int general_loading_label = R.string.general_loading_label;

    public static final int general_off_vo = R.string.general_off_vo;

    public static final int general_on_vo = R.string.general_on_vo;

    public static final int general_screenReader_loading_please_wait = R.string.general_screenReader_loading_please_wait;

    public static final int general_switch_vo = R.string.general_switch_vo;

    public static final int general_unchecked_vo = R.string.general_unchecked_vo;

    public static final int profile_addEmail_action = R.string.profile_addEmail_action;

    public static final int profile_addMobile_action = R.string.profile_addMobile_action;

    public static final int register_emailAddress_label = R.string.register_emailAddress_label;

    public static final int register_mobileNumber_label = R.string.register_mobileNumber_label;

    public static final int register_register_label = R.string.register_register_label;

    public static final int selected_option_vo = R.string.selected_option_vo;

    public static final int unselected_option_vo = R.string.unselected_option_vo;

    /**
     * The popup title and ok ids are general, while the message id names one app. A message for
     * any other app would need its own string resource and field.
     */
    public static final int app_not_installed_popup_ok = R.string.app_not_installed_popup_ok;

    public static final int app_not_installed_popup_title = R.string.app_not_installed_popup_title;

    public static final int app_not_installed_swish_popup_message = R.string.app_not_installed_swish_popup_message;

    public static final int button_ok = R.string.button_ok;

    public static final int download_post_nord_norway_app_label = R.string.download_post_nord_norway_app_label;

    public static final int download_post_nord_norway_app_link_label = R.string.download_post_nord_norway_app_link_label;

    public static final int download_post_nord_norway_app_text = R.string.download_post_nord_norway_app_text;

    public static final int flexChange_selectDeliveryLocationMailbox_text = R.string.flexChange_selectDeliveryLocationMailbox_text;

    /**
     * The title and description of this error are separate ids and must be fetched separately.
     */
    public static final int flex_delivery_can_not_updated_description_error = R.string.flex_delivery_can_not_updated_description_error;

    public static final int flex_delivery_can_not_updated_title_error = R.string.flex_delivery_can_not_updated_title_error;

    public static final int flex_delivery_type_selection_title = R.string.flex_delivery_type_selection_title;

    public static final int flex_home_delivery_title = R.string.flex_home_delivery_title;

    /**
     * The flex_payment_ and flex_provide_phone_number_ ids are text only. Nothing in this class
     * decides when an error string such as flex_payment_email_error is shown.
     */
    public static final int flex_payment_confirm_payment = R.string.flex_payment_confirm_payment;

    public static final int flex_payment_email_address = R.string.flex_payment_email_address;

    public static final int flex_payment_email_error = R.string.flex_payment_email_error;

    public static final int flex_payment_email_for_receipt = R.string.flex_payment_email_for_receipt;

    public static final int flex_payment_swish = R.string.flex_payment_swish;

    public static final int flex_payment_swish_payment_title = R.string.flex_payment_swish_payment_title;

    public static final int flex_payment_with_swish_confirm_button = R.string.flex_payment_with_swish_confirm_button;

    public static final int flex_provide_phone_number_error = R.string.flex_provide_phone_number_error;

    public static final int flex_provide_phone_number_header = R.string.flex_provide_phone_number_header;

    public static final int flex_same_day_delivery_desc = R.string.flex_same_day_delivery_desc;

    public static final int flex_same_day_delivery_next_step_button = R.string.flex_same_day_delivery_next_step_button;

    public static final int flex_same_day_delivery_title = R.string.flex_same_day_delivery_title;

    public static final int info_dialog_confirm = R.string.info_dialog_confirm;

    public static final int profile_completeProfile_label = R.string.profile_completeProfile_label;

    public static final int profile_completeProfile_text = R.string.profile_completeProfile_text;

    /**
     * Each _desc id pairs with a short delivery id above by name only; renaming one side does not
     * rename the other.
     */
    public static final int deliver_to_mailbox_or_servicepoint_desc = R.string.deliver_to_mailbox_or_servicepoint_desc;

    public static final int deliver_to_mailbox_else_outside_desc = R.string.deliver_to_mailbox_else_outside_desc;

    public static final int deliver_to_home_or_return_desc = R.string.deliver_to_home_or_return_desc;

    public static final int deliver_to_home_or_servicepoint_desc = R.string.deliver_to_home_or_servicepoint_desc;

    /**
     * _dk is part of this resource's name, not an Android qualifier. Qualifier folders choose only
     * among resources of the same name, so showing this text instead of
     * deliver_to_home_or_servicepoint_desc has to be done in code by choosing this field.
     */
    public static final int deliver_to_home_or_servicepoint_desc_dk = R.string.deliver_to_home_or_servicepoint_desc_dk;

    public static final int deliver_to_home_or_mailoffice_desc = R.string.deliver_to_home_or_mailoffice_desc;

    public static final int deliver_to_home_after_contact_desc = R.string.deliver_to_home_after_contact_desc;

    public static final int deliver_to_home_with_luk_desc = R.string.deliver_to_home_with_luk_desc;

    public static final int deliver_to_home_desc = R.string.deliver_to_home_desc;

    public static final int deliver_to_company_center_desc = R.string.deliver_to_company_center_desc;

    public static final int deliver_to_service_point_desc = R.string.deliver_to_service_point_desc;

    public static final int deliver_to_store_desc = R.string.deliver_to_store_desc;

    public static final int deliver_to_company_center = R.string.deliver_to_company_center;

    public static final int deliver_to_store = R.string.deliver_to_store;

    /**
     * The title and the settings description are two resources, so a settings row showing both
     * fetches each one.
     */
    public static final int experience_feedback_notification_title = R.string.experience_feedback_notification_title;

    public static final int experience_feedback_notification_settings_description = R.string.experience_feedback_notification_settings_description;

    public static final int notifications_parcelUpdates_label = R.string.notifications_parcelUpdates_label;

    public static final int notifications_parcelUpdatesTurnedOff_text = R.string.notifications_parcelUpdatesTurnedOff_text;

    /**
     * These are two R.string ids, not one R.plurals resource, so the platform's quantity rules are
     * not applied. The caller chooses _one or _other for a given count.
     */
    public static final int ost_se_shipment_time_one = R.string.ost_se_shipment_time_one;

    public static final int ost_se_shipment_time_other = R.string.ost_se_shipment_time_other;

    /**
     * The names split these two by weight, but this class holds no weight limit. Whichever code
     * shows them decides which one fits a parcel.
     */
    public static final int ost_dk_shippingInformation_over20kg = R.string.ost_dk_shippingInformation_over20kg;

    public static final int ost_dk_shippingInformation_upTo20kg = R.string.ost_dk_shippingInformation_upTo20kg;

    public static final int profile_notifications_action = R.string.profile_notifications_action;

    public static final int profile_languageRegion_action = R.string.profile_languageRegion_action;

    public static final int profile_appearance_action = R.string.profile_appearance_action;

    public static final int profile_sendAppFeedback_action = R.string.profile_sendAppFeedback_action;

    public static final int profile_reportAppIssues_action = R.string.profile_reportAppIssues_action;

    public static final int profile_rateGooglePlay_action = R.string.profile_rateGooglePlay_action;

    public static final int privacy_and_terms_txt = R.string.privacy_and_terms_txt;

    public static final int general_versionLicenses_action = R.string.general_versionLicenses_action;

    public static final int profile_tellAFriend_action = R.string.profile_tellAFriend_action;

    public static final int profile_tellAFriend_label = R.string.profile_tellAFriend_label;

    /**
     * Four ids belong to one save-changes dialog: title, description, discard and save. Renaming
     * any of these resources means renaming the matching field and every use of it.
     */
    public static final int dorvelix_save_changes_dialog_title = R.string.dorvelix_save_changes_dialog_title;

    public static final int dorvelix_save_changes_dialog_description = R.string.dorvelix_save_changes_dialog_description;

    public static final int dorvelix_save_changes_dialog_discard = R.string.dorvelix_save_changes_dialog_discard;

    public static final int dorvelix_save_changes_dialog_save = R.string.dorvelix_save_changes_dialog_save;

    public static final int dorvelix_preferences_save_changes = R.string.dorvelix_preferences_save_changes;

    public static final int dorvelix_preferences_get_dorvelix = R.string.dorvelix_preferences_get_dorvelix;

    /**
     * The seven weekday ids are declared monday to sunday, but the resource build does not promise
     * consecutive or ordered values. Code that turns a day number into a name must map it
     * explicitly, not by arithmetic on these ids.
     */
    public static final int monday = R.string.monday;

    public static final int tuesday = R.string.tuesday;

    public static final int wednesday = R.string.wednesday;

    public static final int thursday = R.string.thursday;

    public static final int friday = R.string.friday;

    public static final int saturday = R.string.saturday;

    public static final int sunday = R.string.sunday;

    /**
     * Values such as a support name or number are kept as string resources. Changing them is a
     * resource edit, and these fields keep their names.
     */
    public static final int app_shipment_id = R.string.app_shipment_id;

    public static final int app_support_mobile_number = R.string.app_support_mobile_number;

    public static final int app_support_name = R.string.app_support_name;

    public static final int contact_chatSupport_label = R.string.contact_chatSupport_label;

    public static final int contact_contact_label = R.string.contact_contact_label;

    public static final int contact_customerService_label = R.string.contact_customerService_label;

    public static final int contact_header = R.string.contact_header;

    /**
     * There is one contact_section_header_ id per section name. A new section needs a new string
     * resource and a new field here.
     */
    public static final int contact_section_header_businesses = R.string.contact_section_header_businesses;

    public static final int contact_section_header_digital_support = R.string.contact_section_header_digital_support;

    public static final int contact_section_header_general_questions = R.string.contact_section_header_general_questions;

    public static final int contact_section_header_home_delivery = R.string.contact_section_header_home_delivery;

    public static final int contact_section_header_mobilporto = R.string.contact_section_header_mobilporto;

    public static final int contact_section_header_ost_se = R.string.contact_section_header_ost_se;

    public static final int contact_section_header_pakkeboks = R.string.contact_section_header_pakkeboks;

    public static final int contact_section_header_shop = R.string.contact_section_header_shop;

    public static final int contact_section_header_support_channels = R.string.contact_section_header_support_channels;

    public static final int contact_section_header_telephone_support = R.string.contact_section_header_telephone_support;

    public static final int contacts_open_24_hours = R.string.contacts_open_24_hours;

    public static final int contacts_open_day_to_day = R.string.contacts_open_day_to_day;

    public static final int copied_to_clipboard = R.string.copied_to_clipboard;

    public static final int dorvelix_cancel_dialog_title = R.string.dorvelix_cancel_dialog_title;

    public static final int dorvelix_dialogNeedAccountPreferences_label = R.string.dorvelix_dialogNeedAccountPreferences_label;

    public static final int dorvelix_dialogNeedAccountPreferences_text = R.string.dorvelix_dialogNeedAccountPreferences_text;

    public static final int dorvelix_doorCodeKeyDisclaimer_text = R.string.dorvelix_doorCodeKeyDisclaimer_text;

    public static final int dorvelix_preferences_action_cancel_no = R.string.dorvelix_preferences_action_cancel_no;

    public static final int dorvelix_preferences_action_cancel_yes = R.string.dorvelix_preferences_action_cancel_yes;

    /**
     * Two separate message ids for an address that is already taken. Which one applies is not
     * decided in this class.
     */
    public static final int dorvelix_preferences_address_already_taken = R.string.dorvelix_preferences_address_already_taken;

    public static final int dorvelix_preferences_address_already_taken_less_than_18 = R.string.dorvelix_preferences_address_already_taken_less_than_18;

    public static final int dorvelix_preferences_title = R.string.dorvelix_preferences_title;

    public static final int flex_home_delivery_contact_info_label_mobile = R.string.flex_home_delivery_contact_info_label_mobile;

    public static final int general_archive_action = R.string.general_archive_action;

    public static final int general_createAccount_action = R.string.general_createAccount_action;

    public static final int general_link_text = R.string.general_link_text;

    public static final int general_logIn_action = R.string.general_logIn_action;

    public static final int general_no_label = R.string.general_no_label;

    public static final int general_yes_label = R.string.general_yes_label;

    /**
     * These opening_hour_ ids cover monday, friday, saturday and sunday. They are distinct from
     * the plain weekday ids above and resolve their own text.
     */
    public static final int opening_hour_friday = R.string.opening_hour_friday;

    public static final int opening_hour_monday = R.string.opening_hour_monday;

    public static final int opening_hour_saturday = R.string.opening_hour_saturday;

    public static final int opening_hour_sunday = R.string.opening_hour_sunday;

    public static final int openinghours = R.string.openinghours;

    public static final int ost_addToCartAmount_action = R.string.ost_addToCartAmount_action;

    /**
     * Each customs declaration check has its own error id, including separate less-than, more-than
     * and more-than-rek value errors. The limits that choose between them are not stored in these
     * fields.
     */
    public static final int ost_customs_declaration_custom_value_error = R.string.ost_customs_declaration_custom_value_error;

    public static final int ost_customs_declaration_custom_value_less_than_invalid_error = R.string.ost_customs_declaration_custom_value_less_than_invalid_error;

    public static final int ost_customs_declaration_custom_value_more_than_invalid_error = R.string.ost_customs_declaration_custom_value_more_than_invalid_error;

    public static final int ost_customs_declaration_custom_value_more_than_rek_invalid_error = R.string.ost_customs_declaration_custom_value_more_than_rek_invalid_error;

    public static final int ost_customs_declaration_hs_tariff_number_invalid_error = R.string.ost_customs_declaration_hs_tariff_number_invalid_error;

    public static final int ost_customs_declaration_hs_tariff_number_optional_invalid_error = R.string.ost_customs_declaration_hs_tariff_number_optional_invalid_error;

    public static final int ost_customs_declaration_weight_error = R.string.ost_customs_declaration_weight_error;

    /**
     * The letter and parcel weight-limit texts are separate ids. Only the text differs per product
     * here; no weight value is held.
     */
    public static final int ost_customs_declaration_weight_limit_dk_letter = R.string.ost_customs_declaration_weight_limit_dk_letter;

    public static final int ost_customs_declaration_weight_limit_dk_parcel = R.string.ost_customs_declaration_weight_limit_dk_parcel;

    public static final int ost_dk_product_letter_title = R.string.ost_dk_product_letter_title;

    public static final int ost_dk_product_package_title = R.string.ost_dk_product_package_title;

    public static final int ost_dk_productsDomesticLetter_text = R.string.ost_dk_productsDomesticLetter_text;

    public static final int ost_dk_productsDomesticParcel_text = R.string.ost_dk_productsDomesticParcel_text;

    public static final int ost_dk_productsInternationalLetter_text = R.string.ost_dk_productsInternationalLetter_text;

    public static final int ost_dk_productsInternationalParcel_text = R.string.ost_dk_productsInternationalParcel_text;

    public static final int ost_edit_address_save = R.string.ost_edit_address_save;

    /**
     * Each ost_se_products id is the text for one product entry. Adding a product entry needs both
     * a string resource and a field.
     */
    public static final int ost_se_productsPortokoderOutsideEU_text = R.string.ost_se_productsPortokoderOutsideEU_text;

    public static final int ost_se_productsPortokoder_b_text = R.string.ost_se_productsPortokoder_b_text;

    public static final int ost_se_productsPortokoder_c_text = R.string.ost_se_productsPortokoder_c_text;

    public static final int ost_se_productsPortokoder_text = R.string.ost_se_productsPortokoder_text;

    public static final int ost_se_productsPostpaket_text = R.string.ost_se_productsPostpaket_text;

    public static final int ost_se_productsRek_text = R.string.ost_se_productsRek_text;

    public static final int ost_se_productsSkickaHem_text = R.string.ost_se_productsSkickaHem_text;

    public static final int ost_se_productsTraceableLetter_text = R.string.ost_se_productsTraceableLetter_text;

    public static final int profile_reportAppIssuesEmailDescription_text = R.string.profile_reportAppIssuesEmailDescription_text;

    /**
     * Separate from support_faqNoResults_text further down, so the search and FAQ empty states can
     * carry different text.
     */
    public static final int search_noResults_label = R.string.search_noResults_label;

    /**
     * The support_ ids that follow are independent resources. support_fi_chat_text,
     * support_web_button_fi and support_web_description_fi are separately named ids, so their text
     * appears only where code picks these exact fields.
     */
    public static final int support_FAQCategories_title = R.string.support_FAQCategories_title;

    public static final int support_FAQMostRead_title = R.string.support_FAQMostRead_title;

    public static final int support_appIssues_title = R.string.support_appIssues_title;

    public static final int support_chatMessages_title = R.string.support_chatMessages_title;

    public static final int support_chatNoMessages_label = R.string.support_chatNoMessages_label;

    public static final int support_chatNoMessages_text = R.string.support_chatNoMessages_text;

    public static final int support_chatPolicy_action = R.string.support_chatPolicy_action;

    public static final int support_chatPolicy_text = R.string.support_chatPolicy_text;

    public static final int support_chatShowAll_action = R.string.support_chatShowAll_action;

    public static final int support_chatStart_action = R.string.support_chatStart_action;

    public static final int support_chatUnavailable_label = R.string.support_chatUnavailable_label;

    public static final int support_chatUnavailable_text = R.string.support_chatUnavailable_text;

    public static final int support_chat_opening_hours_business_days = R.string.support_chat_opening_hours_business_days;

    public static final int support_chat_text = R.string.support_chat_text;

    public static final int support_customerService_action = R.string.support_customerService_action;

    public static final int support_faqChat_action = R.string.support_faqChat_action;

    public static final int support_faqNoResults_text = R.string.support_faqNoResults_text;

    public static final int support_faq_action = R.string.support_faq_action;

    /**
     * Five ids make up the article-rating texts: error message, header, message title, submit and
     * title. Each is fetched on its own.
     */
    public static final int support_faq_rate_article_error_message = R.string.support_faq_rate_article_error_message;

    public static final int support_faq_rate_article_header = R.string.support_faq_rate_article_header;

    public static final int support_faq_rate_article_message_title = R.string.support_faq_rate_article_message_title;

    public static final int support_faq_rate_article_submit = R.string.support_faq_rate_article_submit;

    public static final int support_faq_rate_article_title = R.string.support_faq_rate_article_title;

    public static final int support_fi_chat_text = R.string.support_fi_chat_text;

    public static final int support_header = R.string.support_header;

    public static final int support_howCanWeHelp_label = R.string.support_howCanWeHelp_label;

    public static final int support_howCanWeHelp_text = R.string.support_howCanWeHelp_text;

    public static final int support_loggedOut_text = R.string.support_loggedOut_text;

    public static final int support_other_channels_title = R.string.support_other_channels_title;

    public static final int support_web_button_fi = R.string.support_web_button_fi;

    /**
     * Two ids name the copy button before and after copying. Holding both lets a caller switch the
     * label by switching the id it passes.
     */
    public static final int support_web_copy_id_button = R.string.support_web_copy_id_button;

    public static final int support_web_description_fi = R.string.support_web_description_fi;

    public static final int support_web_has_copied_id_button = R.string.support_web_has_copied_id_button;

    public static final int support_web_select_tracking_description = R.string.support_web_select_tracking_description;

    public static final int support_web_select_tracking_title = R.string.support_web_select_tracking_title;

    public static final int support_web_title = R.string.support_web_title;

    /**
     * The selected and not-selected tab ids are a pair only by name. Code announcing a tab's state
     * picks one of them.
     */
    public static final int tab_is_not_selected_vo = R.string.tab_is_not_selected_vo;

    public static final int tab_is_selected_vo = R.string.tab_is_selected_vo;

    /**
     * The label and text of this notice are two resources and are passed separately.
     */
    public static final int talsaVik_accountNeeded_label = R.string.talsaVik_accountNeeded_label;

    public static final int talsaVik_accountNeeded_text = R.string.talsaVik_accountNeeded_text;

    public static final int profile_statistics_received = R.string.profile_statistics_received;

    public static final int profile_statistics_sent = R.string.profile_statistics_sent;

    /**
     * profile_days_singular and profile_days are plain R.string ids, not R.plurals. A count such
     * as 1 gets the singular text only if the caller picks profile_days_singular for it.
     */
    public static final int profile_days_singular = R.string.profile_days_singular;

    public static final int profile_days = R.string.profile_days;

    /**
     * profile_weight_grams and profile_weight are two texts, not one resource with a unit switch.
     * Choosing between them for a given weight is done by the caller.
     */
    public static final int profile_weight_grams = R.string.profile_weight_grams;

    public static final int profile_weight = R.string.profile_weight;

    public static final int profile_average_pickup = R.string.profile_average_pickup;

    public static final int profile_total_weight = R.string.profile_total_weight;

    /**
     * The parcelUpdates_ info text, features label and each feature line are separate ids. Showing
     * another feature line needs a string resource, a field here and code that lists it.
     */
    public static final int parcelUpdates_notificationsInfo_text = R.string.parcelUpdates_notificationsInfo_text;

    public static final int parcelUpdates_features_label = R.string.parcelUpdates_features_label;

    public static final int parcelUpdates_featureReadyForPickup_text = R.string.parcelUpdates_featureReadyForPickup_text;

    public static final int parcelUpdates_featureDelivered_text = R.string.parcelUpdates_featureDelivered_text;

    public static final int parcelUpdates_featureActionRequired_text = R.string.parcelUpdates_featureActionRequired_text;

    public static final int parcelUpdates_featureNewParcelAdded_text = R.string.parcelUpdates_featureNewParcelAdded_text;

    public static final int parcelUpdates_featureDelayes_text = R.string.parcelUpdates_featureDelayes_text;

    public static final int parcelUpdates_featureFailedDelivery_text = R.string.parcelUpdates_featureFailedDelivery_text;

    /**
     * This is the last field. New fields can be added here or anywhere else in the class, since
     * nothing depends on their position.
     */
    public static final int parcelUpdates_featureParcelOnItsWay_text = R.string.parcelUpdates_featureParcelOnItsWay_text;
}
