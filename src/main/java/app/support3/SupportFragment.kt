/*
 * Hosts the support screen as a Compose view and turns its callbacks into platform actions:
 * opening contact channels, copying text with a toast, dialing, and composing a feedback email.
 * SupportNavigation draws the UI and calls back into the private methods. openContact dispatches
 * on the channel type and then records an analytics event whatever the type was. The email path
 * also logs its own feedback event before the mail intent starts.
 */
package app.support3

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.compose.rememberNavController
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.contact.ContactChannel
import app.contact.ContactLauncher
import app.core.IntentUtils
import app.core.setStatusBarColor
import app.resources2.StringIds
import app.resources3.ColorIds
import app.util.copyToClipboard
import support.feedback.FeedbackMessageFormatter
import java.util.Locale

internal class SupportFragment : HiltChatFragment() {
  /**
   * Channel types not listed fall to the empty else branch, yet the ContactInfo event is still
   * tracked with the raw contactMethod. countryCode and the locale are used only on the Email
   * path.
   */
  private fun openContact(type: ContactChannel, contactMethod: String, countryCode: String, automaticallyPickedLocale: Locale) {
    when (type) {
      ContactChannel.Twitter -> {
        ContactLauncher.openTwitter(requireContext(), contactMethod)
      }
      ContactChannel.Facebook -> {
        ContactLauncher.openFacebook(requireContext(), contactMethod)
      }
      ContactChannel.Messenger -> {
        ContactLauncher.openMessenger(requireContext(), contactMethod)
      }
      ContactChannel.WebChat -> {
        IntentUtils.openUri(requireContext(), Uri.parse(contactMethod))
      }
      ContactChannel.Phone -> {
        ContactLauncher.dialPhone(requireContext(), contactMethod)
      }
      ContactChannel.Email -> {
        sendEmail(contactMethod, countryCode, automaticallyPickedLocale)
      }
      ContactChannel.WhatsApp -> {
        ContactLauncher.openWhatsApp(requireContext(), contactMethod)
      }
      // Dials exactly as Phone does; nothing here treats the call-rate variant differently.
      ContactChannel.PhoneWithCallRate -> {
        ContactLauncher.dialPhone(requireContext(), contactMethod)
      }
      else -> {}
    }
    AnalyticsTracker.track(AnalyticsEvent.ContactInfo) {
      putString("contact_method", contactMethod)
    }
  }

  /**
   * To copy the text to clipboard.
   */
  private fun copyToClipboard(value: String) {
    // The clipboard label comes from the contact header string, and the toast inserts the copied
    // value into the copied_to_clipboard text.
    requireContext().copyToClipboard(requireContext().getString(StringIds.contact_header), value)

    Toast.makeText(requireActivity(),
      requireContext().getString(StringIds.copied_to_clipboard, value),
      Toast.LENGTH_SHORT
    ).show()
  }

  private fun callPhone(phoneNumber: String) {
    ContactLauncher.dialPhone(requireContext(), phoneNumber)
  }

  /** Starts an email intent for reporting app issues. */
  private fun sendEmail(email: String, countryCode: String, automaticallyPickedLocale: Locale) {
    AnalyticsTracker.track(AnalyticsEvent.AppFeedback) {
      putString("type", "email")
    }

    // The body is built by FeedbackMessageFormatter from string resources plus the caller's
    // country code and locale, and the finished email intent is handed to startIntentSafely.
    requireContext().startIntentSafely(
      IntentUtils.createEmailIntent(
        email = email,
        subject = requireContext().getString(StringIds.support_appIssues_title),
        text = FeedbackMessageFormatter.formatFeedbackBody(
          shipmentId = getString(StringIds.app_shipment_id),
          name = getString(StringIds.app_support_name),
          phoneNumber = getString(StringIds.app_support_mobile_number),
          countryCode = countryCode,
          message = getString(StringIds.profile_reportAppIssuesEmailDescription_text),
          appLanguageCode = automaticallyPickedLocale
        ),
      ),
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return composeView(requireContext()) {
      // Remembering the controller keeps the same instance across recompositions, so
      // SupportNavigation does not lose its back stack.
      val navController = rememberNavController()

      SupportNavigation(
        navController = navController,
        openContact = { type, contactMethod, countryCode, automaticallyPickedLocale ->
          openContact(type, contactMethod, countryCode, automaticallyPickedLocale)
        },
        copyToClipboard = { value -> copyToClipboard(value) },
        callPhone = { phoneNumber -> callPhone(phoneNumber) }
      )
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Runs after the base setup, so the transparent status bar colour is applied once the view
    // exists.
    setStatusBarColor(this@SupportFragment, ColorIds.transparent)
  }

  companion object {
    fun newInstance(): SupportFragment = SupportFragment()
  }
}
