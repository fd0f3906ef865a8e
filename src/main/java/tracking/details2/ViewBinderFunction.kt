/*
 * Singleton function object that binds an existing view to FragmentTrackingDetailsBinding, usable
 * wherever a (View) -> binding function is expected.
 */
package tracking.details2

import android.view.View
import databinding.FragmentTrackingDetailsBinding

object ViewBinderFunction : Function1<View, FragmentTrackingDetailsBinding> {
    public fun bindView(view: View): FragmentTrackingDetailsBinding = FragmentTrackingDetailsBinding.bind(view)

    override fun invoke(p1: View): FragmentTrackingDetailsBinding {
        return bindView(p1)
    }
}
