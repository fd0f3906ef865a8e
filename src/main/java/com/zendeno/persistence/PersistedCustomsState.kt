/*
 * Lists the states a stored customs record can be in.
 */
package com.zendeno.persistence

enum class PersistedCustomsState {
  Paid,
  Rejected,
  Pending,
}
