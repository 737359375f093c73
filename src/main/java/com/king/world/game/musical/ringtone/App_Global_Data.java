/*
 * Application subclass whose three static fields keep their values for the whole process and are
 * visible within the package.
 */
package com.king.world.game.musical.ringtone;

import android.app.Application;

public class App_Global_Data extends Application {
	protected static boolean PreDefine_Select;
	protected static String PreDefine_Title;
	protected static int PreDefine_Position;
	
	
}
