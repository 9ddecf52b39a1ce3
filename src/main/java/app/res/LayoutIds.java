package app.res;

/**
 * IDs of layouts
 */
public final class LayoutIds {
	/**
	 * The resource identifier
	 */
	public static final int abc_action_bar_title_item;
	/**
	 * The resource identifier
	 */
	public static final int abc_action_bar_up_container = 2131427329;
	/**
	 * The resource identifier
	 */
	public static final int abc_action_menu_item_layout;
	/**
	 * The resource identifier
	 */
	public static final int abc_action_menu_layout;
	/**
	 * The resource identifier
	 */
	public static final int abc_action_mode_bar = 2131427332;
	/**
	 * The resource identifier
	 */
	public static final int abc_action_mode_close_item_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_activity_chooser_view = 2131427334;
	/**
	 * The resource identifier
	 */
	public static final int abc_activity_chooser_view_list_item = 2131427335;
	/**
	 * The resource identifier
	 */
	public static final int abc_alert_dialog_button_bar_material = 2131427336;
	/**
	 * The resource identifier
	 */
	public static final int abc_alert_dialog_material = 2131427337;
	/**
	 * The resource identifier
	 */
	public static final int abc_alert_dialog_title_material = 2131427338;
	/**
	 * The resource identifier
	 */
	public static final int abc_cascading_menu_item_layout;
	/**
	 * The resource identifier
	 */
	public static final int abc_dialog_title_material;
	/**
	 * The resource identifier
	 */
	public static final int abc_expanded_menu_layout;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_menu_item_checkbox;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_menu_item_icon;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_menu_item_layout;
	/**
	 * The resource identifier
	 */
	public static final int abc_list_menu_item_radio;
	/**
	 * The resource identifier
	 */
	public static final int abc_popup_menu_header_item_layout;
	/**
	 * The resource identifier
	 */
	public static final int abc_popup_menu_item_layout;
	/**
	 * The resource identifier
	 */
	public static final int abc_screen_content_include = 2131427348;
	/**
	 * The resource identifier
	 */
	public static final int abc_screen_simple;
	/**
	 * The resource identifier
	 */
	public static final int abc_screen_simple_overlay_action_mode;
	/**
	 * The resource identifier
	 */
	public static final int abc_screen_toolbar;
	/**
	 * The resource identifier
	 */
	public static final int abc_search_dropdown_item_icons_2line;
	/**
	 * The resource identifier
	 */
	public static final int abc_search_view;
	/**
	 * The resource identifier
	 */
	public static final int abc_select_dialog_material = 2131427354;
	/**
	 * The resource identifier
	 */
	public static final int abc_tooltip;
	/**
	 * The resource identifier
	 */
	public static final int custom_dialog = 2131427362;
	/**
	 * The resource identifier
	 */
	public static final int notification_action = 2131427415;
	/**
	 * The resource identifier
	 */
	public static final int notification_action_tombstone = 2131427416;
	/**
	 * The resource identifier
	 */
	public static final int notification_template_custom_big = 2131427423;
	/**
	 * The resource identifier
	 */
	public static final int notification_template_icon_group = 2131427424;
	/**
	 * The resource identifier
	 */
	public static final int notification_template_part_chronometer = 2131427428;
	/**
	 * The resource identifier
	 */
	public static final int notification_template_part_time = 2131427429;
	/**
	 * The resource identifier
	 */
	public static final int select_dialog_item_material = 2131427430;
	/**
	 * The resource identifier
	 */
	public static final int select_dialog_multichoice_material = 2131427431;
	/**
	 * The resource identifier
	 */
	public static final int select_dialog_singlechoice_material = 2131427432;
	/**
	 * The resource identifier
	 */
	public static final int support_simple_spinner_dropdown_item;

	static {
		// As in DrawableIds, each blank final here must be assigned exactly once in this block.
		// These fields are read at run time, unlike abc_action_bar_up_container, which is inlined
		// into callers. All layout values lie in the 2131427xxx range, which is separate from the
		// 2131165xxx drawable range, so a layout id never equals a drawable id.
		abc_action_bar_title_item = 2131427328;
		abc_action_menu_item_layout = 2131427330;
		abc_action_menu_layout = 2131427331;
		abc_action_mode_close_item_material = 2131427333;
		// The count jumps past 2131427334 to 2131427338 because those values belong to the inline
		// activity chooser and alert dialog constants.
		abc_cascading_menu_item_layout = 2131427339;
		abc_dialog_title_material = 2131427340;
		abc_expanded_menu_layout = 2131427341;
		abc_list_menu_item_checkbox = 2131427342;
		abc_list_menu_item_icon = 2131427343;
		abc_list_menu_item_layout = 2131427344;
		abc_list_menu_item_radio = 2131427345;
		abc_popup_menu_header_item_layout = 2131427346;
		abc_popup_menu_item_layout = 2131427347;
		// 2131427348 belongs to abc_screen_content_include, which is declared inline, so the
		// screen layouts continue at 2131427349.
		abc_screen_simple = 2131427349;
		abc_screen_simple_overlay_action_mode = 2131427350;
		abc_screen_toolbar = 2131427351;
		abc_search_dropdown_item_icons_2line = 2131427352;
		abc_search_view = 2131427353;
		abc_tooltip = 2131427355;
		// This value sits far above the others set here. The inline custom_dialog, notification
		// and select_dialog constants take the values in between, from 2131427362 to 2131427432.
		support_simple_spinner_dropdown_item = 2131427433;
	}
}
