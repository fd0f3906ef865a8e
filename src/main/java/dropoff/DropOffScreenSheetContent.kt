/*
 * Exposes MapContainerBinding.inflate as a three-argument function object, forwarding the
 * inflater, parent group and attach flag unchanged.
 */
package dropoff

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.MapContainerBinding

internal object DropOffScreenSheetContent : (LayoutInflater, ViewGroup?, Boolean) -> MapContainerBinding {

    override operator fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): MapContainerBinding {
        return MapContainerBinding.inflate(inflater, group, attachToParent)
    }
}
