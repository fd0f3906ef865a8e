/*
 * Holds a count of deliveries made to one destination.
 */
package com.zendeno.profile.statistics.repository

data class DeliveriesToDestination(val destination: String, val quantity: Int)
