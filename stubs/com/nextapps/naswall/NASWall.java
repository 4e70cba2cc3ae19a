/* Stand-in for the NAS offer-wall SDK, which can't be had here (see OfferWall). */
package com.nextapps.naswall;

import android.app.Activity;

import com.offerwall.OfferWall;

public class NASWall {
	public static final OfferWall m_wall = new OfferWall( "NAS" );

	public static void open( Activity a_activity, String a_strUserId ) {
		m_wall.Open( a_activity, a_strUserId );
	}

	public static int takeRewardPoints( String a_strUserId ) {
		return m_wall.TakePoints( a_strUserId );
	}
}
