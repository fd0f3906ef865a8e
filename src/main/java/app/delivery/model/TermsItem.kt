package app.delivery.model

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources2.StringIds
import com.zendeno.common.views.DrawableIds

/**
 * These are the row types of the terms screen; only Terms carries data, and the objects are
 * stateless separators that need one instance each.
 */
internal sealed class TermsItem {

    data class Terms(
        val header: Header,
        val summary: String?,
        val paragraphs: List<String>,
        val bullets: List<String>,
        val links: List<Link>,
        val linkGroups: List<LinkGroup>,
        @StringRes val buttonLabel: Int?,
        val sendableAsEmail: Boolean,
    ) : TermsItem() {

        /**
         * This is computed once at construction, so it reflects the fields as given and is null
         * when the terms cannot be sent by email.
         */
        val emailBody: String? = run {
            if (sendableAsEmail) {
                // The email text runs title, summary (dropped when null), paragraphs, bullets,
                // then one "title: url" line per link, each block separated by a blank line. Bold
                // tags are stripped only from paragraphs and bullets, and link groups are left
                // out. For example, a title "A", a null summary and one paragraph "B" give
                // "A\n\nB".
                listOfNotNull(header.title, summary)
                    .plus(paragraphs.map { it.stripBoldTags() })
                    .plus(bullets.map { it.stripBoldTags() })
                    .plus(links.map { String.format("%s: %s", it.title, it.url) })
                    .joinToString("\n\n")
            } else null
        }

        data class Header(
            val feature: String,
            val title: String,
            @DrawableRes val iconRes: Int,
        )

        data class Link(
            val title: String,
            val url: Uri,
        )

        /**
         * The title and description are optional, so a group can be only a list of links.
         */
        data class LinkGroup(
            val title: String?,
            val description: String?,
            val links: List<Link>,
        )
    }

    object SectionItem : TermsItem()

    object DividerItem : TermsItem()

    object SpacerItem : TermsItem()
    
    companion object {

        /**
         * This is a fixed sample instance with sendableAsEmail set to true, so its emailBody is
         * always built. Every link here is parsed from an empty string, so the "title: url" lines
         * in the email carry no address.
         */
        val terms = Terms(
            header = Header(
                feature = "Pickup even if I’m not at home",
                title = "Pickup terms",
                iconRes = DrawableIds.ic_large_door,
            ),
            summary = "Genom att godkänna villkor för tjänsten `Leverera även om jag inte är hemma` accepterar du följande:",
            paragraphs = listOf(
                "I am aware that my compensation liabilities cease when the shipment have been picked up under the given conditions. "
                    + "Parcelway is not responsible if anything happens with the shipment before the pickup, neither for losses, weather damages or the like.",
            ),
            bullets = listOf(
                """The service is provided free of charge to you for your personal use, in order to convey information to you about shipments transported by Parcelway on your behalf.""",
                "The service is provided for information purposes and does not affect Parcelway's obligations or responsibility for the transportation of shipments. "
                    + "Parcelway's Terms of Service for the transporting shipments are available at Parcelway's webpage.",
                "The service's function is dependent on the correct and consistent information being registered by you, both in the app and in connection with the shipment being sent to you (for example, when you order a product in an online store). "
                    + "Parcelway accepts no responsibility for the information provided through the service and does not guarantee in any respect its quality, reliability or availability. "
                    + "Parcelway is not responsible for any damage caused to you by or in connection with your use of the service.",
                "You ensure that the personal data you register in the service belong to you or that you otherwise (e. g. by power of attorney) are authorized to use the information and that they are accurate and complete. "
                    + "Unauthorized use of other person's information may result in a police report, criminal liability and liability by law.",
                "You are responsible for the use of the validation code and other information you receive from Parcelway for the purpose of the service and to ensure that they are not used by unauthorized persons.",
                "The service does not supersede and does not restrict your obligation to provide valid identification at the pickup of shipments where such obligation exists.",
                "If you receive incorrect notifications or other tracking information about unsolicited shipments, you are responsible for promptly deleting the information received and contact Parcelway Customer Service. "
                    + "You may not use or save such information in Own purpose or convey it to someone else.",
                "Parcelway has the right to restrict or block your access to the service for security reasons or in the event of suspected abuse of the service by, for example, breach of these terms.",
                "Parcelway reserves the right to change or add to these Terms of Use with a (1) month notice. "
                    + "However, Parcelway always has the right to make such changes as may be caused by law, regulation, governmental decision or for security reasons with immediate effect. "
                    + "If you do not approve a notified change or add-on to the Terms, you are required to unsubscribe from the service.",
            ),
            links = listOf(
                Link("Link 1", Uri.parse("")),
                Link("Link 2", Uri.parse("")),
            ),
            linkGroups = listOf(
                LinkGroup(
                    title = "Privacy Policy",
                    description = "Parcelway’s Privacy Policy (link below) describes how Parcelway processes my personal data.",
                    links = listOf(
                        Link("Parcelway’s Privacy Policy", Uri.parse("")),
                    ),
                ),
            ),
            buttonLabel = StringIds.done,
            sendableAsEmail = true,
        )
    }
}
