/*
 * Holds integer identifiers as public static final constants in an abstract class, so they are
 * read as StringIds.name and the class itself cannot be instantiated. Most are assigned inline as
 * compile-time constants. app_name and part of the lib_passcode_lock group are blank finals that
 * get their values in the static block. The values rise in the same order as the names, with gaps
 * between groups.
 */
package unnamed;

public abstract class StringIds {
	/**
	 * Inline values are copied into each class that reads them when that class is compiled, so
	 * changing one here takes effect in those classes only after they are rebuilt.
	 */
	public static final int abc_action_bar_home_description = 2131951636;
	public static final int abc_action_bar_up_description = 2131951637;
	public static final int abc_action_menu_overflow_description = 2131951638;
	public static final int abc_action_mode_done = 2131951639;
	public static final int abc_activity_chooser_view_see_all = 2131951640;
	public static final int abc_activitychooserview_choose_application = 2131951641;
	public static final int abc_capital_off = 2131951642;
	public static final int abc_capital_on = 2131951643;
	public static final int abc_menu_alt_shortcut_label = 2131951644;
	public static final int abc_menu_ctrl_shortcut_label = 2131951645;
	public static final int abc_menu_delete_shortcut_label = 2131951646;
	public static final int abc_menu_enter_shortcut_label = 2131951647;
	public static final int abc_menu_function_shortcut_label = 2131951648;
	public static final int abc_menu_meta_shortcut_label = 2131951649;
	public static final int abc_menu_shift_shortcut_label = 2131951650;
	public static final int abc_menu_space_shortcut_label = 2131951651;
	public static final int abc_menu_sym_shortcut_label = 2131951652;
	public static final int abc_prepend_shortcut_label = 2131951653;
	public static final int abc_search_hint = 2131951654;
	public static final int abc_searchview_description_clear = 2131951655;
	public static final int abc_searchview_description_query = 2131951656;
	public static final int abc_searchview_description_search = 2131951657;
	public static final int abc_searchview_description_submit = 2131951658;
	public static final int abc_searchview_description_voice = 2131951659;
	public static final int abc_shareactionprovider_share_with = 2131951660;
	public static final int abc_shareactionprovider_share_with_application = 2131951661;
	public static final int abc_toolbar_collapse_description = 2131951662;
	public static final int androidx_startup = 2131951698;
	/**
	 * Blank final whose value comes from the static block, so it is not a compile-time constant
	 * and cannot serve as a switch case label or an annotation value.
	 */
	public static final int app_name;
	public static final int appbar_scrolling_view_behavior = 2131951703;
	public static final int bottom_sheet_behavior = 2131951706;
	public static final int bottomsheet_action_collapse = 2131951707;
	public static final int bottomsheet_action_expand = 2131951708;
	public static final int bottomsheet_action_expand_halfway = 2131951709;
	public static final int bottomsheet_drag_handle_clicked = 2131951710;
	public static final int bottomsheet_drag_handle_content_description = 2131951711;
	public static final int call_notification_answer_action = 2131951713;
	public static final int call_notification_answer_video_action = 2131951714;
	public static final int call_notification_decline_action = 2131951715;
	public static final int call_notification_hang_up_action = 2131951716;
	public static final int call_notification_incoming_text = 2131951717;
	public static final int call_notification_ongoing_text = 2131951718;
	public static final int call_notification_screening_text = 2131951719;
	public static final int character_counter_content_description = 2131951774;
	public static final int character_counter_overflowed_content_description = 2131951775;
	public static final int character_counter_pattern = 2131951776;
	public static final int clear_text_end_icon_content_description = 2131951783;
	public static final int confirm_device_credential_password = 2131951808;
	public static final int default_error_msg = 2131951814;
	public static final int error_a11y_label = 2131951828;
	public static final int error_icon_content_description = 2131951844;
	public static final int exposed_dropdown_menu_content_description = 2131951934;
	public static final int fab_transformation_scrim_behavior = 2131951935;
	public static final int fab_transformation_sheet_behavior = 2131951936;
	public static final int fingerprint_dialog_touch_sensor = 2131951938;
	public static final int fingerprint_error_hw_not_available = 2131951939;
	public static final int fingerprint_error_hw_not_present = 2131951940;
	public static final int fingerprint_error_lockout = 2131951941;
	public static final int fingerprint_error_no_fingerprints = 2131951942;
	public static final int fingerprint_error_user_canceled = 2131951943;
	public static final int fingerprint_not_recognized = 2131951944;
	public static final int generic_error_no_device_credential = 2131951949;
	public static final int generic_error_no_keyguard = 2131951950;
	public static final int generic_error_user_canceled = 2131951951;
	public static final int hide_bottom_view_on_scroll_behavior = 2131951953;
	public static final int icon_content_description = 2131951959;
	public static final int item_view_role_description = 2131951978;
	/**
	 * This group mixes inline and static-block assignments. Taken together, its values run
	 * consecutively, each one above the last, from 2131951983 to 2131952015.
	 */
	public static final int lib_passcode_lock_dialog_button_cancel;
	public static final int lib_passcode_lock_dialog_button_ok;
	public static final int lib_passcode_lock_dialog_description_no_biometric;
	public static final int lib_passcode_lock_dialog_title_no_biometric;
	public static final int lib_passcode_lock_error_passcode_incorrect_message;
	public static final int lib_passcode_lock_error_passcode_not_matched_please_enter_again;
	public static final int lib_passcode_lock_label_after_minutes;
	public static final int lib_passcode_lock_label_after_one_minute;
	public static final int lib_passcode_lock_label_after_seconds;
	public static final int lib_passcode_lock_label_biometric_cancel;
	public static final int lib_passcode_lock_label_biometric_description = 2131951993;
	public static final int lib_passcode_lock_label_biometric_unlock;
	public static final int lib_passcode_lock_label_change_passcode = 2131951995;
	public static final int lib_passcode_lock_label_enter_a_new_passcode;
	public static final int lib_passcode_lock_label_enter_your_old_passcode;
	public static final int lib_passcode_lock_label_enter_your_passcode;
	public static final int lib_passcode_lock_label_immediately;
	public static final int lib_passcode_lock_label_passcode_deleted;
	public static final int lib_passcode_lock_label_passcode_lock = 2131952001;
	public static final int lib_passcode_lock_label_passcode_updated;
	public static final int lib_passcode_lock_label_please_type_in_your_passcode_again;
	public static final int lib_passcode_lock_label_require_authentication = 2131952004;
	public static final int lib_passcode_lock_label_require_authentication_hint = 2131952005;
	public static final int lib_passcode_lock_label_set_passcode_successfully;
	public static final int lib_passcode_lock_sheet_notification_rule_message_hide;
	public static final int lib_passcode_lock_sheet_notification_rule_message_none;
	public static final int lib_passcode_lock_sheet_notification_rule_message_replace;
	public static final int lib_passcode_lock_sheet_title_require_authentication = 2131952010;
	public static final int lib_passcode_lock_title_change_passcode;
	public static final int lib_passcode_lock_title_disable_passcode;
	public static final int lib_passcode_lock_title_enable_passcode;
	public static final int lib_passcode_lock_title_notification_rule = 2131952014;
	public static final int lib_passcode_lock_title_passcode_lock;
	public static final int m3_exceed_max_badge_text_suffix = 2131952019;
	public static final int m3_ref_typeface_brand_medium = 2131952020;
	public static final int m3_ref_typeface_brand_regular = 2131952021;
	public static final int m3_ref_typeface_plain_medium = 2131952022;
	public static final int m3_ref_typeface_plain_regular = 2131952023;
	public static final int m3_sys_motion_easing_emphasized = 2131952024;
	public static final int m3_sys_motion_easing_emphasized_accelerate = 2131952025;
	public static final int m3_sys_motion_easing_emphasized_decelerate = 2131952026;
	public static final int m3_sys_motion_easing_emphasized_path_data = 2131952027;
	public static final int m3_sys_motion_easing_legacy = 2131952028;
	public static final int m3_sys_motion_easing_legacy_accelerate = 2131952029;
	public static final int m3_sys_motion_easing_legacy_decelerate = 2131952030;
	public static final int m3_sys_motion_easing_linear = 2131952031;
	public static final int m3_sys_motion_easing_standard = 2131952032;
	public static final int m3_sys_motion_easing_standard_accelerate = 2131952033;
	public static final int m3_sys_motion_easing_standard_decelerate = 2131952034;
	public static final int material_clock_display_divider = 2131952093;
	public static final int material_clock_toggle_content_description = 2131952094;
	public static final int material_hour_24h_suffix = 2131952095;
	public static final int material_hour_selection = 2131952096;
	public static final int material_hour_suffix = 2131952097;
	public static final int material_minute_selection = 2131952098;
	public static final int material_minute_suffix = 2131952099;
	public static final int material_motion_easing_accelerated = 2131952100;
	public static final int material_motion_easing_decelerated = 2131952101;
	public static final int material_motion_easing_emphasized = 2131952102;
	public static final int material_motion_easing_linear = 2131952103;
	public static final int material_motion_easing_standard = 2131952104;
	public static final int material_slider_range_end = 2131952105;
	public static final int material_slider_range_start = 2131952106;
	public static final int material_slider_value = 2131952107;
	public static final int material_timepicker_am = 2131952108;
	public static final int material_timepicker_clock_mode_description = 2131952109;
	public static final int material_timepicker_hour = 2131952110;
	public static final int material_timepicker_minute = 2131952111;
	public static final int material_timepicker_pm = 2131952112;
	public static final int material_timepicker_select_time = 2131952113;
	public static final int material_timepicker_text_input_mode_description = 2131952114;
	public static final int mtrl_badge_numberless_content_description = 2131952187;
	public static final int mtrl_checkbox_button_icon_path_checked = 2131952188;
	public static final int mtrl_checkbox_button_icon_path_group_name = 2131952189;
	public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131952190;
	public static final int mtrl_checkbox_button_icon_path_name = 2131952191;
	public static final int mtrl_checkbox_button_path_checked = 2131952192;
	public static final int mtrl_checkbox_button_path_group_name = 2131952193;
	public static final int mtrl_checkbox_button_path_name = 2131952194;
	public static final int mtrl_checkbox_button_path_unchecked = 2131952195;
	public static final int mtrl_checkbox_state_description_checked = 2131952196;
	public static final int mtrl_checkbox_state_description_indeterminate = 2131952197;
	public static final int mtrl_checkbox_state_description_unchecked = 2131952198;
	public static final int mtrl_chip_close_icon_content_description = 2131952199;
	public static final int mtrl_exceed_max_badge_number_content_description = 2131952200;
	public static final int mtrl_exceed_max_badge_number_suffix = 2131952201;
	public static final int mtrl_picker_a11y_next_month = 2131952202;
	public static final int mtrl_picker_a11y_prev_month = 2131952203;
	public static final int mtrl_picker_announce_current_range_selection = 2131952204;
	public static final int mtrl_picker_announce_current_selection = 2131952205;
	public static final int mtrl_picker_announce_current_selection_none = 2131952206;
	public static final int mtrl_picker_cancel = 2131952207;
	public static final int mtrl_picker_confirm = 2131952208;
	public static final int mtrl_picker_date_header_selected = 2131952209;
	public static final int mtrl_picker_date_header_title = 2131952210;
	public static final int mtrl_picker_date_header_unselected = 2131952211;
	public static final int mtrl_picker_day_of_week_column_header = 2131952212;
	public static final int mtrl_picker_end_date_description = 2131952213;
	public static final int mtrl_picker_invalid_format = 2131952214;
	public static final int mtrl_picker_invalid_format_example = 2131952215;
	public static final int mtrl_picker_invalid_format_use = 2131952216;
	public static final int mtrl_picker_invalid_range = 2131952217;
	public static final int mtrl_picker_navigate_to_current_year_description = 2131952218;
	public static final int mtrl_picker_navigate_to_year_description = 2131952219;
	public static final int mtrl_picker_out_of_range = 2131952220;
	public static final int mtrl_picker_range_header_only_end_selected = 2131952221;
	public static final int mtrl_picker_range_header_only_start_selected = 2131952222;
	public static final int mtrl_picker_range_header_selected = 2131952223;
	public static final int mtrl_picker_range_header_title = 2131952224;
	public static final int mtrl_picker_range_header_unselected = 2131952225;
	public static final int mtrl_picker_save = 2131952226;
	public static final int mtrl_picker_start_date_description = 2131952227;
	public static final int mtrl_picker_text_input_date_hint = 2131952228;
	public static final int mtrl_picker_text_input_date_range_end_hint = 2131952229;
	public static final int mtrl_picker_text_input_date_range_start_hint = 2131952230;
	public static final int mtrl_picker_text_input_day_abbr = 2131952231;
	public static final int mtrl_picker_text_input_month_abbr = 2131952232;
	public static final int mtrl_picker_text_input_year_abbr = 2131952233;
	public static final int mtrl_picker_today_description = 2131952234;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952235;
	public static final int mtrl_picker_toggle_to_day_selection = 2131952236;
	public static final int mtrl_picker_toggle_to_text_input_mode = 2131952237;
	public static final int mtrl_picker_toggle_to_year_selection = 2131952238;
	public static final int mtrl_switch_thumb_group_name = 2131952239;
	public static final int mtrl_switch_thumb_path_checked = 2131952240;
	public static final int mtrl_switch_thumb_path_morphing = 2131952241;
	public static final int mtrl_switch_thumb_path_name = 2131952242;
	public static final int mtrl_switch_thumb_path_pressed = 2131952243;
	public static final int mtrl_switch_thumb_path_unchecked = 2131952244;
	public static final int mtrl_switch_track_decoration_path = 2131952245;
	public static final int mtrl_switch_track_path = 2131952246;
	public static final int mtrl_timepicker_cancel = 2131952247;
	public static final int mtrl_timepicker_confirm = 2131952248;
	public static final int password_toggle_content_description = 2131952278;
	public static final int path_password_eye = 2131952279;
	public static final int path_password_eye_mask_strike_through = 2131952280;
	public static final int path_password_eye_mask_visible = 2131952281;
	public static final int path_password_strike_through = 2131952282;
	public static final int search_menu_title = 2131952299;
	public static final int searchbar_scrolling_view_behavior = 2131952300;
	public static final int searchview_clear_text_content_description = 2131952301;
	public static final int searchview_navigation_content_description = 2131952302;
	public static final int side_sheet_accessibility_pane_title = 2131952336;
	public static final int side_sheet_behavior = 2131952337;
	public static final int status_bar_notification_info_overflow = 2131952360;

	static {
		// Runs once, when the class is initialised. Java requires each blank final above to be
		// assigned exactly once by the end of this block, so dropping or repeating a line here
		// stops the class from compiling. Callers read these values at run time instead of having
		// them copied in.
		app_name = 2131951701;
		lib_passcode_lock_dialog_button_cancel = 2131951983;
		lib_passcode_lock_dialog_button_ok = 2131951984;
		lib_passcode_lock_dialog_description_no_biometric = 2131951985;
		lib_passcode_lock_dialog_title_no_biometric = 2131951986;
		lib_passcode_lock_error_passcode_incorrect_message = 2131951987;
		lib_passcode_lock_error_passcode_not_matched_please_enter_again = 2131951988;
		lib_passcode_lock_label_after_minutes = 2131951989;
		lib_passcode_lock_label_after_one_minute = 2131951990;
		lib_passcode_lock_label_after_seconds = 2131951991;
		lib_passcode_lock_label_biometric_cancel = 2131951992;
		lib_passcode_lock_label_biometric_unlock = 2131951994;
		lib_passcode_lock_label_enter_a_new_passcode = 2131951996;
		lib_passcode_lock_label_enter_your_old_passcode = 2131951997;
		lib_passcode_lock_label_enter_your_passcode = 2131951998;
		lib_passcode_lock_label_immediately = 2131951999;
		lib_passcode_lock_label_passcode_deleted = 2131952000;
		lib_passcode_lock_label_passcode_updated = 2131952002;
		lib_passcode_lock_label_please_type_in_your_passcode_again = 2131952003;
		lib_passcode_lock_label_set_passcode_successfully = 2131952006;
		lib_passcode_lock_sheet_notification_rule_message_hide = 2131952007;
		lib_passcode_lock_sheet_notification_rule_message_none = 2131952008;
		lib_passcode_lock_sheet_notification_rule_message_replace = 2131952009;
		lib_passcode_lock_title_change_passcode = 2131952011;
		lib_passcode_lock_title_disable_passcode = 2131952012;
		lib_passcode_lock_title_enable_passcode = 2131952013;
		lib_passcode_lock_title_passcode_lock = 2131952015;
	}
}
