/*
 * Holds only the three type ids of a service point; boxTypeId may be null.
 */
package app.servicepoint

data class ServicePointTypeData(
    val typeId: Int,
    val boxTypeId: Int?,
    val groupTypeId: Int
) {
    override fun toString(): String = """
         |SelectServicePointTypeData [
         |  typeId: $typeId
         |  boxTypeId: $boxTypeId
         |  groupTypeId: $groupTypeId
         |]
         """.trimMargin()
}
