/*
 * Groups an app listing record, AdData, with a name, description, icon string and package name,
 * each starting as an empty string. The two static lists are shared across the whole process. The
 * setters swap in the given list object itself, and the getters return the live list, so any
 * change made through either is seen by every caller.
 */
package com.king.world.game.musical.ringtone;

import java.util.ArrayList;

public class linkclass
{
	public static class AdData
	{
		String				app_name		= "";
		String				app_desc		= "";
		String		app_icon		= "";
		String						package_name	= "";
		public static ArrayList<AdData>	arrAdData		= new ArrayList<AdData>();
		public static ArrayList<AdData>	arrAdDataExit	= new ArrayList<AdData>();

		public String getApp_desc()
		{
			return app_desc;
		}

		public String getApp_icon()
		{
			return app_icon;
		}

		public String getApp_name()
		{
			return app_name;
		}

		public String getPackage_name()
		{
			return package_name;
		}

		public void setApp_desc( String app_desc1 )
		{
			app_desc = app_desc1;
		}

		public void setApp_icon( String app_Icon )
		{
			app_icon = app_Icon;
		}

		public void setApp_name( String app_name1 )
		{
			app_name = app_name1;
		}

		public void setPackage_name( String package_name1 )
		{
			package_name = package_name1;
		}

		public static ArrayList<AdData> getArrAdData()
		{
			return arrAdData;
		}

		public static ArrayList<AdData> getArrAdDataExit()
		{
			return arrAdDataExit;
		}

		public static void setArrAdData( ArrayList<AdData> arrAdData1 )
		{
			arrAdData = arrAdData1;
		}

		public static void setArrAdDataExit( ArrayList<AdData> arrAdDataExit1 )
		{
			arrAdDataExit = arrAdDataExit1;
		}
	}


}
