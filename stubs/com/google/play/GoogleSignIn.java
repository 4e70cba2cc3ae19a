/* Stand-in for Google sign-in: the device has no Google account unless a test's own call gives one. */
package com.google.play;

import android.app.Activity;

public class GoogleSignIn {
	/** { id, name } of the device's account and of the one signed in */
	static String[] m_arrDeviceAccount = null;
	static String[] m_arrSignedIn = null;

	/** A test's own call (null for none) */
	public static void setDeviceAccount( String[] a_arrAccount ) {
		m_arrDeviceAccount = a_arrAccount;
	}

	public static String[] signIn( Activity a_activity ) {
		m_arrSignedIn = m_arrDeviceAccount;
		return m_arrSignedIn;
	}

	/** False when none was signed in */
	public static boolean signOut() {
		boolean bSignedIn = ( m_arrSignedIn != null );
		m_arrSignedIn = null;
		return bSignedIn;
	}

	/** Signs out and takes back the app's access */
	public static boolean revokeAccess() {
		return signOut();
	}
}
