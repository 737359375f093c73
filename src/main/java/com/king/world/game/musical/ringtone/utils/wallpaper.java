/*
 * Mutable holder for one list entry's text fields.
 */
package com.king.world.game.musical.ringtone.utils;

public class wallpaper {

	/**
	 * check starts as null; the other six fields start as empty strings.
	 */
	public String check,id = "",link= "" ,sortlink="",name = "",images="",applink="";

}
