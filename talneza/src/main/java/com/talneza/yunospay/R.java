package com.talneza.yunospay;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int bestv_apppay_sdk_apppay_amount=2131296261;
		public static final int bestv_apppay_sdk_apppay_btn_bg=2131296262;
		public static final int bestv_apppay_sdk_f1p05=2131296257;
		public static final int bestv_apppay_sdk_f1p20=2131296258;
		public static final int bestv_apppay_sdk_f1p40=2131296259;
		public static final int bestv_apppay_sdk_f1p80=2131296260;
		public static final int bestv_apppay_sdk_ffp100=2131296256;
		public static final int colorBlack=2131296267;
		public static final int colorBlue=2131296271;
		public static final int colorButtonOrange=2131296265;
		public static final int colorButtonOrange1=2131296266;
		public static final int colorButtonRed=2131296263;
		public static final int colorButtonRedPress=2131296264;
		public static final int colorCyan=2131296273;
		public static final int colorGray=2131296274;
		public static final int colorGreen=2131296272;
		public static final int colorRed=2131296270;
		public static final int colorWhite=2131296268;
		public static final int colorYello=2131296269;
		public static final int opaque_blue=2131296275;
	}

	public static final class dimen {
		public static final int bestv_apppay_sdk_appamount_marginBottom=2131165212;
		public static final int bestv_apppay_sdk_appamount_marginTop=2131165211;
		public static final int bestv_apppay_sdk_appamount_textSize=2131165213;
		public static final int bestv_apppay_sdk_appdescription_marginTop=2131165209;
		public static final int bestv_apppay_sdk_appdescription_textSize=2131165210;
		public static final int bestv_apppay_sdk_appname_marginTop=2131165207;
		public static final int bestv_apppay_sdk_appname_textSize=2131165208;
		public static final int bestv_apppay_sdk_content_bg_height=2131165201;
		public static final int bestv_apppay_sdk_content_bg_marginTop=2131165202;
		public static final int bestv_apppay_sdk_content_bg_width=2131165200;
		public static final int bestv_apppay_sdk_left_layout_height=2131165204;
		public static final int bestv_apppay_sdk_left_layout_marginLeft=2131165206;
		public static final int bestv_apppay_sdk_left_layout_marginTop=2131165205;
		public static final int bestv_apppay_sdk_left_layout_width=2131165203;
		public static final int bestv_apppay_sdk_message_arrow_height=2131165242;
		public static final int bestv_apppay_sdk_message_arrow_marginLeft=2131165243;
		public static final int bestv_apppay_sdk_message_arrow_width=2131165241;
		public static final int bestv_apppay_sdk_message_icon_height=2131165246;
		public static final int bestv_apppay_sdk_message_icon_marginTop=2131165244;
		public static final int bestv_apppay_sdk_message_icon_margintLeft=2131165247;
		public static final int bestv_apppay_sdk_message_icon_width=2131165245;
		public static final int bestv_apppay_sdk_message_layout_marginLeft=2131165236;
		public static final int bestv_apppay_sdk_message_layout_marginTop=2131165237;
		public static final int bestv_apppay_sdk_message_layout_paddingLeft=2131165238;
		public static final int bestv_apppay_sdk_message_layout_paddingRight=2131165239;
		public static final int bestv_apppay_sdk_message_layout_width=2131165235;
		public static final int bestv_apppay_sdk_message_scan_textSize=2131165240;
		public static final int bestv_apppay_sdk_message_text_marginLeft=2131165249;
		public static final int bestv_apppay_sdk_message_text_marginTop=2131165248;
		public static final int bestv_apppay_sdk_message_text_textSize=2131165250;
		public static final int bestv_apppay_sdk_result_appname_marginBottom=2131165227;
		public static final int bestv_apppay_sdk_result_appname_marginTop=2131165226;
		public static final int bestv_apppay_sdk_result_appname_textSize=2131165228;
		public static final int bestv_apppay_sdk_result_appname_val_marginLeft=2131165229;
		public static final int bestv_apppay_sdk_result_button_height=2131165231;
		public static final int bestv_apppay_sdk_result_button_marginTop=2131165232;
		public static final int bestv_apppay_sdk_result_button_padding=2131165233;
		public static final int bestv_apppay_sdk_result_button_textSize=2131165234;
		public static final int bestv_apppay_sdk_result_button_width=2131165230;
		public static final int bestv_apppay_sdk_resultimage_height=2131165215;
		public static final int bestv_apppay_sdk_resultimage_marginTop=2131165216;
		public static final int bestv_apppay_sdk_resultimage_width=2131165214;
		public static final int bestv_apppay_sdk_resulttext_marginBottom=2131165218;
		public static final int bestv_apppay_sdk_resulttext_marginTop=2131165217;
		public static final int bestv_apppay_sdk_resulttext_textSize=2131165219;
		public static final int bestv_apppay_sdk_right_layout_height=2131165221;
		public static final int bestv_apppay_sdk_right_layout_marginLeft=2131165223;
		public static final int bestv_apppay_sdk_right_layout_marginTop=2131165222;
		public static final int bestv_apppay_sdk_right_layout_width=2131165220;
		public static final int bestv_apppay_sdk_scan_image_height=2131165225;
		public static final int bestv_apppay_sdk_scan_image_width=2131165224;
		public static final int bestv_apppay_sdk_step_icon_height=2131165193;
		public static final int bestv_apppay_sdk_step_icon_width=2131165192;
		public static final int bestv_apppay_sdk_step_line_height=2131165197;
		public static final int bestv_apppay_sdk_step_line_marginLeft=2131165198;
		public static final int bestv_apppay_sdk_step_line_marginTop=2131165199;
		public static final int bestv_apppay_sdk_step_line_width=2131165196;
		public static final int bestv_apppay_sdk_step_marginRight=2131165189;
		public static final int bestv_apppay_sdk_step_paddingRight=2131165191;
		public static final int bestv_apppay_sdk_step_paddingTop=2131165190;
		public static final int bestv_apppay_sdk_step_textSize=2131165195;
		public static final int bestv_apppay_sdk_step_text_margintTop=2131165194;
		public static final int bestv_apppay_sdk_title_marginLeft=2131165187;
		public static final int bestv_apppay_sdk_title_marginTop=2131165186;
		public static final int bestv_apppay_sdk_title_textSize=2131165188;
		public static final int bestv_apppay_sdk_top_bg_height=2131165185;
		public static final int bestv_apppay_sdk_top_bg_width=2131165251;
		public static final int bestv_bestv_apppay_sdk_sdk_top_bg_width=2131165184;
		
	}

	public static final class drawable {
		
		public static final int air_72px_mobile_eula=2130837504;
		public static final int arrow_left=2130837505;
		public static final int banner=2130837506;
		public static final int bestv_apppay_sdk_alipay=2130837507;
		public static final int bestv_apppay_sdk_arrow=2130837508;
		public static final int bestv_apppay_sdk_bg=2130837509;
		public static final int bestv_apppay_sdk_bg_big=2130837510;
		public static final int bestv_apppay_sdk_bg_small=2130837511;
		public static final int bestv_apppay_sdk_line=2130837512;
		public static final int bestv_apppay_sdk_one_off=2130837513;
		public static final int bestv_apppay_sdk_one_on=2130837514;
		public static final int bestv_apppay_sdk_result_ok=2130837515;
		public static final int bestv_apppay_sdk_scan_bg=2130837516;
		public static final int bestv_apppay_sdk_two_off=2130837517;
		public static final int bestv_apppay_sdk_two_on=2130837518;
		public static final int bestv_apppay_sdk_weixin=2130837519;
		public static final int button_code=2130837520;
		public static final int button_rect_round=2130837521;
		public static final int button_signup=2130837522;
		public static final int button_text=2130837523;
		public static final int buttton_comm_close=2130837524;
		public static final int dlg_content_rect=2130837525;
		public static final int dlg_signup=2130837526;
		public static final int dlg_title_rect=2130837527;
		public static final int hand1=2130837528;
		public static final int home=2130837529;
		public static final int ic_launcher=2130837530;
		public static final int icon=2130837531;
		public static final int mp_warning_32x32_n=2130837532;
		public static final int ouya_icon=2130837533;
	}

	public static final class id {
		public static final int CertificateDetails = 2131427381;
		public static final int Footer = 2131427380;
		public static final int Header = 2131427374;
		public static final int Line1 = 2131427379;
		public static final int Line2 = 2131427382;
		public static final int NegativeButton = 2131427385;
		public static final int NeutralButton = 2131427384;
		public static final int PositiveButton = 2131427386;
		public static final int ROW1 = 2131427375;
		public static final int ROW2 = 2131427377;
		public static final int ServerName = 2131427378;
		public static final int TrustQuestion = 2131427383;
		public static final int WarningImage = 2131427376;
		public static final int adview = 2131427328;
		public static final int app_name = 2131427343;
		public static final int app_name_value = 2131427344;
		public static final int apppay_amount=2131427337;
		public static final int apppay_description=2131427336;
		public static final int apppay_name=2131427335;
		public static final int button_cancel = 2131427372;
		public static final int button_ok = 2131427371;
		public static final int buy_content = 2131427346;
		public static final int buy_content_layout = 2131427345;
		public static final int buy_content_value = 2131427347;
		public static final int buy_price = 2131427348;
		public static final int buy_price_value = 2131427349;
		public static final int buyinfo_layout=2131427334;
		public static final int close = 2131427356;
		public static final int content = 2131427357;
		public static final int dlg = 2131427352;
		public static final int editText1 = 2131427354;
		public static final int editText2 = 2131427358;
		public static final int empty = 2131427370;
		public static final int file_save_button = 2131427367;
		public static final int file_save_label = 2131427366;
		public static final int file_save_name = 2131427368;
		public static final int file_save_panel = 2131427365;
		public static final int filecheck = 2131427364;
		public static final int filename = 2131427362;
		public static final int filepath = 2131427363;
		public static final int findpwd = 2131427360;
		public static final int getcode = 2131427359;
		public static final int left_layout=2131427333;
		public static final int list = 2131427369;
		public static final int message_layout=2131427351;
		public static final int ok = 2131427355;
		public static final int ok_button = 2131427350;
		public static final int onesignup = 2131427361;
		public static final int qrimage_layout=2131427340;
		public static final int result_layout=2131427342;
		public static final int right_layout=2131427339;
		public static final int scan_image=2131427341;
		public static final int scan_text=2131427330;
		public static final int step_one=2131427329;
		public static final int step_two=2131427331;
		public static final int success_layout=2131427338;
		public static final int success_text=2131427332;
		public static final int title = 2131427353;
		public static final int webview = 2131427373;
	}

	public static final class layout {
		public static final int activity_static_page=2130968576;
		public static final int bestv_apppay_sdk_layout=2130968577;
		public static final int dlg_comm_input = 2130968578;
		public static final int dlg_comm_ts = 2130968579;
		public static final int dlg_phone_active = 2130968580;
		public static final int dlg_pws_input = 2130968581;
		public static final int dlg_signup_input = 2130968582;
		public static final int expandable_chooser_row = 2130968583;
		public static final int expandable_multiple_chooser_row = 2130968584;
		public static final int main = 2130968585;
		public static final int multiple_file_selection_panel = 2130968586;
		public static final int pay = 2130968587;
		public static final int ssl_certificate_warning = 2130968588;
	}

	public static final class mipmap {
		public static final int icon = 2130903040;
	}

	public static final class raw {
		public static final int adobelogo = 2131099648;
		public static final int debugger = 2131099649;
		public static final int debuginfo = 2131099650;
		public static final int icon = 2131099651;
		public static final int mms_cfg = 2131099652;
		public static final int rgba8888 = 2131099653;
		public static final int ss_cfg = 2131099654;
		public static final int ss_sgn = 2131099655;
		public static final int startga = 2131099656;
	}


	public static final class string {

		// Startup screen and general strings
		public static final int IDA_APP_WAITING_DEBUGGER_TITLE = 2131230764;
		
		public static final int IDA_APP_UNABLE_LISTEN_ERROR = 2131230765;
		
		public static final int IDA_APP_WAITING_DEBUGGER_WARNING = 2131230766;
		
		public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO = 2131230767;
		
		public static final int app_version=2131230768;
		
		public static final int app_name = 2131230733;
		
		public static final int bestv_apppay_sdk_top_title=2131230720;
		public static final int bestv_apppay_sdk_scantext_title=2131230721;
		public static final int bestv_apppay_sdk_scantext_title_desc=2131230722;
		public static final int bestv_apppay_sdk_step_mobilescan=2131230723;
		public static final int bestv_apppay_sdk_step_paysuccess=2131230724;
		public static final int bestv_apppay_sdk_appname_title=2131230725;
		public static final int bestv_apppay_sdk_appdescription_title=2131230726;
		public static final int bestv_apppay_sdk_appnamount_title=2131230727;
		public static final int bestv_apppay_sdk_success_confirm=2131230728;
		public static final int bestv_apppay_sdk_exit_pay_title=2131230729;
		public static final int bestv_apppay_sdk_exit_pay_message=2131230730;
		public static final int bestv_apppay_sdk_exit_pay_confirm=2131230731;
		public static final int bestv_apppay_sdk_exit_pay_cancel=2131230732;
		
  	    public static final int dlg_title=2131230734;
	    public static final int dlg_content=2131230735;
	    public static final int dlg_btn_ok=2131230736;
	    public static final int dlg_btn_esc=2131230737;
	    public static final int dlg_input_null=2131230738;
	    public static final int dlg_pwd_title=2131230739;
	    public static final int dlg_pwd_n1=2131230740;
	    public static final int dlg_pwd_n2=2131230741;
	    public static final int dlg_pwd_nosame=2131230742;
	    public static final int dlg_phone_active_title=2131230743;
	    public static final int dlg_phone_active_getcode=2131230744;
	    public static final int dlg_phone_active_code=2131230745;
	    public static final int dlg_phone_active_null1=2131230746;
	    public static final int dlg_phone_active_null2=2131230747;
	    public static final int dlg_phone_active_err1=2131230748;
	    public static final int dlg_phone_active_err2=2131230749;
	    public static final int dlg_signup_ok=2131230750;
	    public static final int dlg_signup_uname=2131230751;
	    public static final int dlg_signup_pwd=2131230752;
	    public static final int dlg_signup_findpwd=2131230753;
	    public static final int dlg_signup_onesignup=2131230754;
	    public static final int dlg_signup_unnull=2131230755;
	    public static final int dlg_signup_pwdnull=2131230756;
	    public static final int dlg_signup_pwdlenerr=2131230757;
		
		public static final int application_name = 2131230758;

		public static final int flash_browser_plugin = 2131230759;

		public static final int button_cancel = 2131230760;

		public static final int button_continue = 2131230761;

		public static final int button_yes = 2131230762;

		public static final int button_no = 2131230763;

		// about
		public static final int button_exit = 2131230770;

		public static final int button_install = 2131230769;

		// file browser
		public static final int file_save_as = 2131230771;

		public static final int file_download = 2131230772;

		public static final int file_upload = 2131230773;

		public static final int audio_files = 2131230774;

		public static final int image_files = 2131230775;

		public static final int video_files = 2131230776;

		public static final int button_ok = 2131230777;

		public static final int empty_file_list = 2131230778;

		// runtime strings
		public static final int title_adobe_air = 2131230779;

		public static final int text_runtime_required = 2131230780;

		public static final int text_install_runtime = 2131230781;

		public static final int text_runtime_on_external_storage = 2131230782;

		public static final int text_gamepreview_loading = 2131230783;

		public static final int text_gamepreview_loading_error = 2131230784;

		public static final int text_install_gamepreview_app = 2131230785;

		// strings required for runtime installation
		public static final int text_air_missing_header = 2131230786;

		public static final int text_air_missing_text = 2131230787;

		public static final int button_install_air_from_playstore = 2131230788;

		public static final int text_dont_show_again = 2131230789;

		// curl interface strings
		public static final int IDA_CERTIFICATE_DETAILS = 2131230801;

		public static final int IDA_CURL_SSL_SECURITY_WARNING = 2131230790;

		public static final int IDA_CURL_INTERFACE_THISSESS = 2131230791;

		public static final int IDA_CURL_INTERFACE_NOSESS = 2131230792;

		public static final int IDA_CURL_INTERFACE_OK = 2131230793;

		public static final int IDA_CURL_INTERFACE_UNVERSER_2 = 2131230794;

		public static final int IDA_CURL_INTERFACE_ALLSESS = 2131230795;

		public static final int IDA_CURL_INTERFACE_SERVER = 2131230796;

		public static final int IDA_CURL_INTERFACE_TRUSTSER = 2131230797;

		public static final int IDA_CURL_INTERFACE_CNAME_MSG = 2131230798;

		public static final int IDA_CURL_INTERFACE_VIEW_CERT = 2131230799;

		public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 2131230800;
	}

	public static final class style {
		/** Base application theme. */
		public static final int AppBaseTheme = 2131361792;

		/** Application theme. */
		public static final int AppTheme = 2131361793;
		
		public static final int customDialog = 2131361794;

		public static final int Theme_NoShadow = 2131361795;
	}

	public static final class xml {
		public static final int provider_paths=2131034112;
	}
}
