/*
 * A rule with service codes, additional services and a level, checked against a shipment by
 * matches. An empty list means that criterion is not used, and a rule with both lists empty
 * matches nothing.
 */
package remoteconfig

data class Rule(
        val serviceCodes: List<String>,
        val additionalServices: List<String>,
        val level: String
) {
    fun matches(serviceCode: String, additionalServices: List<String>): Boolean {
        val shipmentCodeMatches = serviceCodes.isNotEmpty()
        val shipmentAdditionalServiceMatches = this.additionalServices.isNotEmpty()

        // With both lists set, the service code must be listed and every rule additional service
        // must be present. For example, rule [A, B] needs a shipment that has both A and B.
        return if (shipmentCodeMatches && shipmentAdditionalServiceMatches) {
            if (serviceCodes.contains(serviceCode))
                this.additionalServices.all { additionalServices.contains(it) } else
                false
        } else if (shipmentCodeMatches && !shipmentAdditionalServiceMatches) {
            serviceCodes.contains(serviceCode)
        } else if (!shipmentCodeMatches && shipmentAdditionalServiceMatches) {
            // With only additional services set, one service in common is enough.
            this.additionalServices.any { additionalServices.contains(it) }
        } else
            false
    }
}
