/*
 * Shows a branding icon on an ImageView and opens branding links in a browser. handleBrandingIcon
 * starts an image load whose ready callback, built by createGlideListener, applies the
 * mode-specific background tint. Its click handler goes through openBrandingSection to openLink,
 * which records the tap first and then launches the URL. wrapListener exposes the same listener
 * builder to other files, such as InfoCardHolder.
 */
package tracking.details2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.analytics2.TrackingAnalytics
import app.core.IntentUtils
import app.errorreporting.ErrorUtils
import app.resources2.StringIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.zendeno.common.views.DrawableIds

fun wrapListener(onReady: () -> Unit): RequestListener<Drawable> =
    createGlideListener(onReady)

/**
 * A null section does nothing, so the view keeps its current state. Otherwise the view is hidden
 * only when section.icon is null, because the let block then yields null.
 */
fun ImageView.handleBrandingIcon(section: BrandingIcon?, isDarkMode: Boolean) {
    if (section != null) {
        val iconBackgroundId = if (isDarkMode) {
            DrawableIds.ic_icon_background_dark
        } else {
            DrawableIds.ic_icon_background
        }

        val brandingColor: String? = if (isDarkMode) {
            section.color?.darkHex
        } else {
            section.color?.lightHex
        }

        val resource = section.icon?.let { iconUrl ->
            elevation = 2f

            visibility = View.VISIBLE
            (section.websiteUrl ?: section.websiteName)?.let { websiteUrl ->
                setOnClickListener {
                    openBrandingSection(section, this, websiteUrl)
                }
            }

            Glide.t(context)
                .u(iconUrl)
                .e()
                .O0(aa.k_2.j())
                .G0(createGlideListener {
                    // The tint is applied only from onResourceReady, so a failed load leaves the
                    // background untinted. Color.parseColor throws on a string it cannot parse.
                    brandingColor?.let { backgroundTintList = ColorStateList.valueOf(Color.parseColor(it)) }
                })
                .l(iconBackgroundId)
                .E0(this)
        }

        if (resource == null) {
            visibility = View.GONE
        }
    }
}

private fun createGlideListener(onReady: () -> Unit): RequestListener<Drawable> =
    object : RequestListener<Drawable> {
        // Returning false from both callbacks leaves the event unconsumed, so Glide still hands
        // the drawable or the error outcome to the target itself.
        override fun onResourceReady(e: Drawable?, model: Any?, target: ha.h_2<Drawable>?, dataSource: q9.a_2?, isFirstResource: Boolean): Boolean {
            onReady()
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: ha.h_2<Drawable>?, isFirstResource: Boolean): Boolean = false
    }

private fun ImageView.openBrandingSection(
    section: BrandingIcon,
    thisHandleBrandingIcon: ImageView,
    url: String
) {
    // The analytics event is recorded before the link opens, so it counts taps even when no
    // browser is found.
    TrackingAnalytics.trackLinkWebsite(section.itemId, section.id)
    openLink(thisHandleBrandingIcon.context, url, section.utm)
}

fun openLink(context: Context, url: String, utm: String?) {
    // The utm string is appended after a single '?', so url "shop/page" with utm "src=app" becomes
    // "shop/page?src=app". A null utm leaves url unchanged.
    val fullUrl = utm?.let { "$url?$it" } ?: url
    val urlParsed = Uri.parse(fullUrl)
    try {
        IntentUtils.openUri(context, urlParsed)
    } catch (e: ActivityNotFoundException) {
        // When no app can handle the URI, the error is logged and a long toast reports that no
        // browser is available, instead of the exception propagating.
        ErrorUtils.logError(e, "Failed to open $urlParsed")
        Toast.makeText(context, StringIds.general_noWebBrowserAvailable_label, Toast.LENGTH_LONG).show()
    }
}
