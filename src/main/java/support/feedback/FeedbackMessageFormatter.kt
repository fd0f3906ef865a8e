/*
 * Builds the plain-text body of a support feedback email, with the user's labelled fields first
 * and then app, device and locale diagnostics.
 */
package support.feedback

import android.os.Build
import java.util.Locale

object FeedbackMessageFormatter {

    fun formatFeedbackBody(
        shipmentIdLabel: String,
        nameLabel: String,
        mobileNumberLabel: String,
        countryCode: String,
        emailDescriptionLabel: String,
        automaticallyPickedLocale: Locale,
    ): String {
        // Placeholders are filled in argument order: the description label opens the body, the
        // three labels each get a line ending in ": ", then the fixed version string, Build.MODEL,
        // the Android release, the passed locale, the device default locale and countryCode under
        // "Region".
        return String.format(
            "%s:        \n" +
                "    \n" +
                "%s: \n" +
                "%s: \n" +
                "%s: \n\n" +
                "App version: %s\n" +
                "Device model: %s\n" +
                "OS Version: %s\n" +
                "Locale: %s\n" +
                "Language: %s\n" +
                "Region: %s",
            emailDescriptionLabel,
            shipmentIdLabel,
            nameLabel,
            mobileNumberLabel,
            "8.66",
            Build.MODEL,
            Build.VERSION.RELEASE,
            automaticallyPickedLocale.toString(),
            Locale.getDefault(),
            countryCode,
        )
    }
}
