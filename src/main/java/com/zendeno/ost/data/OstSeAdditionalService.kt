/*
 * Holds seven kinds of chargeable add-on as immutable data classes under one sealed parent, each
 * of which can be written to an Android Parcel and rebuilt from it. All seven write the same
 * shared prefix in the same order: the id and product strings, the name, an included flag as an
 * int, three optional id sets, price, VAT, the service name and optional dimensions. Each then
 * appends fields of its own. Each subclass's CREATOR reads exactly that sequence back, so a
 * class's writeToParcel and createFromParcel must always change together. These methods write no
 * type tag, so a reader must already know which subclass's CREATOR to call.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The parent only declares shared properties abstractly and adds no Parcelable logic: each data
 * class implements describeContents, writeToParcel and its own CREATOR. Properties such as
 * additionalServiceId, price, vat and additionalServiceName are overridden in every subclass but
 * not declared here, so they come from OstChargeableAddon.
 */
public sealed class OstSeAdditionalService : OstChargeableAddon, Parcelable {

    /**
     * Written to the parcel as the int 1 or 0. On reading, any nonzero int becomes true, so a
     * stray 2 would also read as included.
     */
    abstract val included: Boolean

    /**
     * Null and empty are kept apart across parcelling. A null set is written as a single 0 flag.
     * An empty set is written as flag 1 and size 0, and comes back as an empty set, not null. The
     * disabled and base-product sets below follow the same rule.
     */
    abstract val validForAdditionalServiceIds: Set<String>?

    abstract val disabledForAdditionalServiceIds: Set<String>?

    abstract val validForBaseProductIds: Set<String>?

    abstract val dimensions: ParcelDimensions?


    abstract val name: String

    /**
     * A weight choice option.
     */
    public data class WeightChoice(
        /**
         * Used to identify this additional service.
         */
        override val additionalServiceId: String,

        /**
         * The id of the base product.
         */
        override val baseProductId: String?,

        /**
         * The name of the base product.
         */
        override val baseProductName: String?,

        /**
         * The product code.
         */
        override val productCode: String?,

        override val name: String,

        override val included: Boolean,

        /**
         * Determines which additional service ids this add-on can be combined with.
         */
        override val validForAdditionalServiceIds: Set<String>?,

        override val disabledForAdditionalServiceIds: Set<String>?,

        override val validForBaseProductIds: Set<String>?,

        override val price: Int,

        override val vat: Int,

        override val additionalServiceName: String,

        override val dimensions: ParcelDimensions?,

        /**
         * The maximum weight.
         */
        public val maxWeight: Weight
    ) : OstSeAdditionalService() {
        /**
         * Returns 0, so this object reports no special contents such as file descriptors to the
         * Parcel framework.
         */
        override fun describeContents(): Int = 0


        /**
         * Writes the shared prefix and then maxWeight. The CREATOR in the companion below reads in
         * exactly this order. Adding, removing or reordering a write here without the matching
         * read shifts every later value and can throw or build a wrong object. The flags argument
         * is passed unchanged to the nested writes.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                // The id, the three product strings and name are written with writeString. It
                // accepts null and readString hands null back, so the nullable product strings
                // need no presence flag, unlike the sets and the dimensions.
                writeString(additionalServiceId)
                writeString(baseProductId)
                writeString(baseProductName)
                writeString(productCode)
                writeString(name)
                writeInt(if (included) 1 else 0)
                // Each optional set is written as a presence flag, then its size, then each
                // element in iteration order. Example: {"a", "b"} becomes 1, 2, "a", "b", and null
                // becomes just 0.
                if (validForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(validForAdditionalServiceIds.size)
                    // The number of strings written must equal the size written just before,
                    // because the reader loops exactly that many times.
                    for (validForId in validForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                // Same layout as the set above. The reader rebuilds it into its disabledForSet
                // local.
                if (disabledForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(disabledForAdditionalServiceIds.size)
                    for (validForId in disabledForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (validForBaseProductIds != null) {
                    writeInt(1)
                    writeInt(validForBaseProductIds.size)
                    for (validForId in validForBaseProductIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                // Price and VAT are non-null Ints with no flag, so both take up a slot in the
                // stream for every object.
                writeInt(price)
                writeInt(vat)
                writeString(additionalServiceName)
                // Dimensions are written inline after a 1 flag through ParcelDimensions' own
                // writeToParcel, not with writeParcelable, so no class name goes into the parcel.
                // The reader therefore calls ParcelDimensions.CREATOR directly once it sees the
                // flag.
                if (dimensions != null) {
                    writeInt(1)
                    dimensions.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }
                // maxWeight goes through writeParcelable, which records the concrete class name
                // before the object's contents. The reader resolves that name with readParcelable
                // and a class loader.
                writeParcelable(maxWeight, flags)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<WeightChoice> = object : Parcelable.Creator<WeightChoice> {
                // Mirrors writeToParcel field by field. Non-nullable values are read with !!. A
                // null at the id, name, service-name or any set-element position, or a missing
                // maxWeight, therefore throws a NullPointerException rather than giving a partly
                // filled object.
                override fun createFromParcel(source: Parcel): WeightChoice {
                    val additionalServiceId = source.readString()!!
                    // The locals baseProductIdString, productNameString and variantString receive
                    // baseProductId, baseProductName and productCode, in the order they were
                    // written, and are passed to the constructor in those same positions.
                    val baseProductIdString: String? = source.readString()
                    val productNameString: String? = source.readString()
                    val variantString: String? = source.readString()
                    val name = source.readString()!!
                    val includedInt = source.readInt()
                    // Only 0 means false. Any other int counts as true, not just the 1 that
                    // writeToParcel writes.
                    val isIncluded = includedInt != 0
                    // A 0 flag means the set was null and nothing else was written for it.
                    // Otherwise the next int is the element count.
                    val validForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        // LinkedHashSet keeps elements in the order they were written, which is
                        // the source set's iteration order. The size only presizes it. The source
                        // was a Set, so a parcel written by this class has no duplicates, and the
                        // rebuilt set has exactly size elements.
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val disabledForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val validForBaseProductSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    // Price and VAT come back in the same order they were written: price first,
                    // then VAT.
                    val priceInt = source.readInt()
                    val vatInt = source.readInt()
                    // Despite its name, this local holds additionalServiceName, the string written
                    // right after vat, and it is passed into that constructor slot.
                    val description = source.readString()!!
                    val hasDimensions = source.readInt()
                    // Only a nonzero flag lets ParcelDimensions.CREATOR consume data. With 0, the
                    // next read in this method is maxWeight.
                    val dimensions = if (hasDimensions == 0) {
                        null
                    } else {
                        ParcelDimensions.CREATOR.createFromParcel(source)
                    }
                    // WeightChoice's class loader is passed so that the class name stored by
                    // writeParcelable can be resolved. The !! makes a null result throw, since
                    // maxWeight is non-nullable.
                    val weightChoice: Weight = source.readParcelable<Weight>(WeightChoice::class.java.classLoader)!!
                    // Arguments are positional and follow the constructor's declaration order.
                    // Reordering the constructor parameters without updating this call would
                    // silently swap same-typed values such as price and vat.
                    return WeightChoice(
                        additionalServiceId,
                        baseProductIdString,
                        productNameString,
                        variantString,
                        name,
                        isIncluded,
                        validForSet,
                        disabledForSet,
                        validForBaseProductSet,
                        priceInt,
                        vatInt,
                        description,
                        dimensions,
                        weightChoice
                    )
                }

                // Supplies a typed array whose slots all start null, for callers that unparcel
                // arrays of this type.
                override fun newArray(size: Int): Array<WeightChoice?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Appends five fields after the shared prefix: a plain-int responsibilityMaxValue, its
     * optional unit, a required priceUnit, an optional description and an optional
     * MoreInformationPopup.
     */
    public data class Responsibility(
        /**
         * Used to identify this additional service.
         */
        public override val additionalServiceId: String,

        /**
         * The id of the base product.
         */
        override val baseProductId: String?,

        /**
         * The name of the base product.
         */
        override val baseProductName: String?,

        /**
         * The product code.
         */
        override val productCode: String?,

        override val name: String,

        override val included: Boolean,

        /**
         * Determines which additional service ids this add-on can be combined with.
         */
        override val validForAdditionalServiceIds: Set<String>?,

        override val disabledForAdditionalServiceIds: Set<String>?,

        override val validForBaseProductIds: Set<String>?,

        override val price: Int,

        override val vat: Int,

        override val additionalServiceName: String,

        override val dimensions: ParcelDimensions?,

        public val responsibilityMaxValue: Int,

        /**
         * The unit of [responsibilityMaxValue].
         */
        public val responsibilityMaxValueUnit: String?,

        /**
         * The unit of the price.
         */
        public val priceUnit: String,

        /**
         * Description of the additional service.
         */
        public val description: String?,

        public val moreInformationPopup: MoreInformationPopup?
    ) : OstSeAdditionalService() {
        /**
         * Returns 0, the same as WeightChoice: no special contents are declared.
         */
        override fun describeContents(): Int = 0

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Responsibility> = object : Parcelable.Creator<Responsibility> {
                // Reads the shared prefix exactly as WeightChoice does, then the five
                // Responsibility fields in the order writeToParcel puts them after the dimensions.
                override fun createFromParcel(source: Parcel): Responsibility {
                    val additionalServiceId = source.readString()!!
                    val baseProductIdString: String? = source.readString()
                    val productNameString: String? = source.readString()
                    val variantString: String? = source.readString()
                    val name = source.readString()!!
                    val includedInt = source.readInt()
                    val isIncluded = includedInt != 0
                    // Null set if the flag is 0. Otherwise the count, then that many non-null
                    // strings.
                    val validForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val disabledForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val validForBaseProductSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val priceInt = source.readInt()
                    val vatInt = source.readInt()
                    // Here too the local named description holds additionalServiceName. The
                    // class's own description field is read later, into responsibilityDescription.
                    val description = source.readString()!!
                    val hasDimensions = source.readInt()
                    // The dimensions flag must be consumed even when it is 0, or the next read
                    // would take it as responsibilityMaxValue.
                    val dimensions = if (hasDimensions == 0) {
                        null
                    } else {
                        ParcelDimensions.CREATOR.createFromParcel(source)
                    }
                    // responsibilityMaxValue is a plain int, so it is present in every
                    // Responsibility parcel. Its unit may be null and is read with readString,
                    // which passes null through.
                    val responsibilityMaxValue = source.readInt()
                    val responsibilityMaxValueUnit = source.readString()
                    // priceUnit is non-nullable, so a null at this position throws a
                    // NullPointerException here.
                    val priceUnit = source.readString()!!
                    val responsibilityDescription = source.readString()
                    // The popup uses the same flag-then-inline layout as the dimensions.
                    // MoreInformationPopup.CREATOR is called directly, and no class name is in the
                    // stream.
                    val hasMoreInformationPopup = source.readInt()
                    val moreInformationPopup = if (hasMoreInformationPopup == 0) {
                        null
                    } else {
                        MoreInformationPopup.CREATOR.createFromParcel(source)
                    }
                    // Example tail after the dimensions: a max value of 100, a null unit,
                    // priceUnit "x", a null description and no popup are written as 100, null,
                    // "x", null, 0, and read back into these same five arguments.
                    return Responsibility(
                        additionalServiceId,
                        baseProductIdString,
                        productNameString,
                        variantString,
                        name,
                        isIncluded,
                        validForSet,
                        disabledForSet,
                        validForBaseProductSet,
                        priceInt,
                        vatInt,
                        description,
                        dimensions,
                        responsibilityMaxValue,
                        responsibilityMaxValueUnit,
                        priceUnit,
                        responsibilityDescription,
                        moreInformationPopup
                    )
                }

                override fun newArray(size: Int): Array<Responsibility?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Declared after the companion, but it must still write in the order createFromParcel
         * reads: the shared prefix, then max value, unit, priceUnit, description and the popup
         * flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(additionalServiceId)
                writeString(baseProductId)
                writeString(baseProductName)
                writeString(productCode)
                writeString(name)
                writeInt(if (included) 1 else 0)
                if (validForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(validForAdditionalServiceIds.size)
                    for (validForId in validForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (disabledForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(disabledForAdditionalServiceIds.size)
                    for (validForId in disabledForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                // Base-product ids use the same flag, size and elements layout. The reader fills
                // validForBaseProductSet from it.
                if (validForBaseProductIds != null) {
                    writeInt(1)
                    writeInt(validForBaseProductIds.size)
                    for (validForId in validForBaseProductIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                writeInt(price)
                writeInt(vat)
                writeString(additionalServiceName)
                if (dimensions != null) {
                    writeInt(1)
                    dimensions.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }
                // From here on, each write lines up with one read in the CREATOR, starting with
                // responsibilityMaxValue.
                writeInt(responsibilityMaxValue)
                writeString(responsibilityMaxValueUnit)
                writeString(priceUnit)
                // The nullable description is written as a plain string. The reader's
                // responsibilityDescription local receives it.
                writeString(description)
                // 1 is followed by the popup's own contents, and 0 ends the parcel for this
                // object.
                if (moreInformationPopup != null) {
                    writeInt(1)
                    moreInformationPopup.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }
            }
        }
    }

    /**
     * Has only the shared fields, so its parcel is exactly the shared prefix, ending with the
     * dimensions flag and, when that flag is 1, the nested dimensions.
     */
    public data class ReturnOption(
        /**
         * Used to identify this additional service.
         */
        public override val additionalServiceId: String,

        /**
         * The id of the base product.
         */
        override val baseProductId: String?,

        /**
         * The name of the base product.
         */
        override val baseProductName: String?,

        /**
         * The product code.
         */
        override val productCode: String?,

        override val name: String,

        override val included: Boolean,

        /**
         * Determines which additional service ids this add-on can be combined with.
         */
        override val validForAdditionalServiceIds: Set<String>?,

        override val disabledForAdditionalServiceIds: Set<String>?,

        override val validForBaseProductIds: Set<String>?,

        override val price: Int,

        override val vat: Int,

        override val additionalServiceName: String,

        override val dimensions: ParcelDimensions?
    ) : OstSeAdditionalService() {
        override fun describeContents(): Int = 0

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ReturnOption> = object : Parcelable.Creator<ReturnOption> {
                // Uses the same prefix reader as the other subclasses. Nothing follows the
                // dimensions, so reading stops after the optional ParcelDimensions.
                override fun createFromParcel(source: Parcel): ReturnOption {
                    val additionalServiceId = source.readString()!!
                    val baseProductIdString: String? = source.readString()
                    val productNameString: String? = source.readString()
                    val variantString: String? = source.readString()
                    val name = source.readString()!!
                    val includedInt = source.readInt()
                    val isIncluded = includedInt != 0
                    // Set layout as in the other subclasses: a flag, then the size and elements
                    // only when the flag is nonzero.
                    val validForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val disabledForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val validForBaseProductSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val priceInt = source.readInt()
                    val vatInt = source.readInt()
                    // This local holds additionalServiceName, whatever its name suggests.
                    val description = source.readString()!!
                    // The flag is read inside the condition. A nonzero value hands the following
                    // data to ParcelDimensions.CREATOR.
                    val dimensions = if (source.readInt() == 0) {
                        null
                    } else {
                        ParcelDimensions.CREATOR.createFromParcel(source)
                    }

                    // The thirteen arguments match the constructor's thirteen parameters, in
                    // order.
                    return ReturnOption(
                        additionalServiceId,
                        baseProductIdString,
                        productNameString,
                        variantString,
                        name,
                        isIncluded,
                        validForSet,
                        disabledForSet,
                        validForBaseProductSet,
                        priceInt,
                        vatInt,
                        description,
                        dimensions
                    )
                }

                override fun newArray(size: Int): Array<ReturnOption?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The stream ends after the dimensions. Any field added to ReturnOption has to be appended
         * here and read at the end of createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(additionalServiceId)
                writeString(baseProductId)
                writeString(baseProductName)
                writeString(productCode)
                writeString(name)
                writeInt(if (included) 1 else 0)
                if (validForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(validForAdditionalServiceIds.size)
                    for (validForId in validForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (disabledForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(disabledForAdditionalServiceIds.size)
                    for (validForId in disabledForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (validForBaseProductIds != null) {
                    writeInt(1)
                    writeInt(validForBaseProductIds.size)
                    for (validForId in validForBaseProductIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                writeInt(price)
                writeInt(vat)
                writeString(additionalServiceName)
                // The last write for this class: a 0 flag, or a 1 followed by the dimensions' own
                // fields.
                if (dimensions != null) {
                    writeInt(1)
                    dimensions.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }
            }
        }
    }

    /**
     * Appends a required priceUnit and an optional description after the shared prefix. These are
     * the same two strings Responsibility writes, without the max value before them or the popup
     * after.
     */
    public data class ExtraSize(
        /**
         * Used to identify this additional service.
         */
        public override val additionalServiceId: String,

        /**
         * The id of the base product.
         */
        override val baseProductId: String?,

        /**
         * The name of the base product.
         */
        override val baseProductName: String?,

        /**
         * The product code.
         */
        override val productCode: String?,

        override val name: String,

        override val included: Boolean,

        /**
         * Determines which additional service ids this add-on can be combined with.
         */
        override val validForAdditionalServiceIds: Set<String>?,

        override val disabledForAdditionalServiceIds: Set<String>?,

        override val validForBaseProductIds: Set<String>?,

        override val price: Int,

        override val vat: Int,

        override val additionalServiceName: String,

        override val dimensions: ParcelDimensions?,

        /**
         * The unit of the price.
         */
        public val priceUnit: String,

        /**
         * Description of the additional service.
         */
        public val description: String?,
    ) : OstSeAdditionalService() {
        override fun describeContents(): Int = 0

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ExtraSize> = object : Parcelable.Creator<ExtraSize> {
                // Reads the shared prefix, then the two ExtraSize strings in the order
                // writeToParcel appends them.
                override fun createFromParcel(source: Parcel): ExtraSize {
                    val additionalServiceId = source.readString()!!
                    val baseProductIdString: String? = source.readString()
                    val productNameString: String? = source.readString()
                    val variantString: String? = source.readString()
                    val name = source.readString()!!
                    val includedInt = source.readInt()
                    val isIncluded = includedInt != 0
                    val validForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val disabledForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val validForBaseProductSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val priceInt = source.readInt()
                    val vatInt = source.readInt()
                    // This local is additionalServiceName. It is not the description property,
                    // which is read a few lines below.
                    val description = source.readString()!!
                    val dimensions = if (source.readInt() == 0) {
                        null
                    } else {
                        ParcelDimensions.CREATOR.createFromParcel(source)
                    }
                    // priceUnit is non-null and read with !!. The next, nullable string is this
                    // object's description, even though its local is named
                    // responsibilityDescription.
                    val priceUnit = source.readString()!!
                    val responsibilityDescription = source.readString()

                    return ExtraSize(
                        additionalServiceId,
                        baseProductIdString,
                        productNameString,
                        variantString,
                        name,
                        isIncluded,
                        validForSet,
                        disabledForSet,
                        validForBaseProductSet,
                        priceInt,
                        vatInt,
                        description,
                        dimensions,
                        priceUnit,
                        responsibilityDescription
                    )
                }

                override fun newArray(size: Int): Array<ExtraSize?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Write order: the shared prefix, then priceUnit and description. It must match the two
         * final reads in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(additionalServiceId)
                writeString(baseProductId)
                writeString(baseProductName)
                writeString(productCode)
                writeString(name)
                writeInt(if (included) 1 else 0)
                if (validForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(validForAdditionalServiceIds.size)
                    for (validForId in validForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (disabledForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(disabledForAdditionalServiceIds.size)
                    for (validForId in disabledForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (validForBaseProductIds != null) {
                    writeInt(1)
                    writeInt(validForBaseProductIds.size)
                    for (validForId in validForBaseProductIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                writeInt(price)
                writeInt(vat)
                writeString(additionalServiceName)
                if (dimensions != null) {
                    writeInt(1)
                    dimensions.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }
                // Both strings go through writeString. Only priceUnit is required non-null by the
                // reader.
                writeString(priceUnit)
                writeString(description)
            }
        }
    }

    /**
     * Appends an optional Link, a required priceUnit, an optional paragraph and an optional list
     * of description points after the shared prefix.
     */
    public data class ManualHandling(
        /**
         * Used to identify this additional service.
         */
        public override val additionalServiceId: String,

        /**
         * The id of the base product.
         */
        override val baseProductId: String?,

        /**
         * The name of the base product.
         */
        override val baseProductName: String?,

        /**
         * The product code.
         */
        override val productCode: String?,

        override val name: String,

        override val included: Boolean,

        /**
         * Determines which additional service ids this add-on can be combined with.
         */
        override val validForAdditionalServiceIds: Set<String>?,

        override val disabledForAdditionalServiceIds: Set<String>?,

        override val validForBaseProductIds: Set<String>?,

        override val price: Int,

        override val vat: Int,

        override val additionalServiceName: String,

        override val dimensions: ParcelDimensions?,

        public val link: Link?,

        /**
         * The unit of the price.
         */
        public val priceUnit: String,

        /**
         * Information about the additional service.
         */
        public val descriptionParagraph: String?,

        public val descriptionPoints: List<String>?,
    ) : OstSeAdditionalService() {
        override fun describeContents(): Int = 0

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ManualHandling> = object : Parcelable.Creator<ManualHandling> {
                // Reads the shared prefix, then the link flag and link, priceUnit, the paragraph
                // and the points list, in that order.
                override fun createFromParcel(source: Parcel): ManualHandling {
                    val additionalServiceId = source.readString()!!
                    val baseProductIdString: String? = source.readString()
                    val productNameString: String? = source.readString()
                    val variantString: String? = source.readString()
                    val name = source.readString()!!
                    val includedInt = source.readInt()
                    val isIncluded = includedInt != 0
                    val validForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val disabledForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val validForBaseProductSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val priceInt = source.readInt()
                    val vatInt = source.readInt()
                    // This local holds additionalServiceName, not either of the description
                    // fields.
                    val description = source.readString()!!
                    val hasDimensions = source.readInt()
                    val dimensions = if (hasDimensions == 0) {
                        null
                    } else {
                        ParcelDimensions.CREATOR.createFromParcel(source)
                    }
                    // The link uses the same flag-plus-direct-CREATOR layout as the dimensions, so
                    // its position right after the dimensions is fixed by writeToParcel.
                    val hasLink = source.readInt()
                    val link = if (hasLink == 0) {
                        null
                    } else {
                        Link.CREATOR.createFromParcel(source)
                    }
                    val priceUnit = source.readString()!!
                    // This local receives descriptionParagraph.
                    val manualHandlingDescription = source.readString()
                    // createStringArrayList reads the length written by writeStringList. A null
                    // list was written as length -1 and comes back as null. Otherwise the result
                    // is an ArrayList with the strings in their original order.
                    val descriptionPoints = source.createStringArrayList()

                    return ManualHandling(
                        additionalServiceId,
                        baseProductIdString,
                        productNameString,
                        variantString,
                        name,
                        isIncluded,
                        validForSet,
                        disabledForSet,
                        validForBaseProductSet,
                        priceInt,
                        vatInt,
                        description,
                        dimensions,
                        link,
                        priceUnit,
                        manualHandlingDescription,
                        descriptionPoints
                    )
                }

                override fun newArray(size: Int): Array<ManualHandling?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Write order: the shared prefix, link flag and link, priceUnit, descriptionParagraph,
         * descriptionPoints. createFromParcel reads these in the same sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(additionalServiceId)
                writeString(baseProductId)
                writeString(baseProductName)
                writeString(productCode)
                writeString(name)
                writeInt(if (included) 1 else 0)
                if (validForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(validForAdditionalServiceIds.size)
                    for (validForId in validForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (disabledForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(disabledForAdditionalServiceIds.size)
                    for (validForId in disabledForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (validForBaseProductIds != null) {
                    writeInt(1)
                    writeInt(validForBaseProductIds.size)
                    for (validForId in validForBaseProductIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                writeInt(price)
                writeInt(vat)
                writeString(additionalServiceName)
                if (dimensions != null) {
                    writeInt(1)
                    dimensions.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }
                // 0 means no link. 1 is followed by the Link's own writeToParcel output, which
                // Link.CREATOR reads back.
                if (link != null) {
                    writeInt(1)
                    link.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }
                writeString(priceUnit)
                writeString(descriptionParagraph)
                // writeStringList accepts null, so descriptionPoints needs no separate presence
                // flag. It matches the final createStringArrayList read.
                writeStringList(descriptionPoints)
            }
        }
    }

    /**
     * Appends an optional minimum weight, shipment days, destination type and product terms. Its
     * three object fields go through writeParcelable and readParcelable, which handle null
     * themselves, instead of the flag layout used for the dimensions.
     */
    public data class DeliveryPointOption(
        /**
         * Used to identify this additional service.
         */
        override val additionalServiceId: String,

        /**
         * The id of the base product.
         */
        override val baseProductId: String?,

        /**
         * The name of the base product.
         */
        override val baseProductName: String?,

        /**
         * The product code.
         */
        override val productCode: String?,

        override val name: String,

        override val included: Boolean,

        /**
         * Determines which additional service ids this add-on can be combined with.
         */
        override val validForAdditionalServiceIds: Set<String>?,

        override val disabledForAdditionalServiceIds: Set<String>?,

        override val validForBaseProductIds: Set<String>?,

        override val price: Int,

        override val vat: Int,

        override val additionalServiceName: String,

        override val dimensions: ParcelDimensions?,

        /**
         * Minimum weight, applicable for the product.
         */
        public val minWeight: Weight?,

        /**
         * The shipment days for the product.
         */
        public val shipmentDays: ShipmentDays?,

        public val destinationType: OstSeDestinationType?,

        /**
         * Any extra terms for the product.
         */
        public val productTerms: String?,
    ) : OstSeAdditionalService() {
        override fun describeContents(): Int = 0

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<DeliveryPointOption> = object : Parcelable.Creator<DeliveryPointOption> {
                // Reads the shared prefix, then three Parcelables and one string, in the order
                // writeToParcel writes them.
                override fun createFromParcel(source: Parcel): DeliveryPointOption {
                    val additionalServiceId = source.readString()!!
                    val baseProductIdString: String? = source.readString()
                    val productNameString: String? = source.readString()
                    val variantString: String? = source.readString()
                    val name = source.readString()!!
                    val includedInt = source.readInt()
                    val isIncluded = includedInt != 0
                    val validForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val disabledForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val validForBaseProductSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val priceInt = source.readInt()
                    val vatInt = source.readInt()
                    // This local holds additionalServiceName.
                    val description = source.readString()!!
                    val dimensions = if (source.readInt() == 0) {
                        null
                    } else {
                        ParcelDimensions.CREATOR.createFromParcel(source)
                    }
                    // readParcelable returns null when writeParcelable was given null, so these
                    // three fields need no flag. Each is resolved with DeliveryPointOption's class
                    // loader from the class name stored in the stream.
                    val minWeight = source.readParcelable<Weight>(DeliveryPointOption::class.java.classLoader)
                    val shipmentDays = source.readParcelable<ShipmentDays>(DeliveryPointOption::class.java.classLoader)
                    val destinationType = source.readParcelable<OstSeDestinationType>(DeliveryPointOption::class.java.classLoader)
                    // productTerms is the last string and may be null.
                    val productTerms = source.readString()

                    return DeliveryPointOption(
                        additionalServiceId,
                        baseProductIdString,
                        productNameString,
                        variantString,
                        name,
                        isIncluded,
                        validForSet,
                        disabledForSet,
                        validForBaseProductSet,
                        priceInt,
                        vatInt,
                        description,
                        dimensions,
                        minWeight,
                        shipmentDays,
                        destinationType,
                        productTerms
                    )
                }

                override fun newArray(size: Int): Array<DeliveryPointOption?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Write order: the shared prefix, then minWeight, shipmentDays, destinationType and
         * productTerms.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(additionalServiceId)
                writeString(baseProductId)
                writeString(baseProductName)
                writeString(productCode)
                writeString(name)
                writeInt(if (included) 1 else 0)
                if (validForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(validForAdditionalServiceIds.size)
                    for (validForId in validForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (disabledForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(disabledForAdditionalServiceIds.size)
                    for (validForId in disabledForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (validForBaseProductIds != null) {
                    writeInt(1)
                    writeInt(validForBaseProductIds.size)
                    for (validForId in validForBaseProductIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                writeInt(price)
                writeInt(vat)
                writeString(additionalServiceName)
                if (dimensions != null) {
                    writeInt(1)
                    dimensions.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }
                // writeParcelable writes a null marker for a null value, and the class name plus
                // contents otherwise. These three calls must stay in the same order as the three
                // readParcelable calls.
                writeParcelable(minWeight, flags)
                writeParcelable(shipmentDays, flags)
                writeParcelable(destinationType, flags)
                // The final write for this class. readString returns it as null if it was null.
                writeString(productTerms)
            }
        }
    }

    /**
     * Appends only an optional MoreInformationPopup after the shared prefix, using the same flag
     * layout as Responsibility's popup.
     */
    public data class DeliveryOption(
        /**
         * Used to identify this additional service.
         */
        override val additionalServiceId: String,

        /**
         * The id of the base product.
         */
        override val baseProductId: String?,

        /**
         * The name of the base product.
         */
        override val baseProductName: String?,

        /**
         * The product code.
         */
        override val productCode: String?,

        override val name: String,

        override val included: Boolean,

        /**
         * Determines which additional service ids this add-on can be combined with.
         */
        override val validForAdditionalServiceIds: Set<String>?,

        override val disabledForAdditionalServiceIds: Set<String>?,

        override val validForBaseProductIds: Set<String>?,

        override val price: Int,

        override val vat: Int,

        override val additionalServiceName: String,

        override val dimensions: ParcelDimensions?,

        public val moreInformationPopup: MoreInformationPopup?,
    ) : OstSeAdditionalService() {
        override fun describeContents(): Int = 0

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<DeliveryOption> = object : Parcelable.Creator<DeliveryOption> {
                // Reads the shared prefix, then the popup flag and, if that flag is nonzero, the
                // popup itself.
                override fun createFromParcel(source: Parcel): DeliveryOption {
                    val additionalServiceId = source.readString()!!
                    val baseProductIdString: String? = source.readString()
                    val productNameString: String? = source.readString()
                    val variantString: String? = source.readString()
                    val name = source.readString()!!
                    val includedInt = source.readInt()
                    val isIncluded = includedInt != 0
                    val validForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val disabledForSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val validForBaseProductSet = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val set = LinkedHashSet<String>(size)
                        repeat(size) {
                            set.add(source.readString()!!)
                        }
                        set
                    }
                    val priceInt = source.readInt()
                    val vatInt = source.readInt()
                    // This local holds additionalServiceName.
                    val description = source.readString()!!
                    val dimensions = if (source.readInt() == 0) {
                        null
                    } else {
                        ParcelDimensions.CREATOR.createFromParcel(source)
                    }
                    // Here the popup flag comes directly after the dimensions. In Responsibility,
                    // five other fields sit between them.
                    val moreInformationPopup = if (source.readInt() == 0) {
                        null
                    } else {
                        MoreInformationPopup.CREATOR.createFromParcel(source)
                    }

                    return DeliveryOption(
                        additionalServiceId,
                        baseProductIdString,
                        productNameString,
                        variantString,
                        name,
                        isIncluded,
                        validForSet,
                        disabledForSet,
                        validForBaseProductSet,
                        priceInt,
                        vatInt,
                        description,
                        dimensions,
                        moreInformationPopup,
                    )
                }

                override fun newArray(size: Int): Array<DeliveryOption?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Write order: the shared prefix, then the popup flag and popup. createFromParcel reads
         * them in this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(additionalServiceId)
                writeString(baseProductId)
                writeString(baseProductName)
                writeString(productCode)
                writeString(name)
                writeInt(if (included) 1 else 0)
                if (validForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(validForAdditionalServiceIds.size)
                    for (validForId in validForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (disabledForAdditionalServiceIds != null) {
                    writeInt(1)
                    writeInt(disabledForAdditionalServiceIds.size)
                    for (validForId in disabledForAdditionalServiceIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                if (validForBaseProductIds != null) {
                    writeInt(1)
                    writeInt(validForBaseProductIds.size)
                    for (validForId in validForBaseProductIds) {
                        writeString(validForId)
                    }
                } else {
                    writeInt(0)
                }
                writeInt(price)
                writeInt(vat)
                writeString(additionalServiceName)
                if (dimensions != null) {
                    writeInt(1)
                    dimensions.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }
                // A 1 is followed by the popup's own contents, which MoreInformationPopup.CREATOR
                // reads back. A 0 ends this object's data.
                if (moreInformationPopup != null) {
                    writeInt(1)
                    moreInformationPopup.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }
            }
        }
    }
}
