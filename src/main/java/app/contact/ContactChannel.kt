package app.contact

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.R

/**
 * How a customer-service contact is reached. The support screen opens each one differently
 * (dialler, email, browser, or the social app itself); the contact list shows [titleRes] and
 * [iconRes] on its row.
 */
enum class ContactChannel(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    Phone(R.string.contact_phone_label, R.drawable.ic_phone),
    PhoneWithCallRate(R.string.contact_phone_label, R.drawable.ic_phone),
    Email(R.string.contact_email_label, R.drawable.ic_contact_email),
    Twitter(R.string.contact_twitter_label, R.drawable.ic_contact_twitter),
    Facebook(R.string.contact_facebook_label, R.drawable.ic_contact_facebook),
    Messenger(R.string.contact_messenger_label, R.drawable.ic_contact_messenger),
    WhatsApp(R.string.contact_whatsapp_label, R.drawable.ic_contact_whatsapp),
    WebChat(R.string.contact_webchat_label, R.drawable.ic_contact_webchat),
}
