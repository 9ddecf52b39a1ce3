package app.res;

/**
 * IDs of drawables
 */
public final class DrawableIds {
	/**
	 * The resource identifier
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_action_bar_item_background_material = 2131165191;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_borderless_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_check_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_check_material_anim;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_colored_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_default_mtrl_shape;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_radio_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_radio_material_anim;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
	/**
	 * The resource identifier
	 */
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
	/**
	 * The resource identifier
	 */
	public static final int abc_cab_background_internal_bg;
	/**
	 * The resource identifier
	 */
	public static final int abc_cab_background_top_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_cab_background_top_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_control_background_material = 2131165208;
	/**
	 * The resource identifier
	 */
	public static final int abc_dialog_material_background;
	/**
	 * The resource identifier
	 */
	public static final int abc_edit_text_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_ab_back_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_clear_material = 2131165213;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_go_search_api_material = 2131165215;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_menu_cut_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_menu_overflow_material = 2131165218;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_menu_share_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_search_api_material = 2131165222;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_star_black_16dp = 2131165223;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_star_black_36dp = 2131165224;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_star_black_48dp = 2131165225;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_star_half_black_16dp = 2131165226;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_star_half_black_36dp = 2131165227;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_star_half_black_48dp = 2131165228;
	/**
	 * The resource identifier
	 */
	public static final int abc_ic_voice_search_api_material = 2131165229;
	/**
	 * The resource identifier
	 */
	public static final int abc_item_background_holo_dark = 2131165230;
	/**
	 * The resource identifier
	 */
	public static final int abc_item_background_holo_light = 2131165231;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_divider_material = 2131165232;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_divider_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_focused_holo = 2131165234;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_longpressed_holo = 2131165235;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_pressed_holo_dark = 2131165236;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_pressed_holo_light = 2131165237;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_selector_background_transition_holo_light = 2131165239;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_selector_disabled_holo_dark = 2131165240;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_selector_disabled_holo_light = 2131165241;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_selector_holo_dark = 2131165242;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_selector_holo_light = 2131165243;
	/**
	 * The resource identifier
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	/**
	 * The resource identifier
	 */
	public static final int abc_popup_background_mtrl_mult;
	/**
	 * The resource identifier
	 */
	public static final int abc_ratingbar_indicator_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_ratingbar_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_ratingbar_small_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
	/**
	 * The resource identifier
	 */
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
	/**
	 * The resource identifier
	 */
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
	/**
	 * The resource identifier
	 */
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
	/**
	 * The resource identifier
	 */
	public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
	/**
	 * The resource identifier
	 */
	public static final int abc_seekbar_thumb_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_seekbar_tick_mark_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_seekbar_track_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_spinner_mtrl_am_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_spinner_textfield_background_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_switch_thumb_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_switch_track_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_tab_indicator_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
	/**
	 * The resource identifier
	 */
	public static final int abc_text_cursor_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_text_select_handle_left_mtrl_dark;
	/**
	 * The resource identifier
	 */
	public static final int abc_text_select_handle_left_mtrl_light;
	/**
	 * The resource identifier
	 */
	public static final int abc_text_select_handle_middle_mtrl_dark;
	/**
	 * The resource identifier
	 */
	public static final int abc_text_select_handle_middle_mtrl_light;
	/**
	 * The resource identifier
	 */
	public static final int abc_text_select_handle_right_mtrl_dark;
	/**
	 * The resource identifier
	 */
	public static final int abc_text_select_handle_right_mtrl_light;
	/**
	 * The resource identifier
	 */
	public static final int abc_textfield_activated_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_textfield_default_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_textfield_search_activated_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_textfield_search_default_mtrl_alpha;
	/**
	 * The resource identifier
	 */
	public static final int abc_textfield_search_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_vector_test = 2131165275;
	/**
	 * The resource identifier
	 */
	public static final int btn_checkbox_checked_mtrl = 2131165278;
	/**
	 * The resource identifier
	 */
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165279;
	/**
	 * The resource identifier
	 */
	public static final int btn_checkbox_unchecked_mtrl = 2131165280;
	/**
	 * The resource identifier
	 */
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165281;
	/**
	 * The resource identifier
	 */
	public static final int btn_radio_off_mtrl = 2131165282;
	/**
	 * The resource identifier
	 */
	public static final int btn_radio_off_to_on_mtrl_animation = 2131165283;
	/**
	 * The resource identifier
	 */
	public static final int btn_radio_on_mtrl = 2131165284;
	/**
	 * The resource identifier
	 */
	public static final int btn_radio_on_to_off_mtrl_animation = 2131165285;
	/**
	 * The resource identifier
	 */
	public static final int notification_action_background = 2131165320;
	/**
	 * The resource identifier
	 */
	public static final int notification_bg = 2131165321;
	/**
	 * The resource identifier
	 */
	public static final int notification_bg_low = 2131165322;
	/**
	 * The resource identifier
	 */
	public static final int notification_bg_low_normal = 2131165323;
	/**
	 * The resource identifier
	 */
	public static final int notification_bg_low_pressed = 2131165324;
	/**
	 * The resource identifier
	 */
	public static final int notification_bg_normal = 2131165325;
	/**
	 * The resource identifier
	 */
	public static final int notification_bg_normal_pressed = 2131165326;
	/**
	 * The resource identifier
	 */
	public static final int notification_icon_background = 2131165327;
	/**
	 * The resource identifier
	 */
	public static final int notification_template_icon_bg = 2131165328;
	/**
	 * The resource identifier
	 */
	public static final int notification_template_icon_low_bg = 2131165329;
	/**
	 * The resource identifier
	 */
	public static final int notification_tile_bg = 2131165330;
	/**
	 * The resource identifier
	 */
	public static final int notify_panel_notification_icon_bg = 2131165331;
	/**
	 * The resource identifier
	 */
	public static final int tooltip_frame_dark = 2131165333;
	/**
	 * The resource identifier
	 */
	public static final int tooltip_frame_light = 2131165334;

	static {
		// Every field declared without a value is a blank final, so Java requires it to be
		// assigned exactly once in this block. Dropping a line here will not compile, and neither
		// will assigning a field twice. Fields like abc_action_bar_item_background_material carry
		// their literal in the declaration, which makes them compile-time constants that get
		// copied into each caller at compile time. The fields set here are not constants. Callers
		// read them from this class at run time, and the first read triggers this initializer. For
		// the same reason they cannot be used as switch case labels or as annotation values.
		abc_ab_share_pack_mtrl_alpha = 2131165190;
		// Values in this block fill the gaps left by the inline constants, so the class as a whole
		// forms one ascending run. For example, 2131165190 is assigned above, 2131165191 belongs
		// to abc_action_bar_item_background_material, and 2131165192 is assigned on this line. A
		// new value must not repeat one already used in either place, or two names would refer to
		// the same drawable.
		abc_btn_borderless_material = 2131165192;
		abc_btn_check_material = 2131165193;
		abc_btn_check_material_anim = 2131165194;
		// The count jumps from 2131165194 to 2131165197 because 2131165195 and 2131165196 belong
		// to the two inline abc_btn_check_to_on_mtrl constants.
		abc_btn_colored_material = 2131165197;
		abc_btn_default_mtrl_shape = 2131165198;
		abc_btn_radio_material = 2131165199;
		abc_btn_radio_material_anim = 2131165200;
		// The jump from 2131165200 to 2131165205 skips the four inline values 2131165201 to
		// 2131165204. Those are held by the abc_btn_radio_to_on_mtrl and abc_btn_switch_to_on_mtrl
		// constants.
		abc_cab_background_internal_bg = 2131165205;
		abc_cab_background_top_material = 2131165206;
		abc_cab_background_top_mtrl_alpha = 2131165207;
		abc_dialog_material_background = 2131165209;
		abc_edit_text_material = 2131165210;
		abc_ic_ab_back_material = 2131165211;
		abc_ic_commit_search_api_mtrl_alpha = 2131165214;
		abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
		abc_ic_menu_cut_mtrl_alpha = 2131165217;
		abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
		abc_ic_menu_selectall_mtrl_alpha = 2131165220;
		abc_ic_menu_share_mtrl_alpha = 2131165221;
		// Values 2131165222 through 2131165232 belong to inline constants declared above. Most of
		// them are the star icons, the item backgrounds and abc_list_divider_material.
		abc_list_divider_mtrl_alpha = 2131165233;
		abc_menu_hardkey_panel_mtrl_mult = 2131165244;
		abc_popup_background_mtrl_mult = 2131165245;
		abc_ratingbar_indicator_material = 2131165246;
		abc_ratingbar_material = 2131165247;
		abc_ratingbar_small_material = 2131165248;
		// The inline scrubber constants hold 2131165249 to 2131165253, so the seekbar values
		// resume at 2131165254.
		abc_seekbar_thumb_material = 2131165254;
		abc_seekbar_tick_mark_material = 2131165255;
		abc_seekbar_track_material = 2131165256;
		abc_spinner_mtrl_am_alpha = 2131165257;
		abc_spinner_textfield_background_material = 2131165258;
		abc_switch_thumb_material = 2131165259;
		abc_switch_track_mtrl_alpha = 2131165260;
		abc_tab_indicator_material = 2131165261;
		// 2131165262 is abc_tab_indicator_mtrl_alpha, which is declared inline. Every value from
		// here up to 2131165274 is assigned only in this block.
		abc_text_cursor_material = 2131165263;
		abc_text_select_handle_left_mtrl_dark = 2131165264;
		abc_text_select_handle_left_mtrl_light = 2131165265;
		abc_text_select_handle_middle_mtrl_dark = 2131165266;
		abc_text_select_handle_middle_mtrl_light = 2131165267;
		abc_text_select_handle_right_mtrl_dark = 2131165268;
		abc_text_select_handle_right_mtrl_light = 2131165269;
		abc_textfield_activated_mtrl_alpha = 2131165270;
		abc_textfield_default_mtrl_alpha = 2131165271;
		abc_textfield_search_activated_mtrl_alpha = 2131165272;
		abc_textfield_search_default_mtrl_alpha = 2131165273;
		// This is the highest value assigned in this block. From 2131165275 upward, every drawable
		// id in the class is an inline constant, starting with abc_vector_test.
		abc_textfield_search_material = 2131165274;
	}
}
