/*
 * Turns an OutgoingQrCode into the return section's subtitle, title, action list and how-it-works
 * step list. Wording depends on appCountry: Finland gets barcode strings, every other country gets
 * QR strings. A null qrCode gives a null subtitle, empty action and step lists, and a title only
 * for labelless codes. The service point shown is customRecipientName if present, otherwise
 * sourceDeliveryServicePoint.
 */
package app.tracking3

import android.content.Context
import app.core.SupportedCountry
import app.delivery3.LabelType
import app.layout.HighlightedText.HtmlSubtitle
import app.resources2.StringIds

fun OutgoingQrCode.printAtServicePointText(
  context: Context,
  customRecipientName: String?,
  sourceDeliveryServicePoint: String?,
  appCountry: SupportedCountry,
  isOfdReturnHome: Boolean
): HtmlSubtitle? {
  // Labelless codes return here with the single-return text; other label types fall through to the
  // block below.
  if (qrCode != null) {
    if (returnCodeType == LabelType.LABELLESS) {
      // Unlike the other branches, a missing name never switches to the unknown-service-point
      // string; the literal fallback is inserted into the text instead.
      val servicePointText = customRecipientName ?: sourceDeliveryServicePoint ?: "Okänd"
      val labellessText = context.getString(StringIds.returns_labelless_print_at_service_point_single_text, servicePointText)
      return HtmlSubtitle(labellessText)
    } else {
      val text = (customRecipientName ?: sourceDeliveryServicePoint)?.let {
        when {
          appCountry == SupportedCountry.Finland -> {
            context.getString(StringIds.returns_printAtServicePointSingle_text_barcode, it)
          }
          else -> {
            context.getString(StringIds.returns_printAtServicePointSingle_text_qr, it)
          }
        }
      } ?: when {
        appCountry == SupportedCountry.Finland -> {
          context.getString(StringIds.returns_unkownPrintAtServicePoint_text_barcode)
        }
        else -> {
          context.getString(StringIds.returns_unkownPrintAtServicePoint_text_qr)
        }
      }
      // This subtitle is not returned; the result below is used instead.
      HtmlSubtitle(text)
    }
  }
  // With both names null, the unknown-service-point text is used; isOfdReturnHome picks plural
  // over single wording, so Finland with isOfdReturnHome true uses
  // returns_printAtServicePointPlural_text_barcode.
  return qrCode?.let { code ->
    val servicePointName = customRecipientName ?: sourceDeliveryServicePoint
    val text = servicePointName?.let {
      val stringResId = if (isOfdReturnHome) {
        when {
          appCountry == SupportedCountry.Finland -> {
            StringIds.returns_printAtServicePointPlural_text_barcode
          }
          else -> StringIds.returns_printAtServicePointPlural_text_qr
        }
      } else {
        when {
          appCountry == SupportedCountry.Finland -> {
            StringIds.returns_printAtServicePointSingle_text_barcode
          }
          else -> StringIds.returns_printAtServicePointSingle_text_qr
        }
      }
      context.getString(stringResId, it)
    } ?: context.getString(
      when {
        appCountry == SupportedCountry.Finland -> {
          StringIds.returns_unkownPrintAtServicePoint_text_barcode
        }
        else -> StringIds.returns_unkownPrintAtServicePoint_text_qr
      }
    )

    HtmlSubtitle(text)
  }
}

fun OutgoingQrCode.returnOptionsFor(
  isPrintLabelVisible: Boolean
) = listOfNotNull(
  when {
    qrCode != null -> when {
      // Labelless is checked before isPrintLabelVisible, so a labelless code never offers the
      // print action.
      returnCodeType == LabelType.LABELLESS -> TrackingAction.ReturnOptions
      isPrintLabelVisible -> TrackingAction.PrintShippingLabel
      else -> TrackingAction.ShowOutgoingQrCode
    }
    else -> null
  }
)

fun OutgoingQrCode.returnTitle(
  context: Context
) = when {
  // Checked before qrCode, so a labelless code gets its title even when qrCode is null.
  returnCodeType == LabelType.LABELLESS -> {
    context.getString(StringIds.returns_labelless_print_at_service_point_single_title)
  }
  qrCode != null -> context.getString(StringIds.tracking_qr_code_return_title)
  else -> null
}

fun OutgoingQrCode.returnHowItWorksSteps(
  appCountry: SupportedCountry
) = listOfNotNull(
  when {
    qrCode != null -> when {
      // Country is checked first, so a Finnish labelless code gets the barcode steps, not the
      // labelless ones.
      appCountry == SupportedCountry.Finland -> TrackingAction.BarCodeReturnHowItWorks
      returnCodeType == LabelType.LABELLESS -> TrackingAction.LabellessReturnHowItWorks
      else -> TrackingAction.QrCodeReturnHowItWorks
    }
    else -> null
  }
)
