/*
 * A bare record of three public strings, name, package and icon URL, with no methods or checks.
 */
package com.king.world.game.musical.ringtone.exit;

/**
 * One promoted app of the home screen's left list.
 */
public class HomeStaticLeftClass {
	public String app_name, app_pakage_name, app_icon_url;
}
