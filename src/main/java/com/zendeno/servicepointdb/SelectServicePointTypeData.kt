package com.zendeno.servicepointdb

/**
 * The three type columns of one service point.
 */
data class SelectServicePointTypeData(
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
