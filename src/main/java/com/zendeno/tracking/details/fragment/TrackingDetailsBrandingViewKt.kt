/*
 * Holds the helpers shared by the branding row and branding icons. One is a Glide listener that
 * runs a callback only when an image loads. Another is an ImageView extension that loads a round
 * branding icon and tints its background for dark or light mode. The last builds the branding URL
 * with its UTM query and opens it, showing a toast when nothing can handle it. Icon clicks and row
 * clicks both end in tryOpenBrandingLink.
 */
package com.zendeno.tracking.details.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.openUrl
import com.zendeno.common.views.R

/**
 * Logs the same website analytics event as the row's website link, then opens url with the icon's
 * utm string.
 */
private fun ImageView.onBrandingIconClicked(section: BrandingIcon, url: String, it: View) {
    TrackingAnalytics.logTrackingReceivingDetailsLinkWebsite(section.itemId.id, section.id)
    tryOpenBrandingLink(this.context, url, section.utm)
}

/**
 * Both callbacks return false, so Glide still applies the loaded drawable or the error drawable to
 * the target itself. onReady runs only on success.
 */
internal fun onGlideResourceReadyCallback(onReady: () -> Unit): RequestListener<Drawable> {

    return object : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            onReady()
            return false
        }
    }
}


fun ImageView.handleBrandingIcon(icon: BrandingIcon?, isDarkMode: Boolean) {
    // A null icon returns without touching the view, so it keeps its current visibility and
    // listeners.
    if (icon == null) {
        return
    }

    // This background is used as Glide's error drawable when the icon URL fails to load.
    @DrawableRes val assetDrawable = if (isDarkMode) {
        R.drawable.ic_icon_background_dark
    } else {
        R.drawable.ic_icon_background
    }

    // The tint is applied to the background only after a successful load. A null hex leaves the
    // tint unchanged.
    val assetTint: String? = if (isDarkMode) {
        icon.color?.darkHex
    } else {
        icon.color?.lightHex
    }

    // loader is non-null only when the icon has an image URL; otherwise the view is hidden below.
    val loader = icon.icon?.let { imageUrl ->
        elevation = 2f
        visibility = View.VISIBLE

        (icon.websiteUrl ?: icon.websiteName)?.let { websiteUrl ->
            setOnClickListener {
                onBrandingIconClicked(icon, websiteUrl, it)
            }
        }

        return@let Glide
                .with(context)
                .load(imageUrl)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(onGlideResourceReadyCallback {
                    assetTint?.let {
                        backgroundTintList = ColorStateList.valueOf(Color.parseColor(it))
                    }
                })
                .error(assetDrawable)
                .into(this)
    }

    if (loader == null) {
        visibility = View.GONE
    }
}

internal fun tryOpenBrandingLink(context: Context, url: String, utmParameters: String?) {
    // The utm string is appended after a question mark. For example, url U and utm a=b give U?a=b,
    // and a null utm leaves the URL unchanged.
    val webpage = utmParameters?.let { Uri.parse("$url?$it") } ?: Uri.parse(url)

    try {
        context.openUrl(webpage)
    } catch (e: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught. It is logged, and the user sees a long toast
        // saying no browser is available.
        e.log("Failed to open $webpage")
        Toast.makeText(
            context,
            com.zendeno.common.translations.R.string.general_noWebBrowserAvailable_label,
            Toast.LENGTH_LONG
        ).show()
    }
}
