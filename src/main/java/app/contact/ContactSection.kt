package app.contact

import androidx.annotation.StringRes
import app.resources2.StringIds

/**
 * A section of the remote contact information (one block of the contact list), keyed by its
 * remote id in ContactMapper; [titleRes] is the header shown above the section.
 */
enum class ContactSection(@StringRes val titleRes: Int) {
    MOBILPORTO(StringIds.contact_section_header_mobilporto),
    OST_SE(StringIds.contact_section_header_ost_se),
    CHAT_SUPPORT(StringIds.contact_chatSupport_label),
    SHOP(StringIds.contact_section_header_shop),
    DIGITAL_SUPPORT(StringIds.contact_section_header_digital_support),
    PAKKEBOKS(StringIds.contact_section_header_pakkeboks),
    TELEPHONE_SUPPORT(StringIds.contact_section_header_telephone_support),
    HOME_DELIVERY(StringIds.contact_section_header_home_delivery),
    GENERAL_QUESTIONS(StringIds.contact_section_header_general_questions),
    BUSINESSES(StringIds.contact_section_header_businesses),
    SUPPORT_CHANNELS(StringIds.contact_section_header_support_channels),
}
