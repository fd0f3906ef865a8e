/*
 * Converts letter and parcel size limits into HowToMeasureData for a measuring guide, and sorts
 * product types into letter or parcel. Each public function passes its arguments straight to a
 * private builder. The builders take their localized header text from the Context that is passed
 * in. Parcels described by length, width and height get no guide and come back as null, so callers
 * must handle that case.
 */
package address.form

import android.content.Context
import app.delivery.types.ProductType
import app.resources2.StringIds
import com.zendeno.ost.data.LetterDimensions
import com.zendeno.ost.data.ParcelDimensions
import com.zendeno.ost.howtomeasure.HowToMeasureData
import com.zendeno.ost.howtomeasure.HowToMeasureData.MeasureType
import shipment.ParcelOrLetterType

fun letterHowToMeasure(dimensions: LetterDimensions, context: Context): HowToMeasureData {
    return buildLetterMeasureData(dimensions, context)
}

/**
 * Only parcels of the LengthCircumference type produce data. For the LengthWidthHeight type this
 * returns null.
 */
fun parcelHowToMeasure(dimensions: ParcelDimensions, context: Context): HowToMeasureData? {
    return buildParcelMeasureData(dimensions, context)
}

fun toParcelOrLetterType(productType: ProductType): ParcelOrLetterType {
    return mapServiceToType(productType)
}

/**
 * Letters have no height limit, so heightMaxOrMin stays null. The fixed length and fixed width
 * fill the minimum length and maximum width.
 */
private fun buildLetterMeasureData(dimensions: LetterDimensions, context: Context) =
    HowToMeasureData(
        measureType = MeasureType.Letter,
        headerText = context.getString(StringIds.ost_se_how_to_measure_letter_text_desc),
        lengthWidthHeightMax = dimensions.maxSumOfLengthWidthHeight,
        lengthMax = dimensions.maxLength,
        lengthMin = dimensions.fixedLength,
        widthMax = dimensions.fixedWidth,
        heightMaxOrMin = null,
    )

private fun buildParcelMeasureData(dimensions: ParcelDimensions, context: Context) =
    when (dimensions.type) {
        ParcelDimensions.ParcelDimensionType.LengthWidthHeight ->
            null

        // Every limit comes from the package-prefixed fields. packageMinHeight fills
        // heightMaxOrMin, so here it acts as a minimum.
        ParcelDimensions.ParcelDimensionType.LengthCircumference ->
            HowToMeasureData(
                measureType = MeasureType.PackageCircumference,
                headerText = context.getString(StringIds.ost_se_how_to_measure_package),
                lengthWidthHeightMax = dimensions.packageMaxSumOfLengthWidthHeight,
                lengthMax = dimensions.packageMaxLength,
                lengthMin = dimensions.fixedLength,
                widthMax = dimensions.fixedWidth,
                heightMaxOrMin = dimensions.packageMinHeight,
            )
    }

private fun mapServiceToType(productType: ProductType): ParcelOrLetterType {
    // SE_LETTER is the only type that maps to Letter. The listed parcel products and any unlisted
    // type both become Parcel.
    return when (productType) {
        ProductType.SE_HOME,
        ProductType.SE_REK,
        ProductType.SE_POST_PAKET,
        ProductType.SE_PACKAGE,
        -> ParcelOrLetterType.Parcel

        ProductType.SE_LETTER -> ParcelOrLetterType.Letter
        else -> ParcelOrLetterType.Parcel
    }
}
