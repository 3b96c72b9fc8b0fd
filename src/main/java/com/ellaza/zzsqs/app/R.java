package com.ellaza.zzsqs.app;

public final class R {
	public static final class anim {
		public static final int loading = 0x7f040000;
	}

	public static final class attr {
		/** Height of the framing rectangle */
		public static final int zxing_framing_rect_height = 0x7f010001;
		/** Width of the framing rectangle */
		public static final int zxing_framing_rect_width = 0x7f010000;
		/** Possible result points for the barcode */
		public static final int zxing_possible_result_points = 0x7f010004;
		public static final int zxing_preview_scaling_strategy = 0x7f010003;
		public static final int zxing_result_view = 0x7f010005;
		/** Camera preview should use a TextureView */
		public static final int zxing_use_texture_view = 0x7f010002;
		/** Laser color */
		public static final int zxing_viewfinder_laser = 0x7f010006;
		/** Mask color */
		public static final int zxing_viewfinder_mask = 0x7f010007;

		public static final int zxing_scanner_layout = 0x7f010008;
	}

	public static final class color {
		public static final int TextColor = 0x7f090000;
		/** Color text gray */
		public static final int Text_gray = 0x7f090001;
		public static final int background_color = 0x7f090002;
		/** Color for all background gray */
		public static final int background_gray = 0x7f090003;
		/** Line color */
		public static final int background_line = 0x7f090004;
		public static final int background_navcolor = 0x7f090005;
		public static final int background_tab = 0x7f090006;
		/** Bottom nav tab bg color */
		public static final int bottom_nav_bg_color = 0x7f090007;

		public static final int bottom_nav_txt_color_normal = 0x7f090008;

		public static final int bottom_nav_txt_color_select = 0x7f090009;

		public static final int class_price = 0x7f09000a;
		/** List item divider color */
		public static final int list_divider_color = 0x7f09000b;
		public static final int login_btn_txt = 0x7f09001d;

		public static final int navpage = 0x7f09000c;

		public static final int order_txt_bg = 0x7f09001e;
		/** Color txt change */
		public static final int order_txt_change = 0x7f09001f;
		public static final int possible_result_points = 0x7f09000d;

		public static final int pressed_color = 0x7f09000e;

		public static final int result_view = 0x7f09000f;

		public static final int table_txt_bg = 0x7f090020;

		public static final int text_Color = 0x7f090010;

		public static final int view_divider_color = 0x7f090011;

		public static final int viewfinder_mask = 0x7f090012;

		public static final int zxing_custom_possible_result_points = 0x7f090013;

		public static final int zxing_custom_result_view = 0x7f090014;

		public static final int zxing_custom_viewfinder_laser = 0x7f090015;

		public static final int zxing_custom_viewfinder_mask = 0x7f090016;

		public static final int zxing_possible_result_points = 0x7f090017;

		public static final int zxing_result_view = 0x7f090018;

		public static final int zxing_status_text = 0x7f090019;

		public static final int zxing_transparent = 0x7f09001a;

		public static final int zxing_viewfinder_laser = 0x7f09001b;

		public static final int zxing_viewfinder_mask = 0x7f09001c;
	}

	public static final class drawable {
		public static final int aboutus = 0x7f020000;
		public static final int activate_icon = 0x7f020001;
		public static final int active_code_icon = 0x7f020002;
		public static final int aib_loading_img_bkg_01 = 0x7f020003;
		public static final int aib_loading_img_bkg_02 = 0x7f020004;
		public static final int aib_loading_img_bkg_03 = 0x7f020005;
		public static final int aib_loading_img_bkg_04 = 0x7f020006;
		public static final int aib_loading_img_bkg_05 = 0x7f020007;
		public static final int aib_loading_img_bkg_06 = 0x7f020008;
		public static final int aib_loading_img_bkg_07 = 0x7f020009;
		public static final int aib_loading_img_bkg_08 = 0x7f02000a;
		public static final int aib_loading_img_bkg_09 = 0x7f02000b;
		public static final int aib_loading_img_bkg_10 = 0x7f02000c;
		public static final int aib_loading_img_bkg_11 = 0x7f02000d;
		public static final int aib_loading_img_bkg_12 = 0x7f02000e;
		public static final int arrow_icon = 0x7f02000f;
		public static final int btn_selector = 0x7f020010;
		public static final int btn_shape = 0x7f020011;
		public static final int choose_no_round = 0x7f020012;
		public static final int choose_round = 0x7f020013;
		public static final int circles = 0x7f020014;
		/** Common btn bg */
		public static final int common_btn_bg = 0x7f020015;
		/** Press bg */
		public static final int common_press_bg_2white = 0x7f020016;
		public static final int delete = 0x7f020017;
		public static final int gray_btn = 0x7f020018;
		public static final int gray_edit_text = 0x7f020019;
		public static final int head_icon = 0x7f02001a;
		public static final int headimgicon = 0x7f02001b;
		public static final int ic_launcher = 0x7f02001c;
		public static final int icon = 0x7f02001d;
		public static final int icon_phone = 0x7f02001e;
		public static final int light = 0x7f02001f;
		public static final int light_bg_yuanxing = 0x7f020020;
		public static final int line = 0x7f020021;
		public static final int loading_bg = 0x7f020022;
		public static final int location = 0x7f020023;
		public static final int login_btn_bg = 0x7f020024;
		public static final int message_dialog_bg = 0x7f020025;
		public static final int myset = 0x7f020026;
		public static final int nav_back = 0x7f020027;
		public static final int no_click_shape = 0x7f020028;
		public static final int no_mydesk_icon = 0x7f020029;
		public static final int no_mysingle_icon = 0x7f02002a;
		public static final int no_single_icon = 0x7f02002b;
		public static final int nodata = 0x7f02002c;
		public static final int normal_shape = 0x7f02002d;
		public static final int not_spending_icon = 0x7f02002e;
		public static final int once_circle = 0x7f02002f;
		public static final int order_item_icon = 0x7f020030;
		public static final int order_normal = 0x7f020031;
		public static final int order_select = 0x7f020032;
		public static final int ordered = 0x7f020033;
		public static final int ordering = 0x7f020034;
		public static final int os_table_bg = 0x7f020035;
		public static final int password = 0x7f020036;
		public static final int password1 = 0x7f020037;
		public static final int phone = 0x7f020038;
		public static final int phone_icon = 0x7f020039;
		public static final int red_btn = 0x7f02003a;
		public static final int red_round = 0x7f02003b;
		public static final int register_back = 0x7f02003c;
		public static final int round_icon = 0x7f02003d;
		public static final int round_radio = 0x7f02003e;
		public static final int sent_mysingle_icon = 0x7f02003f;
		public static final int sent_single_icon = 0x7f020040;
		public static final int spending_icon = 0x7f020041;
		public static final int splash = 0x7f020042;
		public static final int tab_home_btn = 0x7f020043;
		public static final int tab_home_normal = 0x7f020044;
		public static final int tab_home_press = 0x7f020045;
		public static final int tab_order_btn = 0x7f020046;
		public static final int tab_order_normal = 0x7f020047;
		public static final int tab_order_press = 0x7f020048;
		public static final int tab_user_btn = 0x7f020049;
		public static final int tab_user_normal = 0x7f02004a;
		public static final int tab_user_press = 0x7f02004b;
		public static final int table_first_bg = 0x7f02004c;
		public static final int table_last_bg = 0x7f02004d;
		public static final int update_bg = 0x7f02004e;
		public static final int user_bg = 0x7f02004f;
		public static final int versioninfo = 0x7f020050;
		public static final int white_bg = 0x7f020051;
		public static final int xlistview_arrow = 0x7f020052;

	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080000;
		public static final int activity_vertical_margin = 0x7f080001;
	}

	public static final class id {

		public static final int Btn_delPhone = 0x7f0a0030;
		public static final int Btn_delPwd = 0x7f0a0032;
		public static final int Btn_delPwd1 = 0x7f0a006b;
		public static final int Btn_delPwd2 = 0x7f0a006d;
		public static final int Btn_login = 0x7f0a0033;
		/** LogOut */
		public static final int Btn_logout = 0x7f0a001d;
		/** Home tab */
		public static final int Btn_tab_Home = 0x7f0a0035;
		/** Order tab */
		public static final int Btn_tab_Order = 0x7f0a0036;
		/** User tab */
		public static final int Btn_tab_User = 0x7f0a0037;
		/** Change password */
		public static final int Btn_update_password = 0x7f0a001c;
		public static final int Btn_update = 0x7f0a006e;
		public static final int CodeEdit = 0x7f0a0029;
		public static final int CodeTxt = 0x7f0a00d4;
		public static final int ConView = 0x7f0a0027;
		public static final int Consumption_Btn = 0x7f0a008b;
		public static final int Consumption_Txt = 0x7f0a008c;
		public static final int Consumption_num_Txt = 0x7f0a008d;
		public static final int EditText_phone = 0x7f0a002f;
		public static final int EditText_pwd = 0x7f0a0031;
		public static final int EditText_newPwd = 0x7f0a006c;
		public static final int EditText_oldPwd = 0x7f0a006a;
		public static final int EmptyView = 0x7f0a0091;
		public static final int ExitBtn = 0x7f0a00d7;
		public static final int ImageView_Splash = 0x7f0a0064;
		public static final int ImageView_empty = 0x7f0a00d9;
		public static final int ImageView_row_arrow = 0x7f0a00cc;
		public static final int ImageView_row_img = 0x7f0a00c9;
		public static final int LogisticsBtn = 0x7f0a0051;
		public static final int MagnifyScrollView = 0x7f0a00a2;
		public static final int MessageTxt = 0x7f0a00d6;
		public static final int NameTxt = 0x7f0a00d3;
		public static final int Nav_Btn_left = 0x7f0a00cd;
		public static final int Nav_Btn_right_1 = 0x7f0a00cf;
		public static final int Nav_Btn_right_2 = 0x7f0a00ce;
		public static final int Nav_left = 0x7f0a00b2;
		/** Nav title label */
		public static final int Nav_title = 0x7f0a00b3;
		public static final int ProgressBar_dlg_loading = 0x7f0a0070;
		public static final int Row_aboutUs = 0x7f0a00af;
		public static final int Row_mySet = 0x7f0a00ae;
		public static final int Row_versionInfo = 0x7f0a00b0;
		public static final int SnameAdressTxt = 0x7f0a0044;
		public static final int SnameTxt = 0x7f0a0043;
		public static final int TextView_dlg_loading_msg = 0x7f0a0071;
		public static final int TextView_empty = 0x7f0a00da;
		public static final int TextView_row_key = 0x7f0a00ca;
		public static final int TextView_row_value = 0x7f0a00cb;
		public static final int WebView = 0x7f0a001b;
		public static final int about_version_code = 0x7f0a0000;
		public static final int active_Btn = 0x7f0a0076;
		public static final int addressTxt = 0x7f0a004a;

		public static final int auto_focus = 0x7f0a0001;
		public static final int bgView = 0x7f0a009e;
		public static final int btn_box_num = 0x7f0a002e;
		public static final int btn_clean_box = 0x7f0a0085;
		public static final int btn_end_work = 0x7f0a00b1;
		public static final int btn_ordering = 0x7f0a00c4;
		public static final int btn_scan = 0x7f0a00c5;
		public static final int btn_start_work = 0x7f0a0086;
		public static final int btn_success = 0x7f0a0067;
		public static final int btn_transfer = 0x7f0a0069;
		public static final int callBtn = 0x7f0a0026;
		public static final int cancleBtn = 0x7f0a00d5;
		public static final int cellPhoneImg = 0x7f0a0049;
		public static final int cellPhoneTxt = 0x7f0a0048;
		public static final int centerCrop = 0x7f0a0017;
		public static final int chooseBtn = 0x7f0a00d0;
		public static final int codeStatusTxt = 0x7f0a00d2;
		public static final int codeTxt = 0x7f0a00d1;
		public static final int conView = 0x7f0a0047;
		/** Order main container */
		public static final int containerOrderMain = 0x7f0a00a1;

		public static final int contanierMain = 0x7f0a0034;
		public static final int createDateTxt = 0x7f0a0020;
		public static final int createTimeTxt = 0x7f0a00dd;
		public static final int decode = 0x7f0a0002;
		public static final int decode_failed = 0x7f0a0003;
		public static final int decode_succeeded = 0x7f0a0004;

		public static final int deliveryTime = 0x7f0a004b;
		public static final int dialog_view = 0x7f0a006f;
		public static final int distributeCon = 0x7f0a0052;
		public static final int encode_failed = 0x7f0a0005;
		public static final int encode_succeeded = 0x7f0a0006;
		public static final int et_boxNum = 0x7f0a002d;
		public static final int et_number = 0x7f0a00c2;
		public static final int et_transfer_value = 0x7f0a0068;
		public static final int firstCon = 0x7f0a0077;
		public static final int fitCenter = 0x7f0a0018;
		public static final int fitXY = 0x7f0a0019;
		public static final int fl_container = 0x7f0a009d;
		public static final int fulfill_Btn = 0x7f0a0095;
		public static final int fulfill_Txt = 0x7f0a0096;
		public static final int fulfill_num_Txt = 0x7f0a0097;
		public static final int full_con_line = 0x7f0a0081;
		public static final int gridview = 0x7f0a0007;
		public static final int headImg = 0x7f0a00a4;
		public static final int headName = 0x7f0a00a5;
		public static final int headView = 0x7f0a00a3;
		public static final int include1 = 0x7f0a002c;
		public static final int indicateView = 0x7f0a008e;
		public static final int iv_line = 0x7f0a00ba;
		public static final int iv_phone = 0x7f0a00bf;
		public static final int launch_product_query = 0x7f0a0008;
		public static final int listview = 0x7f0a0042;
		public static final int ll_bonus = 0x7f0a00a8;
		public static final int ll_change = 0x7f0a009c;
		public static final int ll_contribute_bonus = 0x7f0a00ac;
		public static final int ll_contribute_value = 0x7f0a00aa;
		public static final int ll_deposit = 0x7f0a00a6;
		public static final int ll_number = 0x7f0a00c1;
		public static final int mapview = 0x7f0a0087;
		public static final int messageTxt = 0x7f0a00d8;

		public static final int nameTxt = 0x7f0a00dc;
		public static final int navHeader = 0x7f0a001a;
		public static final int no_desk_Btn = 0x7f0a0083;
		public static final int no_desk_Txt = 0x7f0a0084;
		public static final int no_mysingle_Btn = 0x7f0a007d;
		public static final int no_mysingle_Txt = 0x7f0a007e;
		public static final int no_mysingle_num_Txt = 0x7f0a0094;
		public static final int no_single_Btn = 0x7f0a0078;
		public static final int no_single_Txt = 0x7f0a0079;
		public static final int no_single_num_Txt = 0x7f0a0092;
		public static final int not_Consumption_Btn = 0x7f0a0088;
		public static final int not_Consumption_Num_Txt = 0x7f0a008a;
		public static final int not_Consumption_Txt = 0x7f0a0089;
		public static final int not_spending_Btn = 0x7f0a0072;
		public static final int not_spending_Txt = 0x7f0a0073;
		public static final int numTxt = 0x7f0a0022;
		public static final int od_cancelbtn = 0x7f0a0041;
		public static final int od_contactorTxt = 0x7f0a003a;
		public static final int od_distributebtn = 0x7f0a0040;
		public static final int od_messageTxt = 0x7f0a003f;
		public static final int od_msgTxt = 0x7f0a00db;
		public static final int od_numTxt = 0x7f0a003c;
		public static final int od_statusTxt = 0x7f0a0039;
		public static final int od_telTxt = 0x7f0a003d;
		public static final int od_tiTxt = 0x7f0a0038;
		public static final int od_timeTxt = 0x7f0a003b;
		public static final int onceViewpager = 0x7f0a009b;
		public static final int orderNumTxt = 0x7f0a001e;
		public static final int order_circle_circle = 0x7f0a00a0;

		public static final int order_circle_once = 0x7f0a009f;
		public static final int os_addrTxt = 0x7f0a0057;
		public static final int os_cancelbtn = 0x7f0a0062;
		public static final int os_contactorTxt = 0x7f0a0055;
		public static final int os_distributebtn = 0x7f0a0061;
		public static final int os_dtTxt = 0x7f0a0058;
		public static final int os_okbtn = 0x7f0a0063;
		public static final int os_sendNameTxt = 0x7f0a005a;
		public static final int os_sendNameTxt_line = 0x7f0a0059;
		public static final int os_sendTelCon = 0x7f0a005c;
		public static final int os_sendTelTxt = 0x7f0a005d;
		public static final int os_sendTelTxt_line = 0x7f0a005b;
		public static final int os_statusTxt = 0x7f0a0054;
		public static final int os_telTxt = 0x7f0a0056;
		public static final int os_tiTxt = 0x7f0a0053;
		public static final int os_totalPriceCon = 0x7f0a005f;
		public static final int os_totalPriceTxt = 0x7f0a0060;

		public static final int phoneImg = 0x7f0a003e;
		public static final int phoneTxt = 0x7f0a0025;
		public static final int preorder_Btn = 0x7f0a0098;
		public static final int preorder_Txt = 0x7f0a0099;
		public static final int preorder_num_Txt = 0x7f0a009a;
		public static final int preview_view = 0x7f0a002a;
		public static final int priceTxt = 0x7f0a0023;
		public static final int quit = 0x7f0a0009;
		public static final int remarks = 0x7f0a004c;
		public static final int restart_preview = 0x7f0a000a;
		public static final int return_scan_result = 0x7f0a000b;
		public static final int rightBtn = 0x7f0a00b4;
		public static final int rl_distance = 0x7f0a00b8;
		public static final int rl_phone = 0x7f0a00be;
		public static final int rl_title = 0x7f0a00c6;
		public static final int search_book_contents_failed = 0x7f0a000c;
		public static final int search_book_contents_succeeded = 0x7f0a000d;
		public static final int secondCon = 0x7f0a007c;
		public static final int sellerPhoneTxt = 0x7f0a0045;
		public static final int sendPhoneImg = 0x7f0a005e;
		public static final int sent_mysingle_Btn = 0x7f0a007f;
		public static final int sent_mysingle_Txt = 0x7f0a0080;
		public static final int sent_single_Btn = 0x7f0a007a;
		public static final int sent_single_Txt = 0x7f0a007b;
		public static final int sent_single_num_Txt = 0x7f0a0093;

		public static final int shouView = 0x7f0a004d;
		public static final int spending_Btn = 0x7f0a0074;
		public static final int spending_Txt = 0x7f0a0075;
		public static final int split = 0x7f0a000e;
		public static final int statusTxt = 0x7f0a001f;
		public static final int submitBtn = 0x7f0a0028;
		public static final int tNameTxt = 0x7f0a004e;
		public static final int tPhoneImg = 0x7f0a0050;
		public static final int tPhoneTxt = 0x7f0a004f;
		public static final int telePhoneImg = 0x7f0a0046;
		public static final int thirdCon = 0x7f0a0082;
		public static final int titleTxt = 0x7f0a0021;
		public static final int top_back = 0x7f0a00c8;
		public static final int top_mask = 0x7f0a00c7;
		public static final int tv_bonus = 0x7f0a00a9;

		public static final int tv_contribute_bonus = 0x7f0a00ad;

		public static final int tv_contribute_value = 0x7f0a00ab;

		public static final int tv_deposit = 0x7f0a00a7;

		public static final int tv_distance = 0x7f0a00b9;

		public static final int tv_introduce = 0x7f0a0066;

		public static final int tv_number = 0x7f0a00c3;

		public static final int tv_order_id = 0x7f0a00b5;

		public static final int tv_order_item = 0x7f0a00c0;
		public static final int tv_order_local = 0x7f0a00bb;
		public static final int tv_order_name = 0x7f0a00bc;
		public static final int tv_order_phone = 0x7f0a00bd;
		public static final int tv_order_time = 0x7f0a00b6;
		public static final int tv_station = 0x7f0a00b7;
		public static final int tv_success = 0x7f0a0065;

		public static final int userNameTxt = 0x7f0a0024;

		public static final int viewpager = 0x7f0a008f;
		public static final int webview = 0x7f0a000f;
		public static final int xlistview = 0x7f0a0090;
		public static final int xlistview_footer_content = 0x7f0a00de;
		public static final int xlistview_footer_hint_textview = 0x7f0a00e0;
		public static final int xlistview_footer_progressbar = 0x7f0a00df;
		public static final int xlistview_header_arrow = 0x7f0a00e5;
		public static final int xlistview_header_content = 0x7f0a00e1;
		public static final int xlistview_header_hint_textview = 0x7f0a00e3;
		public static final int xlistview_header_text = 0x7f0a00e2;
		public static final int xlistview_header_time = 0x7f0a00e4;
		public static final int xlistview_header_progressbar = 0x7f0a00e6;
		public static final int viewfinder_view = 0x7f0a002b;
		public static final int zxing_back_button = 0x7f0a0010;
		public static final int zxing_barcode_scanner = 0x7f0a00ea;
		public static final int zxing_barcode_surface = 0x7f0a00e7;
		public static final int zxing_camera_error = 0x7f0a0011;
		public static final int zxing_decode = 0x7f0a0012;
		public static final int zxing_decode_failed = 0x7f0a0013;
		public static final int zxing_decode_succeeded = 0x7f0a0014;
		public static final int zxing_possible_result_points = 0x7f0a0015;
		public static final int zxing_prewiew_size_ready = 0x7f0a0016;
		public static final int zxing_status_view = 0x7f0a00e9;
		public static final int zxing_viewfinder_view = 0x7f0a00e8;
	}

	public static final class layout {
		public static final int activity_about_us = 0x7f030000;
		public static final int activity_account = 0x7f030001;
		public static final int activity_activecode = 0x7f030002;
		public static final int activity_activequery = 0x7f030003;
		public static final int activity_capture = 0x7f030004;
		public static final int activity_cleanbox = 0x7f030005;
		public static final int activity_inner_web = 0x7f030006;
		public static final int activity_login = 0x7f030007;
		public static final int activity_main = 0x7f030008;
		public static final int activity_od_order_item = 0x7f030009;
		public static final int activity_order_delivery = 0x7f03000a;
		public static final int activity_order_detail = 0x7f03000b;
		public static final int activity_order_idetail = 0x7f03000c;
		public static final int activity_order_third_distribution = 0x7f03000d;
		public static final int activity_os_order_item = 0x7f03000e;
		public static final int activity_splash = 0x7f03000f;
		public static final int activity_success = 0x7f030010;
		public static final int activity_transfer = 0x7f030011;
		/** Change password */
		public static final int activity_update_pwd = 0x7f030012;
		public static final int color = 0x7f030013;
		public static final int dialog_loading = 0x7f030014;
		public static final int fragment_home_i = 0x7f030015;
		public static final int fragment_home_od = 0x7f030016;
		public static final int fragment_home_od_normal = 0x7f030017;
		public static final int fragment_home_oe = 0x7f030018;

		public static final int fragment_home_oe_normal = 0x7f030019;
		public static final int fragment_home_os = 0x7f03001a;
		public static final int fragment_home_thirdistribution = 0x7f03001b;
		public static final int fragment_myself = 0x7f03001c;
		public static final int fragment_order_i = 0x7f03001d;
		public static final int fragment_order_item = 0x7f03001e;
		public static final int fragment_order_od = 0x7f03001f;
		public static final int fragment_order_od_normal = 0x7f030020;

		public static final int fragment_order_oe = 0x7f030021;
		public static final int fragment_order_oe_normal = 0x7f030022;
		public static final int fragment_order_oechild = 0x7f030023;
		public static final int fragment_order_os = 0x7f030024;
		public static final int fragment_order_os_circle = 0x7f030025;
		public static final int fragment_order_os_main = 0x7f030026;
		public static final int fragment_order_thirdistrubution = 0x7f030027;
		public static final int fragment_user = 0x7f030028;
		public static final int nav_1 = 0x7f030029;
		public static final int order_item = 0x7f03002a;
		public static final int qr_top = 0x7f03002b;
		public static final int row_key_value = 0x7f03002c;
		public static final int scan_nav = 0x7f03002d;
		public static final int view_code_active_item = 0x7f03002e;
		public static final int view_dialog_edit = 0x7f03002f;
		public static final int view_dialog_edit_money = 0x7f030030;
		public static final int view_dialog_exit = 0x7f030031;
		public static final int view_dialog_message = 0x7f030032;
		public static final int view_empty2 = 0x7f030033;
		public static final int view_od_order_item = 0x7f030034;
		/** Order delivery */
		public static final int view_order_delivery = 0x7f030035;
		public static final int view_order_fragment_child = 0x7f030036;
		public static final int view_order_item = 0x7f030037;
		public static final int view_os_order_item = 0x7f030038;
	public static final int xlistview_footer = 0x7f030039;
		public static final int xlistview_header = 0x7f03003a;
		public static final int zxing_barcode_scanner = 0x7f03003b;
		public static final int zxing_capture = 0x7f03003c;
	}

	public static final class raw {
		public static final int beep = 0x7f050000;
		public static final int course = 0x7f050001;
		public static final int deal = 0x7f050002;
		public static final int fail = 0x7f050003;
		public static final int realm_properties = 0x7f050004;
		public static final int result = 0x7f050005;
		public static final int right = 0x7f050006;
		public static final int zxing_beep = 0x7f050007;
		public static final int msg = 0x7f050008;
	}

	public static final class string {
		public static final int app_exit = 0x7f060004;
		public static final int app_name = 0x7f060005;
		public static final int xlistview_footer_hint_normal = 0x7f060006;
		public static final int xlistview_footer_hint_ready = 0x7f060007;
		public static final int xlistview_header_hint_loading = 0x7f060008;
		public static final int xlistview_header_hint_normal = 0x7f060009;
		public static final int xlistview_header_hint_ready = 0x7f06000a;
		public static final int xlistview_header_last_time = 0x7f06000b;
		public static final int zxing_app_name = 0x7f060000;

		public static final int zxing_button_ok = 0x7f060001;
		public static final int zxing_msg_camera_framework_bug = 0x7f060002;
		public static final int zxing_msg_default_status = 0x7f060003;
	}

	public static final class style {
		public static final int AppTheme = 0x7f070001;

		/** Loading dialog style */
		public static final int LoadingDialog = 0x7f070002;
		public static final int SplashActivityTheme = 0x7f070003;
		public static final int UpdateDialog = 0x7f070004;
		public static final int zxing_CaptureTheme = 0x7f070000;
	}

	public static final class styleable {
		public static final int[] zxing_camera_preview = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };
		public static final int zxing_camera_preview_zxing_framing_rect_height = 1;

		public static final int zxing_camera_preview_zxing_framing_rect_width = 0;
		public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 3;

		public static final int zxing_camera_preview_zxing_use_texture_view = 2;
		public static final int[] zxing_finder = { 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
		public static final int zxing_finder_zxing_possible_result_points = 0;
		public static final int zxing_finder_zxing_result_view = 1;
		public static final int zxing_finder_zxing_viewfinder_laser = 2;
		public static final int zxing_finder_zxing_viewfinder_mask = 3;
		public static final int[] zxing_view = { 0x7f010008 };
		public static final int zxing_view_zxing_scanner_layout = 0;
	}
}
