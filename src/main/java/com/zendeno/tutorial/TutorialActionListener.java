/*
 * Callback through which tutorial UI reports a TutorialAction to its listener.
 */
package com.zendeno.tutorial;

public interface TutorialActionListener {
    void onAction(TutorialAction action);
}
