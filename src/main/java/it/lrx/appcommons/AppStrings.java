/*
 * String resource IDs kept as int constants for the shared helpers, which pass them to getString.
 * Each value has to match an entry in the app's compiled resources, because getString throws
 * Resources.NotFoundException for an ID it cannot find.
 */
package it.lrx.appcommons;

public final class AppStrings {

    public static final int abc_action_bar_home_description = 0x7f0e0008;

    public static final int abc_action_bar_up_description = 0x7f0e0009;

    public static final int abc_action_menu_overflow_description = 0x7f0e000a;

    public static final int abc_action_mode_done = 0x7f0e000b;

    public static final int abc_activity_chooser_view_see_all = 0x7f0e000c;

    public static final int abc_activitychooserview_choose_application = 0x7f0e000d;

    public static final int abc_capital_off = 0x7f0e000e;

    public static final int abc_capital_on = 0x7f0e000f;

    public static final int abc_menu_alt_shortcut_label = 0x7f0e0010;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0011;

    public static final int abc_menu_delete_shortcut_label = 0x7f0e0012;

    public static final int abc_menu_enter_shortcut_label = 0x7f0e0013;

    public static final int abc_menu_function_shortcut_label = 0x7f0e0014;

    public static final int abc_menu_meta_shortcut_label = 0x7f0e0015;

    public static final int abc_menu_shift_shortcut_label = 0x7f0e0016;

    public static final int abc_menu_space_shortcut_label = 0x7f0e0017;

    public static final int abc_menu_sym_shortcut_label = 0x7f0e0018;

    public static final int abc_prepend_shortcut_label = 0x7f0e0019;

    public static final int abc_search_hint = 0x7f0e001a;

    public static final int abc_searchview_description_clear = 0x7f0e001b;

    public static final int abc_searchview_description_query = 0x7f0e001c;

    public static final int abc_searchview_description_search = 0x7f0e001d;

    public static final int abc_searchview_description_submit = 0x7f0e001e;

    public static final int abc_searchview_description_voice = 0x7f0e001f;

    public static final int abc_shareactionprovider_share_with = 0x7f0e0020;

    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0021;

    public static final int abc_toolbar_collapse_description = 0x7f0e0022;

    /**
     * Read by CommonApplication at startup; the text $CONFIGURE$ skips test-device detection and
     * Firebase setup and shows the configureAnalytics toast instead.
     */
    public static final int analytics = 0x7f0e0023;

    public static final int banner_ad_unit_id = 0x7f0e0026;

    public static final int card_content_descriptor = 0x7f0e0029;

    public static final int common_google_play_services_enable_button = 0x7f0e002f;

    public static final int common_google_play_services_enable_text = 0x7f0e0030;

    public static final int common_google_play_services_enable_title = 0x7f0e0031;

    public static final int common_google_play_services_install_button = 0x7f0e0032;

    public static final int common_google_play_services_install_text = 0x7f0e0033;

    public static final int common_google_play_services_install_title = 0x7f0e0034;

    public static final int common_google_play_services_notification_channel_name = 0x7f0e0035;

    public static final int common_google_play_services_notification_ticker = 0x7f0e0036;

    public static final int common_google_play_services_unknown_issue = 0x7f0e0037;

    public static final int common_google_play_services_unsupported_text = 0x7f0e0038;

    public static final int common_google_play_services_update_button = 0x7f0e0039;

    public static final int common_google_play_services_update_text = 0x7f0e003a;

    public static final int common_google_play_services_update_title = 0x7f0e003b;

    public static final int common_google_play_services_updating_text = 0x7f0e003c;

    public static final int common_google_play_services_wear_update_text = 0x7f0e003d;

    public static final int common_open_on_phone = 0x7f0e003e;

    public static final int common_signin_button_text = 0x7f0e003f;

    public static final int common_signin_button_text_long = 0x7f0e0040;

    /**
     * Toast text AdHelper shows while interstitial_ad_unit_id still holds the placeholder.
     */
    public static final int configureAdunit = 0x7f0e0041;

    /**
     * Toast text CommonApplication shows while analytics still holds the placeholder.
     */
    public static final int configureAnalytics = 0x7f0e0042;

    /**
     * Title of the exit dialog FadeoutActivity shows after its one-second delay; the next three
     * IDs give its message and buttons.
     */
    public static final int dialog_exit = 0x7f0e0045;

    /**
     * Negative button; it returns RESULT_OK, so MainActivity stays open.
     */
    public static final int dialog_exit_no = 0x7f0e0046;

    public static final int dialog_exit_sure = 0x7f0e0047;

    /**
     * Positive button; it returns RESULT_CANCELED, so MainActivity finishes.
     */
    public static final int dialog_exit_yes = 0x7f0e0048;

    public static final int fcm_fallback_notification_channel_label = 0x7f0e004e;

    /**
     * Rating dialog message; RateHelper replaces $APP_NAME$ in it with the app's name.
     */
    public static final int ifyoulike = 0x7f0e0057;

    /**
     * Ad unit AdHelper loads interstitials for, or $CONFIGURE$ to skip loading and show
     * configureAdunit instead.
     */
    public static final int interstitial_ad_unit_id = 0x7f0e0058;

    public static final int modal_content_descriptor = 0x7f0e005a;

    public static final int modal_inner_content_descriptor = 0x7f0e005b;

    /**
     * Rating dialog title, with the same $APP_NAME$ replacement.
     */
    public static final int rateit = 0x7f0e0084;

    /**
     * Neutral rating button; it only closes the dialog, so the prompt returns on later launches.
     */
    public static final int ratelater = 0x7f0e0085;

    /**
     * Negative rating button; it stores rate_dont_show_again, so RateHelper stops asking.
     */
    public static final int ratenever = 0x7f0e0086;

    /**
     * Positive rating button; it stores the same flag, then opens the store page.
     */
    public static final int ratenow = 0x7f0e0087;

    public static final int s1 = 0x7f0e0088;

    public static final int s2 = 0x7f0e0089;

    public static final int s2plus_device_id = 0x7f0e008a;

    public static final int s3 = 0x7f0e008b;

    public static final int s4 = 0x7f0e008c;

    public static final int s5 = 0x7f0e008d;

    public static final int s6 = 0x7f0e008e;

    public static final int s7 = 0x7f0e008f;

    public static final int s7edge_device_id = 0x7f0e0090;

    public static final int search_menu_title = 0x7f0e0091;

    public static final int status_bar_notification_info_overflow = 0x7f0e0092;

    public static final int tab3_device_id = 0x7f0e0093;

    /**
     * Toast text CommonApplication shows when the ad request reports this device as a test device.
     */
    public static final int testDevice = 0x7f0e0094;
}
