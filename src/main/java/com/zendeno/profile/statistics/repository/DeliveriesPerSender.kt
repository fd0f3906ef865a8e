/*
 * Holds a count of deliveries attributed to one sender.
 */
package com.zendeno.profile.statistics.repository

data class DeliveriesPerSender(val sender: String, val quantity: Int)
