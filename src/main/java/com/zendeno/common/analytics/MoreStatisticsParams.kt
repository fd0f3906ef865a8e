/*
 * Writes the expanded-statistics parameters. Incoming and outgoing are reduced to range labels,
 * pickup time and carried-home are sent as exact numbers, and the delivery split arrives already
 * formatted.
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class MoreStatisticsParams(
    private val incoming: Int,
    private val outgoing: Int,
    private val averagePickupTime: Int,
    private val carriedHome: Int,
    private val deliveryToDistribution: String,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        // Entering the ProfileAnalytics scope makes its member extension toCountRange callable on
        // these Ints.
        with(ProfileAnalytics) {
            param("incoming", incoming.toCountRange())
            param("outgoing", outgoing.toCountRange())
            param("average_pickup_time", averagePickupTime.toString())
            param("carried_home", carriedHome.toString())
            param("delivery_to_distribution", deliveryToDistribution)
        }
    }
}
