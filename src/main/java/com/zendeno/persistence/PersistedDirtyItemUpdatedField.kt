/*
 * Item fields that can be flagged as updated, stored as 0 to 2 by
 * persistedDirtyItemUpdatedFieldAdapter.
 */
package com.zendeno.persistence

public enum class PersistedDirtyItemUpdatedField {
  UpdatedManuallyMarkedAsDelivered,
  UpdatedHasSubmittedExperienceFeedback,
  UpdatedConsumedSydatixTokens,
}
