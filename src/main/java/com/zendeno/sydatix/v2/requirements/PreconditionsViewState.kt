/*
 * Holds the texts and checklist for a requirements screen and derives two values from that
 * checklist: the single `Permission` entry and whether every entry is fulfilled. Each
 * `Precondition` subtype carries a label, an icon, an action label and a fulfilled flag.
 * `LocationAccess` and `BluetoothAccess` supply default resources, so callers pass only the flag.
 * `Permission` must be given all of its resources, including its rationale texts.
 */
package com.zendeno.sydatix.v2.requirements

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.translations.R

data class PreconditionsViewState(
    @StringRes val title: Int,
    @StringRes val desc: Int,
    val preconditionsList: List<Precondition>
) {
    /**
     * `first()` throws NoSuchElementException when the list holds no `Permission`, so every state
     * needs at least one; if there are several, only the first is kept.
     */
    val permission = preconditionsList.filterIsInstance<Precondition.Permission>().first()
    /**
     * An empty list yields true, because `all` on an empty collection is true.
     */
    val allPreconditionsFulfilled = preconditionsList.all { it.preconditionFulfilled }

    /**
     * Subtypes override these open properties with their own constructor parameters and pass the
     * same values up to this constructor.
     */
    sealed class Precondition(
        open val preconditionLabel: Int,
        open val drawableRes: Int,
        open val preconditionActionLabel: Int,
        open val preconditionFulfilled: Boolean,
    ) {
        data class LocationAccess(
            override val preconditionFulfilled: Boolean,
            @StringRes override val preconditionLabel: Int = R.string.swip_box_permissions_location,
            @DrawableRes override val drawableRes: Int = com.zendeno.common.views.R.drawable.ic_map_pin,
            @StringRes override val preconditionActionLabel: Int = R.string.swip_box_permissions_enable
        ) : Precondition(
            preconditionLabel,
            drawableRes,
            preconditionActionLabel,
            preconditionFulfilled
        )

        data class BluetoothAccess(
            override val preconditionFulfilled: Boolean,
            @StringRes override val preconditionLabel: Int = R.string.swip_box_permissions_bluetooth,
            @DrawableRes override val drawableRes: Int = com.zendeno.sydatix.v2.R.drawable.ic_bluetooth,
            @StringRes override val preconditionActionLabel: Int = R.string.swip_box_permissions_enable
        ) : Precondition(
            preconditionLabel,
            drawableRes,
            preconditionActionLabel,
            preconditionFulfilled
        )

        /**
         * No defaults are given here, so callers supply every label and icon, plus the rationale
         * title and message resources.
         */
        data class Permission(
            override val preconditionFulfilled: Boolean,
            @StringRes override val preconditionLabel: Int,
            @DrawableRes override val drawableRes: Int,
            @StringRes override val preconditionActionLabel: Int,
            @StringRes val rationaleTitleRes: Int,
            @StringRes val rationalMessageRes: Int,
        ) : Precondition(
            preconditionLabel,
            drawableRes,
            preconditionActionLabel,
            preconditionFulfilled
        )
    }
}
