package com.seldevan.molecularcity.app;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int badge_model1 = 0x7f020000;
		public static final int badge_model10 = 0x7f020001;
		public static final int badge_model10_active = 0x7f020002;
		public static final int badge_model11 = 0x7f020003;
		public static final int badge_model11_active = 0x7f020004;
		public static final int badge_model12 = 0x7f020005;
		public static final int badge_model12_active = 0x7f020006;
		public static final int badge_model13 = 0x7f020007;
		public static final int badge_model13_active = 0x7f020008;
		public static final int badge_model14 = 0x7f020009;
		public static final int badge_model14_active = 0x7f02000a;
		public static final int badge_model15 = 0x7f02000b;
		public static final int badge_model15_active = 0x7f02000c;
		public static final int badge_model16 = 0x7f02000d;
		public static final int badge_model16_active = 0x7f02000e;
		public static final int badge_model17 = 0x7f02000f;
		public static final int badge_model17_active = 0x7f020010;
		public static final int badge_model18 = 0x7f020011;
		public static final int badge_model18_active = 0x7f020012;
		public static final int badge_model19 = 0x7f020013;
		public static final int badge_model19_active = 0x7f020014;
		public static final int badge_model1_active = 0x7f020015;
		public static final int badge_model2 = 0x7f020016;
		public static final int badge_model20 = 0x7f020017;
		public static final int badge_model20_active = 0x7f020018;
		public static final int badge_model22 = 0x7f020019;
		public static final int badge_model22_active = 0x7f02001a;
		public static final int badge_model2_active = 0x7f02001b;
		public static final int badge_model3 = 0x7f02001c;
		public static final int badge_model3_active = 0x7f02001d;
		public static final int badge_model4 = 0x7f02001e;
		public static final int badge_model4_active = 0x7f02001f;
		public static final int badge_model5 = 0x7f020020;
		public static final int badge_model5_active = 0x7f020021;
		public static final int badge_model6 = 0x7f020022;
		public static final int badge_model6_active = 0x7f020023;
		public static final int badge_model7 = 0x7f020024;
		public static final int badge_model7_active = 0x7f020025;
		public static final int badge_model8 = 0x7f020026;
		public static final int badge_model8_active = 0x7f020027;
		public static final int badge_model9 = 0x7f020028;
		public static final int badge_model9_active = 0x7f020029;
		public static final int bgbadge = 0x7f02002a;
		public static final int bgheader = 0x7f02002b;
		public static final int bgheader_hptrn = 0x7f02002c;
		public static final int bgraster = 0x7f02002d;
		public static final int bgraster_ptrn = 0x7f02002e;
		public static final int bgstart = 0x7f02002f;
		public static final int bgstartbtn = 0x7f020030;
		public static final int bgstartbtnsub9 = 0x7f020031;
		public static final int bgstartbtnsub_fixed = 0x7f020032;
		public static final int btn_reset = 0x7f020033;
		public static final int btn_reset_down = 0x7f020034;
		public static final int btn_reset_states = 0x7f020035;
		public static final int icon = 0x7f020036;
		public static final int icon_mc = 0x7f020037;
	}

	public static final class id {
		public static final int badge = 0x7f08001d;
		public static final int badgeBtnWrap = 0x7f080012;
		public static final int btnBadge = 0x7f080013;
		public static final int btnBadgeSub = 0x7f080014;
		public static final int btnCamera = 0x7f080010;
		public static final int btnCameraSub = 0x7f080011;
		public static final int btnChemie = 0x7f080016;
		public static final int btnInfo = 0x7f080019;
		public static final int btnInfoSub = 0x7f08001a;
		public static final int btnReset = 0x7f080002;
		public static final int btnRouteSub = 0x7f080017;
		public static final int buttonHolder = 0x7f08000e;
		public static final int camera = 0x7f08001c;
		public static final int cameraBtnWrap = 0x7f08000f;
		public static final int chemie = 0x7f08001e;
		public static final int chemieBtnWrap = 0x7f080015;
		public static final int detail = 0x7f080005;
		public static final int headerBar = 0x7f080001;
		public static final int info = 0x7f08001f;
		public static final int infoBtnWrap = 0x7f080018;
		public static final int loadSwitcher = 0x7f08000c;
		public static final int mainFrame = 0x7f080000;
		public static final int messageTxt = 0x7f080006;
		public static final int overview = 0x7f080004;
		public static final int overviewDetailSwitcher = 0x7f080003;
		public static final int progressBar = 0x7f08000d;
		public static final int rasterOverlay = 0x7f080009;
		public static final int splashSubtitle = 0x7f08000b;
		public static final int splashTitle = 0x7f08000a;
		public static final int start = 0x7f08001b;
		public static final int webContent = 0x7f080007;
		public static final int webContentInfo = 0x7f080008;
	}

	public static final class layout {
		public static final int badge = 0x7f030000;
		public static final int camera = 0x7f030001;
		public static final int chemie = 0x7f030002;
		public static final int info = 0x7f030003;
		public static final int main = 0x7f030004;
		public static final int route = 0x7f030005;
	}

	public static final class menu {
		public static final int options = 0x7f070000;
	}

	public static final class raw {
		public static final int model1 = 0x7f040000;
		public static final int model10 = 0x7f040001;
		public static final int model11 = 0x7f040002;
		public static final int model12 = 0x7f040003;
		public static final int model13 = 0x7f040004;
		public static final int model14 = 0x7f040005;
		public static final int model15 = 0x7f040006;
		public static final int model16 = 0x7f040007;
		public static final int model17 = 0x7f040008;
		public static final int model18 = 0x7f040009;
		public static final int model19 = 0x7f04000a;
		public static final int model2 = 0x7f04000b;
		public static final int model20 = 0x7f04000c;
		public static final int model21 = 0x7f04000d;
		public static final int model22 = 0x7f04000e;
		public static final int model23 = 0x7f04000f;
		public static final int model3 = 0x7f040010;
		public static final int model4 = 0x7f040011;
		public static final int model5 = 0x7f040012;
		public static final int model6 = 0x7f040013;
		public static final int model7 = 0x7f040014;
		public static final int model8 = 0x7f040015;
		public static final int model9 = 0x7f040016;
		public static final int s_acetylsalicylzuur = 0x7f040017;
		public static final int s_allylmethylsulfide = 0x7f040018;
		public static final int s_bombykol = 0x7f040019;
		public static final int s_bombykol_flyer = 0x7f04001a;
		public static final int s_buckey_ball = 0x7f04001b;
		public static final int s_cafeine = 0x7f04001c;
		public static final int s_capsacaine = 0x7f04001d;
		public static final int s_cellulose = 0x7f04001e;
		public static final int s_cellulosenitraat = 0x7f04001f;
		public static final int s_diamant = 0x7f040020;
		public static final int s_dna = 0x7f040021;
		public static final int s_ethanol = 0x7f040022;
		public static final int s_fosfolambam = 0x7f040023;
		public static final int s_ijzer = 0x7f040024;
		public static final int s_kooldioxide = 0x7f040025;
		public static final int s_loodchromaat = 0x7f040026;
		public static final int s_methaan = 0x7f040027;
		public static final int s_nicotine = 0x7f040028;
		public static final int s_suiker = 0x7f040029;
		public static final int s_testosteron = 0x7f04002a;
		public static final int s_ureum = 0x7f04002b;
		public static final int s_vitaminec = 0x7f04002c;
		public static final int s_water = 0x7f04002d;
		public static final int view_badges = 0x7f04002e;
	}

	public static final class string {
		public static final int activity_label_badge = 0x7f05000b;
		public static final int activity_label_camera = 0x7f050008;
		public static final int activity_label_chemie = 0x7f05000a;
		public static final int activity_label_info = 0x7f05000c;
		public static final int activity_label_route = 0x7f050009;
		public static final int activity_label_start = 0x7f050007;
		public static final int app_name = 0x7f050000;
		public static final int btn_badge = 0x7f050011;
		public static final int btn_badge_sub = 0x7f050016;
		public static final int btn_camera = 0x7f050010;
		public static final int btn_camera_sub = 0x7f050015;
		public static final int btn_chemie = 0x7f050013;
		public static final int btn_chemie_sub = 0x7f050018;
		public static final int btn_info = 0x7f050014;
		public static final int btn_info_sub = 0x7f050019;
		public static final int btn_route = 0x7f050012;
		public static final int btn_route_sub = 0x7f050017;
		public static final int content_badges_reset = 0x7f05001e;
		public static final int content_badges_reset_no = 0x7f050020;
		public static final int content_badges_reset_yes = 0x7f05001f;
		public static final int content_camera_found = 0x7f050021;
		public static final int content_camera_marker_detected = 0x7f050022;
		public static final int content_header_badge = 0x7f05001b;
		public static final int content_header_chemie = 0x7f05001d;
		public static final int content_header_info = 0x7f05001a;
		public static final int content_header_route = 0x7f05001c;
		public static final int menu_badge = 0x7f050003;
		public static final int menu_camera = 0x7f050002;
		public static final int menu_chemie = 0x7f050005;
		public static final int menu_info = 0x7f050006;
		public static final int menu_route = 0x7f050004;
		public static final int menu_start = 0x7f050001;
		public static final int path_asset_info = 0x7f050023;
		public static final int splash = 0x7f05000d;
		public static final int splash_subtitle = 0x7f05000f;
		public static final int splash_title = 0x7f05000e;
	}

	public static final class style {
		public static final int MoleculeTheme = 0x7f060000;
		public static final int headerBar = 0x7f060001;
		public static final int startBtn = 0x7f060003;
		public static final int startBtnSub = 0x7f060004;
		public static final int startBtnWrap = 0x7f060002;
	}
}
