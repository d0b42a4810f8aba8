package com.google.android.gms.ads;

/**
 * Called by the various applications to access resources in its own package as
 * well as those in the package of the library.
 * 
 */
public final class R {
	// reference at runtime, drawable object
	public static final class drawable {
		public static final int common_full_open_on_phone = 2130837598;
		public static final int common_google_signin_btn_icon_dark = 2130837599;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837600;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837601;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837602;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837603;
		public static final int common_google_signin_btn_icon_light = 2130837604;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837605;
		public static final int common_google_signin_btn_icon_light_focused = 2130837606;
		public static final int common_google_signin_btn_icon_light_normal = 2130837607;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837608;
		public static final int common_google_signin_btn_text_dark = 2130837609;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837610;
		public static final int common_google_signin_btn_text_dark_focused = 2130837611;
		public static final int common_google_signin_btn_text_dark_normal = 2130837612;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837613;
		public static final int common_google_signin_btn_text_light = 2130837614;
		public static final int common_google_signin_btn_text_light_disabled = 2130837615;
		public static final int common_google_signin_btn_text_light_focused = 2130837616;
		public static final int common_google_signin_btn_text_light_normal = 2130837617;
		public static final int common_google_signin_btn_text_light_pressed = 2130837618;
		public static final int common_ic_googleplayservices = 2130837619;
		public static final int common_plus_signin_btn_icon_dark = 2130837620;
		public static final int common_plus_signin_btn_icon_dark_disabled = 2130837621;
		public static final int common_plus_signin_btn_icon_dark_focused = 2130837622;
		public static final int common_plus_signin_btn_icon_dark_normal = 2130837623;
		public static final int common_plus_signin_btn_icon_dark_pressed = 2130837624;
		public static final int common_plus_signin_btn_icon_light = 2130837625;
		public static final int common_plus_signin_btn_icon_light_disabled = 2130837626;
		public static final int common_plus_signin_btn_icon_light_focused = 2130837627;
		public static final int common_plus_signin_btn_icon_light_normal = 2130837628;
		public static final int common_plus_signin_btn_icon_light_pressed = 2130837629;
		public static final int common_plus_signin_btn_text_dark = 2130837630;
		public static final int common_plus_signin_btn_text_dark_disabled = 2130837631;
		public static final int common_plus_signin_btn_text_dark_focused = 2130837632;
		public static final int common_plus_signin_btn_text_dark_normal = 2130837633;
		public static final int common_plus_signin_btn_text_dark_pressed = 2130837634;
		public static final int common_plus_signin_btn_text_light = 2130837635;
		public static final int common_plus_signin_btn_text_light_disabled = 2130837636;
		public static final int common_plus_signin_btn_text_light_focused = 2130837637;
		public static final int common_plus_signin_btn_text_light_normal = 2130837638;
		public static final int common_plus_signin_btn_text_light_pressed = 2130837639;
		public static final int ic_plusone_medium_off_client = 2130837655;
		public static final int ic_plusone_small_off_client = 2130837656;
		public static final int ic_plusone_standard_off_client = 2130837657;
		public static final int ic_plusone_tall_off_client = 2130837658;
	}

	// value is integer
	public static final class integer {
		public static final int google_play_services_version = 2131361796;
	}

	// reference at runtime, strings commonly
	public static final class string {
		@SuppressWarnings("unused")
		public static final int accept = 2131099697;
		public static final int auth_google_play_services_client_facebook_display_name = 2131099700;
		public static final int auth_google_play_services_client_google_display_name = 2131099701;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_api_unavailable_text = 2131099667;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_enable_button = 2131099668;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_enable_text = 2131099669;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_enable_title = 2131099670;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_install_button = 2131099671;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_install_text_phone = 2131099672;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_install_text_tablet = 2131099673;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_install_title = 2131099674;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_invalid_account_text = 2131099675;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_invalid_account_title = 2131099676;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_network_error_text = 2131099677;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_network_error_title = 2131099678;
		public static final int common_google_play_services_notification_ticker = 2131099679;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_restricted_profile_text = 2131099680;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_restricted_profile_title = 2131099681;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_sign_in_failed_text = 2131099682;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_sign_in_failed_title = 2131099683;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_unknown_issue = 2131099684;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_unsupported_text = 2131099685;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_unsupported_title = 2131099686;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_update_button = 2131099687;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_update_text = 2131099688;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_update_title = 2131099689;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_updating_text = 2131099690;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_updating_title = 2131099691;
		@SuppressWarnings("unused")
		public static final int common_google_play_services_wear_update_text = 2131099692;
		@SuppressWarnings("unused")
		public static final int common_open_on_phone = 2131099693;
		public static final int common_signin_button_text = 2131099694;
		public static final int common_signin_button_text_long = 2131099695;
		@SuppressWarnings("unused")
		public static final int create_calendar_message = 2131099702;
		@SuppressWarnings("unused")
		public static final int create_calendar_title = 2131099703;
		@SuppressWarnings("unused")
		public static final int decline = 2131099704;
		public static final int store_picture_message = 2131099713;
		public static final int store_picture_title = 2131099714;
	}

	// reference at runtime, layout as XML
	public static final class layout {
	}

	// raw resources
	public static final class raw {
	}

	// makes Java aware of the custom styleable attributes
	public static final class styleable {
		// stores all the styleable ad size attributes
		public static final int[] AdsAttrs = { 2130771999, 2130772000,
				2130772001 };
		// required indexes for custom styleable attributes, must match R.styleable.AdsAttrs
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		// stores all the styleable imageview attributes
		public static final int[] LoadingImageView = { 2130772133, 2130772134,
				2130772135 };
		// required indexes for custom styleable attributes, must match R.styleable.LoadingImageView
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		// stores all the styleable signinbutton attributes
		public static final int[] SignInButton = { 2130772156, 2130772157,
				2130772158 };
		// required indexes for custom styleable attributes, must match R.styleable.SignInButton	
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
	}

	// stores the styles
	public static final class style {
		public static final int Theme_IAPTheme = 2131296501;
	}

	// ids of visual elements that can be manipulated in the GUI
	public static final class id {
		public static final int adjust_height = 2131492892;
		public static final int adjust_width = 2131492893;
		public static final int auto = 2131492902;
		public static final int dark = 2131492903;
		public static final int icon_only = 2131492899;
		public static final int light = 2131492904;
		public static final int none = 2131492878;
		public static final int normal = 2131492874;
		public static final int standard = 2131492900;
		public static final int wide = 2131492901;
		public static final int wrap_content = 2131492883;
	}

	// holds android dependent value that provide uniformity in various screen sizes
	public static final class dimen {
	}

	/*
	 * buttons, backgrounds, icons, images, gradients, colors
	 * different colors for xml elements
	 */
	public static final class color {
		// colors the action bars
		public static final int common_action_bar_splitter = 2131427346;
		// colors the icons and css of button google sign in	
		public static final int common_google_signin_btn_text_dark = 2131427413;
		public static final int common_google_signin_btn_text_dark_default = 2131427347;
		public static final int common_google_signin_btn_text_dark_disabled = 2131427348;
		public static final int common_google_signin_btn_text_dark_focused = 2131427349;
		public static final int common_google_signin_btn_text_dark_pressed = 2131427350;
		public static final int common_google_signin_btn_text_light = 2131427414;
		public static final int common_google_signin_btn_text_light_default = 2131427351;
		public static final int common_google_signin_btn_text_light_disabled = 2131427352;
		public static final int common_google_signin_btn_text_light_focused = 2131427353;
		public static final int common_google_signin_btn_text_light_pressed = 2131427354;
		// colors the icons and css of button plus sign in	
		public static final int common_plus_signin_btn_text_dark = 2131427415;
		public static final int common_plus_signin_btn_text_dark_default = 2131427355;
		public static final int common_plus_signin_btn_text_dark_disabled = 2131427356;
		public static final int common_plus_signin_btn_text_dark_focused = 2131427357;
		public static final int common_plus_signin_btn_text_dark_pressed = 2131427358;
		public static final int common_plus_signin_btn_text_light = 2131427416;
		public static final int common_plus_signin_btn_text_light_default = 2131427359;
		public static final int common_plus_signin_btn_text_light_disabled = 2131427360;
		public static final int common_plus_signin_btn_text_light_focused = 2131427361;
		public static final int common_plus_signin_btn_text_light_pressed = 2131427362;
	}

	// make variables for XML code
	public static final class attr {
		// variables for AdsAttrs Styleable
		public static final int adSize = 2130771999;
		public static final int adSizes = 2130772000;
		public static final int adUnitId = 2130772001;
		// variable for SignInButton Styleable
		public static final int buttonSize = 2130772156;
		// variable for LoadingImageView Styleable
		public static final int circleCrop = 2130772135;
		public static final int colorScheme = 2130772157;
		public static final int imageAspectRatio = 2130772134;
		public static final int imageAspectRatioAdjust = 2130772133;
		// variable for SignInButton Styleable
		public static final int scopeUris = 2130772158;
	}
}
