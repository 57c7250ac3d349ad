package com.ixvovia.live.beauty;

public final class R {
	private R() {
	}

	public static final class anim {
		public static final int load_progress_animation = 0x7f01001e;

		private anim() {
		}
	}

	public static final class array {
		public static final int beauty_category = 0x7f030000;
		public static final int beauty_style = 0x7f030001;
		public static final int beauty_type = 0x7f030002;
		public static final int filter_type = 0x7f030003;
		public static final int gesture_type = 0x7f030004;
		public static final int green_screen = 0x7f030005;
		public static final int koubei = 0x7f030006;
		public static final int makeup_type = 0x7f030007;
		public static final int motion_type = 0x7f030008;

		private array() {
		}
	}

	public static final class attr {

		public static final int beautyPanelBigeyeIcon = 0x7f040062;
		public static final int beautyPanelChinIcon = 0x7f040063;
		public static final int beautyPanelColorPrimary = 0x7f040064;
		public static final int beautyPanelEyeAngleIcon = 0x7f040065;
		public static final int beautyPanelEyeDistanceIcon = 0x7f040066;
		public static final int beautyPanelEyeLightenIcon = 0x7f040067;
		public static final int beautyPanelFaceShapeIcon = 0x7f040068;
		public static final int beautyPanelFaceshortIcon = 0x7f040069;
		public static final int beautyPanelFaceslimIcon = 0x7f04006a;
		public static final int beautyPanelFacevIcon = 0x7f04006b;
		public static final int beautyPanelForeheadIcon = 0x7f04006c;
		public static final int beautyPanelMouseWidthIcon = 0x7f04006d;
		public static final int beautyPanelMouthShapeIcon = 0x7f04006e;
		public static final int beautyPanelNaturalIcon = 0x7f04006f;
		public static final int beautyPanelNosePositionIcon = 0x7f040070;
		public static final int beautyPanelNoseWingIcon = 0x7f040071;
		public static final int beautyPanelNoseslimIcon = 0x7f040072;
		public static final int beautyPanelPituIcon = 0x7f040073;
		public static final int beautyPanelPounchRemoveIcon = 0x7f040074;
		public static final int beautyPanelRuddyIcon = 0x7f040075;
		public static final int beautyPanelSmileLinesRemoveIcon = 0x7f040076;
		public static final int beautyPanelSmoothIcon = 0x7f040077;
		public static final int beautyPanelToothWhiteIcon = 0x7f040078;
		public static final int beautyPanelWhiteIcon = 0x7f040079;
		public static final int beautyPanelWrinkleIcon = 0x7f04007a;

		private attr() {
		}
	}

	public static final class color {
		public static final int colorRed = 0x7f06009a;
		public static final int white = 0x7f060205;

		private color() {
		}
	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 0x7f070051;
		public static final int activity_vertical_margin = 0x7f070052;
		public static final int audio_actionsheet_height = 0x7f070085;
		public static final int audio_friend_border_margin_top = 0x7f070086;
		public static final int audio_friend_imgH = 0x7f070087;
		public static final int audio_friend_imgW = 0x7f070088;
		public static final int audio_friend_img_border = 0x7f070089;
		public static final int audio_friend_infoH = 0x7f07008a;
		public static final int audio_icon_top = 0x7f07008b;
		public static final int audio_tip_margin = 0x7f07008c;

		public static final int gaudio_bigname_maxwidth = 0x7f0700e8;
		public static final int gaudio_dialog_btn_margin_top = 0x7f0700e9;
		public static final int gaudio_dialog_height = 0x7f0700ea;
		public static final int gaudio_dialog_height_gprs = 0x7f0700eb;
		public static final int gaudio_dialog_textsize = 0x7f0700ec;
		public static final int gaudio_dialog_width = 0x7f0700ed;
		public static final int gaudio_grid_margin = 0x7f0700ee;
		public static final int gaudio_list_name_maxwidth = 0x7f0700ef;
		public static final int gaudio_lock_maxwidth = 0x7f0700f0;
		public static final int gaudio_lock_textsize = 0x7f0700f1;
		public static final int gaudio_name_maxwidth = 0x7f0700f2;
		public static final int gaudio_name_maxwidth_dialog = 0x7f0700f3;
		public static final int gaudio_name_maxwidth_inviter = 0x7f0700f4;
		public static final int gaudio_name_maxwidth_title = 0x7f0700f5;
		public static final int gaudio_padding = 0x7f0700f6;
		public static final int gaudio_request_video_text_size = 0x7f0700f7;
		public static final int gaudio_spacing = 0x7f0700f8;
		public static final int gaudio_spacing_320 = 0x7f0700f9;
		public static final int gaudio_speaking_margin = 0x7f0700fa;
		public static final int gaudio_speaking_width = 0x7f0700fb;
		public static final int gaudio_tips_name_maxwidth = 0x7f0700fc;
		public static final int h1 = 0x7f070101;
		public static final int h10 = 0x7f070102;
		public static final int h11 = 0x7f070103;
		public static final int h12 = 0x7f070104;
		public static final int h2 = 0x7f070105;
		public static final int h3 = 0x7f070106;
		public static final int h4 = 0x7f070107;
		public static final int h5 = 0x7f070108;
		public static final int h6 = 0x7f070109;
		public static final int h7 = 0x7f07010a;
		public static final int h8 = 0x7f07010b;
		public static final int h9 = 0x7f07010c;
		public static final int live_btn_size = 0x7f070134;
		public static final int main_content = 0x7f07013b;
		public static final int multi_audio_item_faceH = 0x7f070193;
		public static final int multi_audio_item_faceW = 0x7f070194;
		public static final int multi_video_item_faceH = 0x7f070195;
		public static final int multi_video_item_faceW = 0x7f070196;
		public static final int multi_video_name_max_width = 0x7f070197;
		public static final int qav_accept_video_margin_top = 0x7f0701b2;
		public static final int qav_bottombar_bg_height = 0x7f0701b3;
		public static final int qav_bottombar_btn_height = 0x7f0701b4;
		public static final int qav_bottombar_btn_width = 0x7f0701b5;
		public static final int qav_bottombar_height = 0x7f0701b6;
		public static final int qav_bottombar_icon_spacing = 0x7f0701b7;
		public static final int qav_bottombar_left_trans = 0x7f0701b8;
		public static final int qav_bottombar_margin = 0x7f0701b9;
		public static final int qav_bottombar_margin_for_ivr = 0x7f0701ba;
		public static final int qav_bottombar_mid_trans = 0x7f0701bb;
		public static final int qav_bottombar_normal_margin = 0x7f0701bc;
		public static final int qav_bottombar_right_trans = 0x7f0701bd;
		public static final int qav_bottombar_spacing = 0x7f0701be;
		public static final int qav_bottomlayer_margin = 0x7f0701bf;
		public static final int qav_bubbble_icon_ratio = 0x7f0701c0;
		public static final int qav_bubbble_icon_ratio_ex = 0x7f0701c1;
		public static final int qav_double_friend_imgW = 0x7f0701c2;
		public static final int qav_double_video_friend_imgW = 0x7f0701c3;
		public static final int qav_gaudio_grid_height = 0x7f0701c4;
		public static final int qav_gaudio_grid_icon_width = 0x7f0701c5;
		public static final int qav_gaudio_grid_item_width = 0x7f0701c6;
		public static final int qav_gaudio_grid_margin_members_top = 0x7f0701c7;
		public static final int qav_gaudio_grid_margin_top_nor = 0x7f0701c8;
		public static final int qav_gaudio_grid_margin_top_sig = 0x7f0701c9;
		public static final int qav_gaudio_grid_margin_top_waiting = 0x7f0701ca;
		public static final int qav_gaudio_grid_net_tip_margin_top_one_line = 0x7f0701cb;
		public static final int qav_gaudio_grid_net_tip_margin_top_two_line = 0x7f0701cc;
		public static final int qav_gaudio_indicate_margin_top_one_line = 0x7f0701cd;
		public static final int qav_gaudio_indicate_margin_top_two_line = 0x7f0701ce;
		public static final int qav_gaudio_indicator_top = 0x7f0701cf;
		public static final int qav_gaudio_member_name_margin_top = 0x7f0701d0;
		public static final int qav_gaudio_member_name_width = 0x7f0701d1;
		public static final int qav_gaudio_members_container_one_line = 0x7f0701d2;
		public static final int qav_gaudio_members_container_two_line = 0x7f0701d3;
		public static final int qav_gaudio_members_holder_height_one_line = 0x7f0701d4;
		public static final int qav_gaudio_members_holder_height_two_line = 0x7f0701d5;
		public static final int qav_gaudio_members_holder_margin_top_large = 0x7f0701d6;
		public static final int qav_gaudio_members_holder_margin_top_small = 0x7f0701d7;
		public static final int qav_gaudio_msg_text_width = 0x7f0701d8;
		public static final int qav_gaudio_speaking_icon_margin_left = 0x7f0701d9;
		public static final int qav_gaudio_speaking_icon_margin_top = 0x7f0701da;
		public static final int qav_gaudio_speaking_icon_width = 0x7f0701db;
		public static final int qav_grid_view_item_width_audio = 0x7f0701dc;
		public static final int qav_grid_view_item_width_video = 0x7f0701dd;
		public static final int qav_info_margintop = 0x7f0701de;
		public static final int qav_info_margintop_ldpi = 0x7f0701df;
		public static final int qav_info_margintop_video = 0x7f0701e0;
		public static final int qav_info_name_margintop = 0x7f0701e1;
		public static final int qav_invite_btn_right_margin = 0x7f0701e2;
		public static final int qav_invite_btn_trans = 0x7f0701e3;
		public static final int qav_lock_bg_w = 0x7f0701e4;
		public static final int qav_lock_left_margin = 0x7f0701e5;
		public static final int qav_lock_margin = 0x7f0701e6;
		public static final int qav_lock_right_edge = 0x7f0701e7;
		public static final int qav_msg_name_max_width = 0x7f0701e8;
		public static final int qav_msg_text_max_width = 0x7f0701e9;
		public static final int qav_multi_video_friend_item_width = 0x7f0701ea;
		public static final int qav_net_tip_margin_top = 0x7f0701eb;
		public static final int qav_net_tip_margin_top_small = 0x7f0701ec;
		public static final int qav_notification_icon = 0x7f0701ed;
		public static final int qav_ring_margintop = 0x7f0701ee;
		public static final int qav_setting_table_row_height = 0x7f0701ef;
		public static final int qav_smartbar_height = 0x7f0701f0;
		public static final int qav_tips_margintop = 0x7f0701f1;
		public static final int qav_tips_margintop_ldpi = 0x7f0701f2;
		public static final int qav_title_bar_height = 0x7f0701f3;
		public static final int qav_title_margin_top = 0x7f0701f4;
		public static final int qav_titlebar_height = 0x7f0701f5;
		public static final int qav_waiting_text_max_width = 0x7f0701f6;
		public static final int qav_waiting_tip_margin_top = 0x7f0701f7;
		public static final int qav_waiting_tip_margin_top_one_line = 0x7f0701f8;
		public static final int qav_waiting_tip_margin_top_small = 0x7f0701f9;
		public static final int qav_waiting_tip_margin_top_two_line = 0x7f0701fa;
		public static final int repeat_slider_width = 0x7f0701fd;
		public static final int small_area_height = 0x7f070213;
		public static final int small_area_margin_bottom = 0x7f070214;
		public static final int small_area_margin_top = 0x7f070215;
		public static final int small_area_marginbetween = 0x7f070216;
		public static final int small_area_marginright = 0x7f070217;
		public static final int small_area_width = 0x7f070218;
		public static final int sub_content = 0x7f07021a;
		public static final int subtitle = 0x7f07021c;
		public static final int t1 = 0x7f070221;
		public static final int t2 = 0x7f070222;
		public static final int t3 = 0x7f070223;
		public static final int t4 = 0x7f070224;
		public static final int t5 = 0x7f070225;
		public static final int text_size = 0x7f07022a;
		public static final int title = 0x7f070231;
		public static final int titlebar = 0x7f070236;
		public static final int toolbar_margin = 0x7f070237;
		public static final int trivial_content = 0x7f070240;
		public static final int ugc_aspect_divider = 0x7f070241;
		public static final int ugc_aspect_width = 0x7f070242;
		public static final int ugc_cut_margin = 0x7f070243;
		public static final int ugc_item_thumb_height = 0x7f070244;
		public static final int ugc_progress_cursor = 0x7f070245;
		public static final int ugc_progress_divider = 0x7f070246;
		public static final int ugc_progress_min_pos = 0x7f070247;
		public static final int video_bottom_toolbar_margin = 0x7f070255;
		public static final int video_lock_margin = 0x7f070256;
		public static final int video_msgbox_offset = 0x7f070257;
		public static final int video_msgbox_offsetX = 0x7f070258;
		public static final int video_msgbox_offsetY = 0x7f070259;
		public static final int video_progress_height = 0x7f07025a;
		public static final int video_small_mute_margin = 0x7f07025b;
		public static final int video_small_video_margin = 0x7f07025c;
		public static final int video_small_view_height = 0x7f07025d;
		public static final int video_small_view_offsetX = 0x7f07025e;
		public static final int video_small_view_offsetY = 0x7f07025f;
		public static final int video_small_view_width = 0x7f070260;
		public static final int video_smallview_move_thresholdX = 0x7f070261;
		public static final int video_smallview_move_thresholdY = 0x7f070262;
		public static final int video_thumbnail_width = 0x7f070263;
		public static final int video_title_default_width = 0x7f070264;
		public static final int video_top_toolbar_margin = 0x7f070265;

		private dimen() {
		}
	}

	public static final class drawable {

		public static final int bailan = 0x7f08012a;
		public static final int biaozhun = 0x7f0801c4;
		public static final int bg_beauty_sel = 0x7f080134;
		public static final int chaotuo = 0x7f080227;
		public static final int chunzhen = 0x7f08022c;
		public static final int fennen = 0x7f080284;
		public static final int filter_bailan = 0x7f080285;
		public static final int filter_biaozhun = 0x7f080286;
		public static final int filter_chaotuo = 0x7f080287;
		public static final int filter_chunzhen = 0x7f080288;
		public static final int filter_fennen = 0x7f080289;
		public static final int filter_huaijiu = 0x7f08028a;
		public static final int filter_landiao = 0x7f08028b;
		public static final int filter_langman = 0x7f08028c;
		public static final int filter_qingliang = 0x7f08028d;
		public static final int filter_qingxin = 0x7f08028e;
		public static final int filter_rixi = 0x7f08028f;
		public static final int filter_weimei = 0x7f080291;
		public static final int filter_white = 0x7f080292;
		public static final int filter_xiangfen = 0x7f080293;
		public static final int filter_yinghong = 0x7f080294;
		public static final int filter_yuanqi = 0x7f080295;
		public static final int filter_yunshang = 0x7f080296;
		public static final int fwhite = 0x7f0802b6;
		public static final int huaijiu = 0x7f0802f4;
		public static final int ic_beauty_bigeye = 0x7f08031d;
		public static final int ic_beauty_bottom_bg = 0x7f08031e;
		public static final int ic_beauty_bottom_bg2 = 0x7f08031f;
		public static final int ic_beauty_chin = 0x7f080320;
		public static final int ic_beauty_faceshort = 0x7f080321;
		public static final int ic_beauty_faceslim = 0x7f080322;
		public static final int ic_beauty_facev = 0x7f080323;
		public static final int ic_beauty_goodluck = 0x7f080324;
		public static final int ic_beauty_guanghua = 0x7f080325;
		public static final int ic_beauty_hongrun = 0x7f080326;
		public static final int ic_beauty_koubei = 0x7f080327;
		public static final int ic_beauty_meibai = 0x7f080328;
		public static final int ic_beauty_natural = 0x7f080329;
		public static final int ic_beauty_noseslim = 0x7f08032b;
		public static final int ic_beauty_pitu = 0x7f08032c;
		public static final int ic_beauty_ruddy = 0x7f08032d;
		public static final int ic_beauty_smooth = 0x7f08032e;
		public static final int ic_beauty_white = 0x7f08032f;
		public static final int ic_beauty_yuanpian = 0x7f080330;
		public static final int ic_beauty_ziran = 0x7f080331;
		public static final int ic_beuaty_eyebig = 0x7f080332;
		public static final int ic_effect_non = 0x7f08039e;
		public static final int ic_eye_angle = 0x7f0803a6;
		public static final int ic_eye_bright = 0x7f0803a7;
		public static final int ic_eye_distance = 0x7f0803a8;
		public static final int ic_faceshape = 0x7f0803a9;
		public static final int ic_forehead = 0x7f0803b7;
		public static final int ic_mouse_width = 0x7f080459;
		public static final int ic_mouseshape = 0x7f08045a;
		public static final int ic_nose_position = 0x7f080482;
		public static final int ic_nose_wing = 0x7f080483;
		public static final int ic_pounch_remove = 0x7f0804a4;
		public static final int ic_smilelines = 0x7f0804c4;
		public static final int ic_tooth_white = 0x7f080505;
		public static final int ic_wrinkles = 0x7f080543;
		public static final int icon_indoor = 0x7f0805a6;
		public static final int icon_landscape = 0x7f0805ab;
		public static final int icon_still_life = 0x7f08060d;
		public static final int landiao = 0x7f080689;
		public static final int langman = 0x7f08068a;
		public static final int loading_circle_progress = 0x7f0806bd;
		public static final int orginal = 0x7f080701;
		public static final int play_seekbar_icon = 0x7f08070c;
		public static final int qingliang = 0x7f080729;
		public static final int qingxin = 0x7f08072a;
		public static final int rixi = 0x7f080760;
		public static final int seekbar_progress_drawable = 0x7f08077e;
		public static final int text_color1 = 0x7f080810;
		public static final int text_white_sel = 0x7f080813;
		public static final int video_baby_agetest = 0x7f08086e;
		public static final int video_boom = 0x7f08086f;
		public static final int video_bottle1 = 0x7f080870;
		public static final int video_caidai = 0x7f080871;
		public static final int video_cherries = 0x7f080872;
		public static final int video_dianshizhixing = 0x7f080873;
		public static final int video_dxxiaochounv = 0x7f080874;
		public static final int video_fenfenxia_square = 0x7f080875;
		public static final int video_fengkuangdacall = 0x7f080876;
		public static final int video_guajiezhuang = 0x7f080878;
		public static final int video_gufengzhuang = 0x7f080879;
		public static final int video_haiyang2 = 0x7f08087a;
		public static final int video_huaxianzi = 0x7f08087b;
		public static final int video_kongxue2 = 0x7f08087c;
		public static final int video_lianpu = 0x7f08087d;
		public static final int video_liuhaifadai = 0x7f08087e;
		public static final int video_liuxingyu = 0x7f08087f;
		public static final int video_nihongshu = 0x7f080880;
		public static final int video_pikachu = 0x7f080881;
		public static final int video_purplecat = 0x7f080883;
		public static final int video_qixichun = 0x7f080884;
		public static final int video_qxingzuo = 0x7f080885;
		public static final int video_remix1 = 0x7f080886;
		public static final int video_starear = 0x7f080887;
		public static final int video_xiaofu = 0x7f080888;
		public static final int video_yuansufugu = 0x7f080889;
		public static final int weimei = 0x7f08088d;
		public static final int xiangfen = 0x7f080898;
		public static final int yinghong = 0x7f08089b;

		public static final int yuanqi = 0x7f08089f;

		public static final int yunshang = 0x7f0808a0;

		private drawable() {
		}
	}

	public static final class id {
		public static final int bar_layout = 0x7f0900c7;
		public static final int horizontalPickerViewFirst = 0x7f09034b;
		public static final int horizontalPickerViewSecond = 0x7f09034c;
		public static final int icon = 0x7f090374;
		public static final int icon_layout = 0x7f090378;
		public static final int iv_filter = 0x7f09045e;
		public static final int iv_no = 0x7f09048b;
		public static final int layout_green = 0x7f09051e;
		public static final int layout_koubei = 0x7f090520;
		public static final int layout_progress = 0x7f09052a;
		public static final int msg_tv = 0x7f0906b1;
		public static final int progress_img = 0x7f090793;
		public static final int record_layout_seekbar = 0x7f0907e2;
		public static final int seekbarThird = 0x7f09088b;
		public static final int title = 0x7f0909c5;
		public static final int tvSeekbarValue = 0x7f090a25;
		public static final int tv_green = 0x7f090a96;
		public static final int tv_green_none = 0x7f090a97;
		public static final int tv_indoor = 0x7f090ab4;
		public static final int tv_koubei = 0x7f090ab8;
		public static final int tv_koubei_none = 0x7f090ab9;
		public static final int tv_landscape = 0x7f090aba;
		public static final int tv_still_life = 0x7f090b1a;

		private id() {
		}
	}

	public static final class layout {
		public static final int beauty_new_panel = 0x7f0c00e8;
		public static final int beauty_panel = 0x7f0c00e9;
		public static final int filter_panel = 0x7f0c0130;
		public static final int item_beauty = 0x7f0c01b1;
		public static final int item_beauty2 = 0x7f0c01b2;
		public static final int layout_loading_progress = 0x7f0c0282;

		private layout() {
		}
	}

	public static final class string {
		public static final int beauty_pannel_bigeye = 0x7f1100e5;
		public static final int beauty_pannel_chin = 0x7f1100e6;
		public static final int beauty_pannel_eyeangle = 0x7f1100e7;
		public static final int beauty_pannel_eyedistance = 0x7f1100e8;
		public static final int beauty_pannel_eyelighten = 0x7f1100e9;
		public static final int beauty_pannel_faceshape = 0x7f1100ea;
		public static final int beauty_pannel_faceshort = 0x7f1100eb;
		public static final int beauty_pannel_faceslim = 0x7f1100ec;
		public static final int beauty_pannel_facev = 0x7f1100ed;
		public static final int beauty_pannel_forehead = 0x7f1100ee;
		public static final int beauty_pannel_mousewidth = 0x7f1100ef;
		public static final int beauty_pannel_mouthshape = 0x7f1100f0;
		public static final int beauty_pannel_noseposition = 0x7f1100f1;
		public static final int beauty_pannel_noseslim = 0x7f1100f2;
		public static final int beauty_pannel_nosewing = 0x7f1100f3;
		public static final int beauty_pannel_pounchremove = 0x7f1100f4;
		public static final int beauty_pannel_ruddy = 0x7f1100f5;
		public static final int beauty_pannel_smilelinesremove = 0x7f1100f6;
		public static final int beauty_pannel_style_natural = 0x7f1100f7;
		public static final int beauty_pannel_style_pitu = 0x7f1100f8;
		public static final int beauty_pannel_style_smooth = 0x7f1100f9;
		public static final int beauty_pannel_toothwhite = 0x7f1100fa;
		public static final int beauty_pannel_white = 0x7f1100fb;
		public static final int beauty_pannel_wrinkleremove = 0x7f1100fc;
		public static final int beauty_setting_pannel_beauty = 0x7f1100fd;
		public static final int beauty_setting_pannel_beauty_beauty = 0x7f1100fe;
		public static final int beauty_setting_pannel_bottle = 0x7f1100ff;
		public static final int beauty_setting_pannel_cherries = 0x7f110100;
		public static final int beauty_setting_pannel_dianshizhixing = 0x7f110101;
		public static final int beauty_setting_pannel_dynamic_effect = 0x7f110102;
		public static final int beauty_setting_pannel_dynamic_effect_Q_cancelonstellation = 0x7f110103;
		public static final int beauty_setting_pannel_dynamic_effect_bands_hairband = 0x7f110104;
		public static final int beauty_setting_pannel_dynamic_effect_boom = 0x7f110105;
		public static final int beauty_setting_pannel_dynamic_effect_change_face = 0x7f110106;
		public static final int beauty_setting_pannel_dynamic_effect_colored_ribbon = 0x7f110107;
		public static final int beauty_setting_pannel_dynamic_effect_crazy_cheer_up = 0x7f110108;
		public static final int beauty_setting_pannel_dynamic_effect_flower_faerie = 0x7f110109;
		public static final int beauty_setting_pannel_dynamic_effect_little_Princess = 0x7f11010a;
		public static final int beauty_setting_pannel_dynamic_effect_neon_mouse = 0x7f11010b;
		public static final int beauty_setting_pannel_dynamic_effect_none = 0x7f11010c;
		public static final int beauty_setting_pannel_dynamic_effect_purple_kitten = 0x7f11010d;
		public static final int beauty_setting_pannel_dynamic_effect_star_ear = 0x7f11010e;
		public static final int beauty_setting_pannel_facebeauty = 0x7f11010f;
		public static final int beauty_setting_pannel_fenfenxia = 0x7f110110;
		public static final int beauty_setting_pannel_filter = 0x7f110111;
		public static final int beauty_setting_pannel_filter_Japanese = 0x7f110112;
		public static final int beauty_setting_pannel_filter_beautiful = 0x7f110113;
		public static final int beauty_setting_pannel_filter_blues = 0x7f110114;
		public static final int beauty_setting_pannel_filter_cheery = 0x7f110115;
		public static final int beauty_setting_pannel_filter_cloud = 0x7f110116;
		public static final int beauty_setting_pannel_filter_cool = 0x7f110117;
		public static final int beauty_setting_pannel_filter_fragrance = 0x7f110118;
		public static final int beauty_setting_pannel_filter_fresh = 0x7f110119;
		public static final int beauty_setting_pannel_filter_none = 0x7f11011a;
		public static final int beauty_setting_pannel_filter_orchid = 0x7f11011b;
		public static final int beauty_setting_pannel_filter_pink = 0x7f11011c;
		public static final int beauty_setting_pannel_filter_pure = 0x7f11011d;
		public static final int beauty_setting_pannel_filter_reminiscence = 0x7f11011e;
		public static final int beauty_setting_pannel_filter_romantic = 0x7f11011f;
		public static final int beauty_setting_pannel_filter_standard = 0x7f110120;
		public static final int beauty_setting_pannel_filter_super = 0x7f110121;
		public static final int beauty_setting_pannel_filter_vitality = 0x7f110122;
		public static final int beauty_setting_pannel_filter_white = 0x7f110123;
		public static final int beauty_setting_pannel_gesture = 0x7f110124;
		public static final int beauty_setting_pannel_green_screen = 0x7f110125;
		public static final int beauty_setting_pannel_green_screen_good_luck = 0x7f110126;
		public static final int beauty_setting_pannel_green_screen_none = 0x7f110127;
		public static final int beauty_setting_pannel_guajiezhuang = 0x7f110128;
		public static final int beauty_setting_pannel_gufengzhuang = 0x7f110129;
		public static final int beauty_setting_pannel_haiyang = 0x7f11012a;
		public static final int beauty_setting_pannel_hunhezhuang = 0x7f11012b;
		public static final int beauty_setting_pannel_key = 0x7f11012c;
		public static final int beauty_setting_pannel_key_AI_key = 0x7f11012d;
		public static final int beauty_setting_pannel_key_none = 0x7f11012e;
		public static final int beauty_setting_pannel_kongxue = 0x7f11012f;
		public static final int beauty_setting_pannel_liuxingyu = 0x7f110130;
		public static final int beauty_setting_pannel_pikaqiu = 0x7f110131;
		public static final int beauty_setting_pannel_qixichun = 0x7f110132;
		public static final int beauty_setting_pannel_style = 0x7f110133;
		public static final int beauty_setting_pannel_xiaochounv = 0x7f110134;
		public static final int beauty_setting_pannel_yuansufugu = 0x7f110135;

		public static final int video_material_download_progress_download_failed = 0x7f1104c5;
		public static final int video_material_download_progress_material_unzip_failed = 0x7f1104c6;
		public static final int video_material_download_progress_no_enough_storage_space = 0x7f1104c7;

		private string() {
		}
	}

	public static final class style {
		public static final int BeautyPanelStyle = 0x7f1200f4;
		public static final int loading_dialog = 0x7f120270;

		private style() {
		}
	}

	public static final class styleable {
		public static final int BeautyPanelStyle_beautyPanelBigeyeIcon = 0x00000000;
		public static final int BeautyPanelStyle_beautyPanelChinIcon = 0x00000001;
		public static final int BeautyPanelStyle_beautyPanelColorPrimary = 0x00000002;
		public static final int BeautyPanelStyle_beautyPanelEyeAngleIcon = 0x00000003;
		public static final int BeautyPanelStyle_beautyPanelEyeDistanceIcon = 0x00000004;
		public static final int BeautyPanelStyle_beautyPanelEyeLightenIcon = 0x00000005;
		public static final int BeautyPanelStyle_beautyPanelFaceShapeIcon = 0x00000006;
		public static final int BeautyPanelStyle_beautyPanelFaceshortIcon = 0x00000007;
		public static final int BeautyPanelStyle_beautyPanelFaceslimIcon = 0x00000008;
		public static final int BeautyPanelStyle_beautyPanelFacevIcon = 0x00000009;
		public static final int BeautyPanelStyle_beautyPanelForeheadIcon = 0x0000000a;
		public static final int BeautyPanelStyle_beautyPanelMouseWidthIcon = 0x0000000b;
		public static final int BeautyPanelStyle_beautyPanelMouthShapeIcon = 0x0000000c;
		public static final int BeautyPanelStyle_beautyPanelNaturalIcon = 0x0000000d;
		public static final int BeautyPanelStyle_beautyPanelNosePositionIcon = 0x0000000e;
		public static final int BeautyPanelStyle_beautyPanelNoseWingIcon = 0x0000000f;
		public static final int BeautyPanelStyle_beautyPanelNoseslimIcon = 0x00000010;
		public static final int BeautyPanelStyle_beautyPanelPituIcon = 0x00000011;
		public static final int BeautyPanelStyle_beautyPanelPounchRemoveIcon = 0x00000012;
		public static final int BeautyPanelStyle_beautyPanelRuddyIcon = 0x00000013;
		public static final int BeautyPanelStyle_beautyPanelSmileLinesRemoveIcon = 0x00000014;
		public static final int BeautyPanelStyle_beautyPanelSmoothIcon = 0x00000015;
		public static final int BeautyPanelStyle_beautyPanelToothWhiteIcon = 0x00000016;
		public static final int BeautyPanelStyle_beautyPanelWhiteIcon = 0x00000017;
		public static final int BeautyPanelStyle_beautyPanelWrinkleIcon = 0x00000018;
		public static final int[] BeautyPanelStyle = {0x7f040062, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066, 0x7f040067, 0x7f040068, 0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e, 0x7f04006f,
				0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f04007a};

		private styleable() {
		}
	}
}
