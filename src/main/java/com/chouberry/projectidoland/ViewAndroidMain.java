/*
 * Carries out the main activity's native requests and reports each outcome to Unity's
 * NativeManager object as an XML-like message built by SendResult. Billing goes through one
 * GooglePlayBilling per instance, whose connection onDestroy ends. Sign-in calls go straight to
 * GoogleSignIn's static methods. A purchase is consumed before it is reported, so a successful buy
 * leaves nothing for a later inventory check.
 */
package com.chouberry.projectidoland;

import android.app.Activity;

import com.google.play.GooglePlayBilling;
import com.google.play.GoogleSignIn;
import com.hlibs.R;
import com.hlibs.Util.HUtil;
import com.unity3d.player.UnityPlayer;

/** The main activity's back button, Google Play in-app billing and Google sign-in */
public class ViewAndroidMain {
	private final Activity m_activity;
	private final GooglePlayBilling m_billing;

	public ViewAndroidMain( Activity a_activity ) {
		m_activity = a_activity;
		m_billing = new GooglePlayBilling();
	}

	public void onProcessBackEvent() {
		HUtil.ShowYesNoAlert( m_activity, m_activity.getString( R.string.app_name ), m_activity.getString( R.string.quit_message ),
				m_activity.getString( android.R.string.ok ), m_activity.getString( android.R.string.cancel ), "quit",
				new HUtil.HYesNoListener() {
					public void onYesNo( boolean a_bYes, String a_strTag, Object a_objParam ) {
						// Only the positive button finishes the activity; No, or cancelling the
						// dialog, leaves the game running.
						if( a_bYes ) m_activity.finish();
					}
				}, true, null );
	}

	/** Consumes the owned items and names each in OnIabInventory */
	public void CheckIabInventory() {
		String strSkus = "";
		for( String strSku : m_billing.queryPurchases() ) {
			// A SKU whose consume returns false is left out of the answer but stays owned.
			if( m_billing.consume( strSku ) ) strSkus += "<sku>" + strSku + "</sku>";
		}
		SendResult( "OnIabInventory", null, strSkus );
	}

	public void BuyItem( final String a_strSku ) {
		m_billing.launchBillingFlow( m_activity, a_strSku, new GooglePlayBilling.PurchaseListener() {
			public void onPurchaseFinished( boolean a_bPaid ) {
				// Y needs both payment and a successful consume; e.g. a paid gem10 whose consume
				// fails still answers <result>N</result><sku>gem10</sku>.
				SendResult( "OnBuyItem", a_bPaid && m_billing.consume( a_strSku ), "<sku>" + a_strSku + "</sku>" );
			}
		} );
	}

	public void TryGooglePlusLogin() {
		String[] arrAccount = GoogleSignIn.signIn( m_activity );
		// arrAccount holds the id at index 0 and the name at index 1; with no account only
		// <result>N</result> is sent.
		SendResult( "OnGoogleLogin", arrAccount != null,
				( arrAccount == null ) ? "" : "<id>" + arrAccount[0] + "</id><name>" + arrAccount[1] + "</name>" );
	}

	public void TryGooglePlusLogout() {
		SendResult( "OnGoogleLogout", GoogleSignIn.signOut(), "" );
	}

	public void TryGooglePlusWithdraw() {
		SendResult( "OnGoogleWithdraw", GoogleSignIn.revokeAccess(), "" );
	}

	public void onDestroy() {
		m_billing.endConnection();
	}

	/** <root><result>Y|N</result>…</root>; no result element when a_bResult is null */
	private static void SendResult( String a_strMethod, Boolean a_bResult, String a_strData ) {
		String strResult = ( a_bResult == null ) ? "" : "<result>" + ( a_bResult ? "Y" : "N" ) + "</result>";
		UnityPlayer.UnitySendMessage( "NativeManager", a_strMethod, "<root>" + strResult + a_strData + "</root>" );
	}
}
