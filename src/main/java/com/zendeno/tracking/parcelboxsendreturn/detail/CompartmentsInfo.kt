/*
 * Bundles lock and locked-space identifiers with their list of compartments.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import com.zendeno.tracking.parcelboxsendreturn.Compartment

data class CompartmentsInfo(val lockId: String, val lockedSpaceId: String, val compartments: List<Compartment>)
