package com.melsanor.apputils.appcompat.ui

import androidx.fragment.app.Fragment
import kotlin.DeprecationLevel

/**
 * A base Fragment that recommends writing your own new Base Fragment class
 * with all of your desired functionality in it.
 *
 * This class can be used as a reference for the features that may be suitable to add.
 */
@Deprecated("This class has been deprecated and new applications should copy over " +
    "the functionality they want to their own base fragment class",
    level = DeprecationLevel.ERROR)
/**
 * Deprecated at ERROR level, kept only as a reference for a custom base fragment.
 */
abstract class BonapputilsFragment : Fragment(), BackPressedListenerFragment {

    val isStarted: Boolean get() = isStarted(this)

    /**
     * Returning false lets back presses pass through by default.
     */
    override fun onBackPressed() = false
}
