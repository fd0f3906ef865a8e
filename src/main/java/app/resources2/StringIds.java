package app.resources2;

/**
 * String resource ids by resource name.
 */
public abstract class StringIds {
    public static final int cancel = R.string.cancel;

    public static final int close = R.string.close;

    public static final int country = R.string.country;

    public static final int country_denmark_label = R.string.country_denmark_label;

    public static final int country_finland_label = R.string.country_finland_label;

    public static final int country_norway_label = R.string.country_norway_label;

    public static final int country_sweden_label = R.string.country_sweden_label;

    public static final int deliver_to_home = R.string.deliver_to_home;

    public static final int deliver_to_mailbox_or_servicepoint = R.string.deliver_to_mailbox_or_servicepoint;

    public static final int deliver_to_service_point = R.string.deliver_to_service_point;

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

    public static final int general_noConnection_label = R.string.general_noConnection_label;

    public static final int general_noConnection_text = R.string.general_noConnection_text;

    public static final int general_noWebBrowserAvailable_label = R.string.general_noWebBrowserAvailable_label;

    public static final int general_somethingWentWrong_label = R.string.general_somethingWentWrong_label;

    public static final int general_somethingWentWrong_text = R.string.general_somethingWentWrong_text;

    public static final int info_dialog_ok = R.string.info_dialog_ok;

    public static final int language = R.string.language;

    public static final int language_automatic = R.string.language_automatic;

    public static final int language_danish_label = R.string.language_danish_label;

    public static final int language_english_label = R.string.language_english_label;

    public static final int language_finnish_label = R.string.language_finnish_label;

    public static final int language_swedish_label = R.string.language_swedish_label;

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

    public static final int distance_in_kilometers = R.string.distance_in_kilometers;

    public static final int distance_in_meters = R.string.distance_in_meters;

    public static final int edit = R.string.edit;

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

    public static final int app_not_installed_popup_ok = R.string.app_not_installed_popup_ok;

    public static final int app_not_installed_popup_title = R.string.app_not_installed_popup_title;

    public static final int app_not_installed_swish_popup_message = R.string.app_not_installed_swish_popup_message;

    public static final int button_ok = R.string.button_ok;

    public static final int download_post_nord_norway_app_label = R.string.download_post_nord_norway_app_label;

    public static final int download_post_nord_norway_app_link_label = R.string.download_post_nord_norway_app_link_label;

    public static final int download_post_nord_norway_app_text = R.string.download_post_nord_norway_app_text;

    public static final int flexChange_selectDeliveryLocationMailbox_text = R.string.flexChange_selectDeliveryLocationMailbox_text;

    public static final int flex_delivery_can_not_updated_description_error = R.string.flex_delivery_can_not_updated_description_error;

    public static final int flex_delivery_can_not_updated_title_error = R.string.flex_delivery_can_not_updated_title_error;

    public static final int flex_delivery_type_selection_title = R.string.flex_delivery_type_selection_title;

    public static final int flex_home_delivery_title = R.string.flex_home_delivery_title;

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

    public static final int deliver_to_mailbox_or_servicepoint_desc = R.string.deliver_to_mailbox_or_servicepoint_desc;

    public static final int deliver_to_mailbox_else_outside_desc = R.string.deliver_to_mailbox_else_outside_desc;

    public static final int deliver_to_home_or_return_desc = R.string.deliver_to_home_or_return_desc;

    public static final int deliver_to_home_or_servicepoint_desc = R.string.deliver_to_home_or_servicepoint_desc;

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

    public static final int experience_feedback_notification_title = R.string.experience_feedback_notification_title;

    public static final int experience_feedback_notification_settings_description = R.string.experience_feedback_notification_settings_description;

    public static final int notifications_parcelUpdates_label = R.string.notifications_parcelUpdates_label;

    public static final int notifications_parcelUpdatesTurnedOff_text = R.string.notifications_parcelUpdatesTurnedOff_text;

    public static final int ost_se_shipment_time_one = R.string.ost_se_shipment_time_one;

    public static final int ost_se_shipment_time_other = R.string.ost_se_shipment_time_other;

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
}
