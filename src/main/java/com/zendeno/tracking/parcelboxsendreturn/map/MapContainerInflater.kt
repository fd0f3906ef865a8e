/*
 * Inflates the map container view binding through a callable object and passes parent and
 * attachToRoot through unchanged; when attachToRoot is true, the inflated view is added to parent.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendeno.tracking.parcelboxsendreturn.databinding.MapContainerBinding

internal object MapContainerInflater {
    operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): MapContainerBinding {
        return MapContainerBinding.inflate(inflater, parent, attachToRoot)
    }
}
