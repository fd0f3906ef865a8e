/*
 * Zero-argument callback that always returns the fragment it was built with.
 */
package app.pickup.handlers

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
