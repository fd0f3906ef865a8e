/*
 * Two access deviation kinds, declared as plain constants without fields or behaviour.
 */
package com.zendeno.persistence

public enum class PersistedObletiaAccessDeviationType {
  LockedSpaceNotAccessible,
  UnableToUnlock,
}
