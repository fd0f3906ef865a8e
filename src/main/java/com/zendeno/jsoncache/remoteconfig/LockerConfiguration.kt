package com.zendeno.jsoncache.remoteconfig

import android.graphics.Rect

data class LockerConfiguration(
    val lockerAssetId: Int,
    val compartments: List<Compartment>
) {
    /**
     * Rect right and bottom are exclusive edges, so width is right minus left.
     */
    data class Compartment(
        val rect: Rect, // bounds of the compartment
        val hingeSide: HingeSide
    )

    companion object {
        /**
         * Built fresh on each call; the compartments tile a 44-unit-wide right column beside one
         * tall left compartment, e.g. 10 to 56, 58 to 80, 82 to 152 with 2-unit gaps.
         */
        fun getDefaultLockerConfiguration(): LockerConfiguration {
            return LockerConfiguration(
                lockerAssetId = 1,
                compartments = listOf(
                    // First compartment, 39 x 142, hinged on the left
                    Compartment(
                        rect = Rect(5, 10, 44, 152),
                        hingeSide = HingeSide.Left
                    ),
                    // Second compartment, 39 x 46, hinged on the right
                    Compartment(
                        rect = Rect(48, 10, 87, 56),
                        hingeSide = HingeSide.Right
                    ),
                    // Third compartment, 39 x 22, hinged on the right
                    Compartment(
                        rect = Rect(48, 58, 87, 80),
                        hingeSide = HingeSide.Right
                    ),
                    // Fourth compartment, 39 x 70, hinged on the right
                    Compartment(
                        rect = Rect(48, 82, 87, 152),
                        hingeSide = HingeSide.Right
                    )
                )
            )
        }
    }
}
