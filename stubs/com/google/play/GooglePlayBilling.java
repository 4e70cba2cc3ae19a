/* Stand-in for Google Play in-app billing: it answers unpaid (nothing owned, nothing paid) unless a test's own call says otherwise. */
package com.google.play;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayBilling {
	public interface PurchaseListener {
		void onPurchaseFinished( boolean a_bPaid );
	}

	/** Items that the user owns and has not consumed */
	static final List<String> m_listOwned = new ArrayList<String>();
	static boolean m_bPayPurchases = false;

	private boolean m_bConnected = true;

	/** A test's own call */
	public static void grantItem( String a_strSku ) {
		m_listOwned.add( a_strSku );
	}

	/** A test's own call: purchases are paid or not (the default) */
	public static void setPayPurchases( boolean a_bPay ) {
		m_bPayPurchases = a_bPay;
	}

	public List<String> queryPurchases() {
		CheckConnected();
		return new ArrayList<String>( m_listOwned );
	}

	public void launchBillingFlow( Activity a_activity, String a_strSku, PurchaseListener a_listener ) {
		CheckConnected();
		if( m_bPayPurchases ) m_listOwned.add( a_strSku );
		a_listener.onPurchaseFinished( m_bPayPurchases );
	}

	/** False when the user does not own the item */
	public boolean consume( String a_strSku ) {
		CheckConnected();
		return m_listOwned.remove( a_strSku );
	}

	public void endConnection() {
		m_bConnected = false;
	}

	private void CheckConnected() {
		if( !m_bConnected ) throw new IllegalStateException( "billing connection ended" );
	}
}
