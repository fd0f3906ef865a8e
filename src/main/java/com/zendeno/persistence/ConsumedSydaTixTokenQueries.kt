/*
 * Declares queries on consumed parcel tokens: list them as strings, insert one, and delete all or
 * only orphans.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface ConsumedSydaTixTokenQueries : Transacter {
  public fun selectParcelTokens(): Query<String>

  public fun deleteAll()

  public fun deleteOrphans()

  public fun insertParcelToken(parcelToken: String)
}
