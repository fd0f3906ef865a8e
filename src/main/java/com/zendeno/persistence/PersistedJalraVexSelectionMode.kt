/*
 * Five selection modes, persisted by jalraVexSelectionModeAdapter as codes 0 to 4.
 */
package com.zendeno.persistence

public enum class PersistedJalraVexSelectionMode {
  None,
  Select,
  Find,
  Book,
  Change,
}
