/*
 * Three flex selection modes, stored by flexSelectionModeAdapter as 0, 1 and 2.
 */
package com.zendeno.persistence

public enum class PersistedFlexSelectionMode {
  None,
  Required,
  Optional,
}
