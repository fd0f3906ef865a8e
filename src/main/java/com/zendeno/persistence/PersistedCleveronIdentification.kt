/*
 * Lists the kinds of identification a stored record can require.
 */
package com.zendeno.persistence

enum class PersistedCleveronIdentification {
  BankIdIdentificationRequired,
  NoIdentificationRequired,
  ManualIdentificationRequired,
}
