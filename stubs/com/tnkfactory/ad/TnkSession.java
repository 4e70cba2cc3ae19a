/* Stand-in for the TNK offer-wall SDK, which can't be had here (see OfferWall). */
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;

import com.offerwall.OfferWall;

public class TnkSession {
	public static final OfferWall m_wall = new OfferWall( "TNK" );
	static String m_strUserName = "";

	public static void setUserName( Context a_context, String a_strUserName ) {
		m_strUserName = a_strUserName;
	}

	public static void showAdList( Activity a_activity ) {
		m_wall.Open( a_activity, m_strUserName );
	}

	public static int takeRewardPoints( String a_strUserName ) {
		return m_wall.TakePoints( a_strUserName );
	}
}
