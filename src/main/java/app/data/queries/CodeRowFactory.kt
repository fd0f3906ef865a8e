/*
 * Builds QRCodeData from the three decoded columns of a QR code row; invoke forwards to create, so
 * this object can be passed wherever QrCodeQueries expects a row mapper.
 */
package app.data.queries

import app.delivery2.QRCodeData
import com.zendeno.data.ItemId

internal object CodeRowFactory : Function3<
    ItemId,
    kotlin.Boolean,
    kotlin.Boolean,
    QRCodeData,
    > {
    fun create(
        itemId: ItemId,
        hasIdentifiedWithPhotoId: kotlin.Boolean,
        isSeen: kotlin.Boolean,
    ): QRCodeData = QRCodeData(
        itemId = itemId,
        hasIdentifiedWithPhotoId = hasIdentifiedWithPhotoId,
        isSeen = isSeen
    )

    override fun invoke(
        itemId: ItemId,
        hasIdentifiedWithPhotoId: kotlin.Boolean,
        isSeen: kotlin.Boolean,
    ): QRCodeData = create(itemId, hasIdentifiedWithPhotoId, isSeen)
}
