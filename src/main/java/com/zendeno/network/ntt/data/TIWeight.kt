/*
 * Holds a serializable weight as a unit and value, both kept as plain strings.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIWeight(
  val unit: String,
  val value: String
)
