/*
 * Turns a customs invoice into display strings. The result holds the primary charge label, the
 * amount, VAT and total for both primary and secondary charges, and combined totals. Every figure
 * goes through formatCentsIf with the invoice's show-cents flag.
 */
package customs3;

import com.zendeno.customs.repositories.CustomsInvoice;

import app.directions2.PriceFormatKt;

/**
 * Maps a customs invoice to its formatted amount details.
 */
public abstract class InvoiceAmountsMapper {

    /**
     * Delegates straight to buildAmounts and adds no checks on the invoice.
     */
    public static final CustomsDkInvoiceMoreDetailsData toAmounts(CustomsInvoice invoice) {
        return buildAmounts(invoice);
    }

    private static final CustomsDkInvoiceMoreDetailsData buildAmounts(CustomsInvoice invoice) {
        // Argument order is label, primary amount/VAT/total, secondary amount/VAT/total, summed
        // total, summed VAT. Sums add the raw values before formatting, so totals 100 and 250 are
        // formatted once as 350.
        return new CustomsDkInvoiceMoreDetailsData(invoice.getPrimaryCharges().getLabel(), PriceFormatKt.formatCentsIf(invoice.getPrimaryCharges().getAmount(), invoice.getShowCents()), PriceFormatKt.formatCentsIf(invoice.getPrimaryCharges().getVat(), invoice.getShowCents()), PriceFormatKt.formatCentsIf(invoice.getPrimaryCharges().getTotal(), invoice.getShowCents()), PriceFormatKt.formatCentsIf(invoice.getSecondaryCharges().getAmount(), invoice.getShowCents()), PriceFormatKt.formatCentsIf(invoice.getSecondaryCharges().getVat(), invoice.getShowCents()), PriceFormatKt.formatCentsIf(invoice.getSecondaryCharges().getTotal(), invoice.getShowCents()), PriceFormatKt.formatCentsIf(invoice.getPrimaryCharges().getTotal() + invoice.getSecondaryCharges().getTotal(), invoice.getShowCents()), PriceFormatKt.formatCentsIf(invoice.getPrimaryCharges().getVat() + invoice.getSecondaryCharges().getVat(), invoice.getShowCents()));
    }

}
