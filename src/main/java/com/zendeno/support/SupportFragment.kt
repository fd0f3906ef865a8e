/*
 * Hosts the support screens in Compose and turns their clicks into platform actions: opening
 * contact channels, placing calls, copying values and composing a support email. onCreateView
 * builds a Compose scaffold around SupportNavigation and hands it three callbacks. openContact
 * dispatches on the contact type to ContactUtils, a URL opener or sendEmail, then logs the contact
 * method to analytics. sendEmail logs its own feedback event before building an email whose body
 * comes from getDeviceInfo.
 */
package com.zendeno.support

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.compose.rememberNavController
import com.melsanor.apputils.common.ui.tryOpen
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.translations.R
import app.core.IntentUtils.createEmailIntent as getEmailIntent
import com.zendeno.common.utils.openUrl
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.contact.ContactDetailsType
import com.zendeno.contact.ContactUtils
import app.util.copyToClipboard
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import com.zendeno.utils.getDeviceInfo
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class SupportFragment : Hilt_SupportFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The nav controller is remembered inside composition, so the same controller is kept
        // across recompositions.
        return fragmentComposeScaffold(context) {
            SupportNavigation(
                controller = rememberNavController(),
                onContactItemClick = { type, contactMethod, countryCode, automaticallyPickedLocale ->
                    openContact(type, contactMethod, countryCode, automaticallyPickedLocale)
                },
                onContactItemLongClick = { value -> copyToClipboard(value) },
                onPhoneNumberWithCallRateClick = { phoneNumber -> callPhone(phoneNumber) }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the status bar colour to transparent once the view exists.
        setDarkStatusBarColor(com.zendeno.common.R.color.transparent)
    }

    private fun openContact(
        type: ContactDetailsType,
        contactMethod: String,
        countryCode: String,
        automaticallyPickedLocale: Locale,
    ) {
        // Phone and PhoneWithCallRate both place a call. Any other type opens nothing but is still
        // logged below.
        when (type) {
            ContactDetailsType.WhatsApp -> ContactUtils.openWhatsApp(context, contactMethod)
            ContactDetailsType.Messenger -> ContactUtils.openMessenger(context, contactMethod)
            ContactDetailsType.Facebook -> ContactUtils.openFacebook(context, contactMethod)
            ContactDetailsType.Twitter -> ContactUtils.openTwitter(context, contactMethod)
            ContactDetailsType.Phone -> ContactUtils.makeCall(context, contactMethod)
            ContactDetailsType.PhoneWithCallRate -> ContactUtils.makeCall(context, contactMethod)
            ContactDetailsType.WebChat -> context.openUrl(Uri.parse(contactMethod))
            // Email also logs an AppFeedback event inside sendEmail, so this branch produces two
            // analytics events.
            ContactDetailsType.Email -> sendEmail(contactMethod, countryCode, automaticallyPickedLocale)
            else -> Unit
        }

        // Runs for every type, after the action, and records the raw contact method.
        ZendeNoAnalytics.log(AnalyticsEvent.ContactInfo) {
            param("contact_method", contactMethod)
        }
    }

    private fun copyToClipboard(value: String) {
        // The contact header string serves as the clipboard label, and the toast then echoes the
        // copied value.
        context.copyToClipboard(context.getString(R.string.contact_header), value)
        Toast.makeText(
            activity,
            context.getString(R.string.copied_to_clipboard, value),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Separate entry point for clicks on the call-rate number; it places the same call as the
     * Phone type.
     */
    private fun callPhone(phoneNumber: String) {
        ContactUtils.makeCall(context, phoneNumber)
    }

    private fun sendEmail(
        email: String,
        countryCode: String,
        automaticallyPickedLocale: Locale
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.AppFeedback) {
            param("type", "email")
        }
        // tryOpen wraps the intent launch. The subject and body come from string resources, plus
        // the country code and locale passed down from the contact click.
        context.tryOpen(
            getEmailIntent(
                email = email,
                subject = context.getString(R.string.support_appIssues_title),
                text = getDeviceInfo(
                    getString(R.string.app_shipment_id),
                    getString(R.string.app_support_name),
                    getString(R.string.app_support_mobile_number),
                    countryCode,
                    getString(R.string.profile_reportAppIssuesEmailDescription_text),
                    automaticallyPickedLocale
                )
            )
        )
    }

    companion object {
        fun newInstance() = SupportFragment()
    }
}
