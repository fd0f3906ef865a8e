/*
 * Declares one injection entry point for an OstSeLetterCodeActivity.
 */
package app.ost.lettercode;

import com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity;

public interface OstSeLetterCodeInjector {
    void injectActivity(OstSeLetterCodeActivity ostSeLetterCodeActivity);
}
