/*
 * Three positions, with ordinals running from Left at 0 to Right at 2.
 */
package com.zendeno.tutorial;

public enum TutorialSide{
    Left,
    Middle,
    Right
}
