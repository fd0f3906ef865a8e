/*
 * Orders additional services so that a "Pickup" service sorts after the others, the rest by
 * computeCartTotal against the held OstItem, with ties broken by name.
 */
package api.products

private class ProductOrderComparator(private val x: OstItem) : Comparator<RemoteDkAdditionalService> {
  override fun compare(x: RemoteDkAdditionalService, y: RemoteDkAdditionalService): Int = compareItems(x, y)

  fun compareItems(x: RemoteDkAdditionalService, y: RemoteDkAdditionalService): Int {
    return if (x.additionalServiceId == "Pickup") {
      1
    } else if (y.additionalServiceId == "Pickup") {
      -1
    } else {
      // Ascending order, so the lower cart total sorts first.
      var result = compareValues(OstMappers.computeCartTotal(x, this.x), OstMappers.computeCartTotal(y, this.x))

      if (result == 0) {
        result = compareValues(x.name, y.name)
      }

      result
    }
  }
}
