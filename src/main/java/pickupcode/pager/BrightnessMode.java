/*
 * Two brightness modes: normal and full.
 */
package pickupcode.pager;

public enum BrightnessMode {
  NORMAL_BRIGHTNESS, FULL_BRIGHTNESS
}
