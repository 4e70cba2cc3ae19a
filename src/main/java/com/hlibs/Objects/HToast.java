/*
 * Shows long toasts through one static context, which Init must set before any ShowToastLong call.
 */
package com.hlibs.Objects;

import android.content.Context;
import android.widget.Toast;

public class HToast {
	static Context m_context = null;

	public static void Init( Context a_context ) {
		m_context = a_context;
	}

	public static void ShowToastLong( String a_strText ) {
		Toast.makeText( m_context, a_strText, Toast.LENGTH_LONG ).show();
	}
}
