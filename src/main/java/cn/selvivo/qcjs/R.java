package cn.selvivo.qcjs;

public final class R {
	public static final class style {

		public final static int AppBaseTheme = 0x7f0a0001;
		public final static int Translucent_NoTitle = 0x7f0a0024;
		public final static int ActivityDialogStyle = 0x7f0a0000;
		public final static int AppTheme_Dialog_Alert = 0x7f0a0002;
		public final static int BackButton = 0x7f0a0003;
		/**
		 * 按钮样式
		 */
		public final static int Button1 = 0x7f0a0004;
		public final static int Button2 = 0x7f0a0005;
		public final static int Button3 = 0x7f0a0006;

		public final static int Button3Left = 0x7f0a0007;

		public final static int Button3Right = 0x7f0a0008;

		/**
		 * 顶部的标题栏
		 */
		public final static int TitleBar = 0x7f0a001f;
		public final static int ButtonBar = 0x7f0a0009;
		public final static int ButtonBarButton = 0x7f0a000a;

		public final static int FullLine = 0x7f0a000e;

		/**
		 * 应用程序主题
		 */
		public final static int MyAppTheme = 0x7f0a0017;
		/**
		 * 应用程序对话框样式
		 */
		public final static int MyDialogStyle = 0x7f0a0018;
		/**
		 * popdialog
		 */
		public final static int PopDialog = 0x7f0a001a;
		public final static int PagePadding = 0x7f0a0019;
		public final static int RightLine = 0x7f0a001d;

		/**
		 * 给输入框添加边框
		 */
		public final static int InputWithBorder = 0x7f0a0012;
		public final static int Header = 0x7f0a0010;
		public final static int InputTitle = 0x7f0a0011;
		/**
		 * 给输入框去除边框
		 */
		public final static int InputWithoutBorder = 0x7f0a0014;
		public final static int InputWithSearch = 0x7f0a0013;

		/**
		 * RatingBarAppTheme
		 */
		public final static int RatingBarAppTheme = 0x7f0a001b;

		/**
		 * RatingBarSmallAppTheme
		 */
		public final static int RatingBarSmallAppTheme = 0x7f0a001c;

		/**
		 * ClickableLinearLayout
		 */
		public final static int ClickableLinearLayout = 0x7f0a000b;

		/**
		 * Line
		 */
		public final static int Line = 0x7f0a0015;

		/**
		 * ClickableTextView
		 */
		public final static int ClickableTextView = 0x7f0a000c;

		/**
		 * TitleText
		 */
		public final static int TitleText = 0x7f0a0023;

		/**
		 * LinkedTextView
		 */
		public final static int LinkedTextView = 0x7f0a0016;

		/**
		 * TitleButton
		 */
		public final static int TitleButton = 0x7f0a0020;

		/**
		 * TitleRightButton
		 */
		public final static int TitleRightButton = 0x7f0a0022;

		public final static int TimeInfo = 0x7f0a001e;
		public final static int FullscreenTheme = 0x7f0a000f;
		/**
		 * TitleImageButton
		 */
		public final static int TitleImageButton = 0x7f0a0021;
		/**
		 * foodRatingBar
		 */
		public final static int foodRatingBar = 0x7f0a0025;

		public static final int DialogAnimation = 0x7f0a000d;
		public static final int progress = 0x7f0a0026;
	}

	public static final class string {
		public static final int app_name = 0x7f090000;
		public static final int err_input_authcode = 0x7f090002;
		public static final int err_input_new_password = 0x7f090003;

		public static final int err_input_password = 0x7f090004;
		public static final int err_input_phonenumber = 0x7f090005;

		public static final int forgotpwd = 0x7f090006;
		public static final int getauthcode = 0x7f090007;
		public static final int hint_input_password = 0x7f090009;
		public static final int hint_input_phonenumber = 0x7f09000a;
		public static final int loginwithnewpwd = 0x7f09000d;
		public static final int password = 0x7f09000f;
		public static final int performance = 0x7f090010;
		public static final int quereng = 0x7f090011;
		public static final int service = 0x7f090013;
		public static final int goodsinfo = 0x7f090008;
		public static final int order = 0x7f09000e;
		public static final int login = 0x7f09000c;
		public static final int endservice = 0x7f090001;
		public static final int hint_memo = 0x7f09000b;
		public static final int safetytest = 0x7f090012;
	}

	public static final class mipmap {
		public static final int grey = 0x7f030000;
		public static final int ic_launcher = 0x7f030001;
		public static final int red = 0x7f030002;
	}

	public static final class layout {
		public static final int activity_cancelorder = 0x7f040000;
		public static final int activity_goods_info = 0x7f040001;
		public static final int activity_login = 0x7f040002;
		public static final int activity_main = 0x7f040003;
		public static final int activity_register = 0x7f040004;
		public static final int activity_welcome = 0x7f040005;
		public static final int dialog_aboutapp = 0x7f040006;
		public static final int dialog_err = 0x7f040007;
		public static final int dialogprogress = 0x7f040008;
		public static final int fragment_order = 0x7f040009;
		public static final int fragment_performance = 0x7f04000a;
		public static final int fragment_service = 0x7f04000b;
		public static final int jpush_notification = 0x7f04000c;
		public static final int jpush_popwin_layout = 0x7f04000d;
		public static final int jpush_webview_layout = 0x7f04000e;
		public static final int line1px = 0x7f04000f;
		public static final int m_loading = 0x7f040010;
		public static final int normal_dialog = 0x7f040011;
		public static final int order_item = 0x7f040012;
		public static final int order_item_child=0x7f040013;
		public static final int order_servie_item = 0x7f040014;
		public static final int order_servie_item_goods = 0x7f040015;
		public static final int performance_item_1 = 0x7f040016;
		public static final int performance_item_2 = 0x7f040017;
		public static final int popow_login = 0x7f040018;
		public static final int progress_dialog = 0x7f040019;
		public static final int score_item = 0x7f04001a;

		public static final int service_selectinput_item = 0x7f04001b;

		public static final int servie_catagery = 0x7f04001c;

		public static final int servie_item = 0x7f04001d;

		public static final int servie_item2 = 0x7f04001e;
		public static final int tab_item = 0x7f04001f;
		public static final int tomadapter = 0x7f040020;
		public static final int view_datetime = 0x7f040021;
		public static final int view_indicator = 0x7f040022;

	}

	public static final class id {
		public static final int actionbarLayoutId = 0x7f0b0040;

		public static final int btnAct = 0x7f0b0037;
		/**
		 * 返回键
		 */
		public static final int btnBack = 0x7f0b000b;
		public static final int btnDetail = 0x7f0b0025;
		/**
		 * 结束服务
		 */
		public static final int btnEndService = 0x7f0b003a;
		/**
		 * 获取验证码
		 */
		public static final int btnGetAuthCode = 0x7f0b0011;
		/**
		 * 登录按钮
		 */
		public static final int btnLogin = 0x7f0b0012;
		public static final int btnOk = 0x7f0b0003;
		public static final int btnStop = 0x7f0b0053;
		public static final int btn_left = 0x7f0b004d;
		public static final int btn_left_img = 0x7f0b004c;
		public static final int btn_right = 0x7f0b0050;
		public static final int btn_right_img = 0x7f0b004f;
		public static final int btnregister = 0x7f0b001b;
		public static final int btnregisterGetAuthCode = 0x7f0b0018;
		public static final int center_layout = 0x7f0b0015;
		public static final int datepicker = 0x7f0b0076;
		public static final int dialog_aboutapp_banbenhao = 0x7f0b001d;
		public static final int dialog_aboutapp_but_quxiao = 0x7f0b001f;
		public static final int dialog_aboutapp_but_shengji = 0x7f0b0020;
		public static final int dialog_aboutapp_ll_content = 0x7f0b001e;
		public static final int dialog_container = 0x7f0b0049;
		public static final int dialog_view = 0x7f0b0062;
		public static final int dlg_split_line = 0x7f0b004e;
		public static final int dlg_split_line_hor = 0x7f0b004b;
		/**
		 * 输入验证码
		 */
		public static final int etAuthCode = 0x7f0b0010;
		public static final int etMemo = 0x7f0b0002;
		public static final int etPhonenumber = 0x7f0b000d;
		/**
		 * 输入密码
		 */
		public static final int etPwd = 0x7f0b000e;
		public static final int etregisterAuthCode = 0x7f0b0017;
		public static final int etregisterPhonenumber = 0x7f0b0016;
		public static final int etregisterpsw1 = 0x7f0b0019;
		public static final int etregisterpsw2 = 0x7f0b001a;
		public static final int etserviceselecctinputitem = 0x7f0b0069;
		public static final int fullWebView = 0x7f0b0045;
		public static final int imageView = 0x7f0b0056;
		public static final int img = 0x7f0b0063;
		public static final int imgRichpushBtnBack = 0x7f0b0042;
		public static final int imgView = 0x7f0b0043;
		public static final int indicate_img = 0x7f0b0071;
		public static final int item_name = 0x7f0b0070;
		public static final int ivCall = 0x7f0b0051;
		public static final int ivChecked = 0x7f0b006f;
		public static final int ivExpand = 0x7f0b0054;
		public static final int ivIcon = 0x7f0b006a;
		public static final int ivNav = 0x7f0b0052;
		public static final int iv_iv = 0x7f0b0005;
		public static final int iv_iv1 = 0x7f0b0008;
		public static final int ivpush = 0x7f0b003b;
		public static final int line = 0x7f0b007a;
		public static final int listview = 0x7f0b0024;
		public static final int llAuthCode = 0x7f0b000f;
		public static final int llGoods = 0x7f0b0059;
		public static final int llLineContainer = 0x7f0b0079;
		public static final int llRoot = 0x7f0b0032;
		public static final int llScores = 0x7f0b005e;
		public static final int llServiceItems = 0x7f0b006c;
		public static final int llServiceOptions = 0x7f0b006e;
		public static final int llServices = 0x7f0b0039;
		public static final int llTitleContainer = 0x7f0b0078;

		public static final int ll_tomadapter = 0x7f0b0072;

		public static final int llregisterback = 0x7f0b0004;;
		public static final int lv_wuliao1 = 0x7f0b0007;
		public static final int lv_wuliao2 = 0x7f0b000a;
		public static final int message = 0x7f0b004a;
		public static final int pb = 0x7f0b0021;
		public static final int popLayoutId = 0x7f0b003e;
		public static final int ratingBar = 0x7f0b005c;
		public static final int ratingBar2 = 0x7f0b0064;
		public static final int rblasthaoping = 0x7f0b002f;
		public static final int rbpfbenzhouhaoping = 0x7f0b002b;
		public static final int rbpfjinsanyuehaoping = 0x7f0b0028;
		public static final int rgGroup = 0x7f0b0001;
		public static final int rlRichpushTitleBar = 0x7f0b0041;
		public static final int swipe_container = 0x7f0b0023;
		public static final int tab_widget = 0x7f0b0014;
		public static final int textView = 0x7f0b0038;
		public static final int textView1 = 0x7f0b001c;
		public static final int textView2 = 0x7f0b0000;
		public static final int textView3 = 0x7f0b005d;
		public static final int textView4 = 0x7f0b0066;
		public static final int textView5 = 0x7f0b0065;

		public static final int timepicker = 0x7f0b0077;;
		public static final int title = 0x7f0b0047;

		public static final int title_line = 0x7f0b0048;

		public static final int tvCarName = 0x7f0b0055;
		public static final int tvClassType = 0x7f0b005a;;
		public static final int tvFindPwd = 0x7f0b0013;
		public static final int tvGoodsName = 0x7f0b005b;
		public static final int tvName = 0x7f0b0034;
		public static final int tvOrderNo = 0x7f0b0033;
		public static final int tvPlace = 0x7f0b0036;
		public static final int tvPrice = 0x7f0b0058;
		public static final int tvRichpushTitle = 0x7f0b0044;
		public static final int tvServiceName = 0x7f0b0057;
		public static final int tvSys = 0x7f0b006b;
		public static final int tvTime = 0x7f0b0035;
		public static final int tvTitle = 0x7f0b006d;
		public static final int tv_goodsinfo_wu1 = 0x7f0b0006;
		public static final int tv_goodsinfo_wu2 = 0x7f0b0009;
		public static final int tv_popw_change_car_quding = 0x7f0b0061;
		public static final int tv_popw_change_car_quxiao = 0x7f0b0060;
		public static final int tv_popw_delect_addr = 0x7f0b005f;
		public static final int tv_tomadapter_name = 0x7f0b0074;
		public static final int tv_tomadapter_num = 0x7f0b0075;
		public static final int tv_tomadapter_type = 0x7f0b0073;
		public static final int tvperformancebenzhouhaoping = 0x7f0b002c;;
		public static final int tvperformancejinsanyuehaoping = 0x7f0b0029;
		public static final int tvperformancelasthaoping = 0x7f0b0030;
		public static final int tvpfbenzhouorder = 0x7f0b002d;
		public static final int tvpfbenzhoushouru = 0x7f0b002a;
		public static final int tvpflastorder = 0x7f0b0031;
		public static final int tvpflastshouru = 0x7f0b002e;
		public static final int tvpfname = 0x7f0b0026;
		public static final int tvpfyuangongbianhao = 0x7f0b0027;
		public static final int tvprogress = 0x7f0b0022;
		/**
		 * 极光推送文字
		 */
		public static final int tvpushtext = 0x7f0b003d;
		/**
		 * 极光推送标题
		 */
		public static final int tvpushtitle = 0x7f0b003c;
		public static final int tvserviceselecctinputitem = 0x7f0b0067;
		public static final int tvserviceselecctinputitemzhengchangzhi = 0x7f0b0068;
		public static final int txtTitleName = 0x7f0b0046;
		public static final int view_view = 0x7f0b000c;
		public static final int wvPopwin = 0x7f0b003f;
	}

	public static final class drawable {
		public static final int apptheme_btn_check_holo_light = 0x7f020000;
		public static final int apptheme_btn_check_off_disabled_focused_holo_light = 0x7f020001;
		public static final int apptheme_btn_check_off_disabled_holo_light = 0x7f020002;
		public static final int apptheme_btn_check_off_focused_holo_light = 0x7f020003;
		public static final int apptheme_btn_check_off_holo_light = 0x7f020004;
		public static final int apptheme_btn_check_off_pressed_holo_light = 0x7f020005;
		public static final int apptheme_btn_check_on_disabled_focused_holo_light = 0x7f020006;
		public static final int apptheme_btn_check_on_disabled_holo_light = 0x7f020007;
		public static final int apptheme_btn_check_on_focused_holo_light = 0x7f020008;
		public static final int apptheme_btn_check_on_holo_light = 0x7f020009;
		public static final int apptheme_btn_check_on_pressed_holo_light = 0x7f02000a;
		public static final int apptheme_btn_radio_holo_light = 0x7f02000b;
		public static final int apptheme_btn_radio_off_disabled_focused_holo_light = 0x7f02000c;
		public static final int apptheme_btn_radio_off_disabled_holo_light = 0x7f02000d;
		public static final int apptheme_btn_radio_off_focused_holo_light = 0x7f02000e;
		public static final int apptheme_btn_radio_off_holo_light = 0x7f02000f;
		public static final int apptheme_btn_radio_off_pressed_holo_light = 0x7f020010;
		public static final int apptheme_btn_radio_on_disabled_focused_holo_light = 0x7f020011;
		public static final int apptheme_btn_radio_on_disabled_holo_light = 0x7f020012;
		public static final int apptheme_btn_radio_on_focused_holo_light = 0x7f020013;
		public static final int apptheme_btn_radio_on_holo_light = 0x7f020014;
		public static final int apptheme_btn_radio_on_pressed_holo_light = 0x7f020015;
		public static final int apptheme_btn_rating_star_off_focused_holo_light = 0x7f020016;
		public static final int apptheme_btn_rating_star_off_normal_holo_light = 0x7f020017;
		public static final int apptheme_btn_rating_star_off_pressed_holo_light = 0x7f020018;
		public static final int apptheme_btn_rating_star_on_focused_holo_light = 0x7f020019;
		public static final int apptheme_btn_rating_star_on_normal_holo_light = 0x7f02001a;
		public static final int apptheme_btn_rating_star_on_pressed_holo_light = 0x7f02001b;
		public static final int apptheme_rate_star_small_half_holo_light = 0x7f02001c;
		public static final int apptheme_rate_star_small_off_holo_light = 0x7f02001d;
		public static final int apptheme_rate_star_small_on_holo_light = 0x7f02001e;
		public static final int apptheme_ratingbar_full_empty_holo_light = 0x7f02001f;
		public static final int apptheme_ratingbar_full_filled_holo_light = 0x7f020020;
		public static final int apptheme_ratingbar_full_holo_light = 0x7f020021;
		public static final int apptheme_ratingbar_small_holo_light = 0x7f020022;
		public static final int bg_category = 0x7f020024;
		public static final int category_tab_select_indicator = 0x7f020043;
		public static final int check_mark_btn = 0x7f020045;
		public static final int circle_red = 0x7f020046;
		public static final int fuxk_cancel = 0x7f020049;
		public static final int input_lightgray_border = 0x7f020071;
		public static final int input_noborder = 0x7f020072;
		public static final int jpushlogo = 0x7f020073;
		public static final int loading = 0x7f020074;
		public static final int pingjia = 0x7f020075;
		public static final int publish_input_bg = 0x7f020076;
		public static final int setting_arrow = 0x7f020078;
		public static final int setting_bg = 0x7f020079;
		public static final int slash_line = 0x7f02007c;
		public static final int small_divider = 0x7f02007d;
		public static final int update_hint = 0x7f020082;
		public static final int white_stytle = 0x7f020083;
		public static final int whiteroundrectangle_m_loading = 0x7f020084;
		public static final int title_bg = 0x7f02007e;
		public static final int carreport_bolishui = 0x7f020030;
		public static final int carreport_dengguang = 0x7f020031;
		public static final int carreport_dianping = 0x7f020032;
		public static final int carreport_fadongjijiyou = 0x7f020033;
		public static final int carreport_fangdongye = 0x7f020034;
		public static final int carreport_jianzhen = 0x7f020035;
		public static final int carreport_jiyoulvqingqi = 0x7f020036;
		public static final int carreport_kongdiaolvqingqi = 0x7f020037;
		public static final int carreport_kongqilvqingqi = 0x7f020038;
		public static final int carreport_licheng1 = 0x7f020039;
		public static final int carreport_luntai = 0x7f02003a;
		public static final int carreport_pidai = 0x7f02003b;
		public static final int carreport_shachepan = 0x7f02003c;
		public static final int carreport_shachepian = 0x7f02003d;
		public static final int carreport_yuguapian = 0x7f02003e;
		public static final int carreport_zhidongye = 0x7f02003f;
		public static final int category_normal = 0x7f020040;
		public static final int category_selected = 0x7f020041;
		public static final int category_sub_item_shadow = 0x7f020042;
		public static final int category_tabs_ly = 0x7f020044;

		public static final int home_normal = 0x7f02004a;
		public static final int home_selected = 0x7f02004b;
		public static final int collect_normal = 0x7f020047;
		public static final int collect_selected = 0x7f020048;
		public static final int setting_normal = 0x7f02007a;
		public static final int setting_selected = 0x7f02007b;
		public static final int bg_home = 0x7f020026;
		public static final int bg_collect = 0x7f020025;
		public static final int bg_setting = 0x7f020027;

		public static final int index_bottom_bar = 0x7f020070;

		public static final int btn_1 = 0x7f020028;
		public static final int btn_2 = 0x7f020029;
		public static final int btn_3 = 0x7f02002a;
		public static final int btn_3_left = 0x7f02002b;
		public static final int btn_3_right = 0x7f02002c;
		public static final int back_btn = 0x7f020023;
		public static final int btn_transparent_black = 0x7f02002d;
		public static final int btn_transparent_white = 0x7f02002e;
		public static final int btn_white_nopadding = 0x7f02002f;
		public static final int ic_battery = 0x7f020052;
		public static final int ic_account = 0x7f02004c;
		public static final int ic_antifreeze = 0x7f02004d;
		public static final int ic_arrow_down = 0x7f02004e;
		public static final int ic_arrow_left = 0x7f02004f;
		public static final int ic_arrow_right = 0x7f020050;
		public static final int ic_arrow_up = 0x7f020051;
		public static final int ic_belt = 0x7f020053;
		public static final int ic_brake_block = 0x7f020054;
		public static final int ic_checked = 0x7f020055;
		public static final int ic_clock = 0x7f020056;
		public static final int ic_date = 0x7f020057;
		public static final int ic_jishi_carno = 0x7f020058;
		public static final int ic_jishi_dengji = 0x7f020059;
		public static final int ic_jishi_dingdan = 0x7f02005a;
		public static final int ic_jishi_haoping = 0x7f02005b;
		public static final int ic_jishi_jixiao = 0x7f02005c;
		public static final int ic_jishi_name = 0x7f02005d;
		public static final int ic_jishi_yuangong = 0x7f02005e;
		public static final int ic_light = 0x7f02005f;
		public static final int ic_list = 0x7f020060;
		public static final int ic_logo = 0x7f020061;
		public static final int ic_miles = 0x7f020062;
		public static final int ic_nearme = 0x7f020063;
		public static final int ic_password = 0x7f020064;
		public static final int ic_phone = 0x7f020065;
		public static final int ic_place = 0x7f020066;
		public static final int ic_reason = 0x7f020067;
		public static final int ic_richpush_actionbar_back = 0x7f020068;
		public static final int ic_richpush_actionbar_divider = 0x7f020069;
		public static final int ic_shock = 0x7f02006a;
		public static final int ic_tier = 0x7f02006b;
		public static final int ic_time = 0x7f02006c;
		public static final int ic_titlebar_back = 0x7f02006d;
		public static final int ic_wiper = 0x7f02006e;
		public static final int ic_yanzhengma = 0x7f02006f;
		public static final int richpush_btn_selector = 0x7f020077;
		public static final int title_icon_ok = 0x7f02007f;
		public static final int title_icon_ok_d = 0x7f020080;
		public static final int titlebar_right_btn = 0x7f020081;
		public static final int xingxing = 0x7f020085;
		public static final int xingxing_press = 0x7f020086;
	}

	public static final class dimen {
		/**
		 * activity 左右最小边距
		 */
		public static final int activity_horizontal_margin = 0x7f060000;
		/**
		 * activity 上下最小边距
		 */
		public static final int activity_vertical_margin = 0x7f060001;
		public static final int min_columnheader_width = 0x7f060002;
		/**
		 * 内部的间隔
		 */
		public static final int padding = 0x7f060003;
		/**
		 * 左边间距
		 */
		public static final int paddingLeft = 0x7f060004;
		/**
		 * 右边间距
		 */
		public static final int paddingRight = 0x7f060005;
		/**
		 * 一般文字大小
		 */
		public static final int textsize = 0x7f060006;
		/**
		 * 按钮中的文字
		 */
		public static final int textsize_button = 0x7f060007;
		/**
		 * 大一点的字体大小
		 */
		public static final int textsize_large = 0x7f060008;
		/**
		 * 特大号的字体
		 */
		public static final int textsize_large_extra = 0x7f060009;
		public static final int textsize_report = 0x7f06000a;
		public static final int textsize_report_big = 0x7f06000b;
		/**
		 * 较小的字体
		 */
		public static final int textsize_small = 0x7f06000c;
		/**
		 * 特小号的字体
		 */
		public static final int textsize_small_extra = 0x7f06000d;
		/**
		 * 标题栏字体大小
		 */
		public static final int textsize_title = 0x7f06000e;
	}

	public static final class color {
		public static final int app_bg = 0x7f080000;
		/**
		 * 背景颜色
		 */
		public static final int background = 0x7f080001;
		public static final int background_color = 0x7f080002;
		public static final int background_titlebar = 0x7f080003;
		public static final int bk = 0x7f080004;
		public static final int black = 0x7f080005;
		/**
		 * 按钮不可点状态
		 */
		public static final int btn1_disabled = 0x7f080006;
		/**
		 * 按钮普通状态
		 */
		public static final int btn1_normal = 0x7f080007;
		/**
		 * 按钮点击状态
		 */
		public static final int btn1_pressed = 0x7f080008;
		public static final int input_border = 0x7f080009;
		/**
		 * 分割线颜色
		 */
		public static final int splitline = 0x7f08000a;

		public static final int tab_item_default = 0x7f08000b;
		public static final int tab_item_selected = 0x7f08000c;
		public static final int tab_normal = 0x7f08000d;
		public static final int tab_pressed = 0x7f08000e;
		public static final int tab_text_default = 0x7f08000f;
		public static final int tab_text_selected = 0x7f080010;
		public static final int textcolor = 0x7f080011;
		public static final int textcolor_clickable = 0x7f080012;
		public static final int textcolor_gray = 0x7f080013;
		public static final int textcolor_hint = 0x7f080014;
		public static final int textcolor_money = 0x7f080015;
		public static final int textcolor_report = 0x7f080016;
		public static final int textcolor_report_selecter = 0x7f080017;
		public static final int textcolor_tab_normal = 0x7f080018;
		public static final int textcolor_tab_selected = 0x7f080019;
		public static final int textcolor_title = 0x7f08001a;
		public static final int title_text_color = 0x7f08001b;
		public static final int tran = 0x7f08001c;
		public static final int transparent = 0x7f08001d;
		public static final int transparent_black_10 = 0x7f08001e;
		public static final int transparent_black_20 = 0x7f08001f;
		public static final int transparent_black_30 = 0x7f080020;
		public static final int transparent_black_40 = 0x7f080021;
		public static final int transparent_black_50 = 0x7f080022;
		public static final int transparent_black_60 = 0x7f080023;
		public static final int transparent_black_70 = 0x7f080024;
		public static final int transparent_black_80 = 0x7f080025;
		public static final int transparent_black_90 = 0x7f080026;
		public static final int transparent_white_10 = 0x7f080027;
		public static final int transparent_white_20 = 0x7f080028;
		public static final int transparent_white_30 = 0x7f080029;
		public static final int transparent_white_40 = 0x7f08002a;
		public static final int transparent_white_50 = 0x7f08002b;
		public static final int transparent_white_60 = 0x7f08002c;
		public static final int transparent_white_70 = 0x7f08002d;
		public static final int transparent_white_80 = 0x7f08002e;
		public static final int transparent_white_90 = 0x7f08002f;
		public static final int white = 0x7f080030;

		public static final int yellow = 0x7f080031;
	}

	public static final class attr {
	}

	public static final class array {
		public static final int bottom_bar_labels = 0x7f070000;
	}
	
	public static final class anim {
		public static final int anim_alpha_in=0x7f050000;
		public static final int anim_alpha_out=0x7f050001;
		public static final int anim_zoom_in=0x7f050002;
		public static final int anim_zoom_out=0x7f050003;
		public static final int loading_animation=0x7f050004;
		public static final int popup_enter=0x7f050005;
		public static final int popup_exit=0x7f050006;	
		public static final int push_down_in=0x7f050007;
		public static final int push_down_out=0x7f050008;
		public static final int push_left_in=0x7f050009;
		public static final int push_left_out=0x7f05000a;
		public static final int push_right_in=0x7f05000b;
		public static final int push_right_out=0x7f05000c;
		public static final int push_up_in=0x7f05000d;
		public static final int push_up_out=0x7f05000e;
		public static final int slide_in_left=0x7f05000f;
		public static final int slide_in_right=0x7f050010;
		public static final int slide_out_left=0x7f050011;
		public static final int slide_out_right=0x7f050012;
				
	}
	
}
