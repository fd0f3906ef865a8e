/*
 * Maps a DropOffData record to a DeliveryItem, grouping length, width and height into a Dimension
 * and the temperature bounds into a TemperatureControl inside Characteristics.
 */
package dropoff

import com.zendeno.data.DropOffData
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem

public fun DropOffData.toDeliveryItem(): DeliveryItem {
    return DeliveryItem(itemId, description, DeliveryItem.Dimension(length, width, height), weight, DeliveryItem.Characteristics(misc, DeliveryItem.TemperatureControl(minTemperatureC, maxTemperatureC)), returnCodeType);
}
