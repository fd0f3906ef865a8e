/*
 * Records a search string and whether flex and JalraVex data arrived.
 */
package com.zendeno.persistence

data class TrackingAnalytics(
    val searchString: String,
    val hasReceivedFlexData: Boolean,
    val hasReceivedJalraVexData: Boolean
) {
    /**
     * trimMargin prints one field per line.
     */
    override fun toString(): String = """
  |TrackingAnalytics [
  |  searchString: $searchString
  |  hasReceivedFlexData: $hasReceivedFlexData
  |  hasReceivedJalraVexData: $hasReceivedJalraVexData
  |]
  """.trimMargin()
}
