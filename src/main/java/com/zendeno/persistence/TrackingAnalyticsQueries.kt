/*
 * Declares the statements on analytics rows keyed by a search string: inserts, flag setters, a
 * delete, a select of the row or of its count, and a full clear. Extending Transacter lets callers
 * wrap several of these calls in one transaction.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface TrackingAnalyticsQueries : Transacter {
  public fun insertDefaultAnalyticsDataForSearchString(search_string: String)

  public fun insertHasReceivedFlexDataForSearchString(search_string: String)

  public fun insertHasReceivedJalraVexDataForSearchString(search_string: String)

  public fun setHasReceivedFlexDataForSearchString(search_string: String)

  public fun setHasReceivedJalraVexDataForSearchString(search_string: String)

  public fun deleteAnalyticsDataForSearchString(search_string: String)

  public fun selectAnalyticsDataForSearchString(search_string: String): Query<TrackingAnalytics>

  /**
   * This overload hands the three selected columns to the caller's mapper instead of building a
   * TrackingAnalytics.
   */
  public fun <T : Any> selectAnalyticsDataForSearchString(search_string: String,
      mapper: (
    search_string: String,
    contained_metric_receivedflex: kotlin.Boolean,
    contained_metric_receivedreturnpickup: kotlin.Boolean
  ) -> T): Query<T>

  public fun selectCountForSearchString(search_string: String): Query<Long>

  public fun deleteAll()
}
