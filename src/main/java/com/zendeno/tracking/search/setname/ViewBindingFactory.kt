/*
 * Function object handed to the fragment's viewBinding delegate to bind the generated binding
 * class to its view.
 */
package com.zendeno.tracking.search.setname

import android.view.View
import com.zendeno.tracking.search.databinding.FragmentElleDorSetNameBinding

internal object ViewBindingFactory : (View) -> FragmentElleDorSetNameBinding {

    override fun invoke(view: View): FragmentElleDorSetNameBinding {
        return FragmentElleDorSetNameBinding.bind(view)
    }
}
