package qualelor;

public final class R {

    public static final class attr {

        public static final int imageAspectRatioAdjust = 0x7f010107;

        public static final int imageAspectRatio = 0x7f010108;

        public static final int circleCrop = 0x7f010109;

    }


    public static final class color {

        public static final int common_action_bar_splitter = 0x7f0f001b;

        public static final int common_signin_btn_dark_text_default = 0x7f0f001c;

        public static final int common_signin_btn_dark_text_disabled = 0x7f0f001d;

        public static final int common_signin_btn_dark_text_focused = 0x7f0f001e;

        public static final int common_signin_btn_dark_text_pressed = 0x7f0f001f;

        public static final int common_signin_btn_default_background = 0x7f0f0020;

        public static final int common_signin_btn_light_text_default = 0x7f0f0021;

        public static final int common_signin_btn_light_text_disabled = 0x7f0f0022;

        public static final int common_signin_btn_light_text_focused = 0x7f0f0023;

        public static final int common_signin_btn_light_text_pressed = 0x7f0f0024;

        public static final int common_signin_btn_text_dark = 0x7f0f017d;

        public static final int common_signin_btn_text_light = 0x7f0f017e;

    }

    public static final class drawable {

        public static final int common_full_open_on_phone = 0x7f02004f;

        public static final int common_ic_googleplayservices = 0x7f020050;

        public static final int common_signin_btn_icon_dark = 0x7f020051;

        public static final int common_signin_btn_icon_disabled_dark = 0x7f020052;

        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020053;

        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020054;

        public static final int common_signin_btn_icon_disabled_light = 0x7f020055;

        public static final int common_signin_btn_icon_focus_dark = 0x7f020056;

        public static final int common_signin_btn_icon_focus_light = 0x7f020057;

        public static final int common_signin_btn_icon_light = 0x7f020058;

        public static final int common_signin_btn_icon_normal_dark = 0x7f020059;

        public static final int common_signin_btn_icon_normal_light = 0x7f02005a;

        public static final int common_signin_btn_icon_pressed_dark = 0x7f02005b;

        public static final int common_signin_btn_icon_pressed_light = 0x7f02005c;

        public static final int common_signin_btn_text_dark = 0x7f02005d;

        public static final int common_signin_btn_text_disabled_dark = 0x7f02005e;

        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02005f;

        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020060;

        public static final int common_signin_btn_text_disabled_light = 0x7f020061;

        public static final int common_signin_btn_text_focus_dark = 0x7f020062;

        public static final int common_signin_btn_text_focus_light = 0x7f020063;

        public static final int common_signin_btn_text_light = 0x7f020064;

        public static final int common_signin_btn_text_normal_dark = 0x7f020065;

        public static final int common_signin_btn_text_normal_light = 0x7f020066;

        public static final int common_signin_btn_text_pressed_dark = 0x7f020067;

        public static final int common_signin_btn_text_pressed_light = 0x7f020068;

    }

    public static final class id {

        public static final int adjust_height = 0x7f100035;

        public static final int adjust_width = 0x7f100036;

        public static final int none = 0x7f10001e;

    }

    public static final class integer {

        public static final int google_play_services_version = 0x7f0d0005;

    }

    public static final class string {

        public static final int auth_google_play_services_client_facebook_display_name = 0x7f09003c;

        public static final int auth_google_play_services_client_google_display_name = 0x7f09003d;

        public static final int common_android_wear_notification_needs_update_text = 0x7f09000d;

        public static final int common_android_wear_update_text = 0x7f09000e;

        public static final int common_android_wear_update_title = 0x7f09000f;

        public static final int common_google_play_services_api_unavailable_text = 0x7f090010;

        public static final int common_google_play_services_enable_button = 0x7f090011;

        public static final int common_google_play_services_enable_text = 0x7f090012;

        public static final int common_google_play_services_enable_title = 0x7f090013;

        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f090014;

        public static final int common_google_play_services_install_button = 0x7f090015;

        public static final int common_google_play_services_install_text_phone = 0x7f090016;

        public static final int common_google_play_services_install_text_tablet = 0x7f090017;

        public static final int common_google_play_services_install_title = 0x7f090018;

        public static final int common_google_play_services_invalid_account_text = 0x7f090019;

        public static final int common_google_play_services_invalid_account_title = 0x7f09001a;

        public static final int common_google_play_services_needs_enabling_title = 0x7f09001b;

        public static final int common_google_play_services_network_error_text = 0x7f09001c;

        public static final int common_google_play_services_network_error_title = 0x7f09001d;

        public static final int common_google_play_services_notification_needs_update_title = 0x7f09001e;

        public static final int common_google_play_services_notification_ticker = 0x7f09001f;

        public static final int common_google_play_services_sign_in_failed_text = 0x7f090020;

        public static final int common_google_play_services_sign_in_failed_title = 0x7f090021;

        public static final int common_google_play_services_unknown_issue = 0x7f090022;

        public static final int common_google_play_services_unsupported_text = 0x7f090023;

        public static final int common_google_play_services_unsupported_title = 0x7f090024;

        public static final int common_google_play_services_update_button = 0x7f090025;

        public static final int common_google_play_services_update_text = 0x7f090026;

        public static final int common_google_play_services_update_title = 0x7f090027;

        public static final int common_google_play_services_updating_text = 0x7f090028;

        public static final int common_google_play_services_updating_title = 0x7f090029;

        public static final int common_open_on_phone = 0x7f09002a;

        public static final int common_signin_button_text = 0x7f09002b;

        public static final int common_signin_button_text_long = 0x7f09002c;

        public static final int qualelor_sender_id;

        public static final int gcm_defaultSenderId;

        public static final int PACKAGE = 0x7f09002d;

        // Assigned at class initialization, so these are not compile-time constants
        static {
            qualelor_sender_id = 0x7f090051;
            gcm_defaultSenderId = 0x7f090053;
        }

    }

    public static final class styleable {
        /**
         * Attributes that can be used with a LoadingImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #LoadingImageView_circleCrop qualelor:circleCrop}</code></td><td></td></tr>
         * <tr><td><code>{@link #LoadingImageView_imageAspectRatio qualelor:imageAspectRatio}</code></td><td></td></tr>
         * <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust qualelor:imageAspectRatioAdjust}</code></td><td></td></tr>
         * </table>
         * @see #LoadingImageView_circleCrop
         * @see #LoadingImageView_imageAspectRatio
         * @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
                0x7f010107, 0x7f010108, 0x7f010109
        };
        /**
         * <p>This symbol is the offset where the {@link qualelor.R.attr#circleCrop}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         *
         *
         * */
        public static final int LoadingImageView_circleCrop = 2;
        /**
         * <p>This symbol is the offset where the {@link qualelor.R.attr#imageAspectRatio}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         *
         *
         * */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
         * <p>This symbol is the offset where the {@link qualelor.R.attr#imageAspectRatioAdjust}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         *
         *
         * */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

    }

}
