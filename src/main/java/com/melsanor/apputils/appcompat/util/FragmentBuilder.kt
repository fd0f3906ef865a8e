package com.melsanor.apputils.appcompat.util

import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment

/**
 * Helper class for creating a [Fragment].
 */
@Deprecated(message = "Builder pattern not very useful in kotlin. Copy implementation to project if needed.", level = DeprecationLevel.WARNING)
abstract class FragmentBuilder<B : FragmentBuilder<B, F>, F : Fragment> @VisibleForTesting internal constructor(
    protected val context: Context,
    protected val arguments: Bundle,
) {
    /**
     * Stored until configureFragment passes it to setTargetFragment; 0 by default.
     */
    protected var targetFragment: Fragment? = null
    protected var requestCode: Int = 0
    /**
     * Set only after createFragment and configureFragment both succeed, so if build throws it may
     * be called again.
     */
    private var built = false

    constructor(context: Context) : this(context, Bundle())

    /**
     * Set the target fragment and the request code.
     *
     * @param targetFragment The target fragment
     * @param requestCode    The request code
     *
     * @return The builder
     */
    fun setTargetFragment(targetFragment: Fragment?, requestCode: Int): B {
        this.targetFragment = targetFragment
        this.requestCode = requestCode
        // Safe only while subclasses declare themselves as B, following the self-type bound.
        @Suppress("UNCHECKED_CAST")
        return this as B
    }

    /**
     * Creates the fragment from the given properties.
     *
     * @return The created fragment
     */
    fun build(): F {
        // The arguments Bundle is handed to the fragment itself, so a second build would share it
        // between two fragments.
        if (built) throw IllegalStateException("Builder cannot be used twice")
        beforeBuild()

        // createFragment returns a plain Fragment, so the cast to F is unchecked; a wrong subclass
        // fails at the caller's use site.
        @Suppress("UNCHECKED_CAST")
        return createFragment().also {
            configureFragment(it)
            built = true
        } as F
    }

    /**
     * Called before the fragment is created.
     */
    protected open fun beforeBuild() {}

    /**
     * Create the fragment.
     *
     * @return The fragment
     */
    protected abstract fun createFragment(): Fragment

    /**
     * Configures the fragment with the target fragment, request code and arguments from this class.
     *
     * @param fragment The fragment to configure
     *
     * @see setTargetFragment
     * @see arguments
     */
    protected open fun configureFragment(fragment: Fragment) {
        fragment.setTargetFragment(targetFragment, requestCode)
        // This replaces any arguments createFragment set on the fragment with this builder's
        // Bundle.
        fragment.arguments = arguments
    }
}
