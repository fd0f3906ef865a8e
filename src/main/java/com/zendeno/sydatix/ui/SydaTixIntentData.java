/*
 * Immutable value bundling an item id, a type, a mode, an optional reservation size and a
 * simulation mode, so they can pass between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel form a pair: both handle the fields in one fixed order. The item id and
 * size go through as nested Parcelables, and the three enums go through by constant name. equals,
 * hashCode and toString handle the item id through ItemId helpers rather than through plain String
 * methods.
 */
package com.zendeno.sydatix.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendeno.common.data.BoxReservationSize;
import com.zendeno.data.ItemId;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import preferences.ParcelBoxPreferences;

public final class SydaTixIntentData implements Parcelable {
   /**
    * The only field allowed to be null: hashCode maps null to 0, and writeToParcel writes it with
    * writeParcelable, which accepts null.
    */
   private final BoxReservationSize boxReservationSize;
   private final String itemId;
   private final SydaTixMode sydaTixMode;
   private final ParcelBoxPreferences.SydaTixSimulationMode sydaTixSimulationMode;
   private final SydaTixType sydaTixType;
   /**
    * Used by Android to rebuild instances from a Parcel; Creator defines the read order.
    */
   public static final Parcelable.Creator<SydaTixIntentData> CREATOR = new SydaTixIntentData.Creator();
   public static final int MAX_COUNT = 8;

   private SydaTixIntentData(String itemId, SydaTixType sydaTixType, SydaTixMode sydaTixMode, BoxReservationSize boxReservationSize, ParcelBoxPreferences.SydaTixSimulationMode sydaTixSimulationMode) {
      this.itemId = itemId;
      this.sydaTixType = sydaTixType;
      this.sydaTixMode = sydaTixMode;
      this.boxReservationSize = boxReservationSize;
      this.sydaTixSimulationMode = sydaTixSimulationMode;
   }

   /**
    * Public entry that ignores the marker and delegates to the private constructor; Creator calls
    * it with a null marker.
    */
   public SydaTixIntentData(String itemId, SydaTixType sydaTixType, SydaTixMode sydaTixMode, BoxReservationSize boxReservationSize, ParcelBoxPreferences.SydaTixSimulationMode sydaTixSimulationMode, DefaultConstructorMarker marker) {
      this(itemId, sydaTixType, sydaTixMode, boxReservationSize, sydaTixSimulationMode);
   }

   public final BoxReservationSize getBoxReservationSize() {
      return this.boxReservationSize;
   }

   public final String getItemId() {
      return this.itemId;
   }

   public final SydaTixMode getSydaTixMode() {
      return this.sydaTixMode;
   }

   public final ParcelBoxPreferences.SydaTixSimulationMode getSydaTixSimulationMode() {
      return this.sydaTixSimulationMode;
   }

   public final SydaTixType getSydaTixType() {
      return this.sydaTixType;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SydaTixIntentData)) {
         return false;
      } else if (!ItemId.equalsImpl(this.itemId, ((SydaTixIntentData) other).itemId)) {
         return false;
      } else if (this.sydaTixType != ((SydaTixIntentData) other).sydaTixType) {
         return false;
      } else if (this.sydaTixMode != ((SydaTixIntentData) other).sydaTixMode) {
         return false;
      } else if (this.boxReservationSize != ((SydaTixIntentData) other).boxReservationSize) {
         return false;
      } else {
         return this.sydaTixSimulationMode == ((SydaTixIntentData) other).sydaTixSimulationMode;
      }
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier chain in the same field order as equals. Worked example with every
      // field hash equal to 1 and a null size: (1*31+1)*31+1 = 993, then (993*31+0)*31+1 = 954274.
      int result = ItemId.hashCodeImpl(this.itemId);
      result = (result * 31 + this.sydaTixType.hashCode()) * 31 + this.sydaTixMode.hashCode();
      int sizeHash;
      // Only the size is null-guarded; type, mode and simulation mode are dereferenced directly
      // and would throw NullPointerException if null.
      if (this.boxReservationSize == null) {
         sizeHash = 0;
      } else {
         sizeHash = this.boxReservationSize.hashCode();
      }

      return (result * 31 + sizeHash) * 31 + this.sydaTixSimulationMode.hashCode();
   }

   @Override
   public String toString() {
      return "SydaTixIntentData(itemId=" + ItemId.toStringImpl(this.itemId) + ", sydaTixType=" + this.sydaTixType
            + ", sydaTixMode=" + this.sydaTixMode + ", boxReservationSize=" + this.boxReservationSize
            + ", sydaTixSimulationMode=" + this.sydaTixSimulationMode + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // The write order below is a contract with Creator.createFromParcel; reordering either side
      // alone misaligns every later read.
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeParcelable(ItemId.box(this.itemId), flags);
      // Enums are stored by name(), so a name missing from the reading side's enum makes valueOf
      // in Creator throw IllegalArgumentException.
      out.writeString(this.sydaTixType.name());
      out.writeString(this.sydaTixMode.name());
      out.writeParcelable(this.boxReservationSize, flags);
      out.writeString(this.sydaTixSimulationMode.name());
   }

   public static final class Creator implements Parcelable.Creator<SydaTixIntentData> {
      @Override
      public SydaTixIntentData createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Cast and unbox happen without a null check, so a parcel holding a null item id fails
         // here with NullPointerException.
         String itemId = ((ItemId) parcel.readParcelable(SydaTixIntentData.class.getClassLoader())).unbox();
         SydaTixType sydaTixType = SydaTixType.valueOf(parcel.readString());
         SydaTixMode sydaTixMode = SydaTixMode.valueOf(parcel.readString());
         // Unlike the item id, a null size read back simply stays null, matching the nullable
         // field.
         BoxReservationSize boxReservationSize = (BoxReservationSize) parcel.readParcelable(SydaTixIntentData.class.getClassLoader());
         ParcelBoxPreferences.SydaTixSimulationMode sydaTixSimulationMode = ParcelBoxPreferences.SydaTixSimulationMode.valueOf(parcel.readString());
         return new SydaTixIntentData(itemId, sydaTixType, sydaTixMode, boxReservationSize, sydaTixSimulationMode, null);
      }

      @Override
      public SydaTixIntentData[] newArray(int size) {
         return new SydaTixIntentData[size];
      }
   }
}
