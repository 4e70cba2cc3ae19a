/* Stand-in for the Adpopcorn offer-wall SDK, which can't be had here (see OfferWall). */
package com.igaworks.adpopcorn;

import android.content.Context;

import com.offerwall.OfferWall;

public class IgawAdpopcorn {
	public static final OfferWall m_wall = new OfferWall( "Adpopcorn" );
	static String m_strUserId = "";

	public static void setUserId( String a_strUserId ) {
		m_strUserId = a_strUserId;
	}

	public static void openOfferWall( Context a_context ) {
		m_wall.Open( a_context, m_strUserId );
	}

	public static int takeRewardPoints( String a_strUserId ) {
		return m_wall.TakePoints( a_strUserId );
	}
}
