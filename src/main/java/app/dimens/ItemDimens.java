/*
 * Keeps one set of fixed sizes and text settings for an item, and callers read them through
 * getters. Each value is built once when the class loads. Sizes come from h_2.p with integer
 * arguments and text sizes come from w_2.d. createTextStyle combines the stored title values with
 * a color from the caller into a q0_2.
 */
package app.dimens;

import h2.c_2;

import app.service.q0_2;

import s3.a0_2;

import y3.i_2;

import z3.h_2;
import z3.w_2;

public final class ItemDimens {
   public static final ItemDimens INSTANCE = new ItemDimens();
   /**
    * Each of these floats is computed once, so every getter call returns the same value.
    */
   private static final float bannerHeight = h_2.p(112);
   private static final float previewHeight = h_2.p(280);
   private static final float iconSize = h_2.p(48);
   private static final float strokeWidth = h_2.p(3);
   private static final float dotSpacing = h_2.p(4);
   private static final c_2.c_3 textStyle = c_2.a.i();
   private static final int maxLines = i_2.b.f();
   private static final float smallPadding = h_2.p(12);
   private static final float padding = h_2.p(8);
   private static final float largePadding = h_2.p(24);
   private static final long titleSize = w_2.d(14);
   private static final a0_2 titleFontStyle = a0_2.y.c();
   private static final long subtitleSize = w_2.d(20);
   /**
    * Unlike the other longs, this one comes from a fractional argument through w_2.c, not from
    * w_2.d.
    */
   private static final long lineHeight = w_2.c(0.1F);

   private ItemDimens() {
   }

   public final float getPreviewHeight() {
      return previewHeight;
   }

   public final float getBannerHeight() {
      return bannerHeight;
   }

   public final float getDotSpacing() {
      return dotSpacing;
   }

   public final float getSmallPadding() {
      return smallPadding;
   }

   public final float getLargePadding() {
      return largePadding;
   }

   public final c_2.c_3 getTextStyle() {
      return textStyle;
   }

   public final float getIconSize() {
      return iconSize;
   }

   public final float getStrokeWidth() {
      return strokeWidth;
   }

   public final float getPadding() {
      return padding;
   }

   /**
    * Only fgColor changes between calls. The title size, font style, line height, line limit and
    * subtitle size are always the shared static values.
    */
   public final q0_2 createTextStyle(long fgColor) {
      // the bit mask marks which parameters keep their default values
      return new q0_2(fgColor, titleSize, titleFontStyle, null, null, null, null, lineHeight, null, null, null, 0L, null, null, null,
            maxLines, 0, subtitleSize, null, null, null, 0, 0, null, 16613240, null);
   }
}
