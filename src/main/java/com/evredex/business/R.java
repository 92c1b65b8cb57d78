package com.evredex.business;

public final class R {
    public R() {
    }

    public static final class anim {
        public static final int loading_anim = 2130968576;

        public anim() {
        }
    }

    public static final class array {
        public static final int customer_data_labels = 2131361796;
        public static final int getImage = 2131361792;
        public static final int menus = 2131361793;
        public static final int module_descs = 2131361795;
        public static final int modules = 2131361794;

        public array() {
        }
    }

    public static final class attr {
        public static final int aspectRatioX = 2130771970;
        public static final int aspectRatioY = 2130771971;
        public static final int behindOffset = 2130771976;
        public static final int behindScrollScale = 2130771978;
        public static final int behindWidth = 2130771977;
        public static final int fadeDegree = 2130771984;
        public static final int fadeEnabled = 2130771983;
        public static final int fixAspectRatio = 2130771969;
        public static final int guidelines = 2130771968;
        public static final int imageResource = 2130771972;
        public static final int mode = 2130771973;
        public static final int selectorDrawable = 2130771986;
        public static final int selectorEnabled = 2130771985;
        public static final int shadowDrawable = 2130771981;
        public static final int shadowWidth = 2130771982;
        public static final int touchModeAbove = 2130771979;
        public static final int touchModeBehind = 2130771980;
        public static final int viewAbove = 2130771974;
        public static final int viewBehind = 2130771975;

        public attr() {
        }
    }

    public static final class color {
        public static final int bg_app = 2131165185;
        public static final int bg_portal_module1_normal = 2131165198;
        public static final int bg_portal_module1_pressed = 2131165199;
        public static final int bg_portal_module2_normal = 2131165200;
        public static final int bg_portal_module2_pressed = 2131165201;
        public static final int bg_portal_module3_normal = 2131165202;
        public static final int bg_portal_module3_pressed = 2131165203;
        public static final int bg_portal_module4_normal = 2131165204;
        public static final int bg_portal_module4_pressed = 2131165205;
        public static final int bg_portal_module5_normal = 2131165206;
        public static final int bg_portal_module5_pressed = 2131165207;
        public static final int bg_portal_module6_normal = 2131165208;
        public static final int bg_portal_module6_pressed = 2131165209;
        public static final int bg_portal_module7_normal = 2131165210;
        public static final int bg_portal_module7_pressed = 2131165211;
        public static final int black_translucent = 2131165184;
        public static final int blue_line = 2131165187;
        public static final int btn_push_confirm_normal = 2131165212;
        public static final int btn_push_confirm_pressed = 2131165213;
        public static final int data_customer = 2131165194;
        public static final int divider_line = 2131165197;
        public static final int example = 2131165188;
        public static final int hint = 2131165186;
        public static final int label = 2131165189;
        public static final int left_menu = 2131165190;
        public static final int module_green = 2131165195;
        public static final int module_name = 2131165214;
        public static final int module_name_normal = 2131165191;
        public static final int module_name_selected = 2131165192;
        public static final int push_msg = 2131165193;
        public static final int tab_label = 2131165215;
        public static final int white = 2131165216;
        public static final int wizard_module_gray = 2131165196;

        public color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427328;
        public static final int activity_vertical_margin = 2131427329;
        public static final int divider_left_menu_height = 2131427331;
        public static final int divider_line = 2131427330;
        public static final int edit_small_size = 2131427337;
        public static final int label_normal_size = 2131427338;
        public static final int setting_checkbox_width = 2131427333;
        public static final int setting_column_height = 2131427332;
        public static final int tab_name_size = 2131427336;
        public static final int textsize_s = 2131427335;
        public static final int xm_size = 2131427334;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_data_customer = 2130837504;
        public static final int bg_dialog_body = 2130837505;
        public static final int bg_dialog_title = 2130837506;
        public static final int bg_edit_focused = 2130837507;
        public static final int bg_edit_normal = 2130837508;
        public static final int bg_edit_search = 2130837509;
        public static final int bg_edit_selector = 2130837510;
        public static final int bg_footer = 2130837511;
        public static final int bg_header = 2130837512;
        public static final int bg_image_default_small = 2130837513;
        public static final int bg_item_left_menu = 2130837514;
        public static final int bg_item_place = 2130837515;
        public static final int bg_item_portal_module_green = 2130837516;
        public static final int bg_item_push_msg = 2130837517;
        public static final int bg_item_right_menu = 2130837518;
        public static final int bg_login = 2130837519;
        public static final int bg_login_tile = 2130837520;
        public static final int bg_module = 2130837521;
        public static final int bg_module_icon = 2130837522;
        public static final int bg_module_icon_selected = 2130837523;
        public static final int bg_module_normal = 2130837524;
        public static final int bg_module_selected = 2130837525;
        public static final int bg_point_module = 2130837526;
        public static final int bg_popup = 2130837527;
        public static final int bg_portal_module1 = 2130837528;
        public static final int bg_portal_module2 = 2130837529;
        public static final int bg_portal_module3 = 2130837530;
        public static final int bg_portal_module4 = 2130837531;
        public static final int bg_portal_module5 = 2130837532;
        public static final int bg_portal_module6 = 2130837533;
        public static final int bg_portal_module7 = 2130837534;
        public static final int bg_preview_push = 2130837535;
        public static final int bg_progress = 2130837536;
        public static final int bg_rect = 2130837537;
        public static final int bg_right_menu = 2130837538;
        public static final int bg_tab = 2130837539;
        public static final int bg_tab_login = 2130837540;
        public static final int bg_tab_login_selected = 2130837541;
        public static final int bg_tab_normal = 2130837542;
        public static final int bg_tab_selected = 2130837543;
        public static final int btn_azure = 2130837544;
        public static final int btn_azure_disabled = 2130837545;
        public static final int btn_azure_normal = 2130837546;
        public static final int btn_azure_pressed = 2130837547;
        public static final int btn_expand = 2130837548;
        public static final int btn_grey = 2130837549;
        public static final int btn_grey_normal = 2130837550;
        public static final int btn_grey_pressed = 2130837551;
        public static final int btn_publish = 2130837552;
        public static final int btn_publish_normal = 2130837553;
        public static final int btn_publish_pressed = 2130837554;
        public static final int btn_push_back = 2130837555;
        public static final int btn_push_confirm = 2130837556;
        public static final int btn_recommend_switch = 2130837557;
        public static final int dialog_bg = 2130837558;
        public static final int divider_left_menu = 2130837559;
        public static final int divider_place_list = 2130837560;
        public static final int ic_about = 2130837561;
        public static final int ic_about_normal = 2130837562;
        public static final int ic_about_selected = 2130837563;
        public static final int ic_add = 2130837564;
        public static final int ic_add_image = 2130837565;
        public static final int ic_add_normal = 2130837566;
        public static final int ic_add_pressed = 2130837567;
        public static final int ic_album = 2130837568;
        public static final int ic_album_normal = 2130837569;
        public static final int ic_album_selected = 2130837570;
        public static final int ic_arrow = 2130837571;
        public static final int ic_back = 2130837572;
        public static final int ic_camera = 2130837573;
        public static final int ic_camera_normal = 2130837574;
        public static final int ic_camera_pressed = 2130837575;
        public static final int ic_cipher = 2130837576;
        public static final int ic_colspan = 2130837577;
        public static final int ic_custom = 2130837578;
        public static final int ic_custom_normal = 2130837579;
        public static final int ic_custom_selected = 2130837580;
        public static final int ic_day_customer = 2130837581;
        public static final int ic_dialog_divider = 2130837582;
        public static final int ic_discount = 2130837583;
        public static final int ic_discount_normal = 2130837584;
        public static final int ic_discount_selected = 2130837585;
        public static final int ic_edit_clear = 2130837586;
        public static final int ic_expandable = 2130837587;
        public static final int ic_goods = 2130837588;
        public static final int ic_goods_normal = 2130837589;
        public static final int ic_goods_selected = 2130837590;
        public static final int ic_index = 2130837591;
        public static final int ic_launcher = 2130837592;
        public static final int ic_left_menu_dash_line = 2130837593;
        public static final int ic_left_menu_selected = 2130837594;
        public static final int ic_links = 2130837595;
        public static final int ic_links_normal = 2130837596;
        public static final int ic_links_selected = 2130837597;
        public static final int ic_loc = 2130837598;
        public static final int ic_login_tab_divider = 2130837599;
        public static final int ic_logo = 2130837600;
        public static final int ic_menu_about = 2130837601;
        public static final int ic_menu_data = 2130837602;
        public static final int ic_menu_home_page = 2130837603;
        public static final int ic_menu_place_list = 2130837604;
        public static final int ic_menu_push = 2130837605;
        public static final int ic_menu_user_name = 2130837606;
        public static final int ic_module_about_green = 2130837607;
        public static final int ic_name = 2130837608;
        public static final int ic_nav_back_normal = 2130837609;
        public static final int ic_nav_back_pressed = 2130837610;
        public static final int ic_nav_cal_normal = 2130837611;
        public static final int ic_nav_cal_pressed = 2130837612;
        public static final int ic_nav_data_explain_normal = 2130837613;
        public static final int ic_nav_data_explain_pressed = 2130837614;
        public static final int ic_nav_menu_normal = 2130837615;
        public static final int ic_nav_menu_pressed = 2130837616;
        public static final int ic_nav_more_normal = 2130837617;
        public static final int ic_nav_more_pressed = 2130837618;
        public static final int ic_nav_setting_normal = 2130837619;
        public static final int ic_nav_setting_pressed = 2130837620;
        public static final int ic_new_customer = 2130837621;
        public static final int ic_no_data_arrow = 2130837622;
        public static final int ic_no_msg_arrow = 2130837623;
        public static final int ic_placel_list_dash_line = 2130837624;
        public static final int ic_point_module_normal = 2130837625;
        public static final int ic_point_module_selected = 2130837626;
        public static final int ic_portal_viewed = 2130837627;
        public static final int ic_recommend = 2130837628;
        public static final int ic_recommend_off = 2130837629;
        public static final int ic_recommend_on = 2130837630;
        public static final int ic_regular_customer = 2130837631;
        public static final int ic_search = 2130837632;
        public static final int ic_stay_time = 2130837633;
        public static final int ic_step_one = 2130837634;
        public static final int ic_step_three = 2130837635;
        public static final int ic_step_two = 2130837636;
        public static final int ic_ticks = 2130837637;
        public static final int ic_title_about = 2130837638;
        public static final int ic_title_calendar = 2130837639;
        public static final int ic_title_editor = 2130837640;
        public static final int ic_title_more = 2130837641;
        public static final int ic_title_setting = 2130837642;
        public static final int ic_total_customer = 2130837643;
        public static final int ic_wizard_finish = 2130837644;
        public static final int ic_wizard_start = 2130837645;
        public static final int loading_img1 = 2130837646;
        public static final int loading_img2 = 2130837647;
        public static final int loading_img3 = 2130837648;
        public static final int loading_img4 = 2130837649;
        public static final int nav_back = 2130837650;
        public static final int nav_cal = 2130837651;
        public static final int nav_explain = 2130837652;
        public static final int nav_menu = 2130837653;
        public static final int nav_more = 2130837654;
        public static final int nav_setting = 2130837655;
        public static final int pager_d_radio_bg = 2130837656;
        public static final int progress_circle_icon = 2130837657;
        public static final int progress_circle_style = 2130837658;
        public static final int progress_data_stats = 2130837659;
        public static final int progress_download = 2130837660;
        public static final int select_checkbox = 2130837661;
        public static final int select_checked = 2130837662;
        public static final int select_normal = 2130837663;
        public static final int setting_checkbox = 2130837664;
        public static final int shadow = 2130837665;
        public static final int shadowright = 2130837666;
        public static final int switch_off = 2130837667;
        public static final int switch_on = 2130837668;
        public static final int ticks = 2130837669;
        public static final int unconn_page_radio_normal = 2130837670;
        public static final int unconn_page_radio_select = 2130837671;
        public static final int xlistview_arrow = 2130837672;

        public drawable() {
        }
    }

    public static final class id {
        public static final int CropOverlayView = 2131099732;
        public static final int ImageView_image = 2131099731;
        public static final int above = 2131099797;
        public static final int action_settings = 2131099810;
        public static final int albumDesc = 2131099673;
        public static final int albumIcon = 2131099769;
        public static final int albumName = 2131099672;
        public static final int arrow4 = 2131099737;
        public static final int back = 2131099750;
        public static final int backBtn = 2131099722;
        public static final int body = 2131099757;
        public static final int btn = 2131099659;
        public static final int btnArea = 2131099767;
        public static final int btnCancel = 2131099764;
        public static final int btnConfirm = 2131099765;
        public static final int btnLoc = 2131099694;
        public static final int categoryName = 2131099695;
        public static final int checkVerArea = 2131099734;
        public static final int chk = 2131099768;
        public static final int confirmBtn = 2131099723;
        public static final int content = 2131099747;
        public static final int contentContainer = 2131099760;
        public static final int cropImageView = 2131099687;
        public static final int currentCustomer = 2131099738;
        public static final int currentVersion = 2131099733;
        public static final int dataList = 2131099683;
        public static final int dataTitleArea = 2131099680;
        public static final int date = 2131099798;
        public static final int delBtn = 2131099671;
        public static final int description = 2131099728;
        public static final int dialogContent = 2131099762;
        public static final int dialogTitle = 2131099761;
        public static final int dt1 = 2131099681;
        public static final int dt2 = 2131099682;
        public static final int edit = 2131099754;
        public static final int editImageView = 2131099686;
        public static final int editText = 2131099693;
        public static final int endTime = 2131099685;
        public static final int expand = 2131099776;
        public static final int explain = 2131099756;
        public static final int faqArea = 2131099735;
        public static final int footer = 2131099660;
        public static final int fullscreen = 2131099655;
        public static final int goodsCategoryName = 2131099775;
        public static final int goodsGrid = 2131099777;
        public static final int goodsName = 2131099696;
        public static final int goodsPrice = 2131099697;
        public static final int gridView = 2131099740;
        public static final int header = 2131099661;
        public static final int hscrollView = 2131099729;
        public static final int ic_divider = 2131099763;
        public static final int icon = 2131099773;
        public static final int iconArea = 2131099784;
        public static final int iconGrid = 2131099786;
        public static final int image = 2131099668;
        public static final int imageViewPager = 2131099707;
        public static final int imgContainer = 2131099730;
        public static final int imgDecsDividerLine = 2131099677;
        public static final int imgDesc = 2131099771;
        public static final int imgDescArea = 2131099675;
        public static final int imgGrid = 2131099674;
        public static final int imgSize = 2131099770;
        public static final int isRecommend = 2131099692;
        public static final int isSeted = 2131099788;
        public static final int label = 2131099774;
        public static final int lastUpdateTime = 2131099789;
        public static final int left = 2131099651;
        public static final int leftMenu = 2131099800;
        public static final int left_right = 2131099653;
        public static final int line = 2131099787;
        public static final int line1 = 2131099719;
        public static final int line2 = 2131099721;
        public static final int linkAddr = 2131099689;
        public static final int linkImg = 2131099780;
        public static final int linkList = 2131099698;
        public static final int linkName = 2131099688;
        public static final int listView = 2131099670;
        public static final int loginBtn = 2131099704;
        public static final int margin = 2131099654;
        public static final int menu = 2131099751;
        public static final int menuDesc = 2131099779;
        public static final int menuList = 2131099741;
        public static final int menuName = 2131099796;
        public static final int menuText = 2131099778;
        public static final int message = 2131099758;
        public static final int moduleDesc = 2131099783;
        public static final int moduleGrid = 2131099743;
        public static final int moduleIcon = 2131099781;
        public static final int moduleName = 2131099690;
        public static final int moduleText = 2131099790;
        public static final int modulegrid = 2131099706;
        public static final int msgContent = 2131099794;
        public static final int msgStatus = 2131099793;
        public static final int msgTime = 2131099795;
        public static final int msgTitle = 2131099792;
        public static final int noData = 2131099657;
        public static final int noDataArrow = 2131099662;
        public static final int noDataLabel = 2131099663;
        public static final int noDataTip = 2131099664;
        public static final int noticeText = 2131099742;
        public static final int num = 2131099799;
        public static final int off = 2131099650;
        public static final int on = 2131099648;
        public static final int onTouch = 2131099649;
        public static final int password = 2131099703;
        public static final int picDesc = 2131099676;
        public static final int placeAddr = 2131099713;
        public static final int placeAddressArea = 2131099712;
        public static final int placeIntro = 2131099715;
        public static final int placeIntroArea = 2131099714;
        public static final int placeList = 2131099716;
        public static final int placeName = 2131099709;
        public static final int placeNameArea = 2131099708;
        public static final int placePhone = 2131099711;
        public static final int placePhoneArea = 2131099710;
        public static final int pointGroup = 2131099691;
        public static final int portalContainer = 2131099717;
        public static final int portalTile = 2131099726;
        public static final int previewBtn = 2131099748;
        public static final int progress = 2131099766;
        public static final int pushContent = 2131099720;
        public static final int pushMsgChk = 2131099725;
        public static final int pushTitle = 2131099718;
        public static final int radioGroup = 2131099699;
        public static final int recommendIcon = 2131099785;
        public static final int right = 2131099652;
        public static final int rightArrow = 2131099658;
        public static final int rightBtn = 2131099753;
        public static final int roleJm = 2131099700;
        public static final int roleUser = 2131099701;
        public static final int selected_view = 2131099656;
        public static final int sendBtn = 2131099749;
        public static final int setting = 2131099755;
        public static final int slidingmenulayout = 2131099705;
        public static final int slidingmenumain = 2131099759;
        public static final int startTime = 2131099684;
        public static final int state_load_failed = 2131099666;
        public static final int state_loading = 2131099665;
        public static final int state_no_data = 2131099667;
        public static final int state_no_msg = 2131099746;
        public static final int state_normal = 2131099669;
        public static final int tabPushHistory = 2131099744;
        public static final int tabPushMsg = 2131099745;
        public static final int text = 2131099679;
        public static final int ticks = 2131099782;
        public static final int time = 2131099791;
        public static final int title = 2131099724;
        public static final int todayCustomer = 2131099739;
        public static final int userName = 2131099702;
        public static final int viewPager = 2131099678;
        public static final int websiteArea = 2131099736;
        public static final int webview = 2131099727;
        public static final int windowTitle = 2131099752;
        public static final int xlistview_footer_content = 2131099801;
        public static final int xlistview_footer_hint_textview = 2131099803;
        public static final int xlistview_footer_progressbar = 2131099802;
        public static final int xlistview_header_arrow = 2131099808;
        public static final int xlistview_header_content = 2131099804;
        public static final int xlistview_header_hint_textview = 2131099806;
        public static final int xlistview_header_progressbar = 2131099809;
        public static final int xlistview_header_text = 2131099805;
        public static final int xlistview_header_time_textview = 2131099807;
        public static final int zoomImageView = 2131099772;

        public id() {
        }
    }

    public static final class layout {
        public static final int activity_add_image = 2130903040;
        public static final int activity_album = 2130903041;
        public static final int activity_album_edit = 2130903042;
        public static final int activity_album_image = 2130903043;
        public static final int activity_album_image_edit = 2130903044;
        public static final int activity_big_image = 2130903045;
        public static final int activity_custom = 2130903046;
        public static final int activity_custom_edit = 2130903047;
        public static final int activity_data_stats = 2130903048;
        public static final int activity_date_select = 2130903049;
        public static final int activity_edit_image = 2130903050;
        public static final int activity_edit_image1 = 2130903051;
        public static final int activity_edit_link = 2130903052;
        public static final int activity_edit_module = 2130903053;
        public static final int activity_edit_place_item = 2130903054;
        public static final int activity_goods = 2130903055;
        public static final int activity_goods_category_edit = 2130903056;
        public static final int activity_goods_edit = 2130903057;
        public static final int activity_index = 2130903058;
        public static final int activity_link = 2130903059;
        public static final int activity_login = 2130903060;
        public static final int activity_main = 2130903061;
        public static final int activity_module_add = 2130903062;
        public static final int activity_place_info = 2130903063;
        public static final int activity_place_list = 2130903064;
        public static final int activity_preview_portal = 2130903065;
        public static final int activity_preview_push = 2130903066;
        public static final int activity_privilege = 2130903067;
        public static final int activity_privilege_edit = 2130903068;
        public static final int activity_setting = 2130903069;
        public static final int activity_update_portal_title = 2130903070;
        public static final int activity_web_view = 2130903071;
        public static final int activity_wizard_finish = 2130903072;
        public static final int activity_wizard_start = 2130903073;
        public static final int activity_wizard_step_one = 2130903074;
        public static final int activity_wizard_step_three = 2130903075;
        public static final int activity_wizard_step_two = 2130903076;
        public static final int crop_image_view = 2130903077;
        public static final int fragment_about = 2130903078;
        public static final int fragment_data = 2130903079;
        public static final int fragment_left_menu = 2130903080;
        public static final int fragment_portal = 2130903081;
        public static final int fragment_push = 2130903082;
        public static final int fragment_push_history = 2130903083;
        public static final int fragment_push_new = 2130903084;
        public static final int include_header = 2130903085;
        public static final int progress_dialog = 2130903086;
        public static final int slidingmenumain = 2130903087;
        public static final int view_banner_add = 2130903088;
        public static final int view_content = 2130903089;
        public static final int view_dialog = 2130903090;
        public static final int view_dialog_update = 2130903091;
        public static final int view_item_album = 2130903092;
        public static final int view_item_banner = 2130903093;
        public static final int view_item_big_image = 2130903094;
        public static final int view_item_custom = 2130903095;
        public static final int view_item_data_customer = 2130903096;
        public static final int view_item_goods = 2130903097;
        public static final int view_item_goods_category = 2130903098;
        public static final int view_item_goods_child = 2130903099;
        public static final int view_item_left_menu = 2130903100;
        public static final int view_item_link = 2130903101;
        public static final int view_item_module = 2130903102;
        public static final int view_item_module_icon = 2130903103;
        public static final int view_item_pager_icon = 2130903104;
        public static final int view_item_place = 2130903105;
        public static final int view_item_portal_module = 2130903106;
        public static final int view_item_privilege = 2130903107;
        public static final int view_item_push_msg = 2130903108;
        public static final int view_item_right_menu = 2130903109;
        public static final int view_item_stats_data = 2130903110;
        public static final int view_left_menu = 2130903111;
        public static final int view_load_failed = 2130903112;
        public static final int view_loading = 2130903113;
        public static final int view_no_data = 2130903114;
        public static final int view_right_menu = 2130903115;
        public static final int xlistview_footer = 2130903116;
        public static final int xlistview_header = 2130903117;

        public layout() {
        }
    }

    public static final class menu {
        public static final int album = 2131492864;
        public static final int custom = 2131492865;
        public static final int edit_image = 2131492866;
        public static final int edit_link = 2131492867;
        public static final int edit_place_item = 2131492868;
        public static final int faq = 2131492869;
        public static final int goods = 2131492870;
        public static final int index = 2131492871;
        public static final int link = 2131492872;
        public static final int login = 2131492873;
        public static final int main = 2131492874;
        public static final int privilege = 2131492875;
        public static final int web_view = 2131492876;
        public static final int wizard_finish = 2131492877;
        public static final int wizard_start = 2131492878;
        public static final int wizard_step_one = 2131492879;
        public static final int wizard_step_three = 2131492880;
        public static final int wizard_step_two = 2131492881;

        public menu() {
        }
    }
}
