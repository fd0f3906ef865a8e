/*
 * Builds the binding object for a view inflated from one of this module's 62 layouts, and answers
 * the reverse lookups the data binding library asks of a mapper. A layout resource id is first
 * turned into a small local number from 1 to 62 through a sparse table. The public getDataBinder
 * switches on that number for 1 to 50 and hands 51 to 62 to a private second switch. Before any
 * binding is built, the view's tag must be the exact string recorded for that layout, otherwise an
 * exception is thrown. Tag strings map back to resource ids, and binding field ids map to property
 * names, through two nested tables that are filled once, on first use.
 */
package com.salesforce.android.smi.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.databinding.SmiActionMenuFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiAttachmentItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiAttachmentListBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiAttachmentViewerItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiCameraFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiConnectivityBannerBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiConversationFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiConversationInputBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiConversationNotificationBadgeBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiConversationOptionsFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiDateBreakHeaderBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiDialogBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiEntryPlaceholderBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundAttachmentsBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundChoicesListBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundFooterBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundFormMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundListPickerBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundListPickerItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundMultipleAttachmentsBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundPlaceholderMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundQuickRepliesBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundQuickReplyItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundSingleAttachmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundUnknownAttachmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundUnknownEntryBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundUrlPreviewBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundWebViewBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInputImageItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInputListBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiLoadingViewBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiMessageSearchAvatarBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiMessageSearchItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOptionsMenuButtonBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundFormResponseBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundImageAttachmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundPlaceholderMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundUnknownEntryBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundUrlPreviewBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiParticipantChangedBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPlaceholderFooterBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPlaceholderSystemMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatButtonBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatCheckboxFieldBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatChoiceListBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatHeaderBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatSubmissionCardBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatTextFieldBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatViewerFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiRecentSearchItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiRichLinkBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiSearchResultBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiSystemMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiTermsAndConditionsBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiTypingIndicatorBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiWebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table it reads is static and is filled in a static initializer,
 * so separate instances answer identically. Layouts unknown to this mapper give null from
 * getDataBinder and 0 from getLayoutId, and collectDependencies supplies one further mapper from
 * the base adapters package.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout numbers run from 1 to 62 with no gaps, in alphabetical order of layout name.
     * Zero is never used, because SparseIntArray.get returns 0 for a missing key and getDataBinder
     * reads 0 as "not one of this module's layouts". Java case labels must be constant
     * expressions, so the switches below branch on these numbers instead of on the resource ids.
     */
    private static final int LAYOUT_SMIACTIONMENUFRAGMENT = 1;

    /**
     * Each constant appears three times and all three must agree: once as a value in
     * INTERNAL_LAYOUT_ID_LOOKUP, once as a case label, and once indirectly through the tag string
     * checked inside that case.
     */
    private static final int LAYOUT_SMIATTACHMENTITEM = 2;

    private static final int LAYOUT_SMIATTACHMENTLIST = 3;

    private static final int LAYOUT_SMIATTACHMENTVIEWERITEM = 4;

    private static final int LAYOUT_SMICAMERAFRAGMENT = 5;

    private static final int LAYOUT_SMICONNECTIVITYBANNER = 6;

    private static final int LAYOUT_SMICONVERSATIONFRAGMENT = 7;

    private static final int LAYOUT_SMICONVERSATIONINPUT = 8;

    private static final int LAYOUT_SMICONVERSATIONNOTIFICATIONBADGE = 9;

    private static final int LAYOUT_SMICONVERSATIONOPTIONSFRAGMENT = 10;

    private static final int LAYOUT_SMIDATEBREAKHEADER = 11;

    /**
     * Worked example used below: smi_dialog has local number 12, which lies in the 1 to 50 range,
     * so its case sits in the first switch of getDataBinder.
     */
    private static final int LAYOUT_SMIDIALOG = 12;

    private static final int LAYOUT_SMIENTRYPLACEHOLDER = 13;

    private static final int LAYOUT_SMIINBOUNDATTACHMENTS = 14;

    private static final int LAYOUT_SMIINBOUNDAVATAR = 15;

    private static final int LAYOUT_SMIINBOUNDCHOICESLIST = 16;

    private static final int LAYOUT_SMIINBOUNDFOOTER = 17;

    private static final int LAYOUT_SMIINBOUNDFORMMESSAGE = 18;

    private static final int LAYOUT_SMIINBOUNDLISTPICKER = 19;

    private static final int LAYOUT_SMIINBOUNDLISTPICKERITEM = 20;

    private static final int LAYOUT_SMIINBOUNDMESSAGE = 21;

    private static final int LAYOUT_SMIINBOUNDMESSAGETEXT = 22;

    private static final int LAYOUT_SMIINBOUNDMULTIPLEATTACHMENTS = 23;

    private static final int LAYOUT_SMIINBOUNDPLACEHOLDERMESSAGE = 24;

    private static final int LAYOUT_SMIINBOUNDQUICKREPLIES = 25;

    private static final int LAYOUT_SMIINBOUNDQUICKREPLYITEM = 26;

    private static final int LAYOUT_SMIINBOUNDSINGLEATTACHMENT = 27;

    private static final int LAYOUT_SMIINBOUNDUNKNOWNATTACHMENT = 28;

    private static final int LAYOUT_SMIINBOUNDUNKNOWNENTRY = 29;

    private static final int LAYOUT_SMIINBOUNDURLPREVIEW = 30;

    private static final int LAYOUT_SMIINBOUNDWEBVIEW = 31;

    private static final int LAYOUT_SMIINPUTIMAGEITEM = 32;

    private static final int LAYOUT_SMIINPUTLIST = 33;

    private static final int LAYOUT_SMILOADINGVIEW = 34;

    private static final int LAYOUT_SMIMESSAGESEARCHAVATAR = 35;

    private static final int LAYOUT_SMIMESSAGESEARCHITEM = 36;

    private static final int LAYOUT_SMIOPTIONSMENUBUTTON = 37;

    private static final int LAYOUT_SMIOUTBOUNDFOOTER = 38;

    private static final int LAYOUT_SMIOUTBOUNDFORMRESPONSE = 39;

    private static final int LAYOUT_SMIOUTBOUNDIMAGEATTACHMENT = 40;

    private static final int LAYOUT_SMIOUTBOUNDMESSAGE = 41;

    private static final int LAYOUT_SMIOUTBOUNDPLACEHOLDERMESSAGE = 42;

    private static final int LAYOUT_SMIOUTBOUNDUNKNOWNENTRY = 43;

    private static final int LAYOUT_SMIOUTBOUNDURLPREVIEW = 44;

    private static final int LAYOUT_SMIPARTICIPANTCHANGED = 45;

    private static final int LAYOUT_SMIPLACEHOLDERFOOTER = 46;

    private static final int LAYOUT_SMIPLACEHOLDERSYSTEMMESSAGE = 47;

    private static final int LAYOUT_SMIPRECHATBUTTON = 48;

    private static final int LAYOUT_SMIPRECHATCHECKBOXFIELD = 49;

    /**
     * Fifty is the last number with a case in the switch of getDataBinder. Any larger number falls
     * to its default branch and is resolved by internalGetViewDataBinding1, so a layout numbered
     * above 50 needs its case in that second method, not the first.
     */
    private static final int LAYOUT_SMIPRECHATCHOICELIST = 50;

    /**
     * First of the twelve numbers, 51 through 62, whose cases live in internalGetViewDataBinding1
     * rather than in getDataBinder.
     */
    private static final int LAYOUT_SMIPRECHATFRAGMENT = 51;

    private static final int LAYOUT_SMIPRECHATHEADER = 52;

    private static final int LAYOUT_SMIPRECHATSUBMISSIONCARD = 53;

    private static final int LAYOUT_SMIPRECHATTEXTFIELD = 54;

    private static final int LAYOUT_SMIPRECHATVIEWERFRAGMENT = 55;

    private static final int LAYOUT_SMIRECENTSEARCHITEM = 56;

    private static final int LAYOUT_SMIRICHLINK = 57;

    private static final int LAYOUT_SMISEARCHRESULT = 58;

    private static final int LAYOUT_SMISYSTEMMESSAGE = 59;

    private static final int LAYOUT_SMITERMSANDCONDITIONS = 60;

    private static final int LAYOUT_SMITYPINGINDICATOR = 61;

    /**
     * Highest local number. Both lookup tables are created with a starting size of 62 to match; a
     * new layout would take 63 and need a constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case
     * in the second switch and a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_SMIWEBVIEW = 62;

    /**
     * Keys are the real R.layout resource ids and values are the local numbers above.
     * SparseIntArray keeps keys sorted and finds them by binary search; the 62 passed here is only
     * a starting capacity, so adding entries beyond it still works.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(62);

    static {
        // Every put pairs one R.layout id with its local number. A layout left out of this block
        // cannot be bound even if it has a case below, because the lookup then returns 0 and
        // getDataBinder returns null. A repeated key would overwrite the earlier value, so each
        // resource id must appear once.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_action_menu_fragment, LAYOUT_SMIACTIONMENUFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_attachment_item, LAYOUT_SMIATTACHMENTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_attachment_list, LAYOUT_SMIATTACHMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_attachment_viewer_item, LAYOUT_SMIATTACHMENTVIEWERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_camera_fragment, LAYOUT_SMICAMERAFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_connectivity_banner, LAYOUT_SMICONNECTIVITYBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_conversation_fragment, LAYOUT_SMICONVERSATIONFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_conversation_input, LAYOUT_SMICONVERSATIONINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_conversation_notification_badge, LAYOUT_SMICONVERSATIONNOTIFICATIONBADGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_conversation_options_fragment, LAYOUT_SMICONVERSATIONOPTIONSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_date_break_header, LAYOUT_SMIDATEBREAKHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_dialog, LAYOUT_SMIDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_entry_placeholder, LAYOUT_SMIENTRYPLACEHOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_attachments, LAYOUT_SMIINBOUNDATTACHMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_avatar, LAYOUT_SMIINBOUNDAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_choices_list, LAYOUT_SMIINBOUNDCHOICESLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_footer, LAYOUT_SMIINBOUNDFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_form_message, LAYOUT_SMIINBOUNDFORMMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_list_picker, LAYOUT_SMIINBOUNDLISTPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_list_picker_item, LAYOUT_SMIINBOUNDLISTPICKERITEM);
        // Layout names that differ only by a suffix, such as smi_inbound_message and
        // smi_inbound_message_text, are separate resources with separate ids and separate local
        // numbers (21 and 22), so each needs its own line.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_message, LAYOUT_SMIINBOUNDMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_message_text, LAYOUT_SMIINBOUNDMESSAGETEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_multiple_attachments, LAYOUT_SMIINBOUNDMULTIPLEATTACHMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_placeholder_message, LAYOUT_SMIINBOUNDPLACEHOLDERMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_quick_replies, LAYOUT_SMIINBOUNDQUICKREPLIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_quick_reply_item, LAYOUT_SMIINBOUNDQUICKREPLYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_single_attachment, LAYOUT_SMIINBOUNDSINGLEATTACHMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_unknown_attachment, LAYOUT_SMIINBOUNDUNKNOWNATTACHMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_unknown_entry, LAYOUT_SMIINBOUNDUNKNOWNENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_url_preview, LAYOUT_SMIINBOUNDURLPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_web_view, LAYOUT_SMIINBOUNDWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_input_image_item, LAYOUT_SMIINPUTIMAGEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_input_list, LAYOUT_SMIINPUTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_loading_view, LAYOUT_SMILOADINGVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_message_search_avatar, LAYOUT_SMIMESSAGESEARCHAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_message_search_item, LAYOUT_SMIMESSAGESEARCHITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_options_menu_button, LAYOUT_SMIOPTIONSMENUBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_footer, LAYOUT_SMIOUTBOUNDFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_form_response, LAYOUT_SMIOUTBOUNDFORMRESPONSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_image_attachment, LAYOUT_SMIOUTBOUNDIMAGEATTACHMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_message, LAYOUT_SMIOUTBOUNDMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_placeholder_message, LAYOUT_SMIOUTBOUNDPLACEHOLDERMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_unknown_entry, LAYOUT_SMIOUTBOUNDUNKNOWNENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_url_preview, LAYOUT_SMIOUTBOUNDURLPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_participant_changed, LAYOUT_SMIPARTICIPANTCHANGED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_placeholder_footer, LAYOUT_SMIPLACEHOLDERFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_placeholder_system_message, LAYOUT_SMIPLACEHOLDERSYSTEMMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_button, LAYOUT_SMIPRECHATBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_checkbox_field, LAYOUT_SMIPRECHATCHECKBOXFIELD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_choice_list, LAYOUT_SMIPRECHATCHOICELIST);
        // From here to the end of the block the local numbers are 51 to 62, which getDataBinder
        // resolves through its default branch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_fragment, LAYOUT_SMIPRECHATFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_header, LAYOUT_SMIPRECHATHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_submission_card, LAYOUT_SMIPRECHATSUBMISSIONCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_text_field, LAYOUT_SMIPRECHATTEXTFIELD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_viewer_fragment, LAYOUT_SMIPRECHATVIEWERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_recent_search_item, LAYOUT_SMIRECENTSEARCHITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_rich_link, LAYOUT_SMIRICHLINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_search_result, LAYOUT_SMISEARCHRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_system_message, LAYOUT_SMISYSTEMMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_terms_and_conditions, LAYOUT_SMITERMSANDCONDITIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_typing_indicator, LAYOUT_SMITYPINGINDICATOR);
        // The block runs once when the class is initialised, before any getDataBinder call can
        // read the table, so the lookup is always complete by the time it is used.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_web_view, LAYOUT_SMIWEBVIEW);
    }

    /**
     * Called with the root view of an inflated layout and that layout's resource id. The id is
     * mapped to a local number, the view's tag is checked against the one string allowed for that
     * layout, and a new binding object is constructed around the view. Trace: smi_dialog's id maps
     * to 12, case LAYOUT_SMIDIALOG matches, the tag "layout/smi_dialog_0" equals the literal, and
     * a new SmiDialogBindingImpl is returned. A foreign layout id gives null; a known id with a
     * null tag or a different tag throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Returns the local number for the resource id, or 0 when the id was never put into the
        // table, which is the case for every layout outside this module.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive results are handled. Zero, the missing-key result, skips straight to the
        // final return null without reading the view's tag at all.
        if(localizedLayoutId > 0) {
            // The tag is read once, before the switch, so every case and the second lookup method
            // compare against the same object.
            final Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be matched to any case, so this
            // fails early with a RuntimeException instead of reaching a case and throwing
            // IllegalArgumentException with "null" in its message.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case follows one pattern: compare the tag to a single literal, build the
            // binding on a match, and otherwise throw. No case falls through, because each either
            // returns or throws.
            switch(localizedLayoutId) {
                case  LAYOUT_SMIACTIONMENUFRAGMENT: {
                    // The literal is the receiver of equals, so a tag of any non-String type
                    // simply compares unequal and leads to the exception below rather than a
                    // ClassCastException. The same literal is a key in InnerLayoutIdLookup.
                    if("layout/smi_action_menu_fragment_0".equals(tag)) {
                        return new SmiActionMenuFragmentBindingImpl(component, view);
                    }
                    // A tag that does not match exactly, for example a different string left on
                    // the view by other code, is rejected with IllegalArgumentException. The
                    // message includes the received tag so the mismatch can be seen in the log.
                    throw new IllegalArgumentException("The tag for smi_action_menu_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIATTACHMENTITEM: {
                    if("layout/smi_attachment_item_0".equals(tag)) {
                        return new SmiAttachmentItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_attachment_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIATTACHMENTLIST: {
                    if("layout/smi_attachment_list_0".equals(tag)) {
                        return new SmiAttachmentListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_attachment_list is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIATTACHMENTVIEWERITEM: {
                    if("layout/smi_attachment_viewer_item_0".equals(tag)) {
                        return new SmiAttachmentViewerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_attachment_viewer_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SMICAMERAFRAGMENT: {
                    if("layout/smi_camera_fragment_0".equals(tag)) {
                        return new SmiCameraFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_camera_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SMICONNECTIVITYBANNER: {
                    if("layout/smi_connectivity_banner_0".equals(tag)) {
                        return new SmiConnectivityBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_connectivity_banner is invalid. Received: " + tag);
                }
                case  LAYOUT_SMICONVERSATIONFRAGMENT: {
                    if("layout/smi_conversation_fragment_0".equals(tag)) {
                        return new SmiConversationFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_conversation_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SMICONVERSATIONINPUT: {
                    if("layout/smi_conversation_input_0".equals(tag)) {
                        return new SmiConversationInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_conversation_input is invalid. Received: " + tag);
                }
                case  LAYOUT_SMICONVERSATIONNOTIFICATIONBADGE: {
                    if("layout/smi_conversation_notification_badge_0".equals(tag)) {
                        return new SmiConversationNotificationBadgeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_conversation_notification_badge is invalid. Received: " + tag);
                }
                case  LAYOUT_SMICONVERSATIONOPTIONSFRAGMENT: {
                    if("layout/smi_conversation_options_fragment_0".equals(tag)) {
                        return new SmiConversationOptionsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_conversation_options_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIDATEBREAKHEADER: {
                    if("layout/smi_date_break_header_0".equals(tag)) {
                        return new SmiDateBreakHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_date_break_header is invalid. Received: " + tag);
                }
                // The worked case from the method comment: local number 12 lands here, and only
                // the exact tag "layout/smi_dialog_0" produces a SmiDialogBindingImpl.
                case  LAYOUT_SMIDIALOG: {
                    if("layout/smi_dialog_0".equals(tag)) {
                        return new SmiDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIENTRYPLACEHOLDER: {
                    if("layout/smi_entry_placeholder_0".equals(tag)) {
                        return new SmiEntryPlaceholderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_entry_placeholder is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDATTACHMENTS: {
                    if("layout/smi_inbound_attachments_0".equals(tag)) {
                        return new SmiInboundAttachmentsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_attachments is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDAVATAR: {
                    if("layout/smi_inbound_avatar_0".equals(tag)) {
                        return new SmiInboundAvatarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_avatar is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDCHOICESLIST: {
                    if("layout/smi_inbound_choices_list_0".equals(tag)) {
                        return new SmiInboundChoicesListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_choices_list is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDFOOTER: {
                    if("layout/smi_inbound_footer_0".equals(tag)) {
                        return new SmiInboundFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_footer is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDFORMMESSAGE: {
                    if("layout/smi_inbound_form_message_0".equals(tag)) {
                        return new SmiInboundFormMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_form_message is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDLISTPICKER: {
                    if("layout/smi_inbound_list_picker_0".equals(tag)) {
                        return new SmiInboundListPickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_list_picker is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDLISTPICKERITEM: {
                    if("layout/smi_inbound_list_picker_item_0".equals(tag)) {
                        return new SmiInboundListPickerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_list_picker_item is invalid. Received: " + tag);
                }
                // Inbound and outbound message layouts have distinct numbers and tags, so a view
                // inflated from one can never be bound with the other's binding class here.
                case  LAYOUT_SMIINBOUNDMESSAGE: {
                    if("layout/smi_inbound_message_0".equals(tag)) {
                        return new SmiInboundMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_message is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDMESSAGETEXT: {
                    if("layout/smi_inbound_message_text_0".equals(tag)) {
                        return new SmiInboundMessageTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_message_text is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDMULTIPLEATTACHMENTS: {
                    if("layout/smi_inbound_multiple_attachments_0".equals(tag)) {
                        return new SmiInboundMultipleAttachmentsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_multiple_attachments is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDPLACEHOLDERMESSAGE: {
                    if("layout/smi_inbound_placeholder_message_0".equals(tag)) {
                        return new SmiInboundPlaceholderMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_placeholder_message is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDQUICKREPLIES: {
                    if("layout/smi_inbound_quick_replies_0".equals(tag)) {
                        return new SmiInboundQuickRepliesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_quick_replies is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDQUICKREPLYITEM: {
                    if("layout/smi_inbound_quick_reply_item_0".equals(tag)) {
                        return new SmiInboundQuickReplyItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_quick_reply_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDSINGLEATTACHMENT: {
                    if("layout/smi_inbound_single_attachment_0".equals(tag)) {
                        return new SmiInboundSingleAttachmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_single_attachment is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDUNKNOWNATTACHMENT: {
                    if("layout/smi_inbound_unknown_attachment_0".equals(tag)) {
                        return new SmiInboundUnknownAttachmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_unknown_attachment is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDUNKNOWNENTRY: {
                    if("layout/smi_inbound_unknown_entry_0".equals(tag)) {
                        return new SmiInboundUnknownEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_unknown_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDURLPREVIEW: {
                    if("layout/smi_inbound_url_preview_0".equals(tag)) {
                        return new SmiInboundUrlPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_url_preview is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINBOUNDWEBVIEW: {
                    if("layout/smi_inbound_web_view_0".equals(tag)) {
                        return new SmiInboundWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_inbound_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINPUTIMAGEITEM: {
                    if("layout/smi_input_image_item_0".equals(tag)) {
                        return new SmiInputImageItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_input_image_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIINPUTLIST: {
                    if("layout/smi_input_list_0".equals(tag)) {
                        return new SmiInputListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_input_list is invalid. Received: " + tag);
                }
                case  LAYOUT_SMILOADINGVIEW: {
                    if("layout/smi_loading_view_0".equals(tag)) {
                        return new SmiLoadingViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_loading_view is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIMESSAGESEARCHAVATAR: {
                    if("layout/smi_message_search_avatar_0".equals(tag)) {
                        return new SmiMessageSearchAvatarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_message_search_avatar is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIMESSAGESEARCHITEM: {
                    if("layout/smi_message_search_item_0".equals(tag)) {
                        return new SmiMessageSearchItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_message_search_item is invalid. Received: " + tag);
                }
                // Each constructor receives the same component and view passed in; this method
                // keeps no reference to the new binding, so the caller owns it.
                case  LAYOUT_SMIOPTIONSMENUBUTTON: {
                    if("layout/smi_options_menu_button_0".equals(tag)) {
                        return new SmiOptionsMenuButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_options_menu_button is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIOUTBOUNDFOOTER: {
                    if("layout/smi_outbound_footer_0".equals(tag)) {
                        return new SmiOutboundFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_outbound_footer is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIOUTBOUNDFORMRESPONSE: {
                    if("layout/smi_outbound_form_response_0".equals(tag)) {
                        return new SmiOutboundFormResponseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_outbound_form_response is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIOUTBOUNDIMAGEATTACHMENT: {
                    if("layout/smi_outbound_image_attachment_0".equals(tag)) {
                        return new SmiOutboundImageAttachmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_outbound_image_attachment is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIOUTBOUNDMESSAGE: {
                    if("layout/smi_outbound_message_0".equals(tag)) {
                        return new SmiOutboundMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_outbound_message is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIOUTBOUNDPLACEHOLDERMESSAGE: {
                    if("layout/smi_outbound_placeholder_message_0".equals(tag)) {
                        return new SmiOutboundPlaceholderMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_outbound_placeholder_message is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIOUTBOUNDUNKNOWNENTRY: {
                    if("layout/smi_outbound_unknown_entry_0".equals(tag)) {
                        return new SmiOutboundUnknownEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_outbound_unknown_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIOUTBOUNDURLPREVIEW: {
                    if("layout/smi_outbound_url_preview_0".equals(tag)) {
                        return new SmiOutboundUrlPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_outbound_url_preview is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIPARTICIPANTCHANGED: {
                    if("layout/smi_participant_changed_0".equals(tag)) {
                        return new SmiParticipantChangedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_participant_changed is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIPLACEHOLDERFOOTER: {
                    if("layout/smi_placeholder_footer_0".equals(tag)) {
                        return new SmiPlaceholderFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_placeholder_footer is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIPLACEHOLDERSYSTEMMESSAGE: {
                    if("layout/smi_placeholder_system_message_0".equals(tag)) {
                        return new SmiPlaceholderSystemMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_placeholder_system_message is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIPRECHATBUTTON: {
                    if("layout/smi_prechat_button_0".equals(tag)) {
                        return new SmiPrechatButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_prechat_button is invalid. Received: " + tag);
                }
                case  LAYOUT_SMIPRECHATCHECKBOXFIELD: {
                    if("layout/smi_prechat_checkbox_field_0".equals(tag)) {
                        return new SmiPrechatCheckboxFieldBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_prechat_checkbox_field is invalid. Received: " + tag);
                }
                // Last case handled in this switch. Numbers 51 to 62 are absent here on purpose of
                // the split and reach the default branch instead.
                case  LAYOUT_SMIPRECHATCHOICELIST: {
                    if("layout/smi_prechat_choice_list_0".equals(tag)) {
                        return new SmiPrechatChoiceListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smi_prechat_choice_list is invalid. Received: " + tag);
                }
                // The only positive numbers the lookup can yield are 1 to 62, and 1 to 50 all have
                // cases above, so the value arriving here is always between 51 and 62. The already
                // checked, non-null tag is passed on so the second method need not read it again.
                default:
                    // layouts after the first fifty are resolved in a second lookup
                    return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
            }
        }
        // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Returning null
        // rather than throwing lets the caller try the mappers listed by collectDependencies.
        return null;
    }

    /**
     * Overload for layouts whose inflated content is given as several root views. It never builds
     * a binding: for a layout this mapper knows, it only insists that the first view carries a
     * tag, and then returns null, the same result as for a layout it does not know.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // A null or empty array returns null before the lookup, so views[0] below is never read
        // from an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same resource-id-to-local-number lookup as the single-view overload, with 0 meaning the
        // layout belongs elsewhere.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; the tags of any further views in the array
            // are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Thrown for a known layout whose first view has no tag, even though the method
                // would otherwise return null.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, so callers of this overload always receive
        // null from this mapper.
        return null;
    }

    /**
     * Second half of the switch from getDataBinder, reached only through its default branch with a
     * local number from 51 to 62 and a tag already checked to be non-null. The cases follow the
     * same rule as the first switch: an exact tag match builds the binding, anything else throws
     * IllegalArgumentException.
     */
    private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
            View view, int internalId, Object tag) {
        // Each case returns or throws, so for numbers 51 to 62 the final return null below is
        // never reached.
        switch(internalId) {
            // Local number 51, the first handled here. Its tag literal matches the key put into
            // InnerLayoutIdLookup for the same layout.
            case  LAYOUT_SMIPRECHATFRAGMENT: {
                if("layout/smi_prechat_fragment_0".equals(tag)) {
                    return new SmiPrechatFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_prechat_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_SMIPRECHATHEADER: {
                if("layout/smi_prechat_header_0".equals(tag)) {
                    return new SmiPrechatHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_prechat_header is invalid. Received: " + tag);
            }
            case  LAYOUT_SMIPRECHATSUBMISSIONCARD: {
                if("layout/smi_prechat_submission_card_0".equals(tag)) {
                    return new SmiPrechatSubmissionCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_prechat_submission_card is invalid. Received: " + tag);
            }
            case  LAYOUT_SMIPRECHATTEXTFIELD: {
                if("layout/smi_prechat_text_field_0".equals(tag)) {
                    return new SmiPrechatTextFieldBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_prechat_text_field is invalid. Received: " + tag);
            }
            case  LAYOUT_SMIPRECHATVIEWERFRAGMENT: {
                if("layout/smi_prechat_viewer_fragment_0".equals(tag)) {
                    return new SmiPrechatViewerFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_prechat_viewer_fragment is invalid. Received: " + tag);
            }
            // Recent-search items and message-search items have separate layouts with separate
            // numbers, 56 here and 36 in the first switch, so their bindings never mix.
            case  LAYOUT_SMIRECENTSEARCHITEM: {
                if("layout/smi_recent_search_item_0".equals(tag)) {
                    return new SmiRecentSearchItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_recent_search_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SMIRICHLINK: {
                if("layout/smi_rich_link_0".equals(tag)) {
                    return new SmiRichLinkBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_rich_link is invalid. Received: " + tag);
            }
            case  LAYOUT_SMISEARCHRESULT: {
                if("layout/smi_search_result_0".equals(tag)) {
                    return new SmiSearchResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_search_result is invalid. Received: " + tag);
            }
            case  LAYOUT_SMISYSTEMMESSAGE: {
                if("layout/smi_system_message_0".equals(tag)) {
                    return new SmiSystemMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_system_message is invalid. Received: " + tag);
            }
            case  LAYOUT_SMITERMSANDCONDITIONS: {
                if("layout/smi_terms_and_conditions_0".equals(tag)) {
                    return new SmiTermsAndConditionsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_terms_and_conditions is invalid. Received: " + tag);
            }
            case  LAYOUT_SMITYPINGINDICATOR: {
                if("layout/smi_typing_indicator_0".equals(tag)) {
                    return new SmiTypingIndicatorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_typing_indicator is invalid. Received: " + tag);
            }
            // Trace for the highest number: smi_web_view's resource id maps to 62, getDataBinder's
            // switch has no case for 62, the default branch calls this method, and the tag
            // "layout/smi_web_view_0" yields a new SmiWebViewBindingImpl.
            case  LAYOUT_SMIWEBVIEW: {
                if("layout/smi_web_view_0".equals(tag)) {
                    return new SmiWebViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for smi_web_view is invalid. Received: " + tag);
            }
        }
        // Reached only for a number outside 51 to 62, which the lookup table never produces;
        // getDataBinder then returns this null to its caller.
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: given a tag string, returns the R.layout resource
     * id of the layout that uses it. Example: "layout/smi_rich_link_0" gives
     * R.layout.smi_rich_link, while "smi_rich_link" without the prefix and suffix gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map. HashMap would accept a null key, but no
        // null key is ever stored, so the answer would be 0 either way; the early return only
        // saves the lookup.
        if(tag == null) {
            return 0;
        }
        // The map stores Integer objects, so a missing key comes back as null rather than 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check must come before unboxing; returning tmpVal directly for a missing tag
        // would throw a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a binding field id to its property name, for ids 0 through 50 as filled in
     * InnerBrLookup. Example: 12 gives "fileAsset". Any other id gives null, since SparseArray.get
     * returns null for a missing key and the value is passed back unchanged.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists further mappers to consult alongside this one. A new list and a new mapper instance
     * are created on each call, so nothing is shared between callers.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added; the list still grows if another is added
        // later.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Fully qualified because this class has the same simple name as the mapper it adds, and
        // an unqualified name here would resolve to this class itself.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the id-to-name table for convertBrIdToString. As a static nested class it is
     * initialised only when sKeys is first read, so the table is not built until the first such
     * call.
     */
    private static class InnerBrLookup {
        /**
         * Ids are dense from 0 to 50, giving 51 entries, which matches the starting capacity
         * passed here.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(51);

        static {
            // Id 0 is reserved for "_all", a name no binding property can take. The other names
            // follow in alphabetical order from id 1.
            sKeys.put(0, "_all");
            sKeys.put(1, "actionMenuConfig");
            sKeys.put(2, "attachmentEntry");
            sKeys.put(3, "attachmentItem");
            sKeys.put(4, "bannerType");
            sKeys.put(5, "cameraListener");
            sKeys.put(6, "choicesHandler");
            sKeys.put(7, "commonViewModel");
            sKeys.put(8, "dialog");
            sKeys.put(9, "dialogConfig");
            sKeys.put(10, "displayTime");
            sKeys.put(11, "file");
            sKeys.put(12, "fileAsset");
            // Properties are listed by name, not by layout; a name such as "formField" is stored
            // once however many layouts use a property of that name.
            sKeys.put(13, "formField");
            sKeys.put(14, "headerText");
            sKeys.put(15, "imeOption");
            sKeys.put(16, "inboundAttachment");
            sKeys.put(17, "inboundAttachments");
            sKeys.put(18, "inboundMessage");
            sKeys.put(19, "inboundMultipleAttachments");
            sKeys.put(20, "inboundUnknownEntry");
            sKeys.put(21, "inboundUrlPreview");
            sKeys.put(22, "inboundWebView");
            sKeys.put(23, "isEnabled");
            sKeys.put(24, "isFooterVisible");
            sKeys.put(25, "isInbound");
            sKeys.put(26, "isSelected");
            sKeys.put(27, "isTypingIndicator");
            sKeys.put(28, "isVisible");
            // "item" shares its id with no other name; each id from 0 to 50 appears exactly once,
            // so convertBrIdToString never has two candidates for one id.
            sKeys.put(29, "item");
            sKeys.put(30, "linkItem");
            sKeys.put(31, "messageSearch");
            sKeys.put(32, "optionItem");
            sKeys.put(33, "optionsViewModel");
            sKeys.put(34, "outboundImageAttachment");
            sKeys.put(35, "outboundMessage");
            sKeys.put(36, "outboundUnknownEntry");
            sKeys.put(37, "outboundUrlPreview");
            sKeys.put(38, "participantChanged");
            sKeys.put(39, "position");
            sKeys.put(40, "preChatErrorType");
            sKeys.put(41, "preChatField");
            sKeys.put(42, "richLinkImage");
            sKeys.put(43, "searchViewModel");
            sKeys.put(44, "text");
            sKeys.put(45, "textOverride");
            sKeys.put(46, "timestamp");
            sKeys.put(47, "title");
            sKeys.put(48, "typingIndicator");
            sKeys.put(49, "viewModel");
            // Last id, 50. A new property name would take 51 and need an entry here for
            // convertBrIdToString to return it.
            sKeys.put(50, "webViewItem");
        }
    }

    /**
     * Holds the tag-to-layout table for getLayoutId, initialised on the first getLayoutId call
     * with a non-null tag rather than when the outer class loads. Its keys are the same tag
     * strings that the switch cases compare against, so the two must be changed together.
     */
    private static class InnerLayoutIdLookup {
        /**
         * 62 entries, one per layout, matching the number of local layout constants; the capacity
         * given is only a starting size for the HashMap.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(62);

        static {
            // Values use the fully qualified R class, but they are the same resource ids put into
            // INTERNAL_LAYOUT_ID_LOOKUP, so passing a result of getLayoutId to getDataBinder leads
            // back to the matching case.
            sKeys.put("layout/smi_action_menu_fragment_0", com.salesforce.android.smi.ui.R.layout.smi_action_menu_fragment);
            sKeys.put("layout/smi_attachment_item_0", com.salesforce.android.smi.ui.R.layout.smi_attachment_item);
            sKeys.put("layout/smi_attachment_list_0", com.salesforce.android.smi.ui.R.layout.smi_attachment_list);
            sKeys.put("layout/smi_attachment_viewer_item_0", com.salesforce.android.smi.ui.R.layout.smi_attachment_viewer_item);
            sKeys.put("layout/smi_camera_fragment_0", com.salesforce.android.smi.ui.R.layout.smi_camera_fragment);
            sKeys.put("layout/smi_connectivity_banner_0", com.salesforce.android.smi.ui.R.layout.smi_connectivity_banner);
            sKeys.put("layout/smi_conversation_fragment_0", com.salesforce.android.smi.ui.R.layout.smi_conversation_fragment);
            sKeys.put("layout/smi_conversation_input_0", com.salesforce.android.smi.ui.R.layout.smi_conversation_input);
            sKeys.put("layout/smi_conversation_notification_badge_0", com.salesforce.android.smi.ui.R.layout.smi_conversation_notification_badge);
            sKeys.put("layout/smi_conversation_options_fragment_0", com.salesforce.android.smi.ui.R.layout.smi_conversation_options_fragment);
            sKeys.put("layout/smi_date_break_header_0", com.salesforce.android.smi.ui.R.layout.smi_date_break_header);
            sKeys.put("layout/smi_dialog_0", com.salesforce.android.smi.ui.R.layout.smi_dialog);
            sKeys.put("layout/smi_entry_placeholder_0", com.salesforce.android.smi.ui.R.layout.smi_entry_placeholder);
            sKeys.put("layout/smi_inbound_attachments_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_attachments);
            sKeys.put("layout/smi_inbound_avatar_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_avatar);
            sKeys.put("layout/smi_inbound_choices_list_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_choices_list);
            sKeys.put("layout/smi_inbound_footer_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_footer);
            sKeys.put("layout/smi_inbound_form_message_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_form_message);
            sKeys.put("layout/smi_inbound_list_picker_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_list_picker);
            sKeys.put("layout/smi_inbound_list_picker_item_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_list_picker_item);
            sKeys.put("layout/smi_inbound_message_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_message);
            sKeys.put("layout/smi_inbound_message_text_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_message_text);
            // Keys are exact strings: a tag differing in case or in its suffix is not found and
            // getLayoutId returns 0.
            sKeys.put("layout/smi_inbound_multiple_attachments_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_multiple_attachments);
            sKeys.put("layout/smi_inbound_placeholder_message_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_placeholder_message);
            sKeys.put("layout/smi_inbound_quick_replies_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_quick_replies);
            sKeys.put("layout/smi_inbound_quick_reply_item_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_quick_reply_item);
            sKeys.put("layout/smi_inbound_single_attachment_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_single_attachment);
            sKeys.put("layout/smi_inbound_unknown_attachment_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_unknown_attachment);
            sKeys.put("layout/smi_inbound_unknown_entry_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_unknown_entry);
            sKeys.put("layout/smi_inbound_url_preview_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_url_preview);
            sKeys.put("layout/smi_inbound_web_view_0", com.salesforce.android.smi.ui.R.layout.smi_inbound_web_view);
            sKeys.put("layout/smi_input_image_item_0", com.salesforce.android.smi.ui.R.layout.smi_input_image_item);
            sKeys.put("layout/smi_input_list_0", com.salesforce.android.smi.ui.R.layout.smi_input_list);
            sKeys.put("layout/smi_loading_view_0", com.salesforce.android.smi.ui.R.layout.smi_loading_view);
            sKeys.put("layout/smi_message_search_avatar_0", com.salesforce.android.smi.ui.R.layout.smi_message_search_avatar);
            sKeys.put("layout/smi_message_search_item_0", com.salesforce.android.smi.ui.R.layout.smi_message_search_item);
            sKeys.put("layout/smi_options_menu_button_0", com.salesforce.android.smi.ui.R.layout.smi_options_menu_button);
            sKeys.put("layout/smi_outbound_footer_0", com.salesforce.android.smi.ui.R.layout.smi_outbound_footer);
            sKeys.put("layout/smi_outbound_form_response_0", com.salesforce.android.smi.ui.R.layout.smi_outbound_form_response);
            sKeys.put("layout/smi_outbound_image_attachment_0", com.salesforce.android.smi.ui.R.layout.smi_outbound_image_attachment);
            sKeys.put("layout/smi_outbound_message_0", com.salesforce.android.smi.ui.R.layout.smi_outbound_message);
            sKeys.put("layout/smi_outbound_placeholder_message_0", com.salesforce.android.smi.ui.R.layout.smi_outbound_placeholder_message);
            sKeys.put("layout/smi_outbound_unknown_entry_0", com.salesforce.android.smi.ui.R.layout.smi_outbound_unknown_entry);
            sKeys.put("layout/smi_outbound_url_preview_0", com.salesforce.android.smi.ui.R.layout.smi_outbound_url_preview);
            sKeys.put("layout/smi_participant_changed_0", com.salesforce.android.smi.ui.R.layout.smi_participant_changed);
            sKeys.put("layout/smi_placeholder_footer_0", com.salesforce.android.smi.ui.R.layout.smi_placeholder_footer);
            sKeys.put("layout/smi_placeholder_system_message_0", com.salesforce.android.smi.ui.R.layout.smi_placeholder_system_message);
            sKeys.put("layout/smi_prechat_button_0", com.salesforce.android.smi.ui.R.layout.smi_prechat_button);
            sKeys.put("layout/smi_prechat_checkbox_field_0", com.salesforce.android.smi.ui.R.layout.smi_prechat_checkbox_field);
            sKeys.put("layout/smi_prechat_choice_list_0", com.salesforce.android.smi.ui.R.layout.smi_prechat_choice_list);
            // Entries from here on belong to layouts numbered 51 and above, but this map has no
            // such split; one lookup serves every layout.
            sKeys.put("layout/smi_prechat_fragment_0", com.salesforce.android.smi.ui.R.layout.smi_prechat_fragment);
            sKeys.put("layout/smi_prechat_header_0", com.salesforce.android.smi.ui.R.layout.smi_prechat_header);
            sKeys.put("layout/smi_prechat_submission_card_0", com.salesforce.android.smi.ui.R.layout.smi_prechat_submission_card);
            sKeys.put("layout/smi_prechat_text_field_0", com.salesforce.android.smi.ui.R.layout.smi_prechat_text_field);
            sKeys.put("layout/smi_prechat_viewer_fragment_0", com.salesforce.android.smi.ui.R.layout.smi_prechat_viewer_fragment);
            sKeys.put("layout/smi_recent_search_item_0", com.salesforce.android.smi.ui.R.layout.smi_recent_search_item);
            sKeys.put("layout/smi_rich_link_0", com.salesforce.android.smi.ui.R.layout.smi_rich_link);
            sKeys.put("layout/smi_search_result_0", com.salesforce.android.smi.ui.R.layout.smi_search_result);
            sKeys.put("layout/smi_system_message_0", com.salesforce.android.smi.ui.R.layout.smi_system_message);
            sKeys.put("layout/smi_terms_and_conditions_0", com.salesforce.android.smi.ui.R.layout.smi_terms_and_conditions);
            sKeys.put("layout/smi_typing_indicator_0", com.salesforce.android.smi.ui.R.layout.smi_typing_indicator);
            // Final entry. A layout added here without a matching put in INTERNAL_LAYOUT_ID_LOOKUP
            // would be reported by getLayoutId, but getDataBinder would return null for it.
            sKeys.put("layout/smi_web_view_0", com.salesforce.android.smi.ui.R.layout.smi_web_view);
        }
    }
}
