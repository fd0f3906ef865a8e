/*
 * Holds a screen's title and description resource ids plus a list of preconditions, and computes
 * two values from that list. Each precondition carries a fulfilled flag and label, icon and
 * action-label resource ids. Permission also holds rationale title and message ids.
 */
package app.preconditions

import app.resources2.StringIds
import com.zendeno.common.views.DrawableIds

public data class PreconditionsViewState(
    public val title: Int,
    public val desc: Int,
    public val preconditionsList: List<Precondition>,
) {

    /**
     * Picks the first Permission in list order, or null if there is none. It is computed once per
     * instance, and copy() builds a new instance that recomputes it.
     */
    public val permissionPrecondition: Precondition.Permission? =
        preconditionsList.filterIsInstance<Precondition.Permission>().firstOrNull()

    /**
     * all() returns true for an empty list, so a screen with no preconditions counts as fully
     * fulfilled.
     */
    public val allFulfilled: Boolean = preconditionsList.all { it.preconditionFulfilled }

    public sealed class Precondition {
        public abstract val preconditionFulfilled: Boolean
        public abstract val preconditionLabel: Int
        public abstract val drawableRes: Int
        public abstract val preconditionActionLabel: Int

        public data class Permission(
            override val preconditionFulfilled: Boolean,
            override val preconditionLabel: Int,
            public override val drawableRes: Int,
            override val preconditionActionLabel: Int,
            public val rationaleTitleRes: Int,
            public val rationalMessageRes: Int,
        ) : Precondition()

        public data class BluetoothAccess(
            override val preconditionFulfilled: Boolean,
            override val preconditionLabel: Int,
            override val drawableRes: Int,
            override val preconditionActionLabel: Int,
        ) : Precondition()

        /**
         * Only the fulfilled flag must be passed; label, icon and action label fall back to the
         * location, map-pin and enable resources.
         */
        public data class LocationAccess(
            override val preconditionFulfilled: Boolean,
            override val preconditionLabel: Int = StringIds.swip_box_permissions_location,
            override val drawableRes: Int = DrawableIds.ic_map_pin,
            override val preconditionActionLabel: Int = StringIds.swip_box_permissions_enable,
        ) : Precondition()
    }
}
