package com.galvevex;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int api_types=0x7f040000;
        public static final int examples=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int AppBackgroundColor=0x7f050000;
        public static final int BgColor=0x7f050006;
        public static final int TextColorBlack=0x7f050001;
        public static final int TextColorBlue=0x7f050003;
        public static final int TextColorGray=0x7f050004;
        public static final int TextColorRed=0x7f050005;
        public static final int TextColorWhite=0x7f050002;
        public static final int weibosdk_dialog_title_blue=0x7f050009;
        public static final int weibosdk_text_num_gray=0x7f050008;
        public static final int weibosdk_transparent=0x7f050007;
    }
    public static final class dimen {
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
        public static final int weibosdk_dialog_bottom_margin=0x7f060006;
        public static final int weibosdk_dialog_left_margin=0x7f060003;
        public static final int weibosdk_dialog_right_margin=0x7f060005;
        public static final int weibosdk_dialog_top_margin=0x7f060004;
    }
    public static final class drawable {
        public static final int bg_btn=0x7f020000;
        public static final int bg_content=0x7f020001;
        public static final int bg_delwords=0x7f020002;
        public static final int bg_delwords_nor=0x7f020003;
        public static final int bg_delwords_sel=0x7f020004;
        public static final int bg_title=0x7f020005;
        public static final int close_normal=0x7f020006;
        public static final int close_press=0x7f020007;
        public static final int close_selector=0x7f020008;
        public static final int del_pic=0x7f020009;
        public static final int dialog_bg=0x7f02000a;
        public static final int ic_action_search=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int icon_delwords=0x7f02000d;
        public static final int image_background=0x7f02000e;
        public static final int info=0x7f02000f;
        public static final int infoicon=0x7f020010;
        public static final int iw_btndownload=0x7f020011;
        public static final int iw_btngoon=0x7f020012;
        public static final int iw_btninstall=0x7f020013;
        public static final int iw_btninstallover=0x7f020014;
        public static final int iw_btnlistdel=0x7f020015;
        public static final int iw_btnlistdel2=0x7f020016;
        public static final int iw_btnlistdel3=0x7f020017;
        public static final int iw_btnlistinfo=0x7f020018;
        public static final int iw_btnlistinfo2=0x7f020019;
        public static final int iw_btnpause=0x7f02001a;
        public static final int iw_btnselectorback=0x7f02001b;
        public static final int iw_btnselectordel=0x7f02001c;
        public static final int iw_btnselectorinfo=0x7f02001d;
        public static final int iw_childback=0x7f02001e;
        public static final int iw_groupback=0x7f02001f;
        public static final int iw_imgdefault=0x7f020020;
        public static final int iw_main=0x7f020021;
        public static final int iw_mainback=0x7f020022;
        public static final int iw_mainback2=0x7f020023;
        public static final int iw_mainbottom=0x7f020024;
        public static final int iw_maintop=0x7f020025;
        public static final int line=0x7f020026;
        public static final int line3=0x7f020027;
        public static final int jalvatia_btn_close=0x7f020028;
        public static final int jalvatia_btn_close_l=0x7f020029;
        public static final int jalvatia_btn_close_lpad=0x7f02002a;
        public static final int jalvatia_btn_close_pad=0x7f02002b;
        public static final int title_bg=0x7f02002c;
        public static final int title_logo=0x7f02002d;
        public static final int weibosdk_bg_btn=0x7f02002e;
        public static final int weibosdk_bg_content=0x7f02002f;
        public static final int weibosdk_bg_delwords=0x7f020030;
        public static final int weibosdk_bg_delwords_nor=0x7f020031;
        public static final int weibosdk_bg_delwords_sel=0x7f020032;
        public static final int weibosdk_bg_title=0x7f020033;
        public static final int weibosdk_close_normal=0x7f020034;
        public static final int weibosdk_close_press=0x7f020035;
        public static final int weibosdk_close_selector=0x7f020036;
        public static final int weibosdk_del_pic=0x7f020037;
        public static final int weibosdk_dialog_bg=0x7f020038;
        public static final int weibosdk_icon_delwords=0x7f020039;
        public static final int weibosdk_image_background=0x7f02003a;
        public static final int weibosdk_title_logo=0x7f02003b;
    }
    public static final class id {
        public static final int DetailInfoItemCanvas=0x7f0a0019;
        public static final int LinearLayoutbottom=0x7f0a0018;
        public static final int TableLayout01=0x7f0a001e;
        public static final int adcontainer=0x7f0a0004;
        public static final int apiCancel=0x7f0a0003;
        public static final int auth=0x7f0a0000;
        public static final int body=0x7f0a001d;
        public static final int eText=0x7f0a001f;
        public static final int icon=0x7f0a001a;
        public static final int imgid=0x7f0a000a;
        public static final int interstitial=0x7f0a0005;
        public static final int itemchild=0x7f0a0006;
        public static final int itemgroup=0x7f0a0009;
        public static final int itemtextview=0x7f0a000b;
        public static final int list=0x7f0a0017;
        public static final int main=0x7f0a0015;
        public static final int top=0x7f0a0016;
        public static final int mainback=0x7f0a0012;
        public static final int mainbottom=0x7f0a0014;
        public static final int maindelete=0x7f0a0008;
        public static final int maindown=0x7f0a000f;
        public static final int maininfo=0x7f0a0007;
        public static final int maintop=0x7f0a0011;
        public static final int mainwebinfo=0x7f0a0010;
        public static final int menu_settings=0x7f0a0022;
        public static final int price=0x7f0a001c;
        public static final int progress=0x7f0a000e;
        public static final int sBack=0x7f0a0021;
        public static final int sOk=0x7f0a0020;
        public static final int show=0x7f0a0002;
        public static final int sso=0x7f0a0001;
        public static final int subject=0x7f0a001b;
        public static final int viewinfo=0x7f0a000d;
        public static final int viewtitle=0x7f0a000c;
        public static final int vmainweb=0x7f0a0013;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int banner=0x7f030001;
        public static final int interstital=0x7f030002;
        public static final int iw_childitem=0x7f030003;
        public static final int iw_groupitem=0x7f030004;
        public static final int iw_mainwebinfo=0x7f030005;
        public static final int iw_wallmain=0x7f030006;
        public static final int product_item=0x7f030007;
        public static final int share_main=0x7f030008;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int Cancel=0x7f07000f;
        public static final int activity_remote_service_binding=0x7f070001;
        public static final int remote_call_failed=0x7f070002;
        public static final int partnerHint=0x7f070003;
        public static final int sellerHint=0x7f070004;
        public static final int out_trade_noHint=0x7f070005;
        public static final int subjectHint=0x7f070006;
        public static final int bodyHint=0x7f070007;
        public static final int total_feeHint=0x7f070008;
        public static final int notify_urlHint=0x7f070009;
        public static final int charsetHint=0x7f07000a;
        public static final int signTypeHint=0x7f07000b;
        public static final int confirm_install_hint=0x7f07000c;
        public static final int confirm_install=0x7f07000d;
        public static final int Ensure=0x7f07000e;
        public static final int check_sign_failed=0x7f070010;
        public static final int weibosdk_attention=0x7f070011;
        public static final int weibosdk_delete_all=0x7f070012;
        public static final int weibosdk_ok=0x7f070013;
        public static final int weibosdk_cancel=0x7f070014;
        public static final int weibosdk_app_name=0x7f070015;
        public static final int weibosdk_send=0x7f070016;
        public static final int weibosdk_photo=0x7f070017;
        public static final int weibosdk_close=0x7f070018;
        public static final int weibosdk_share_dialog_title=0x7f070019;
        public static final int weibosdk_please_login=0x7f07001a;
        public static final int weibosdk_send_sucess=0x7f07001b;
        public static final int weibosdk_send_failed=0x7f07001c;
        public static final int weibosdk_del_pic=0x7f07001d;
        public static final int weibosdk_comment=0x7f07001e;
        public static final int weibosdk_forward=0x7f07001f;
        public static final int weibosdk_fav=0x7f070020;
        public static final int testcontent=0x7f070021;
    }
    public static final class style {
        public static final int AppTheme=0x7f080001;
        public static final int Theme=0x7f080000;
    }
}
