/*
 * Read and write API of the Depot table. Each select has a form that takes a mapper over the
 * twelve columns and a form that returns Depot rows; insertDepot writes eleven of them and leaves
 * types out.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface DepotQueries : Transacter {
  /**
   * The mapper gets the columns in table order; only name, dropOffTimes and types may be null.
   */
  public fun <T : Any> selectAll(mapper: (
    distributionPointId: String,
    countryCode: String,
    name: String?,
    latitude: Double,
    longitude: Double,
    streetName: String,
    streetNumber: String,
    postalCode: String,
    city: String,
    openingHours: String,
    dropOffTimes: String?,
    types: String?
  ) -> T): Query<T>

  public fun selectAll(): Query<Depot>

  public fun <T : Any> selectById(distributionPointId: String, mapper: (
    distributionPointId: String,
    countryCode: String,
    name: String?,
    latitude: Double,
    longitude: Double,
    streetName: String,
    streetNumber: String,
    postalCode: String,
    city: String,
    openingHours: String,
    dropOffTimes: String?,
    types: String?
  ) -> T): Query<T>

  /**
   * Filters the same columns by distributionPointId; a miss gives an empty result.
   */
  public fun selectById(distributionPointId: String): Query<Depot>

  /**
   * A depot with the same id and country code is replaced.
   */
  public fun insertDepot(
    distributionPointId: String,
    countryCode: String,
    name: String?,
    latitude: Double,
    longitude: Double,
    streetName: String,
    streetNumber: String,
    postalCode: String,
    city: String,
    openingHours: String,
    dropOffTimes: String?
  )

  public fun deleteAll()
}
