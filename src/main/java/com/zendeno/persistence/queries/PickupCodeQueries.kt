/*
 * Offers two parameterless queries, one for outgoing pickup code data and one for pickup code
 * data. Each is available as a generated row type or mapped through a FunctionN mapper that takes
 * its columns positionally.
 */
package com.zendeno.persistence.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlin.jvm.functions.FunctionN

interface PickupCodeQueries : Transacter {
  public fun selectPickupCodeOutgoingData(): Query<SelectPickupCodeOutgoingData>

  public fun selectPickupCodeData(): Query<SelectPickupCodeData>

  public fun <T : Any> selectPickupCodeOutgoingData(mapper: FunctionN<T>): Query<T>

  public fun <T : Any> selectPickupCodeData(mapper: FunctionN<T>): Query<T>
}
