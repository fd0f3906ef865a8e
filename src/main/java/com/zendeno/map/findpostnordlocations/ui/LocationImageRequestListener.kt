/*
 * Bridges Glide loading to Compose state: a failed image load writes false into the shared
 * MutableState, so the composable holding it stops showing the image. A successful load leaves the
 * state untouched.
 */
package com.zendeno.map.findpostnordlocations.ui

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class LocationImageRequestListener(
    private val imageShownState: MutableState<Boolean>
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        imageShownState.isImageShown = false
        // Returning true marks the failure as handled, so Glide does not go on to apply its own
        // failure handling to the target.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false
    }

    private var MutableState<Boolean>.isImageShown: Boolean
        get() = value
        set(shown) {
            value = shown
        }
}
