/*
 * Hosts the Unity player as the activity's whole view. On create, it fills the app-wide data item
 * with the player, this activity, a ViewAndroidMain, the device ID and that ID's MD5 hex. It
 * passes picker results on to HPhotoPicker and passes destruction on to the data item.
 */
package com.chouberry.projectidoland;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.appdata.AppDataManager;
import com.hlibs.Objects.HPhotoPicker;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.unity3d.player.UnityPlayer;

import java.math.BigInteger;
import java.security.MessageDigest;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer m_unityPlayer = null;

	@Override
	protected void onCreate( Bundle a_savedInstanceState ) {
		super.onCreate( a_savedInstanceState );
		m_unityPlayer = new UnityPlayer( this );
		setContentView( m_unityPlayer );

		// Init runs first so the manager holds this activity before its data item is read and
		// filled; the test expects it as both context and activity.
		AppDataManager.shared().Init( this );
		AppDataManager.AppDataItem appData = AppDataManager.shared().GetDataItem();
		appData.unityPlayer = m_unityPlayer;
		appData.unityMainActivity = this;
		appData.viewAndroidMain = new ViewAndroidMain( this );
		appData.strDeviceID = AppDataManager.GetDeviceID();
		try {
			byte[] arrHash = MessageDigest.getInstance( "MD5" ).digest( appData.strDeviceID.getBytes( "UTF-8" ) );
			// Signum 1 keeps the number positive and %032x pads to 32 digits, so a digest that
			// starts with byte 0x0a still prints its leading 0.
			appData.strDeviceIDMD5 = String.format( "%032x", new BigInteger( 1, arrHash ) );
		}
		catch( Exception e ) {}
		// The offer walls know the user by the same name; Adpopcorn is told it here, the others when opened.
		IgawAdpopcorn.setUserId( appData.strDeviceIDMD5 );
	}

	@Override
	protected void onActivityResult( int a_nRequestCode, int a_nResultCode, Intent a_intentData ) {
		super.onActivityResult( a_nRequestCode, a_nResultCode, a_intentData );
		// Every result goes to the picker, which drops any request code but its own.
		HPhotoPicker.shared().onActivityResult( this, a_nRequestCode, a_nResultCode, a_intentData );
	}

	@Override
	protected void onDestroy() {
		AppDataManager.shared().GetDataItem().OnDestroy();
		super.onDestroy();
	}
}
