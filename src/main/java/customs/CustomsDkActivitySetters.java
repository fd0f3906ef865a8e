/*
 * Static helpers that write straight into a CustomsDkActivity's fields: setController stores an
 * InvoiceItemTracker in customsAnalyticsStateHolder, and setPresenter stores a CustomsDkStateStore
 * in customsDkStateHolder.
 */
package customs;

import app.customs.CustomsDkStateStore;
import com.zendeno.customs.ui.CustomsDkActivity;
import invoice.InvoiceItemTracker;

public abstract class CustomsDkActivitySetters {
   public static void setController(CustomsDkActivity instance, InvoiceItemTracker value) {
      instance.customsAnalyticsStateHolder = value;
   }

   public static void setPresenter(CustomsDkActivity instance, CustomsDkStateStore value) {
      instance.customsDkStateHolder = value;
   }
}
