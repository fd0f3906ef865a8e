package com.zendeno.profile.userpreferences

/**
 * A preference of the user's account, as stored by the user preferences API
 * (`GET preferences`, `PUT preferences/{name}`).
 */
sealed class UserPreference {

    /**
     * The box accessibility preference (`box_accessibility`): which parcel box compartments the
     * user can reach.
     */
    data class TalsaVik(val value: Value) : UserPreference() {

        /**
         * serializedName is the value sent to and read from the API.
         */
        enum class Value(val serializedName: String) {
            Middle("middle"),
            AllHeights("all_heights"),
            ;

            companion object {
                /** The value for a stored string, ignoring case; null for a value this app does not know. */
                fun fromSerializedName(name: String): Value? =
                    entries.firstOrNull { it.serializedName.equals(name, ignoreCase = true) }
            }
        }

        companion object {
            const val NAME = "box_accessibility"
        }
    }
}
