/*
 * Plain data for the screen: a tracking count, a pickup time in whole days, and a weight shown in
 * grams when below 1.
 */
package com.zendeno.profile.statistics.info.mvp

data class ProfileInfoViewModel(
    val numberOfTrackings: Int,
    val averagePickupTime: Int,
    val weightOfPickedUpItems: Double,
)
