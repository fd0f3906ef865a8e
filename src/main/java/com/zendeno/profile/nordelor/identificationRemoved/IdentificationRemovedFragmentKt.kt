/*
 * Request and bundle keys for the identification-removed fragment result.
 */
package com.zendeno.profile.nordelor.identificationRemoved

const val KEY_SWITCHED_REGION = "key_switched_region"
const val RESULT_IDENTIFICATION_REMOVED_FINISHED = "result_identification_removed_finished"
