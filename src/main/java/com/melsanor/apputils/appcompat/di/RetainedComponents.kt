/*
 * Creates a component once and hands the same object back while its screen is recreated. The
 * Fragment and FragmentActivity overloads pass a fixed key per receiver kind to
 * getRetainedComponent. Kotlin callers cannot compile against the FragmentManager overload. That
 * overload keeps the component in a view-less HolderFragment found by tag, and creates the
 * fragment and then the component only when they are missing.
 */
package com.melsanor.apputils.appcompat.di

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.melsanor.apputils.common.util.getRetainedComponent

@Deprecated(
    message = "This class will be removed in 5.0"
)
object RetainedComponents {
    @JvmStatic
    @JvmName("get")
    @Deprecated(
        message = "Use activity.getRetainedComponent instead",
        replaceWith = ReplaceWith(
            expression = "fragment.getRetainedComponent(componentCreator)",
            imports = ["com.melsanor.apputils.common.util.getRetainedComponent"]
        )
    )
    fun <T> get(fragment: Fragment, componentCreator: () -> T): T =
        fragment.getRetainedComponent("com.melsanor.apputils.appcompat.di.RetainedComponents.fragment", componentCreator)


    @JvmStatic
    @JvmName("get")
    @Deprecated(
        message = "Use activity.getRetainedComponent instead",
        replaceWith = ReplaceWith(
            expression = "activity.getRetainedComponent(componentCreator)",
            imports = ["com.melsanor.apputils.common.util.getRetainedComponent"]
        )
    )
    fun <T> get(activity: FragmentActivity, componentCreator: () -> T): T =
        activity.getRetainedComponent("com.melsanor.apputils.appcompat.di.RetainedComponents.activity", componentCreator)


    @Deprecated(
        message = "Use the overload that accepts a Fragment or Activity instead",
        level = DeprecationLevel.ERROR
    )
    @JvmStatic
    @JvmName("get")
    fun <T> get(fragmentManager: FragmentManager, componentCreator: () -> T): T {
        // Every call through this overload uses this one tag, so a FragmentManager holds at most
        // one holder, whatever T is.
        val holderFragmentTag = "com.melsanor.apputils:RetainedComponents:HolderFragment"
        @Suppress("UNCHECKED_CAST")
        var holderFragment: HolderFragment<T>? =
            fragmentManager.findFragmentByTag(holderFragmentTag) as HolderFragment<T>?
        if (holderFragment == null) {
            holderFragment = HolderFragment()
            // commitNow adds the fragment synchronously, so a later call on the same manager finds
            // it by tag instead of adding a second holder.
            fragmentManager.beginTransaction().add(holderFragment, holderFragmentTag).commitNow()
        }

        var component = holderFragment.component
        // If the creator returns null the slot stays empty, so the creator is called again on the
        // next call.
        if (component == null) {
            component = componentCreator()
            holderFragment.component = component
        }

        @Suppress("UNCHECKED_CAST")
        return component as T
    }

    @Suppress("unused")
    class HolderFragment<T> : Fragment() {
        @JvmField
        var component: T? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Retaining the instance keeps the fragment, and the component field with it, alive
            // across configuration changes while its activity is recreated.
            retainInstance = true
        }
    }
}
