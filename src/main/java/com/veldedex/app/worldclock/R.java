package com.veldedex.app.worldclock;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int date_array=0x7f010000;
        public static final int time_array=0x7f010001;
        public static final int tools_array=0x7f010002;
    }
    public static final class attr {
        public static final int adSize=0x7f020000;
        public static final int adSizes=0x7f020001;
        public static final int adUnitId=0x7f020002;
        public static final int buttonSize=0x7f020003;
        public static final int circleCrop=0x7f020004;
        public static final int colorScheme=0x7f020005;
        public static final int imageAspectRatio=0x7f020006;
        public static final int imageAspectRatioAdjust=0x7f020007;
        public static final int scopeUris=0x7f020008;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark=0x7f030000;
        public static final int common_google_signin_btn_text_dark_default=0x7f030001;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f030002;
        public static final int common_google_signin_btn_text_dark_focused=0x7f030003;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f030004;
        public static final int common_google_signin_btn_text_light=0x7f030005;
        public static final int common_google_signin_btn_text_light_default=0x7f030006;
        public static final int common_google_signin_btn_text_light_disabled=0x7f030007;
        public static final int common_google_signin_btn_text_light_focused=0x7f030008;
        public static final int common_google_signin_btn_text_light_pressed=0x7f030009;
        public static final int common_google_signin_btn_tint=0x7f03000a;
    }
    public static final class drawable {
        public static final int blue=0x7f050000;
        public static final int common_full_open_on_phone=0x7f050001;
        public static final int common_google_signin_btn_icon_dark=0x7f050002;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f050003;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f050004;
        public static final int common_google_signin_btn_icon_dark_normal_background=0x7f050005;
        public static final int common_google_signin_btn_icon_disabled=0x7f050006;
        public static final int common_google_signin_btn_icon_light=0x7f050007;
        public static final int common_google_signin_btn_icon_light_focused=0x7f050008;
        public static final int common_google_signin_btn_icon_light_normal=0x7f050009;
        public static final int common_google_signin_btn_icon_light_normal_background=0x7f05000a;
        public static final int common_google_signin_btn_text_dark=0x7f05000b;
        public static final int common_google_signin_btn_text_dark_focused=0x7f05000c;
        public static final int common_google_signin_btn_text_dark_normal=0x7f05000d;
        public static final int common_google_signin_btn_text_dark_normal_background=0x7f05000e;
        public static final int common_google_signin_btn_text_disabled=0x7f05000f;
        public static final int common_google_signin_btn_text_light=0x7f050010;
        public static final int common_google_signin_btn_text_light_focused=0x7f050011;
        public static final int common_google_signin_btn_text_light_normal=0x7f050012;
        public static final int common_google_signin_btn_text_light_normal_background=0x7f050013;
        public static final int dark=0x7f050014;
        public static final int dotted_line=0x7f050015;
        public static final int g13=0x7f050016;
        public static final int googleg_disabled_color_18=0x7f050017;
        public static final int googleg_standard_color_18=0x7f050018;
        public static final int green=0x7f050019;
        public static final int grey=0x7f05001a;
        public static final int ic_action_content_new=0x7f05001b;
        public static final int ic_launcher=0x7f05001c;
        public static final int list_gradient=0x7f05001d;
        public static final int myshape=0x7f05001e;
        public static final int orange=0x7f05001f;
        public static final int purple=0x7f050020;
        public static final int red=0x7f050021;
        public static final int yellow=0x7f050022;
    }
    public static final class id {
        public static final int CurrentPassword=0x7f060000;
        public static final int EditText01=0x7f060001;
        public static final int EditText02=0x7f060002;
        public static final int EditText03=0x7f060003;
        public static final int Question_text=0x7f060004;
        public static final int Spinner01=0x7f060005;
        public static final int Spinner02=0x7f060006;
        public static final int TableComplete=0x7f060007;
        public static final int TableLayout01=0x7f060008;
        public static final int TableLayout011=0x7f060009;
        public static final int TableLayout02=0x7f06000a;
        public static final int TableLayout022=0x7f06000b;
        public static final int TableLayout023=0x7f06000c;
        public static final int TableLayout0233=0x7f06000d;
        public static final int TableLayout03=0x7f06000e;
        public static final int TableLayout033=0x7f06000f;
        public static final int TableLayout04=0x7f060010;
        public static final int TableLayout05=0x7f060011;
        public static final int TableLayout06=0x7f060012;
        public static final int TableLayout07=0x7f060013;
        public static final int TableRow01=0x7f060014;
        public static final int TableRow011=0x7f060015;
        public static final int TableRow02=0x7f060016;
        public static final int TableRow021=0x7f060017;
        public static final int TableRow022=0x7f060018;
        public static final int TableRow03=0x7f060019;
        public static final int TableRow04=0x7f06001a;
        public static final int TableRow05=0x7f06001b;
        public static final int TableRow07=0x7f06001c;
        public static final int TableRow08=0x7f06001d;
        public static final int TableRow081=0x7f06001e;
        public static final int TableRow10=0x7f06001f;
        public static final int TableRow11=0x7f060020;
        public static final int TableRow12=0x7f060021;
        public static final int TableRow13=0x7f060022;
        public static final int TableRow133=0x7f060023;
        public static final int TableRow136=0x7f060024;
        public static final int TableRow14=0x7f060025;
        public static final int TableRow15=0x7f060026;
        public static final int TextView01=0x7f060027;
        public static final int TextView012=0x7f060028;
        public static final int TextView02=0x7f060029;
        public static final int TextView03=0x7f06002a;
        public static final int TextView033=0x7f06002b;
        public static final int TextView04=0x7f06002c;
        public static final int TextView05=0x7f06002d;
        public static final int TextView06=0x7f06002e;
        public static final int TextView07=0x7f06002f;
        public static final int TextView08=0x7f060030;
        public static final int TextView09=0x7f060031;
        public static final int TextView10=0x7f060032;
        public static final int action_new=0x7f060033;
        public static final int action_settings=0x7f060034;
        public static final int action_support=0x7f060035;
        public static final int action_tools=0x7f060036;
        public static final int adView=0x7f060037;
        public static final int adjust_height=0x7f060038;
        public static final int adjust_width=0x7f060039;
        public static final int auto=0x7f06003a;
        public static final int clocktext=0x7f06003b;
        public static final int dark=0x7f06003c;
        public static final int datePicker=0x7f06003d;
        public static final int e=0x7f06003e;
        public static final int edit=0x7f06003f;
        public static final int edittable=0x7f060040;
        public static final int etitle=0x7f060041;
        public static final int icon_only=0x7f060042;
        public static final int image=0x7f060043;
        public static final int layout01=0x7f060044;
        public static final int layout02=0x7f060045;
        public static final int layout03=0x7f060046;
        public static final int layout_widget=0x7f060047;
        public static final int light=0x7f060048;
        public static final int lin=0x7f060049;
        public static final int lin1=0x7f06004a;
        public static final int lin2=0x7f06004b;
        public static final int none=0x7f06004c;
        public static final int root_layout=0x7f06004d;
        public static final int standard=0x7f06004e;
        public static final int update=0x7f06004f;
        public static final int weight01=0x7f060050;
        public static final int wide=0x7f060051;
        public static final int widget78=0x7f060052;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int colorpicker=0x7f080000;
        public static final int date_calculator=0x7f080001;
        public static final int duration=0x7f080002;
        public static final int edit=0x7f080003;
        public static final int fragment_main=0x7f080004;
        public static final int list_item=0x7f080005;
        public static final int prefs=0x7f080006;
        public static final int reminder=0x7f080007;
        public static final int time_converter=0x7f080008;
        public static final int tools_item=0x7f080009;
        public static final int tz_converter=0x7f08000a;
        public static final int widget_layout=0x7f08000b;
        public static final int zone_item=0x7f08000c;
    }
    public static final class menu {
        public static final int date_calc=0x7f090000;
        public static final int main=0x7f090001;
    }
    public static final class string {
        public static final int action_settings=0x7f0a0000;
        public static final int added=0x7f0a0001;
        public static final int app_name=0x7f0a0002;
        public static final int cancel=0x7f0a0003;
        public static final int choose=0x7f0a0004;
        public static final int color=0x7f0a0005;
        public static final int common_google_play_services_enable_button=0x7f0a0006;
        public static final int common_google_play_services_enable_text=0x7f0a0007;
        public static final int common_google_play_services_enable_title=0x7f0a0008;
        public static final int common_google_play_services_install_button=0x7f0a0009;
        public static final int common_google_play_services_install_text=0x7f0a000a;
        public static final int common_google_play_services_install_title=0x7f0a000b;
        public static final int common_google_play_services_notification_channel_name=0x7f0a000c;
        public static final int common_google_play_services_notification_ticker=0x7f0a000d;
        public static final int common_google_play_services_unknown_issue=0x7f0a000e;
        public static final int common_google_play_services_unsupported_text=0x7f0a000f;
        public static final int common_google_play_services_update_button=0x7f0a0010;
        public static final int common_google_play_services_update_text=0x7f0a0011;
        public static final int common_google_play_services_update_title=0x7f0a0012;
        public static final int common_google_play_services_updating_text=0x7f0a0013;
        public static final int common_google_play_services_wear_update_text=0x7f0a0014;
        public static final int common_open_on_phone=0x7f0a0015;
        public static final int common_signin_button_text=0x7f0a0016;
        public static final int common_signin_button_text_long=0x7f0a0017;
        public static final int cont=0x7f0a0018;
        public static final int converts=0x7f0a0019;
        public static final int cur=0x7f0a001a;
        public static final int date=0x7f0a001b;
        public static final int day_in_year=0x7f0a001c;
        public static final int days=0x7f0a001d;
        public static final int days_1=0x7f0a001e;
        public static final int days_until=0x7f0a001f;
        public static final int default_zone=0x7f0a0020;
        public static final int diff_prefs=0x7f0a0021;
        public static final int ds=0x7f0a0022;
        public static final int edit=0x7f0a0023;
        public static final int empty=0x7f0a0024;
        public static final int general_prefs=0x7f0a0025;
        public static final int go_pro=0x7f0a0026;
        public static final int has=0x7f0a0027;
        public static final int hour=0x7f0a0028;
        public static final int hours=0x7f0a0029;
        public static final int hours_ahead=0x7f0a002a;
        public static final int hours_behind=0x7f0a002b;
        public static final int hr_prefs=0x7f0a002c;
        public static final int in=0x7f0a002d;
        public static final int is_a=0x7f0a002e;
        public static final int it_is=0x7f0a002f;
        public static final int left_in_year=0x7f0a0030;
        public static final int lname=0x7f0a0031;
        public static final int local_color=0x7f0a0032;
        public static final int local_set=0x7f0a0033;
        public static final int ltime=0x7f0a0034;
        public static final int ltime_summary=0x7f0a0035;
        public static final int menu_email=0x7f0a0036;
        public static final int menu_twitter=0x7f0a0037;
        public static final int mins=0x7f0a0038;
        public static final int minutes=0x7f0a0039;
        public static final int months=0x7f0a003a;
        public static final int new_time=0x7f0a003b;
        public static final int num=0x7f0a003c;
        public static final int of=0x7f0a003d;
        public static final int of_year=0x7f0a003e;
        public static final int preparing=0x7f0a003f;
        public static final int remove=0x7f0a0040;
        public static final int s1=0x7f0a0041;
        public static final int s2=0x7f0a0042;
        public static final int s3=0x7f0a0043;
        public static final int s4=0x7f0a0044;
        public static final int s5=0x7f0a0045;
        public static final int s6=0x7f0a0046;
        public static final int s7=0x7f0a0047;
        public static final int scs=0x7f0a0048;
        public static final int search=0x7f0a0049;
        public static final int seconds=0x7f0a004a;
        public static final int secs=0x7f0a004b;
        public static final int set=0x7f0a004c;
        public static final int show_date=0x7f0a004d;
        public static final int support=0x7f0a004e;
        public static final int t_pref=0x7f0a004f;
        public static final int there_are=0x7f0a0050;
        public static final int time_pref=0x7f0a0051;
        public static final int today=0x7f0a0052;
        public static final int tomorrow=0x7f0a0053;
        public static final int tools=0x7f0a0054;
        public static final int tzone=0x7f0a0055;
        public static final int updated=0x7f0a0056;
        public static final int value=0x7f0a0057;
        public static final int week_num=0x7f0a0058;
        public static final int week_start=0x7f0a0059;
        public static final int weeks=0x7f0a005a;
        public static final int year=0x7f0a005b;
        public static final int year_num=0x7f0a005c;
        public static final int years=0x7f0a005d;
        public static final int yesterday=0x7f0a005e;
    }
    public static final class xml {
        public static final int widget_info=0x7f0d0000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
        public static final int Theme_IAPTheme=0x7f0b0002;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f020000, 0x7f020001, 0x7f020002
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {
            0x7f020004, 0x7f020006, 0x7f020007
        };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {
            0x7f020003, 0x7f020005, 0x7f020008
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    };
}
