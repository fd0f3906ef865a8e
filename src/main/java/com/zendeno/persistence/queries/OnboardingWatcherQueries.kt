/*
 * Provides one parameterless query that returns item ids as a Query, which can be run once or
 * observed for changes.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface OnboardingWatcherQueries : Transacter {
  public fun selectIncomingActiveItemIds(): Query<ItemId>
}
