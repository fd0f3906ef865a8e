/*
 * Declares the SQLDelight operations on delegate rows: reads, inserts, deleting one delegate, and
 * deleting every delegate. Because it extends Transacter, several of these calls can run together
 * in one transaction.
 */
package com.zendeno.persistence

import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface ProfileDelegateQueries : Transacter {
  /**
   * This overload passes each row's columns to mapper, and the Query returns whatever mapper
   * builds. The overload without a mapper returns ProfileDelegate rows instead.
   */
  public fun <T : Any> selectProfileDelegates(mapper: (
    delegateId: DelegateId,
    name: DelegateName,
    status: PersistedProfileDelegateStatus
  ) -> T): Query<T>

  public fun selectProfileDelegates(): Query<ProfileDelegate>

  /**
   * The mapper also receives a PersistedGarsaViaType column that ProfileDelegate lacks. For that
   * reason, the overload without a mapper returns SelectProfileDelegate rather than
   * ProfileDelegate.
   */
  public fun <T : Any> selectProfileDelegate(delegateId: DelegateId, mapper: (
    delegateId: DelegateId,
    name: DelegateName,
    status: PersistedProfileDelegateStatus,
    type: PersistedGarsaViaType
  ) -> T): Query<T>

  public fun selectProfileDelegate(delegateId: DelegateId): Query<SelectProfileDelegate>

  public fun deleteAll()

  public fun deleteDelegate(delegateId: DelegateId)

  public fun insertDelegate(
    delegateId: DelegateId,
    name: DelegateName,
    status: PersistedProfileDelegateStatus
  )

  public fun selectDelegateName(delegateId: DelegateId): Query<DelegateName>
}
