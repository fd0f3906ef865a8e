/*
 * Declares one operation that receives a CustomsDkActivity to inject into.
 */
package customs;

import com.zendeno.customs.ui.CustomsDkActivity;

public interface CustomsDkInjector {
   void injectActivity(CustomsDkActivity activity);
}
