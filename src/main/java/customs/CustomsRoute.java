/*
 * Lists the customs screens as RouteProvider values, each keeping the route string given at
 * construction for getRoute to return.
 */
package customs;

import app.ui.compose.RouteProvider;

public enum CustomsRoute implements RouteProvider {
   /**
    * Route strings do not always mirror the constant names: InvoiceOverview, for example, yields
    * "invoicePayment", so callers must compare routes, not names.
    */
   EnterNumber("enterNumber"),
   EnterPin("enterPin"),
   FindInvoice("findInvoice"),
   InvoiceOverview("invoicePayment"),
   InvoiceMoreDetails("invoiceMoreDetails"),
   FaqArticleList("faq_article_list"),
   FaqArticle("faq_article"),
   RejectInvoice("rejectInvoice"),
   RejectedInvoice("rejectedInvoice"),
   FinalizePayment("finalizePayment");

   private final String route;

   private CustomsRoute(String route) {
      this.route = route;
   }

   @Override
   public String getRoute() {
      return this.route;
   }
}
