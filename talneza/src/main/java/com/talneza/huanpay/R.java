package com.talneza.huanpay;

public final class R
{
	public static final class color
	{
		public static final int bestv_apppay_sdk_f1p05 = 0x7f090001;
		public static final int bestv_apppay_sdk_f1p20 = 0x7f090002;
		public static final int bestv_apppay_sdk_f1p40 = 0x7f090003;
		public static final int bestv_apppay_sdk_f1p80 = 0x7f090004;
		public static final int bestv_apppay_sdk_ffp100 = 0x7f090000;
		
		public static final int bestv_apppay_sdk_apppay_amount = 0x7f090005;
		public static final int bestv_apppay_sdk_apppay_btn_bg = 0x7f090006;
		
		public static final int colorButtonRed = 0x7f090007;
		public static final int colorButtonRedPress = 0x7f090008;
		public static final int colorButtonOrange = 0x7f090009;
		public static final int colorButtonOrange1 = 0x7f09000a;
		public static final int colorBlack = 0x7f09000b;
		public static final int colorWhite = 0x7f09000c;
		public static final int colorYello = 0x7f09000d;
		public static final int colorRed = 0x7f09000e;
		public static final int colorBlue = 0x7f09000f;
		public static final int colorGreen = 0x7f090010;
		public static final int colorCyan = 0x7f090011;
		
		public static final int colorGray = 0x7f090012;
		public static final int opaque_blue=0x7f090013;
	}
	
	
	public static final class dimen
	{
		public static final int bestv_bestv_apppay_sdk_sdk_top_bg_width=0x7f070000;
		public static final int bestv_apppay_sdk_top_bg_width=0x7f070043;
		
		
		public static final int bestv_apppay_sdk_top_bg_height=0x7f070001;
		public static final int bestv_apppay_sdk_title_marginTop=0x7f070002;
		public static final int bestv_apppay_sdk_title_marginLeft=0x7f070003;
		public static final int bestv_apppay_sdk_title_textSize=0x7f070004;
		public static final int bestv_apppay_sdk_step_marginRight=0x7f070005;
		public static final int bestv_apppay_sdk_step_paddingTop=0x7f070006;
		public static final int bestv_apppay_sdk_step_paddingRight=0x7f070007;
		public static final int bestv_apppay_sdk_step_icon_width=0x7f070008;
		public static final int bestv_apppay_sdk_step_icon_height=0x7f070009;
		public static final int bestv_apppay_sdk_step_text_margintTop=0x7f07000a;
		public static final int bestv_apppay_sdk_step_textSize=0x7f07000b;
		public static final int bestv_apppay_sdk_step_line_width=0x7f07000c;
		public static final int bestv_apppay_sdk_step_line_height=0x7f07000d;
		public static final int bestv_apppay_sdk_step_line_marginLeft=0x7f07000e;
		public static final int bestv_apppay_sdk_step_line_marginTop=0x7f07000f;
		public static final int bestv_apppay_sdk_content_bg_width=0x7f070010;
		public static final int bestv_apppay_sdk_content_bg_height=0x7f070011;
		public static final int bestv_apppay_sdk_content_bg_marginTop=0x7f070012;
		public static final int bestv_apppay_sdk_left_layout_width = 0x7f070013;
		public static final int bestv_apppay_sdk_left_layout_height = 0x7f070014;
		public static final int bestv_apppay_sdk_left_layout_marginTop = 0x7f070015;
		public static final int bestv_apppay_sdk_left_layout_marginLeft = 0x7f070016;
		public static final int bestv_apppay_sdk_appname_marginTop=0x7f070017;
		public static final int bestv_apppay_sdk_appname_textSize=0x7f070018;
		public static final int bestv_apppay_sdk_appdescription_marginTop=0x7f070019;
		public static final int bestv_apppay_sdk_appdescription_textSize=0x7f07001a;
		public static final int bestv_apppay_sdk_appamount_marginTop=0x7f07001b;
		public static final int bestv_apppay_sdk_appamount_marginBottom=0x7f07001c;
		public static final int bestv_apppay_sdk_appamount_textSize=0x7f07001d;
		public static final int bestv_apppay_sdk_resultimage_width=0x7f07001e;
		public static final int bestv_apppay_sdk_resultimage_height=0x7f07001f;
		public static final int bestv_apppay_sdk_resultimage_marginTop=0x7f070020;
		public static final int bestv_apppay_sdk_resulttext_marginTop=0x7f070021;
		public static final int bestv_apppay_sdk_resulttext_marginBottom=0x7f070022;
		public static final int bestv_apppay_sdk_resulttext_textSize=0x7f070023;
		public static final int bestv_apppay_sdk_right_layout_width = 0x7f070024;
		public static final int bestv_apppay_sdk_right_layout_height = 0x7f070025;
		public static final int bestv_apppay_sdk_right_layout_marginTop = 0x7f070026;
		public static final int bestv_apppay_sdk_right_layout_marginLeft = 0x7f070027;
		public static final int bestv_apppay_sdk_scan_image_width=0x7f070028;
		public static final int bestv_apppay_sdk_scan_image_height=0x7f070029;
		public static final int bestv_apppay_sdk_result_appname_marginTop=0x7f07002a;
		public static final int bestv_apppay_sdk_result_appname_marginBottom=0x7f07002b;
		public static final int bestv_apppay_sdk_result_appname_textSize=0x7f07002c;
		public static final int bestv_apppay_sdk_result_appname_val_marginLeft=0x7f07002d;
		public static final int bestv_apppay_sdk_result_button_width=0x7f07002e;
		public static final int bestv_apppay_sdk_result_button_height=0x7f07002f;
		public static final int bestv_apppay_sdk_result_button_marginTop=0x7f070030;
		public static final int bestv_apppay_sdk_result_button_padding=0x7f070031;
		public static final int bestv_apppay_sdk_result_button_textSize=0x7f070032;
		public static final int bestv_apppay_sdk_message_layout_width=0x7f070033;
		public static final int bestv_apppay_sdk_message_layout_marginLeft=0x7f070034;
		public static final int bestv_apppay_sdk_message_layout_marginTop=0x7f070035;
		public static final int bestv_apppay_sdk_message_layout_paddingLeft=0x7f070036;
		public static final int bestv_apppay_sdk_message_layout_paddingRight=0x7f070037;
		public static final int bestv_apppay_sdk_message_scan_textSize=0x7f070038;
		public static final int bestv_apppay_sdk_message_arrow_width=0x7f070039;
		public static final int bestv_apppay_sdk_message_arrow_height=0x7f07003a;
		public static final int bestv_apppay_sdk_message_arrow_marginLeft=0x7f07003b;
		public static final int bestv_apppay_sdk_message_icon_marginTop=0x7f07003c;
		public static final int bestv_apppay_sdk_message_icon_width=0x7f07003d;
		public static final int bestv_apppay_sdk_message_icon_height=0x7f07003e;
		public static final int bestv_apppay_sdk_message_icon_margintLeft=0x7f07003f;
		public static final int bestv_apppay_sdk_message_text_marginTop=0x7f070040;
		public static final int bestv_apppay_sdk_message_text_marginLeft=0x7f070041;
		public static final int bestv_apppay_sdk_message_text_textSize=0x7f070042;
	}
	
	public static final class drawable
	{
		public static final int home = 0x7f020019;
		public static final int ic_launcher = 0x7f02001a;
		public static final int bestv_apppay_sdk_alipay=0x7f020003;
		public static final int bestv_apppay_sdk_arrow=0x7f020004;
		public static final int bestv_apppay_sdk_bg=0x7f020005;
		public static final int bestv_apppay_sdk_bg_big=0x7f020006;
		public static final int bestv_apppay_sdk_bg_small=0x7f020007;
		public static final int bestv_apppay_sdk_line=0x7f020008;
		public static final int bestv_apppay_sdk_one_off=0x7f020009;
		public static final int bestv_apppay_sdk_one_on=0x7f02000a;
		public static final int bestv_apppay_sdk_result_ok=0x7f02000b;
		public static final int bestv_apppay_sdk_scan_bg=0x7f02000c;
		public static final int bestv_apppay_sdk_two_off=0x7f02000d;
		public static final int bestv_apppay_sdk_two_on=0x7f02000e;
		public static final int bestv_apppay_sdk_weixin=0x7f02000f;
		
		public static final int dlg_content_rect = 0x7f020015;
		public static final int dlg_title_rect = 0x7f020017;
		public static final int dlg_signup = 0x7f020016;
		public static final int hand1 = 0x7f020018;
		public static final int button_text = 0x7f020013;
		public static final int button_rect_round = 0x7f020011;
		public static final int button_code = 0x7f020010;
		public static final int button_signup = 0x7f020012;

		public static final int buttton_comm_close = 0x7f020014;
		
		public static final int arrow_left = 0x7f020001;
		
		public static final int icon = 0x7f02001b;
		public static final int banner = 0x7f020002;
		public static final int air_72px_mobile_eula = 0x7f020000;
		public static final int mp_warning_32x32_n = 0x7f02001c;
		public static final int ouya_icon = 0x7f02001d;
		
	}
	
	
	

	public static final class id
	{
		public static final int Header = 0x7f0b002e;
		public static final int ROW1 = 0x7f0b002f;
		public static final int WarningImage = 0x7f0b0030;
		public static final int ROW2 = 0x7f0b0031;
		public static final int ServerName = 0x7f0b0032;
		public static final int Line1 = 0x7f0b0033;
		public static final int Footer = 0x7f0b0034;
		public static final int CertificateDetails = 0x7f0b0035;
		public static final int Line2 = 0x7f0b0036;
		public static final int TrustQuestion = 0x7f0b0037;
		public static final int NeutralButton = 0x7f0b0038;
		public static final int NegativeButton = 0x7f0b0039;
		public static final int PositiveButton = 0x7f0b003a;
		
		
		
		public static final int step_one=0x7f0b0001;
		public static final int scan_text=0x7f0b0002;
		public static final int step_two=0x7f0b0003;
		public static final int success_text=0x7f0b0004;
		public static final int left_layout=0x7f0b0005;
		public static final int buyinfo_layout=0x7f0b0006;
		public static final int apppay_name=0x7f0b0007;
		public static final int apppay_description=0x7f0b0008;
		public static final int apppay_amount=0x7f0b0009;
		public static final int success_layout=0x7f0b000a;
		public static final int right_layout=0x7f0b000b;
		public static final int qrimage_layout=0x7f0b000c;
		public static final int scan_image=0x7f0b000d;
		public static final int result_layout=0x7f0b000e;
		public static final int app_name=0x7f0b000f;
		public static final int app_name_value=0x7f0b0010;
		public static final int buy_content_layout=0x7f0b0011;
		public static final int buy_content=0x7f0b0012;
		public static final int buy_content_value=0x7f0b0013;
		public static final int buy_price=0x7f0b0014;
		public static final int buy_price_value=0x7f0b0015;
		public static final int ok_button=0x7f0b0016;
		public static final int message_layout=0x7f0b0017;
		public static final int dlg=0x7f0b0018;
		public static final int title=0x7f0b0019;
		public static final int close=0x7f0b001c;
		public static final int editText1=0x7f0b001a;
		public static final int content=0x7f0b001d;
		public static final int ok=0x7f0b001b;
		public static final int editText2=0x7f0b001e;
		public static final int getcode=0x7f0b001f;
		public static final int findpwd=0x7f0b0020;
		public static final int onesignup=0x7f0b0021;
		public static final int filename=0x7f0b0022;
		public static final int filepath=0x7f0b0023;
		public static final int filecheck=0x7f0b0024;
		public static final int file_save_panel=0x7f0b0025;
		public static final int file_save_label=0x7f0b0026;
		public static final int file_save_button=0x7f0b0027;
		public static final int file_save_name=0x7f0b0028;
		public static final int list=0x7f0b0029;
		public static final int empty=0x7f0b002a;
		public static final int button_ok=0x7f0b002b;
		public static final int button_cancel=0x7f0b002c;
		public static final int webview=0x7f0b002d;
		public static final int adview=0x7f0b0000;
	}
	
	
	
	public static final class layout
	{
		public static final int main = 0x7f040009;
		
		public static final int activity_static_page=0x7f040000;
		public static final int bestv_apppay_sdk_layout=0x7f040001;
		public static final int multiple_file_selection_panel=0x7f04000a;
		public static final int expandable_chooser_row=0x7f040007;
		public static final int expandable_multiple_chooser_row =0x7f040008;
		public static final int ssl_certificate_warning =0x7f04000c;
		
		public static final int dlg_comm_input = 0x7f040002;
		public static final int dlg_comm_ts = 0x7f040003;
		public static final int dlg_phone_active = 0x7f040004;
		public static final int dlg_pws_input = 0x7f040005;
		public static final int dlg_signup_input = 0x7f040006;
		
		public static final int pay = 0x7f04000b;
		
		
	}
	
	
	public static final class mipmap 
	{
		public static final int icon = 0x7f030000;
	}
	
	
	public static final class raw
	{
		public static final int adobelogo=0x7f060000;
		public static final int debugger=0x7f060001;
		public static final int debuginfo=0x7f060002;
		public static final int icon=0x7f060003;
		public static final int mms_cfg=0x7f060004;
		public static final int rgba8888=0x7f060005;
		public static final int ss_cfg=0x7f060006;
		public static final int ss_sgn=0x7f060007;
		public static final int startga=0x7f060008;
	}
	
	
	
	
	public static final class string
	{
		public static final int application_name = 0x7f080026;
		
		public static final int IDA_APP_WAITING_DEBUGGER_TITLE = 0x7f08002c;
		public static final int IDA_APP_WAITING_DEBUGGER_WARNING = 0x7f08002e;
	    public static final int IDA_APP_UNABLE_LISTEN_ERROR = 0x7f08002d;
	    public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO = 0x7f08002f;
	    public static final int app_version = 0x7f080030;
	    public static final int IDA_CURL_SSL_SECURITY_WARNING = 0x7f080046;
	    public static final int IDA_CURL_INTERFACE_THISSESS = 0x7f080047;
	    public static final int IDA_CURL_INTERFACE_ALLSESS = 0x7f08004b;
	    public static final int IDA_CURL_INTERFACE_NOSESS = 0x7f080048;
	    public static final int IDA_CURL_INTERFACE_OK = 0x7f080049;
	    public static final int IDA_CURL_INTERFACE_UNVERSER_2 = 0x7f08004a;
	    public static final int IDA_CURL_INTERFACE_SERVER = 0x7f08004c;
	    public static final int IDA_CURL_INTERFACE_TRUSTSER = 0x7f08004d;
	    public static final int IDA_CURL_INTERFACE_CNAME_MSG = 0x7f08004e;
	    public static final int IDA_CURL_INTERFACE_VIEW_CERT = 0x7f08004f;
	    public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 0x7f080050;
	    public static final int IDA_CERTIFICATE_DETAILS = 0x7f080051;
		
	    public static final int flash_browser_plugin = 0x7f080027;
		public static final int button_cancel = 0x7f080028;
		public static final int button_continue = 0x7f080029;
		public static final int button_yes = 0x7f08002a;
		public static final int button_no = 0x7f08002b;
	    public static final int button_install = 0x7f080031;
	    public static final int button_exit = 0x7f080032;
	    
	    public static final int file_save_as = 0x7f080033;
	    public static final int file_download = 0x7f080034;
	    public static final int file_upload = 0x7f080035;
	    
	    public static final int video_files = 0x7f080038;
	    public static final int image_files = 0x7f080037;
	    public static final int audio_files = 0x7f080036;
	    public static final int button_ok = 0x7f080039;
	    
	    public static final int empty_file_list = 0x7f08003a;
		public static final int title_adobe_air = 0x7f08003b;
		public static final int text_runtime_required = 0x7f08003c;
		public static final int text_install_runtime = 0x7f08003d;
		public static final int text_runtime_on_external_storage = 0x7f08003e;
		public static final int text_gamepreview_loading = 0x7f08003f;
		public static final int text_gamepreview_loading_error = 0x7f080040;
		public static final int text_install_gamepreview_app = 0x7f080041;
		public static final int text_air_missing_header = 0x7f080042;
		public static final int text_air_missing_text = 0x7f080043;
		public static final int button_install_air_from_playstore = 0x7f080044;
		public static final int text_dont_show_again = 0x7f080045;
		
		public static final int app_name = 0x7f08000d;
		public static final int dlg_title = 0x7f08000e;
		public static final int dlg_content = 0x7f08000f;
		public static final int dlg_btn_ok = 0x7f080010;
		public static final int dlg_btn_esc = 0x7f080011;
		public static final int dlg_input_null = 0x7f080012;
		
		public static final int dlg_pwd_title = 0x7f080013;
		public static final int dlg_pwd_n1 = 0x7f080014;
		public static final int dlg_pwd_n2 = 0x7f080015;
		
		public static final int dlg_pwd_nosame = 0x7f080016;
		
		public static final int dlg_phone_active_title = 0x7f080017;
		public static final int dlg_phone_active_getcode = 0x7f080018;
		public static final int dlg_phone_active_code = 0x7f080019;
		public static final int dlg_phone_active_null1 = 0x7f08001a;
		public static final int dlg_phone_active_null2 = 0x7f08001b;
		public static final int dlg_phone_active_err1 = 0x7f08001c;
		public static final int dlg_phone_active_err2 = 0x7f08001d;
		
		public static final int dlg_signup_ok = 0x7f08001e;
		public static final int dlg_signup_uname = 0x7f08001f;
		public static final int dlg_signup_pwd = 0x7f080020;
		public static final int dlg_signup_findpwd = 0x7f080021;
		public static final int dlg_signup_onesignup = 0x7f080022;
		public static final int dlg_signup_unnull = 0x7f080023;
		public static final int dlg_signup_pwdnull = 0x7f080024;
		public static final int dlg_signup_pwdlenerr = 0x7f080025;
		
		
		
		public static final int bestv_apppay_sdk_top_title = 0x7f080000;
		public static final int bestv_apppay_sdk_scantext_title = 0x7f080001;
		public static final int bestv_apppay_sdk_scantext_title_desc = 0x7f080002;
		public static final int bestv_apppay_sdk_step_mobilescan = 0x7f080003;
		public static final int bestv_apppay_sdk_step_paysuccess = 0x7f080004;
		public static final int bestv_apppay_sdk_appname_title = 0x7f080005;
		public static final int bestv_apppay_sdk_appdescription_title = 0x7f080006;
		public static final int bestv_apppay_sdk_appnamount_title = 0x7f080007;
		public static final int bestv_apppay_sdk_success_confirm = 0x7f080008;
		public static final int bestv_apppay_sdk_exit_pay_title = 0x7f080009;
		public static final int bestv_apppay_sdk_exit_pay_message = 0x7f08000a;
		public static final int bestv_apppay_sdk_exit_pay_confirm = 0x7f08000b;
		public static final int bestv_apppay_sdk_exit_pay_cancel = 0x7f08000c;
		
		
		
		
		

		
		
		
	}
	
	
	public static final class style
	{
		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;
		public static final int customDialog = 0x7f0a0002;
		public static final int Theme_NoShadow = 0x7f0a0003;
	}

	public static final class xml 
	{
		public static final int provider_paths = 0x7f050000;
	}

	public static final class attr
	{
	}
	
	
}
