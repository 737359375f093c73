/*
 * Holds app-wide settings as static fields that are not final, so any code can change them at run
 * time: remote XML list addresses, an image size, numeric request codes and two XML entry
 * templates.
 */
package com.king.world.game.musical.ringtone.utils;

public class Constant {

	public static String Common_link="";
	public static String Wallpaper_Url = "https://files.example/s/songslist/Songslist.xml";
	public static String Common_more_link = "https://files.example/s/morelist/voicerapcreater.xml";
	public static String Common_icon_link = "https://files.example/s/iconlist/voicerap.xml";

	public static int REQUIRED_IMG_SIZE = 160;

	public static int CODE_WP = 300;
	public static int CODE_CLICK_GRID = 200;
	public static int CODE_CLICK_SUBCAT = 300;
	public static int CODE_CLICK_SUBTOSUBCAT = 400;
	public static int CODE_CLICK_SUBCAT_GRID = 500;
	public static int CODE_CLICK_SUBTOSUBCAT_GRID = 600;

	public static int CODE_WP1 = 700;
	public static int CODE_WP2 = 800;
	
	/**
	 * Formatting fills the four %s slots in order (check, id, name, sortlink); values are inserted
	 * as given, without XML escaping.
	 */
	public static String SL_xml_req="<hdwallpaper>" + "<check>%s</check>"
			+ "<id>%s</id>"
			+ "<name>%s</name>"
			+ "<sortlink>%s</sortlink>"+ "</hdwallpaper>";
	
	/**
	 * Same shape as SL_xml_req, with images and applink in place of name and sortlink.
	 */
	public static String ICON_xml_req="<hdwallpaper>" + "<check>%s</check>"
			+ "<id>%s</id>"
			+ "<images>%s</images>"
			+ "<applink>%s</applink>"+ "</hdwallpaper>";

}
