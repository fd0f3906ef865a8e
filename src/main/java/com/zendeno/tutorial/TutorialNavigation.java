/*
 * Navigation callbacks for leaving the tutorial, by skipping it or finishing.
 */
package com.zendeno.tutorial;

public interface TutorialNavigation {
    void onSkip();
    void onDone();
}
