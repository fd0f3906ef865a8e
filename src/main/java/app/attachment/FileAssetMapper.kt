/*
 * Converts between the messaging SDK's file asset and rich link types and the app's AssetInput and
 * RichLinkInput records, in both directions. Inbound, toFileAsset picks a FileAsset subtype by
 * classifying the MIME string through toAttachmentType. Outbound, the toAssetInput functions copy
 * fields back but take the entry id from the caller instead of the asset. Rich links are flattened
 * into one RichLinkInput, and toRichLinkFormat rebuilds the image and link pair around
 * caller-supplied text. The functions share no state.
 */
package app.attachment

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import mapper.mapAll
import model.AssetInput
import model.RichLinkInput

fun toFileAsset(input: AssetInput): FileAsset {
    // The subtype depends only on the MIME string, and all three branches copy the same five
    // fields, so an unrecognised type yields UnknownAsset rather than an error.
    return when (toAttachmentType(input.mimeType)) {
        AttachmentType.Image -> FileAsset.ImageAsset(
            id = input.id,
            name = input.name,
            entryId = input.entryId,
            url = input.url,
            mimeType = input.mimeType
        )

        AttachmentType.Pdf -> FileAsset.PdfAsset(
            id = input.id,
            name = input.name,
            entryId = input.entryId,
            url = input.url,
            mimeType = input.mimeType
        )

        AttachmentType.Unknown -> FileAsset.UnknownAsset(
            id = input.id,
            name = input.name,
            entryId = input.entryId,
            url = input.url,
            mimeType = input.mimeType
        )
    }
}

fun toAttachmentType(mimeType: String): AttachmentType {
    // Exact, case-sensitive string comparison against the SDK enum values, so any other string,
    // including an empty one or a differently cased variant, falls to Unknown.
    return when (mimeType) {
        FileAsset.ImageAsset.ImageMimeType.PNG.value,
        FileAsset.ImageAsset.ImageMimeType.GIF.value,
        FileAsset.ImageAsset.ImageMimeType.BMP.value,
        FileAsset.ImageAsset.ImageMimeType.JPG.value,
        FileAsset.ImageAsset.ImageMimeType.JPEG.value,
        FileAsset.ImageAsset.ImageMimeType.TIFF.value -> AttachmentType.Image

        FileAsset.PdfAsset.PdfMimeType.PDF.value -> AttachmentType.Pdf
        else -> AttachmentType.Unknown
    }
}

/**
 * Unlike toFileAsset, the MIME type is not checked here, so any input becomes a CarouselImage.
 */
fun toCarouselImage(input: AssetInput): FileAsset.ImageAsset.CarouselImage {
    return FileAsset.ImageAsset.CarouselImage(
        id = input.id,
        name = input.name,
        entryId = input.entryId,
        url = input.url,
        mimeType = input.mimeType,
    )
}

/**
 * The asset's own entryId is ignored, so the record is tied to whichever entry the caller names.
 */
fun toAssetInput(entryId: String, input: FileAsset): AssetInput {
    return AssetInput(
        id = input.id,
        name = input.name,
        entryId = entryId,
        url = input.url,
        mimeType = input.mimeType,
    )
}

fun toAssetInputs(entryId: String, input: List<FileAsset>): List<AssetInput> {
    // Every element receives the same caller-supplied entryId.
    return input.mapAll {
        toAssetInput(entryId, it)
    }
}

/**
 * Parameter order is reversed compared with toAssetInputs, with the content list first.
 */
fun carouselToAssetInputs(content: List<FileAsset.ImageAsset.CarouselImage>, entryId: String): List<AssetInput> {
    return content.map {
        AssetInput(
            id = it.id,
            name = it.name,
            mimeType = it.mimeType,
            entryId = entryId,
            url = it.url,
        )
    }
}

fun toRichLinkInput(
    entryId: String,
    image: FileAsset.ImageAsset.RichLinkImage,
    linkItem: LinkItem
): RichLinkInput {
    // A null image url becomes an empty string, so imageUrl is never null in the result.
    return RichLinkInput(
        id = image.id,
        title = linkItem.titleItem.title,
        entryId = entryId,
        url = linkItem.url,
        name = image.name,
        imageUrl = image.url ?: "",
        description = image.description,
        mimeType = image.mimeType
    )
}

/**
 * The title is always rebuilt as a TitleLinkItem, and an imageUrl that was emptied from null stays
 * empty rather than returning to null.
 */
fun toRichLinkFormat(input: RichLinkInput, text: String): StaticContentFormat.RichLinkFormat {
    return StaticContentFormat.RichLinkFormat(
        image = FileAsset.ImageAsset.RichLinkImage(
            id = input.id,
            name = input.name,
            url = input.imageUrl,
            description = input.description,
            mimeType = input.mimeType,
            entryId = input.entryId
        ),
        linkItem = LinkItem(
            url = input.url,
            titleItem = TitleItem.TitleLinkItem(
                title = input.title
            )
        ),
        text = text
    )
}
