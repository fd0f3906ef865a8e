/*
 * Tests a shipment against one rule, choosing the test by which of the rule's lists are non-empty.
 */
package com.zendeno.jsoncache.remoteconfig

data class Rule(val serviceCodes: List<String>, val additionalServices: List<String>, val level: String) {
    fun matches(serviceCode: String, additionalServices: List<String>): Boolean {
        return when {
            // With both lists set, all of the rule's additional services must be present; with
            // only additional services, any shared one suffices, so two empty lists never match.
            this.serviceCodes.isNotEmpty() && this.additionalServices.isNotEmpty() -> {
                this.serviceCodes.contains(serviceCode) &&
                        this.additionalServices.all(additionalServices::contains)
            }
            this.serviceCodes.isNotEmpty() -> this.serviceCodes.contains(serviceCode)
            else -> this.additionalServices.any(additionalServices::contains)
        }
    }
}
