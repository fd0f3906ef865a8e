/*
 * Declares the SQLDelight reads, inserts and deletes for a delegate's verification type and OTP
 * key. The rows are keyed by DelegateId.
 */
package com.zendeno.persistence

import com.zendeno.data.DelegateId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface ProfileGarsaViaDataQueries : Transacter {
  public fun selectType(delegateId: DelegateId): Query<PersistedGarsaViaType>

  /**
   * mapper receives a nullable String, because otpKey may be absent.
   */
  public fun <T : Any> selectOtpKey(delegateId: DelegateId, mapper: (String?) -> T): Query<T>

  public fun selectOtpKey(delegateId: DelegateId): Query<SelectOtpKey>

  public fun deleteRequestData(delegateId: DelegateId)

  public fun deleteAll()

  public fun insertGarsaViaData(
    delegateId: DelegateId,
    type: PersistedGarsaViaType,
    otpKey: String?
  )
}
