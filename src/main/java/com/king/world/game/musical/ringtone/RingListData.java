/*
 * Holds a display title and an int PreRing through plain getters and setters.
 */
package com.king.world.game.musical.ringtone;

public class RingListData
{
	String	 title;
	int		 PreRing;
	public int getPreRing()
	{
		return PreRing;
	}
	public void setPreRing( int preRing )
	{
		PreRing = preRing;
	}
	public String getTitle()
	{
		return title;
	}
	public void setTitle( String title )
	{
		this.title = title;
	}
}
