/*
 * Models what a terms view can be in: loading, a generic or network error, or loaded terms
 * content. Terms holds a header, an optional summary, paragraphs, bullets, links, grouped links
 * and an optional button label. When sendableAsEmail is set, Terms builds a plain-text email body
 * once, as it is constructed, using stripBoldTags on the paragraphs and bullets. The companion
 * supplies a filled-in Terms for previews.
 */
package com.zendeno.terms

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.views.R

sealed class TermsViewState {
    /**
     * The states without content are singletons, so callers can match them with is or ==.
     */
    object Loading : TermsViewState()

    object GenericError : TermsViewState()

    object NetworkError : TermsViewState()

    /**
     * Only the constructor parameters take part in equals, hashCode and toString, so emailContent
     * is left out of them; copy runs the constructor and therefore rebuilds it.
     */
    data class Terms(
        val header: Header,
        val summary: String?,
        val paragraphs: List<String>,
        val bullets: List<String>,
        val links: List<Link>,
        val linkGroups: List<LinkGroup>,
        @StringRes val buttonLabel: Int?,
        val sendableAsEmail: Boolean
    ) : TermsViewState() {
        /**
         * Is null unless sendableAsEmail is set; otherwise the blocks are separated by blank
         * lines. For example, title "T", no summary, paragraphs ["<b>A</b>"], bullets ["B"] and no
         * links give "T\n\nA\n\nB".
         */
        val emailContent: String? = if (sendableAsEmail) {
            buildList {
                // The header title always comes first, even when every list is empty, so the
                // result is then just the title.
                add(header.title)

                // A null summary is skipped rather than adding an empty block between blank lines.
                if (summary != null) {
                    add(summary)
                }

                // Bold tags are stripped only from paragraphs and bullets; the title and summary
                // are added as they are.
                addAll(paragraphs.map { it.stripBoldTags() })
                addAll(bullets.map { it.stripBoldTags() })
                // Each link is written as "title: url"; link groups are not part of the email
                // text.
                addAll(links.map { "${it.title}: ${it.url}" })
            }.joinToString("\n\n")
        } else null

        /**
         * iconRes must be a drawable resource id, as the annotation requires.
         */
        data class Header(
            val feature: String,
            val title: String,
            @DrawableRes val iconRes: Int
        )

        /**
         * The url is kept as an Android Uri rather than a string.
         */
        data class Link(
            val title: String,
            val url: Uri
        )

        /**
         * A group's title and description are optional, but it always holds a list of links, which
         * may be empty.
         */
        data class LinkGroup(
            val title: String?,
            val description: String?,
            val links: List<Link>
        )
    }

    companion object {
        /**
         * A sample for UI previews that fills every field, including one link group, so each part
         * of the view has content. The button label points to a string resource from the
         * translations module.
         */
        val previewState = Terms(
            header = Terms.Header(
                feature = "Pickup even if I’m not at home",
                title = "Pickup terms",
                iconRes = R.drawable.ic_large_door
            ),
            summary = "Genom att godkänna villkor för tjänsten `Leverera även om jag inte är hemma` accepterar du följande:",
            paragraphs = listOf("I am aware that my compensation liabilities cease when the shipment have been picked up under the given conditions. ShipCo is not responsible if anything happens with the shipment before the pickup, neither for losses, weather damages or the like."),
            bullets = listOf(
                "The service is provided free of charge to you for your personal use, in order to convey information to you about shipments transported by ShipCo on your behalf.",
                "The service is provided for information purposes and does not affect ShipCo's obligations or responsibility for the transportation of shipments. ShipCo's Terms of Service for the transporting shipments are available at ShipCo's webpage.",
                "The service's function is dependent on the correct and consistent information being registered by you, both in the app and in connection with the shipment being sent to you (for example, when you order a product in an online store). ShipCo accepts no responsibility for the information provided through the service and does not guarantee in any respect its quality, reliability or availability. ShipCo is not responsible for any damage caused to you by or in connection with your use of the service.",
                "You ensure that the personal data you register in the service belong to you or that you otherwise (e. g. by power of attorney) are authorized to use the information and that they are accurate and complete. Unauthorized use of other person's information may result in a police report, criminal liability and liability by law.",
                "You are responsible for the use of the validation code and other information you receive from ShipCo for the purpose of the service and to ensure that they are not used by unauthorized persons.",
                "The service does not supersede and does not restrict your obligation to provide valid identification at the pickup of shipments where such obligation exists.",
                "If you receive incorrect notifications or other tracking information about unsolicited shipments, you are responsible for promptly deleting the information received and contact ShipCo Customer Service. You may not use or save such information in Own purpose or convey it to someone else.",
                "ShipCo has the right to restrict or block your access to the service for security reasons or in the event of suspected abuse of the service by, for example, breach of these terms.",
                "ShipCo reserves the right to change or add to these Terms of Use with a (1) month notice. However, ShipCo always has the right to make such changes as may be caused by law, regulation, governmental decision or for security reasons with immediate effect. If you do not approve a notified change or add-on to the Terms, you are required to unsubscribe from the service."
            ),
            links = listOf(
                Terms.Link(
                    title = "Link 1",
                    url = Uri.parse("")
                ),
                Terms.Link(
                    title = "Link 2",
                    url = Uri.parse("")
                )
            ),
            linkGroups = listOf(
                Terms.LinkGroup(
                    title = "Privacy Policy",
                    description = "ShipCo’s Privacy Policy (link below) describes how ShipCo processes my personal data.",
                    links = listOf(
                        Terms.Link(
                            title = "ShipCo’s Privacy Policy",
                            url = Uri.parse("")
                        )
                    )
                )
            ),
            buttonLabel = com.zendeno.common.translations.R.string.done,
            sendableAsEmail = true
        )
    }
}
