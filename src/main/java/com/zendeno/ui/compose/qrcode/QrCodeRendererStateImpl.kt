/*
 * Backs the renderer state with Compose snapshot state, so size changes trigger recomposition. A
 * Bundle-based Saver lets the state survive saved-instance restoration.
 */
package com.zendeno.ui.compose.qrcode

import android.os.Bundle

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.core.os.bundleOf

internal class QrCodeRendererStateImpl private constructor(initial: Size) : QrCodeRendererState {

    /**
     * Only code inside this module can write it; outside readers go through size.
     */
    var value: Size by mutableStateOf(initial)
        internal set

    override val size: Size get() = value

    companion object {
        /**
         * Stores height and width as separate Float entries and rebuilds Size in width, height
         * order. The key names, not their order in the bundle, decide which value is which.
         */
        val saver: Saver<QrCodeRendererStateImpl, *> = Saver(
            save = { state ->
                bundleOf(
                    "size_height" to state.value.height,
                    "size_width" to state.value.width
                )
            },
            restore = { bundle: Bundle ->
                QrCodeRendererStateImpl(
                    Size(
                        bundle["size_width"] as Float,
                        bundle["size_height"] as Float
                    )
                )
            }
        )
    }
}
