/*
 * Bundles a search string with flags for whether Flex and JalraVex data were received, printed as
 * a labelled block.
 */
package app.delivery2

data class TrackingAnalytics(
    val searchString: String,
    val hasReceivedFlexData: Boolean,
    val hasReceivedJalraVexData: Boolean
) {
    override fun toString(): String {
        return """
  |TrackingAnalytics [
  |  searchString: $searchString
  |  hasReceivedFlexData: $hasReceivedFlexData
  |  hasReceivedJalraVexData: $hasReceivedJalraVexData
  |]
  """.trimMargin()
    }
}
