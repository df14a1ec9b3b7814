package com.priralor.studyguide;

public final class R {
    public static final class anim {
        public static final int slide_left_in=0x7f040000;
        public static final int slide_left_out=0x7f040001;
        public static final int slide_right_in=0x7f040002;
        public static final int slide_right_out=0x7f040003;
    }
    public static final class array {
        public static final int language_array=0x7f070000;
        public static final int menu_bfa_arrays=0x7f070002;
        public static final int menu_rcv_arrays=0x7f070001;
        public static final int menu_topical_arrays=0x7f070003;
        public static final int select_dialog_items=0x7f070004;
        public static final int states_array=0x7f070005;
    }
    public static final class attr {
        public static final int dotColor=0x7f010000;
        public static final int dotColorSelected=0x7f010001;
    }
    public static final class color {
        public static final int black=0x7f050003;
        public static final int category_background_color=0x7f050001;
        public static final int category_text_color=0x7f050002;
        public static final int dark_green=0x7f050006;
        public static final int green=0x7f050005;
        public static final int light_blue=0x7f050009;
        public static final int main_background_color=0x7f050000;
        public static final int maroon=0x7f05000a;
        public static final int pink=0x7f050007;
        public static final int red=0x7f050008;
        public static final int white=0x7f050004;
    }
    public static final class drawable {
        public static final int bfa_logo=0x7f020000;
        public static final int bible=0x7f020001;
        public static final int bible_share=0x7f020002;
        public static final int copy=0x7f020003;
        public static final int facebook_icon=0x7f020004;
        public static final int features1=0x7f020005;
        public static final int features2=0x7f020006;
        public static final int features3=0x7f020007;
        public static final int features4=0x7f020008;
        public static final int features5=0x7f020009;
        public static final int flag=0x7f02000a;
        public static final int home_icon_0_0=0x7f02000b;
        public static final int home_icon_0_1=0x7f02000c;
        public static final int home_icon_0_2=0x7f02000d;
        public static final int home_icon_1_0=0x7f02000e;
        public static final int home_icon_1_1=0x7f02000f;
        public static final int home_icon_1_2=0x7f020010;
        public static final int home_icon_2_0=0x7f020011;
        public static final int home_icon_2_1=0x7f020012;
        public static final int home_icon_2_2=0x7f020013;
        public static final int home_icon_2_3=0x7f020014;
        public static final int ic_menu_back=0x7f020015;
        public static final int ic_menu_forward=0x7f020016;
        public static final int ic_saved_order=0x7f020017;
        public static final int icon=0x7f020018;
        public static final int list_divider=0x7f020019;
        public static final int sample_study_1=0x7f02001a;
        public static final int sample_study_2=0x7f02001b;
        public static final int sample_study_3=0x7f02001c;
        public static final int sample_study_4=0x7f02001d;
        public static final int sample_study_5=0x7f02001e;
        public static final int sample_study_6=0x7f02001f;
        public static final int sample_study_7=0x7f020020;
        public static final int sample_study_8=0x7f020021;
        public static final int sample_study_conclusion=0x7f020022;
        public static final int sample_study_intro=0x7f020023;
        public static final int splash=0x7f020024;
        public static final int submit_order=0x7f020025;
    }
    public static final class id {
        public static final int address1=0x7f090008;
        public static final int address2=0x7f090009;
        public static final int bibleStudy=0x7f090012;
        public static final int bibleStudyStub=0x7f090011;
        public static final int city=0x7f09000a;
        public static final int college=0x7f09000e;
        public static final int contactRequested=0x7f090010;
        public static final int country=0x7f09000d;
        public static final int date=0x7f090014;
        public static final int email=0x7f090006;
        public static final int first_name=0x7f090004;
        public static final int flipper=0x7f090002;
        public static final int icon=0x7f090001;
        public static final int indicator=0x7f090003;
        public static final int language=0x7f09000f;
        public static final int last_name=0x7f090005;
        public static final int name=0x7f090000;
        public static final int phone=0x7f090007;
        public static final int state=0x7f09000b;
        public static final int submitButton=0x7f090013;
        public static final int text=0x7f090016;
        public static final int viewport=0x7f090015;
        public static final int zipcode=0x7f09000c;
    }
    public static final class layout {
        public static final int about_bfa_header=0x7f030000;
        public static final int about_rcv_header=0x7f030001;
        public static final int bible_study_option=0x7f030002;
        public static final int category_background_row=0x7f030003;
        public static final int category_row=0x7f030004;
        public static final int icon_row=0x7f030005;
        public static final int image_slideshow=0x7f030006;
        public static final int main=0x7f030007;
        public static final int main_header=0x7f030008;
        public static final int order_form=0x7f030009;
        public static final int orders_list=0x7f03000a;
        public static final int orderslist_item=0x7f03000b;
        public static final int page_viewer=0x7f03000c;
        public static final int simple_row_medium=0x7f03000d;
        public static final int splash=0x7f03000e;
        public static final int whats_new=0x7f03000f;
        public static final int white_listview=0x7f030010;
    }
    public static final class string {
        public static final int address1=0x7f060036;
        public static final int address2=0x7f060037;
        public static final int address_not_valid=0x7f060056;
        public static final int app_name=0x7f060005;
        public static final int category_about=0x7f060006;
        public static final int category_spread_the_word=0x7f06000d;
        public static final int category_study=0x7f060009;
        public static final int city=0x7f060038;
        public static final int college_header=0x7f06003d;
        public static final int college_name=0x7f06003e;
        public static final int confirm_email=0x7f060033;
        public static final int content_dialog_whatsnew1=0x7f06005d;
        public static final int content_dialog_whatsnew2=0x7f06005e;
        public static final int country_header=0x7f06003b;
        public static final int country_usa=0x7f06003c;
        public static final int delivery_address_header=0x7f060035;
        public static final int description_bibles_for_america=0x7f06001a;
        public static final int dialog_submitting_order=0x7f060059;
        public static final int dialog_submitting_orders=0x7f06005a;
        public static final int email=0x7f060032;
        public static final int email_header=0x7f060031;
        public static final int email_share=0x7f06004a;
        public static final int facebook_share=0x7f060049;
        public static final int field_required=0x7f060055;
        public static final int first_name=0x7f06002f;
        public static final int interested_bible_study=0x7f060041;
        public static final int interested_for_contact=0x7f060040;
        public static final int language_header=0x7f06003f;
        public static final int language_prompt=0x7f060000;
        public static final int last_name=0x7f060030;
        public static final int list_no_orders=0x7f060057;
        public static final int menu_change_locale=0x7f060058;
        public static final int menu_forward=0x7f060013;
        public static final int menu_order_form=0x7f060010;
        public static final int menu_saved_orders=0x7f06004f;
        public static final int menu_share=0x7f060014;
        public static final int menu_tell_facebook=0x7f06000e;
        public static final int name_header=0x7f06002e;
        public static final int optional_hint=0x7f060042;
        public static final int order_failed=0x7f06004e;
        public static final int order_saved=0x7f060053;
        public static final int order_successful=0x7f06004d;
        public static final int orders_submitted=0x7f06005b;
        public static final int phone_header=0x7f060034;
        public static final int recovery_bible_description=0x7f060015;
        public static final int regex_email=0x7f060001;
        public static final int regex_phone=0x7f060002;
        public static final int regex_postal_code=0x7f060003;
        public static final int rhw_url=0x7f06005f;
        public static final int sms_share=0x7f06004b;
        public static final int state=0x7f060039;
        public static final int states_prompt=0x7f060004;
        public static final int submit=0x7f060043;
        public static final int submit_orders=0x7f060051;
        public static final int title_bfa=0x7f060007;
        public static final int title_bible_features=0x7f060017;
        public static final int title_desc_order_form=0x7f06002d;
        public static final int title_dialog_whatsnew=0x7f06005c;
        public static final int title_failed_field_validation=0x7f060054;
        public static final int title_faq=0x7f060019;
        public static final int title_language_english=0x7f060045;
        public static final int title_language_prompt=0x7f060044;
        public static final int title_language_spanish=0x7f060046;
        public static final int title_lookup_verse=0x7f06000a;
        public static final int title_order_form=0x7f060011;
        public static final int title_order_saved=0x7f060052;
        public static final int title_order_successful=0x7f06004c;
        public static final int title_page_viewer=0x7f060012;
        public static final int title_recovery_bible=0x7f060008;
        public static final int title_sample_study=0x7f060018;
        public static final int title_saved_orders=0x7f060050;
        public static final int title_share=0x7f060048;
        public static final int title_state_prompt=0x7f060047;
        public static final int title_statement_faith=0x7f06001b;
        public static final int title_study_materials=0x7f06000c;
        public static final int title_support_bfa=0x7f06001c;
        public static final int title_tell_others=0x7f06000f;
        public static final int title_topical=0x7f06000b;
        public static final int title_topical_directory=0x7f06001d;
        public static final int title_unique_bible=0x7f060016;
        public static final int tp_christ=0x7f060021;
        public static final int tp_christian_experience=0x7f060028;
        public static final int tp_divine_truth=0x7f060024;
        public static final int tp_eternal_life=0x7f060023;
        public static final int tp_god=0x7f06001f;
        public static final int tp_man=0x7f060025;
        public static final int tp_salvation=0x7f060027;
        public static final int tp_the_believers=0x7f060029;
        public static final int tp_the_church=0x7f06002a;
        public static final int tp_the_economy_of_god=0x7f060020;
        public static final int tp_the_gospel=0x7f060026;
        public static final int tp_the_kingdom=0x7f06002b;
        public static final int tp_the_new_jerusalem=0x7f06002c;
        public static final int tp_the_spirit=0x7f060022;
        public static final int tp_word_of_god=0x7f06001e;
        public static final int zipcode=0x7f06003a;
    }
    public static final class style {
        public static final int FormField=0x7f080002;
        public static final int FormHeaderText=0x7f080001;
        public static final int ListMediumBold=0x7f080000;
    }
    public static final class styleable {
        /** Attributes that can be used with a DotScroller.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #DotScroller_dotColor com.priralor.studyguide:dotColor}</code></td><td></td></tr>
           <tr><td><code>{@link #DotScroller_dotColorSelected com.priralor.studyguide:dotColorSelected}</code></td><td></td></tr>
           </table>
           @see #DotScroller_dotColor
           @see #DotScroller_dotColorSelected
         */
        public static final int[] DotScroller = {
            0x7f010000, 0x7f010001
        };
        public static final int DotScroller_dotColor = 0;
        public static final int DotScroller_dotColorSelected = 1;
    };
}
