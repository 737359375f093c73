/*
 * Keeps two font asset paths and three promo-list URLs, all built from one base. The fields are
 * public and not final, so tests assign their own host's URLs before a screen starts.
 */
package com.king.world.game.musical.ringtone.exit;

/**
 * Asset paths of the fonts and URLs of the promo lists.
 */
public class AppHelper {

	/** The promo server: the stand-in that serves stubs/promo on this machine (see README). */
	static final String promo_server_url = "http://localhost:8765/";

	public static String app_font_path = "fonts/app_font.ttf";
	public static String roboto_font_path = "fonts/Roboto-Regular.ttf";

	/**
	 * These are computed once from promo_server_url, so changing the base later does not move
	 * them; reassign each URL directly.
	 */
	public static String home_static_left_url = promo_server_url + "home_static_left.json";
	public static String home_static_right_url = promo_server_url + "home_static_right.json";
	public static String exit_list_url = promo_server_url + "exit_list.json";
}
