/* Shared by the offer-wall stand-ins (IgawAdpopcorn, NASWall, TnkSession): a plain dialog for the wall, and its points, earned only by a test's own call. */
package com.offerwall;

import android.app.AlertDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OfferWall {
	private final String m_strName;
	private final Map<String, Integer> m_mapPoints = new HashMap<String, Integer>();

	public OfferWall( String a_strName ) {
		m_strName = a_strName;
	}

	public void Open( Context a_context, String a_strUserId ) {
		new AlertDialog.Builder( a_context ).setTitle( m_strName ).setMessage( a_strUserId ).show();
	}

	/** A test's own call */
	public void EarnPoints( String a_strUserId, int a_nPoints ) {
		m_mapPoints.merge( a_strUserId, a_nPoints, Integer::sum );
	}

	/** Takes the points earned and not given yet */
	public int TakePoints( String a_strUserId ) {
		Integer nPoints = m_mapPoints.remove( a_strUserId );
		return ( nPoints == null ) ? 0 : nPoints;
	}
}
