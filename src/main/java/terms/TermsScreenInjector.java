/*
 * Declares one injection method that takes a TermsActivity.
 */
package terms;

import com.zendeno.terms.ui.TermsActivity;

public interface TermsScreenInjector {
    void inject(TermsActivity activity);
}
