/*
 * Describes a valuables product and lets it, its optional services and its insurance options
 * travel through Android Parcels. Each writeToParcel writes its fields in a fixed order, and the
 * matching creator class reads them back in exactly that order, so the two sides must always
 * change together. Nullable members are written as an int flag: 1 followed by the value, or 0
 * alone. Lists are written as an int count followed by each element. The companion CREATOR fields
 * expose the creators that Android and the outer readers call to rebuild each type.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Product fields overriding OstDkProduct, plus valuables-specific services and insurances; the
 * data class derives equality and copy from all constructor fields.
 */
public data class OstValuables(
  override val id: OstProduct.Id,
  override val maxWeight: Weight,
  override val minWeight: Weight?,
  override val basePrice: ProductPrice,
  override val name: String,
  public val shippingInstructions: String,
  override val bullets: List<String>,
  override val destinationCountry: OstCountry,
  public val capabilities: Capabilities.Full,
  override val canonicalName: String,
  override val analyticsPrice: ProductPrice?,
  override val baseProductName: String,
  public val quickLetterService: ValuableService.ValuableLetter.Quick?,
  public val notQuickLetterService: ValuableService.ValuableLetter.NotQuick?,
  public val packageService: ValuableService.ValuablePackage?,
  public val availableInsurances: List<Insurance>,
) : OstDkProduct() {


  /**
   * Each subclass writes only its own fields, with no type tag, so a reader must know which
   * subclass to expect, as ValuesParcelCreator does by slot position.
   */
  public sealed class ValuableService : Parcelable {
    public sealed class ValuableLetter : ValuableService() {
      init {
        // Letter services are not implemented: constructing one always throws.
        TODO()
      }

      public data class Quick(
        public val service: DeliveryOption,
        public val dimensionDescriptions: List<OstDkProduct.DimensionDescription>,
      ) : ValuableLetter() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
          // Written as the delivery option followed by a count-prefixed list of dimension
          // descriptions; QuickLetterParcelCreator reads them in the same order.
          service.writeToParcel(parcel, 0)
          parcel.writeInt(dimensionDescriptions.size)
          dimensionDescriptions.forEach {
            it.writeToParcel(parcel, 0)
          }
        }

        public companion object {
          @JvmField
          public val CREATOR: Parcelable.Creator<Quick> = QuickLetterParcelCreator()
        }
      }

      public data class NotQuick(
        public val service: DeliveryOption,
        public val dimensionDescriptions: List<OstDkProduct.DimensionDescription>,
      ) : ValuableLetter() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
          // Same layout as Quick, so only the creator chosen by the reader tells the two apart.
          service.writeToParcel(parcel, 0)
          parcel.writeInt(dimensionDescriptions.size)
          dimensionDescriptions.forEach {
            it.writeToParcel(parcel, 0)
          }
        }

        public companion object {
          @JvmField
          public val CREATOR: Parcelable.Creator<NotQuick> = NotQuickLetterParcelCreator()
        }
      }
    }

    /**
     * id and dimensionDescriptions are private, so outside code sees only addons and price, though
     * all four are parceled.
     */
    public data class ValuablePackage(
      private val id: String,
      public val addons: List<OstPackage.Addon>,
      public val price: ProductPrice?,
      private val dimensionDescriptions: List<OstDkProduct.DimensionDescription>,
    ) : ValuableService() {
      override fun describeContents(): Int = 0
      /**
       * Layout is the id string, the addon count and addons, the price flag and price, then the
       * dimension count and descriptions. For two addons, no price and no dimensions, the parcel
       * holds the id, 2, both addons, 0 and 0.
       */
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(addons.size)
        addons.forEach {
          it.writeToParcel(parcel, 0)
        }
        // let only binds price here; null writes a 0 flag with no payload, matching the reader's
        // it != 0 check.
        price.let {
          if (it != null) {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
          } else {
            parcel.writeInt(0)
          }
        }
        parcel.writeInt(dimensionDescriptions.size)
        dimensionDescriptions.forEach {
          it.writeToParcel(parcel, 0)
        }
      }

      public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ValuablePackage> = ValuablePackageParcelCreator()
      }
    }
  }

  /**
   * Only maxCentesimal is public; the other fields are visible only inside the class, yet all five
   * are parceled.
   */
  public data class Insurance(
    private val id: String,
    private val minCentesimal: Int,
    public val maxCentesimal: Int,
    private val currency: String,
    private val price: ProductPrice?,
  ) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Order is id, minCentesimal, maxCentesimal, currency, then the flagged price;
     * InsuranceParcelCreator passes its reads positionally into the constructor in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      parcel.writeInt(minCentesimal)
      parcel.writeInt(maxCentesimal)
      parcel.writeString(currency)
      price.let {
        if (it != null) {
          parcel.writeInt(1)
          it.writeToParcel(parcel, 0)
        } else {
          parcel.writeInt(0)
        }
      }
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<Insurance> = InsuranceParcelCreator()
    }
  }

  /**
   * The order of writes here defines the layout ValuesParcelCreator reads; inserting or reordering
   * a write without the same change there shifts every later read.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    id.writeToParcel(parcel, 0)
    // The weights go through writeParcelable, which records the concrete class and handles null
    // itself, so minWeight needs no separate flag, unlike the other nullable fields.
    parcel.writeParcelable(maxWeight, flags)
    parcel.writeParcelable(minWeight, flags)
    basePrice.writeToParcel(parcel, 0)
    parcel.writeString(name)
    parcel.writeString(shippingInstructions)
    // Read back with createStringArrayList.
    parcel.writeStringList(bullets)
    destinationCountry.writeToParcel(parcel, 0)
    capabilities.writeToParcel(parcel, 0)
    parcel.writeString(canonicalName)
    analyticsPrice.let {
      if (it != null) {
        parcel.writeInt(1)
        it.writeToParcel(parcel, 0)
      } else {
        parcel.writeInt(0)
      }
    }
    parcel.writeString(baseProductName)
    // Each of the three optional services gets its own flag, so any combination of them can be
    // present.
    quickLetterService.let {
      if (it != null) {
        parcel.writeInt(1)
        it.writeToParcel(parcel, 0)
      } else {
        parcel.writeInt(0)
      }
    }
    notQuickLetterService.let {
      if (it != null) {
        parcel.writeInt(1)
        it.writeToParcel(parcel, 0)
      } else {
        parcel.writeInt(0)
      }
    }
    packageService.let {
      if (it != null) {
        parcel.writeInt(1)
        it.writeToParcel(parcel, 0)
      } else {
        parcel.writeInt(0)
      }
    }
    // The count goes first so the reader knows how many Insurance records follow.
    parcel.writeInt(availableInsurances.size)
    availableInsurances.forEach {
      it.writeToParcel(parcel, 0)
    }
  }

  /**
   * No file descriptors are written, so no content flags are reported.
   */
  override fun describeContents(): Int = 0

  public class QuickLetterParcelCreator : Parcelable.Creator<ValuableService.ValuableLetter.Quick> {
    /**
     * Reads the layout written by Quick.writeToParcel; the count read first decides how many
     * descriptions are created.
     */
    override fun createFromParcel(parcel: Parcel): ValuableService.ValuableLetter.Quick {
      val data0 = DeliveryOption.CREATOR.createFromParcel(parcel)
      val data1 =
        mutableListOf<OstDkProduct.DimensionDescription>().apply {
          val n = parcel.readInt()
          repeat(n) {
            this += OstDkProduct.DimensionDescription.CREATOR.createFromParcel(parcel)
          }
        }

      return ValuableService.ValuableLetter.Quick(data0, data1)
    }

    override fun newArray(size: Int): Array<ValuableService.ValuableLetter.Quick?> = arrayOfNulls(size)
  }

  public class NotQuickLetterParcelCreator : Parcelable.Creator<ValuableService.ValuableLetter.NotQuick> {
    override fun createFromParcel(parcel: Parcel): ValuableService.ValuableLetter.NotQuick {
      val data0 = DeliveryOption.CREATOR.createFromParcel(parcel)
      val data1 =
        mutableListOf<OstDkProduct.DimensionDescription>().apply {
          val n = parcel.readInt()
          repeat(n) {
            this += OstDkProduct.DimensionDescription.CREATOR.createFromParcel(parcel)
          }
        }

      return ValuableService.ValuableLetter.NotQuick(data0, data1)
    }

    override fun newArray(size: Int): Array<ValuableService.ValuableLetter.NotQuick?> = arrayOfNulls(size)
  }

  public class ValuablePackageParcelCreator : Parcelable.Creator<ValuableService.ValuablePackage> {
    override fun createFromParcel(parcel: Parcel): ValuableService.ValuablePackage {
      // id was written from a non-null property, so a null here means the reads are out of step
      // with the writes, and !! throws.
      val data0 = parcel.readString()!!
      val data1 =
        mutableListOf<OstPackage.Addon>().apply {
          val n = parcel.readInt()
          repeat(n) {
            this += OstPackage.Addon.CREATOR.createFromParcel(parcel)
          }
        }

      // Any nonzero flag means a price follows; the writer only ever emits 1 or 0.
      val data2 =
        parcel.readInt().let {
          if (it != 0) {
            ProductPrice.CREATOR.createFromParcel(parcel)
          } else {
            null
          }
        }

      val data3 =
        mutableListOf<OstDkProduct.DimensionDescription>().apply {
          val n = parcel.readInt()
          repeat(n) {
            this += OstDkProduct.DimensionDescription.CREATOR.createFromParcel(parcel)
          }
        }

      return ValuableService.ValuablePackage(data0, data1, data2, data3)
    }

    override fun newArray(size: Int): Array<ValuableService.ValuablePackage?> = arrayOfNulls(size)
  }

  public class InsuranceParcelCreator : Parcelable.Creator<Insurance> {
    /**
     * Kotlin evaluates constructor arguments left to right, so these reads consume the parcel in
     * the order Insurance.writeToParcel wrote it.
     */
    override fun createFromParcel(parcel: Parcel): Insurance =
      Insurance(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt().let {
          if (it != 0) {
            ProductPrice.CREATOR.createFromParcel(parcel)
          } else {
            null
          }
        },
      )

    override fun newArray(size: Int): Array<Insurance?> = arrayOfNulls(size)
  }

  public class ValuesParcelCreator : Parcelable.Creator<OstValuables> {
    /**
     * Reverses OstValuables.writeToParcel and relies on the same left-to-right argument evaluation
     * to read fields in write order.
     */
    override fun createFromParcel(parcel: Parcel): OstValuables =
      OstValuables(
        OstProduct.Id.CREATOR.createFromParcel(parcel),
        parcel.readParcelable<Weight>(OstValuables::class.java.classLoader)!!,
        parcel.readParcelable<Weight>(OstValuables::class.java.classLoader),
        ProductPrice.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList(),
        OstCountry.CREATOR.createFromParcel(parcel),
        Capabilities.Full.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt().let {
          if (it != 0) {
            ProductPrice.CREATOR.createFromParcel(parcel)
          } else {
            null
          }
        },
        parcel.readString()!!,
        parcel.readInt().let {
          if (it != 0) {
            ValuableService.ValuableLetter.Quick.CREATOR.createFromParcel(parcel)
          } else {
            null
          }
        },
        parcel.readInt().let {
          if (it != 0) {
            ValuableService.ValuableLetter.NotQuick.CREATOR.createFromParcel(parcel)
          } else {
            null
          }
        },
        parcel.readInt().let {
          if (it != 0) {
            ValuableService.ValuablePackage.CREATOR.createFromParcel(parcel)
          } else {
            null
          }
        },
        mutableListOf<Insurance>().apply {
          val n = parcel.readInt()
          repeat(n) {
            this += Insurance.CREATOR.createFromParcel(parcel)
          }
        },
      )

    override fun newArray(size: Int): Array<OstValuables?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<OstValuables> = ValuesParcelCreator()
  }
}
