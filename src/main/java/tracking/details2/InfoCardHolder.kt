/*
 * Binds the views of a branding info card from one BrandingSectionInfo. Each bind method shows its
 * view only when the matching field is non-null; otherwise it leaves the view's layout visibility
 * untouched, so callers invoke the methods they need on a freshly inflated view. Every link click
 * goes through setListenerToLogAndOpenLink, which records an analytics event and then calls
 * openLink with the section's utm. Dark mode, read from a boolean resource, selects the divider
 * colour and the logo URL.
 */
package tracking.details2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics2.TrackingAnalytics
import app.tracking.res.ViewIds
import com.bumptech.glide.Glide
import com.zendeno.common.views.BoolResIds
import com.zendeno.common.views.cells.CellLabelLeft

internal class InfoCardHolder(
    itemView: View,
    private val data: SectionContent.BrandingSectionInfo,
) {
    private val context: Context = itemView.context
    private val logoImage: ImageView = itemView.findViewById(ViewIds.image)
    private val iconImage: ImageView = itemView.findViewById(ViewIds.imageIcon)
    private val dividerView: View = itemView.findViewById(ViewIds.divider)
    private val nameView: TextView = itemView.findViewById(ViewIds.name)
    private val infoBox: LinearLayout = itemView.findViewById(ViewIds.infoBox)
    private val descriptionView: TextView = itemView.findViewById(ViewIds.description)
    private val websiteLinkView: TextView = itemView.findViewById(ViewIds.websiteLink)
    private val contactLinkView: CellLabelLeft = itemView.findViewById(ViewIds.contactLink)
    private val linkDividerView: View = itemView.findViewById(ViewIds.linkDivider)
    private val returnLinkView: CellLabelLeft = itemView.findViewById(ViewIds.returnLink)
    private fun bindWebsiteLink(url: String, instance: SectionContent.BrandingSectionInfo, linkText: String) {
        websiteLinkView.visibility = View.VISIBLE
        websiteLinkView.text = linkText
        // Both the info box and the logo open the website, and each logs a website-link event with
        // the ids of the given section.
        listOf(infoBox, logoImage).forEach { view ->
            this@InfoCardHolder.setListenerToLogAndOpenLink(view, instance.utm, url) {
                TrackingAnalytics.trackLinkWebsite(instance.itemId, instance.id)
            }
        }
    }
    private fun setListenerToLogAndOpenLink(view: View, utmUrl: String?, link: String, logTracking: () -> Unit) {
        // Tracking runs before the link opens, so the event is recorded even if no browser handles
        // the link.
        view.setOnClickListener {
            logTracking()
            openLink(view.context, link, utmUrl)
        }
    }
    fun bindContactLink() {
        data.contactUrl?.let { contactUrl ->
            contactLinkView.visibility = View.VISIBLE
            setListenerToLogAndOpenLink(contactLinkView, data.utm, contactUrl) {
                TrackingAnalytics.trackContactCustomerSupport(data.itemId, data.id)
            }
        }
    }
    fun bindDescription() {
        data.description?.let { description ->
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = description
        }
    }
    fun bindDividerColor() {
        val isDarkMode = context.resources.getBoolean(BoolResIds.isDarkMode)
        val colorLightHex = when {
            // In dark mode the dark hex is used with no fallback to the light one, so a missing
            // dark hex leaves the divider colour unchanged.
            isDarkMode -> (data::colorDarkHex)()
            else -> (data::colorLightHex)()
        }
        colorLightHex?.let {
            val colorInt = Color.parseColor(it)
            dividerView.setBackgroundColor(colorInt)
        }
    }

    fun bindImage() {
        val isDarkMode = context.resources.getBoolean(BoolResIds.isDarkMode)
        val imageUrl = when {
            // Unlike the divider colour, the logo falls back to the light image when no dark URL
            // exists.
            isDarkMode -> data.imageDarkUrl ?: data.imageLightUrl
            else -> (data::imageLightUrl)()
        }
        imageUrl?.let {
            // The logo is shown before loading starts. The ready callback is what hides the icon
            // image, so the icon stays visible if the load fails.
            logoImage.visibility = View.VISIBLE
            Glide.t(context).u(it)
                .G0(wrapListener {
                    logoImage.visibility = View.VISIBLE
                    iconImage.visibility = View.GONE
                })
                .c()
                .O0(aa.k_2.j())
                .E0(logoImage)
        }
    }

    fun bindName() {
        data.name?.let {
            nameView.visibility = View.VISIBLE
            nameView.text = it
        }
    }

    fun bindReturnLink() {
        data.returnUrl?.let { url ->
            linkDividerView.visibility = when {
                data.contactUrl != null -> View.VISIBLE
                else -> View.GONE
            }
            returnLinkView.visibility = View.VISIBLE
            setListenerToLogAndOpenLink(returnLinkView, data.utm, url) {
                TrackingAnalytics.trackCreateReturn(data.itemId, data.id)
            }
        }
    }

    fun bindLinks() {
        when {
            // websiteUrl takes priority and is labelled with websiteName when one is present.
            // Otherwise websiteName serves as both the link and its label; with neither set, no
            // website link is bound.
            data.websiteUrl != null -> bindWebsiteLink(data.websiteUrl, data, data.websiteName ?: data.websiteUrl)
            data.websiteName != null -> bindWebsiteLink(data.websiteName, data, data.websiteName)
        }
    }
}
