/*
 * Binds one branding section's optional fields to the views of a tracking-details row. The
 * constructor resolves every child view with requireViewById, which throws if an id is missing
 * from the layout. Each public handle method checks one field. When the field is set, it makes the
 * matching view visible and fills it; when the field is null, the view is left as the layout had
 * it. Link views get click listeners that log an analytics event first and then open the URL
 * through tryOpenBrandingLink, with the section's utm string appended. The caller must invoke each
 * handle method it needs.
 */
package com.zendeno.tracking.details.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.views.cells.CellLabelLeft
import com.zendeno.tracking.details.R

class TrackingDetailsBrandingView(itemView: View, data: TrackingDetailsSection.BrandingSectionInfo) {

    private val sectionInfo: TrackingDetailsSection.BrandingSectionInfo = data

    private val context: Context = itemView.context

    private val image: ImageView = itemView.requireViewById(R.id.image)
    private val imageIcon: ImageView = itemView.requireViewById(R.id.imageIcon)
    private val divider: View = itemView.requireViewById(R.id.divider)
    private val name: TextView = itemView.requireViewById(R.id.name)
    private val infoBox: LinearLayout = itemView.requireViewById(R.id.infoBox)
    private val description: TextView = itemView.requireViewById(R.id.description)
    private val websiteLink: TextView = itemView.requireViewById(R.id.websiteLink)
    private val contactLink: CellLabelLeft = itemView.requireViewById(R.id.contactLink)
    private val linkDivider: View = itemView.requireViewById(R.id.linkDivider)
    private val returnLink: CellLabelLeft = itemView.requireViewById(R.id.returnLink)

    /**
     * link is the address that gets opened and text is the label shown. Clicks are bound to the
     * whole infoBox and the image, not to the websiteLink label alone.
     */
    private fun showWebsiteLink(link: String, data: TrackingDetailsSection.BrandingSectionInfo, text: String) {
        websiteLink.visibility = View.VISIBLE
        websiteLink.text = text
        setListenersToLogAndOpenLink(listOf(infoBox, image), data.utm, link) {
            TrackingAnalytics.logTrackingReceivingDetailsLinkWebsite(data.itemId.id, data.id)
        }
    }

    fun handleDivider() {
        // Dark mode comes from a boolean resource, not from the current configuration. When the
        // chosen hex is null, the divider keeps its layout background. Color.parseColor throws on
        // a string it cannot parse.
        val color = when {
            context.resources.getBoolean(com.zendeno.common.views.R.bool.isDarkMode) -> sectionInfo.colorDarkHex
            else                                                                      -> sectionInfo.colorLightHex
        }

        color?.let {
            divider.setBackgroundColor(Color.parseColor(it))
        }
    }

    fun handleImage() {
        // The dark URL is only considered in dark mode, and the light URL is the fallback in both
        // modes. For example, dark mode with imageDarkUrl null loads imageLightUrl.
        val imageUrl: String? = when {
            context.resources.getBoolean(com.zendeno.common.views.R.bool.isDarkMode) -> sectionInfo.imageDarkUrl
            else                                                                      -> null
        } ?: sectionInfo.imageLightUrl

        imageUrl?.let {
            // The image is shown before loading starts. imageIcon is hidden only once a drawable
            // has actually arrived, so after a failed load imageIcon keeps its previous
            // visibility.
            image.visibility = View.VISIBLE

            Glide
                .with(context)
                .load(it)
                .listener(onGlideResourceReadyCallback {
                    image.visibility = View.VISIBLE
                    imageIcon.visibility = View.GONE
                })
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image)
        }
    }

    fun handleTitle() {
        sectionInfo.name?.let {
            name.visibility = View.VISIBLE
            name.text = it
        }
    }

    fun handleContactUrl() {
        sectionInfo.contactUrl?.let {
            contactLink.visibility = View.VISIBLE
            setListenersToLogAndOpenLink(listOf(contactLink), sectionInfo.utm, it) {
                TrackingAnalytics.logTrackingReceivingDetailsContactCustomerSupport(sectionInfo.itemId.id, sectionInfo.id)
            }
        }
    }

    fun handleReturnUrl() {
        sectionInfo.returnUrl?.let {
            // The divider between the two link rows appears only when both a contact URL and a
            // return URL exist.
            linkDivider.isVisible = sectionInfo.contactUrl != null

            returnLink.visibility = View.VISIBLE
            setListenersToLogAndOpenLink(listOf(returnLink), sectionInfo.utm, it) {
                TrackingAnalytics.logTrackingReceivingDetailsCreateReturn(sectionInfo.itemId.id, sectionInfo.id)
            }
        }
    }

    fun handleWebsiteText() {
        when {
            // With a URL, that URL is opened, and the label falls back to the URL when there is no
            // name.
            sectionInfo.websiteUrl != null  -> showWebsiteLink(sectionInfo.websiteUrl!!, sectionInfo, sectionInfo.websiteName ?: sectionInfo.websiteUrl!!)
            // With only a name, the name serves as both the link that is opened and its label.
            sectionInfo.websiteName != null -> showWebsiteLink(sectionInfo.websiteName!!, sectionInfo, sectionInfo.websiteName!!)
            else                            -> {
                // If no text or URL, don't show it
            }
        }
    }

    fun handleDescription() {
        sectionInfo.description?.let {
            description.visibility = View.VISIBLE
            description.text = it
        }
    }

    /**
     * Every view in the list gets an identical listener, so tapping any of them logs and opens the
     * same link.
     */
    private fun setListenersToLogAndOpenLink(
        views: List<View>,
        utmParameters: String?,
        link: String,
        logTracking: () -> Unit,
    ) {
        views.forEach {
            it.setOnClickListener { view ->
                openLinkOnClick(logTracking, view, link, utmParameters)
            }
        }
    }

    private fun openLinkOnClick(logTracking: () -> Unit, view: View, link: String, utmParameters: String?) {
        // Logging runs before the link is opened, so the event is recorded even when no app can
        // handle the URL.
        logTracking()

        tryOpenBrandingLink(view.context, link, utmParameters)
    }
}
