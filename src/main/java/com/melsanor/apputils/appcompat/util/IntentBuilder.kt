package com.melsanor.apputils.appcompat.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Base class for fluent intent-building.
 *
 * The instance can be used only once to build an Intent.
 */
@Deprecated(
    "Use ActivityResultContract instead",
    replaceWith = ReplaceWith("ActivityResultContract", "androidx.activity.result.contract.ActivityResultContract"),
)
abstract class IntentBuilder {

    /**
     * Set by build and never reset, so a second build, start or startForResult call fails in
     * ensureNotBuilt.
     */
    private var built = false

    /** The context the intent is created with. */
    protected val context: Context

    /** The activity, if any. Will be non-null if the builder was created from an activity. */
    protected val activity: Activity?

    /** The fragment, if any. Will be non-null if the builder was created from a fragment. */
    protected val fragment: Fragment?

    /** The intent that is being built. */
    protected val intent: Intent

    // Constructors -------------------------------------------------------------------------------------------------------

    constructor(context: Context, clazz: Class<*>) {
        this.context = context
        activity = null
        fragment = null
        intent = Intent(context, clazz)
    }

    /**
     * An activity is its own context, so start and startForResult can launch through it directly.
     */
    constructor(activity: Activity, clazz: Class<*>) {
        context = activity
        this.activity = activity
        fragment = null
        intent = Intent(activity, clazz)
    }

    constructor(fragment: Fragment, clazz: Class<*>) {
        // Throws if the fragment is not attached, so this builder must be created only while it
        // is.
        context = fragment.requireContext()
        activity = null
        this.fragment = fragment
        intent = Intent(context, clazz)
    }

    // Public start methods -----------------------------------------------------------------------------------------------

    /**
     * Combines [build] and [Context.startActivity].
     */
    @JvmOverloads
    fun start(options: Bundle? = null) {
        // Runs before build, so subclasses can still change the intent here; onBuild runs after
        // it.
        prepareForLaunch()

        // A fragment is checked first; the fragment constructor leaves activity null, so it always
        // wins there.
        when {
            // build is called inside the branch, so a builder made only from a context throws
            // without being marked built.
            fragment != null -> fragment!!.startActivity(build(), options)
            activity != null -> activity!!.startActivity(build(), options)
            else -> throw UnsupportedOperationException("An activity or fragment must be supplied for start to be supported")
        }
    }

    /**
     * Combines [build] and [Activity.startActivityForResult].
     */
    @JvmOverloads
    fun startForResult(requestCode: Int, options: Bundle? = null) {
        prepareForLaunch()

        when {
            fragment != null -> fragment!!.startActivityForResult(build(), requestCode, options)
            activity != null -> activity!!.startActivityForResult(build(), requestCode, options)
            else -> throw UnsupportedOperationException("An activity or fragment must be supplied for startForResult to be supported")
        }
    }

    // Protected methods --------------------------------------------------------------------------------------------------

    /**
     * Called before actually starting the activity.
     */
    protected open fun prepareForLaunch() {}

    /**
     * Called from [build] to allow subclasses to add intent params.
     */
    protected open fun onBuild() {}

    /**
     * Builds the final intent, this instance cannot be used after this call.
     */
    fun build(): Intent {
        // Runs before onBuild, so a reused builder never lets subclasses touch the intent again.
        ensureNotBuilt()
        onBuild()
        // Marked built only after onBuild returns; if onBuild throws, the builder stays unbuilt.
        built = true
        return intent
    }

    /**
     * Protects against builder reuse.
     */
    protected open fun ensureNotBuilt() {
        check(!built) { "Builder can only be used once" }
    }
}
