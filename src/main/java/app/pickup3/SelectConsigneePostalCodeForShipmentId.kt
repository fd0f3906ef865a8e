/*
 * Wraps one nullable postal code string as a value with structural equality, hashing and a
 * readable toString.
 */
package app.pickup3

class SelectConsigneePostalCodeForShipmentId(
    val consigneePostalCode: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectConsigneePostalCodeForShipmentId) return false

        if (consigneePostalCode != other.consigneePostalCode) return false

        return true
    }

    override fun hashCode(): Int {
        // A null code hashes to 0, so every instance holding null is equal to the others and
        // hashes the same.
        return consigneePostalCode?.hashCode() ?: 0
    }

    override fun toString(): String = """
  |SelectConsigneePostalCodeForShipmentId [
  |  consigneePostalCode: $consigneePostalCode
  |]
  """.trimMargin()
}
