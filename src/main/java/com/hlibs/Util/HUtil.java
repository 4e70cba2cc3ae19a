/*
 * Static helpers for alerts, persistent strings, storage paths, the device ID and a story posting
 * link. Both buttons of a yes/no alert share one listener that also passes back the caller's tag
 * and parameter. SaveAppData and LoadAppData share one private preferences file.
 */
package com.hlibs.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

public class HUtil {
	static final String PREFS_NAME = "HAppData";

	/** Told which button closed a yes/no alert, with the tag and parameter that it was shown with */
	public interface HYesNoListener {
		void onYesNo( boolean a_bYes, String a_strTag, Object a_objParam );
	}

	public static void ShowSimpleAlert( Context a_context, String a_strMessage ) {
		new AlertDialog.Builder( a_context ).setMessage( a_strMessage ).setPositiveButton( android.R.string.ok, null ).show();
	}

	public static void ShowYesNoAlert( Activity a_activity, String a_strTitle, String a_strMessage, String a_strYes, String a_strNo,
			final String a_strTag, final HYesNoListener a_listener, boolean a_bCancelable, final Object a_objParam ) {
		DialogInterface.OnClickListener listenerClick = new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface a_dialog, int a_nWhich ) {
				if( a_listener != null ) {
					// Any button but the positive one counts as No; cancelling with back or an
					// outside touch, allowed when a_bCancelable is true, reports nothing.
					a_listener.onYesNo( a_nWhich == DialogInterface.BUTTON_POSITIVE, a_strTag, a_objParam );
				}
			}
		};
		new AlertDialog.Builder( a_activity ).setTitle( a_strTitle ).setMessage( a_strMessage ).setCancelable( a_bCancelable )
				.setPositiveButton( a_strYes, listenerClick ).setNegativeButton( a_strNo, listenerClick ).show();
	}

	public static void SaveAppData( Context a_context, String a_strKey, String a_strValue ) {
		// apply writes to disk in the background, but a LoadAppData straight after already sees
		// the new value.
		a_context.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE ).edit().putString( a_strKey, a_strValue ).apply();
	}

	public static String LoadAppData( Context a_context, String a_strKey, String a_strDefault ) {
		return a_context.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE ).getString( a_strKey, a_strDefault );
	}

	public static String GetHomeDirectory( Context a_context ) {
		return a_context.getFilesDir().getAbsolutePath();
	}

	/** The pictures folder of that name, created if missing */
	public static String GetCaptureDirectory( Context a_context, String a_strFolder ) {
		File dir = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ), a_strFolder );
		// mkdirs returns false when the folder already exists, so its result is ignored and the
		// path is returned either way.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String GetDeviceID( Context a_context ) {
		return Settings.Secure.getString( a_context.getContentResolver(), Settings.Secure.ANDROID_ID );
	}

	/** Hands the post to KakaoStory's posting link */
	public static void SendStoryLink( Activity a_activity, String a_strAppName, String a_strPost, String a_strDescription,
			String a_strImageURL ) throws Exception {
		String strPackage = a_activity.getPackageName();
		// urlinfo is a JSON object with title, desc and a one-element imageurl array; JSONObject
		// writes slashes in the URL as \/.
		JSONObject urlInfo = new JSONObject().put( "title", a_strAppName ).put( "desc", a_strDescription )
				.put( "imageurl", new JSONArray().put( a_strImageURL ) );
		// Uri.Builder percent-encodes each query value, so spaces and JSON punctuation in post or
		// urlinfo survive.
		Uri uri = new Uri.Builder().scheme( "storylink" ).authority( "posting" )
				.appendQueryParameter( "post", a_strPost )
				.appendQueryParameter( "appid", strPackage )
				.appendQueryParameter( "appver", a_activity.getPackageManager().getPackageInfo( strPackage, 0 ).versionName )
				.appendQueryParameter( "appname", a_strAppName )
				.appendQueryParameter( "urlinfo", urlInfo.toString() ).build();
		// Throws if the package info is not found, or if no installed app handles the storylink
		// scheme.
		a_activity.startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
	}
}
