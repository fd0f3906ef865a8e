package resources;

/**
 * Holder of drawable resource identifiers.
 */
public abstract class DrawableIds {
    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods} asset.
     */
    public static final int graphics_dangerous_goods = 2131165505;

    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods_type_aerosol} asset.
     */
    public static final int graphics_dangerous_goods_type_aerosol = 2131165506;

    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods_type_batteries} asset.
     */
    public static final int graphics_dangerous_goods_type_batteries = 2131165507;

    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods_type_cylinder} asset.
     */
    public static final int graphics_dangerous_goods_type_cylinder = 2131165508;

    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods_type_extinguisher} asset.
     */
    public static final int graphics_dangerous_goods_type_extinguisher = 2131165509;

    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods_type_glue} asset.
     */
    public static final int graphics_dangerous_goods_type_glue = 2131165510;

    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods_type_matches} asset.
     */
    public static final int graphics_dangerous_goods_type_matches = 2131165511;

    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods_type_nail_polish} asset.
     */
    public static final int graphics_dangerous_goods_type_nail_polish = 2131165512;

    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods_type_paint} asset.
     */
    public static final int graphics_dangerous_goods_type_paint = 2131165513;

    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods_type_perfume} asset.
     */
    public static final int graphics_dangerous_goods_type_perfume = 2131165514;

    /**
     * An identifier of the {@code R.drawable.graphics_dangerous_goods_type_pesticides} asset.
     */
    public static final int graphics_dangerous_goods_type_pesticides = 2131165515;

    /**
     * An identifier of the {@code R.drawable.graphics_emptystate_order_list} asset.
     */
    public static final int graphics_emptystate_order_list = 2131165517;

    /**
     * An identifier of the {@code R.drawable.graphics_google_pay_save} asset.
     */
    public static final int graphics_google_pay_save = 2131165519;

    /**
     * An identifier of the {@code R.drawable.bg_letter_code} asset.
     */
    public static final int bg_letter_code = 2131165386;

    /**
     * An identifier of the {@code R.drawable.ic_postcards_linkout} asset.
     */
    public static final int ic_postcards_linkout = 2131166303;

    /**
     * An identifier of the {@code R.drawable.ic_postcards_background_snow} asset.
     */
    public static final int ic_postcards_background_snow = 2131166302;

    /**
     * An identifier of the {@code R.drawable.graphics_how_to_measure_dk_letter} asset.
     */
    public static final int graphics_how_to_measure_dk_letter = 2131165521;

    /**
     * An identifier of the {@code R.drawable.graphics_how_to_measure_dk_parcel} asset.
     */
    public static final int graphics_how_to_measure_dk_parcel = 2131165522;

    /**
     * An identifier of the {@code R.drawable.graphics_how_to_measure_se_parcel} asset.
     */
    public static final int graphics_how_to_measure_se_parcel = 2131165523;

    /**
     * An identifier of the {@code R.drawable.graphics_how_to_measure_se_roll} asset.
     */
    public static final int graphics_how_to_measure_se_roll = 2131165524;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_dk_printing_1} asset.
     */
    public static final int graphics_ost_dk_printing_1 = 2131165546;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_dk_printing_2} asset.
     */
    public static final int graphics_ost_dk_printing_2 = 2131165547;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_dk_printing_3} asset.
     */
    public static final int graphics_ost_dk_printing_3 = 2131165548;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_dk_printing_4} asset.
     */
    public static final int graphics_ost_dk_printing_4 = 2131165549;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_howtobuy_1} asset.
     */
    public static final int graphics_ost_howtobuy_1 = 2131165550;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_howtobuy_2} asset.
     */
    public static final int graphics_ost_howtobuy_2 = 2131165551;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_howtobuy_3} asset.
     */
    public static final int graphics_ost_howtobuy_3 = 2131165552;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_howtobuy_4} asset.
     */
    public static final int graphics_ost_howtobuy_4 = 2131165553;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_howtobuy_5} asset.
     */
    public static final int graphics_ost_howtobuy_5 = 2131165554;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_se_buyparcels_1} asset.
     */
    public static final int graphics_ost_se_buyparcels_1 = 2131165561;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_se_buyparcels_2} asset.
     */
    public static final int graphics_ost_se_buyparcels_2 = 2131165562;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_se_buyparcels_3} asset.
     */
    public static final int graphics_ost_se_buyparcels_3 = 2131165563;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_se_buyparcels_4} asset.
     */
    public static final int graphics_ost_se_buyparcels_4 = 2131165564;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_se_howtobuy_1} asset.
     */
    public static final int graphics_ost_se_howtobuy_1 = 2131165565;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_se_howtobuy_2} asset.
     */
    public static final int graphics_ost_se_howtobuy_2 = 2131165566;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_se_howtobuy_3} asset.
     */
    public static final int graphics_ost_se_howtobuy_3 = 2131165567;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_se_howtobuy_4} asset.
     */
    public static final int graphics_ost_se_howtobuy_4 = 2131165568;

    /**
     * An identifier of the {@code R.drawable.ic_ost_portokoder} asset.
     */
    public static final int ic_ost_portokoder = 2131166240;

    /**
     * An identifier of the {@code R.drawable.graphics_portokoderhowto_1} asset.
     */
    public static final int graphics_portokoderhowto_1 = 2131165573;

    /**
     * An identifier of the {@code R.drawable.graphics_portokoderhowto_2} asset.
     */
    public static final int graphics_portokoderhowto_2 = 2131165574;

    /**
     * An identifier of the {@code R.drawable.graphics_portokoderhowto_3} asset.
     */
    public static final int graphics_portokoderhowto_3 = 2131165575;

    /**
     * An identifier of the {@code R.drawable.ic_ost_qr_code} asset.
     */
    public static final int ic_ost_qr_code = 2131166241;

    /**
     * An identifier of the {@code R.drawable.ic_ost_tutorial_letter_1_dk} asset.
     */
    public static final int ic_ost_tutorial_letter_1_dk = 2131166242;

    /**
     * An identifier of the {@code R.drawable.ic_ost_tutorial_letter_2_dk} asset.
     */
    public static final int ic_ost_tutorial_letter_2_dk = 2131166243;

    /**
     * An identifier of the {@code R.drawable.ic_pdf_attachment} asset.
     */
    public static final int ic_pdf_attachment = 2131166263;

    /**
     * An identifier of the {@code R.drawable.ic_portokodercard_small} asset.
     */
    public static final int ic_portokodercard_small = 2131166296;

    /**
     * An identifier of the {@code R.drawable.bg_shopping_cart_items_circle} asset.
     */
    public static final int bg_shopping_cart_items_circle = 2131165408;

    /**
     * An identifier of the {@code R.drawable.bg_traceable_card} asset.
     */
    public static final int bg_traceable_card = 2131165416;

    /**
     * An identifier of the {@code R.drawable.bg_tutorial_chooser_button} asset.
     */
    public static final int bg_tutorial_chooser_button = 2131165418;

    /**
     * An identifier of the {@code R.drawable.graphics_letter} asset.
     */
    public static final int graphics_letter = 2131165527;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_dk_parceloutsideeu_1} asset.
     */
    public static final int graphics_ost_dk_parceloutsideeu_1 = 2131165543;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_dk_parceloutsideeu_2} asset.
     */
    public static final int graphics_ost_dk_parceloutsideeu_2 = 2131165544;

    /**
     * An identifier of the {@code R.drawable.graphics_ost_dk_parceloutsideeu_3} asset.
     */
    public static final int graphics_ost_dk_parceloutsideeu_3 = 2131165545;

    /**
     * An identifier of the {@code R.drawable.graphics_portokodercard_large} asset.
     */
    public static final int graphics_portokodercard_large = 2131165571;

    /**
     * An identifier of the {@code R.drawable.graphics_portokodercard_small} asset.
     */
    public static final int graphics_portokodercard_small = 2131165572;

    /**
     * An identifier of the {@code R.drawable.ic_flag_im} asset.
     */
    public static final int ic_flag_im = 2131165901;

    /**
     * An identifier of the {@code R.drawable.ic_portokodercard_extrasmall} asset.
     */
    public static final int ic_portokodercard_extrasmall = 2131166295;

    /**
     * An identifier of the {@code R.drawable.sizeguide_cylindersmall} asset.
     */
    public static final int sizeguide_cylindersmall = 2131166513;

    /**
     * An identifier of the {@code R.drawable.sizeguide_parcelsmall} asset.
     */
    public static final int sizeguide_parcelsmall = 2131166514;

    public static final int ic_info_with_bgplate = R.drawable.ic_info_with_bgplate;
}
