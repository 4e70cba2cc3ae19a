/*
 * Serves both as a shared test fixture and as a command-line driver. StartDevice and AnswerGallery
 * set up the device and answer gallery picks for AppDataManagerTest. Run replays a file of calls,
 * one static AppDataManager method per line, and after each call prints what Unity, the system and
 * the screen received. Counters and last-seen objects make each message, broadcast, toast, dialog
 * and clip print only once.
 */
package com.chouberry.projectidoland;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.common.appdata.AppDataManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Plays the Unity engine and the device: mvn -q test -Dtest=UnityHost -Dcalls=FILE [-Dpick=PHOTO] (see the README) */
@RunWith( RobolectricTestRunner.class )
public class UnityHost {
	/** Gives the device an ANDROID_ID and this machine's free space, then starts the launcher activity */
	public static ActivityController<UnityPlayerActivity> StartDevice() {
		Application app = RuntimeEnvironment.getApplication();
		// A fixed ANDROID_ID keeps the device ID, and so its MD5, the same on every start.
		Settings.Secure.putString( app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c" );
		// Free space is given in 4096-byte blocks, used as total, free and available; e.g. 10 GiB
		// usable gives 2,621,440 blocks.
		long lBlocks = new File( "." ).getUsableSpace() / 4096;
		ShadowStatFs.registerStats( Environment.getDataDirectory(), (int)lBlocks, (int)lBlocks, (int)lBlocks );
		// Messages from an earlier start are dropped, so counts and AssertSent begin from zero.
		UnityPlayer.m_listSentMessages.clear();
		// setup takes the activity through create, start and resume, so onCreate has filled the
		// data item before it returns.
		return Robolectric.buildActivity( UnityPlayerActivity.class ).setup();
	}

	/** Answers the gallery request with the photo, or cancels it when there is none */
	public static void AnswerGallery( Activity a_activity, Intent a_intentPick, File a_filePhoto ) {
		// With no photo the result has no data and RESULT_CANCELED, which HPhotoPicker reports as
		// ERROR_CANCELED.
		Intent intentResult = ( a_filePhoto == null ) ? null : new Intent().setData( Uri.fromFile( a_filePhoto ) );
		// The result reaches the activity's onActivityResult, which passes it to the picker.
		shadowOf( a_activity ).receiveResult( a_intentPick, ( a_filePhoto == null ) ? Activity.RESULT_CANCELED : Activity.RESULT_OK, intentResult );
		shadowOf( Looper.getMainLooper() ).idle();
	}

	@Test
	public void Run() throws Exception {
		ActivityController<UnityPlayerActivity> controller = StartDevice();
		Application app = RuntimeEnvironment.getApplication();
		ClipboardManager clipboard = (ClipboardManager)app.getSystemService( Context.CLIPBOARD_SERVICE );
		String strPick = System.getProperty( "pick" );
		List<String> listMessages = UnityPlayer.m_listSentMessages;
		List<Intent> listBroadcasts = shadowOf( app ).getBroadcastIntents();
		int nMessages = 0, nBroadcasts = 0;
		Object objToast = null, objDialog = null, objClip = null;

		// Each line holds a method name, then, after the first space, one string argument. Blank
		// lines are skipped. E.g. CallToast hello calls CallToast("hello"), and CallGetHomeDirPath
		// calls the no-argument form.
		for( String strLine : Files.readAllLines( Paths.get( System.getProperty( "calls" ) ) ) ) {
			String[] arrCall = strLine.trim().split( " ", 2 );
			if( arrCall[0].isEmpty() ) continue;
			System.out.println( "> " + strLine.trim() );
			// A name with no matching public static method throws and ends the run.
			Object objReturn = ( arrCall.length > 1 ) ? AppDataManager.class.getMethod( arrCall[0], String.class ).invoke( null, arrCall[1] )
					: AppDataManager.class.getMethod( arrCall[0] ).invoke( null );
			if( objReturn != null ) System.out.println( "  returns " + objReturn );
			shadowOf( Looper.getMainLooper() ).idle();

			for( Intent intent; ( intent = shadowOf( app ).getNextStartedActivity() ) != null; ) {
				System.out.println( "  activity " + intent.getAction() + " type=" + intent.getType() + " data=" + intent.getData() + " extras=" + intent.getExtras() );
				// A gallery pick is answered with the -Dpick photo, or cancelled when none was
				// given.
				if( MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals( intent.getData() ) ) {
					AnswerGallery( controller.get(), intent, ( strPick == null ) ? null : new File( strPick ) );
				}
			}
			// The counters keep their place across lines, so only entries added by this call
			// print.
			for( ; nMessages < listMessages.size(); nMessages++ ) System.out.println( "  Unity " + listMessages.get( nMessages ) );
			for( ; nBroadcasts < listBroadcasts.size(); nBroadcasts++ ) System.out.println( "  broadcast " + listBroadcasts.get( nBroadcasts ).getAction() + " " + listBroadcasts.get( nBroadcasts ).getData() );
			// Comparing by identity catches a new toast even when its text matches the last one.
			if( ShadowToast.getLatestToast() != objToast ) {
				objToast = ShadowToast.getLatestToast();
				System.out.println( "  toast " + ShadowToast.getTextOfLatestToast() );
			}
			AlertDialog alert = (AlertDialog)ShadowDialog.getLatestDialog();
			if( alert != objDialog ) {
				objDialog = alert;
				System.out.println( "  dialog " + shadowOf( alert ).getTitle() + " | " + shadowOf( alert ).getMessage() + " | "
						+ alert.getButton( AlertDialog.BUTTON_POSITIVE ).getText() + " | " + alert.getButton( AlertDialog.BUTTON_NEGATIVE ).getText() );
			}
			// A clip prints when its string form differs from the last one printed.
			if( clipboard.hasPrimaryClip() && !clipboard.getPrimaryClip().toString().equals( objClip ) ) {
				objClip = clipboard.getPrimaryClip().toString();
				System.out.println( "  clipboard " + clipboard.getPrimaryClip().getItemAt( 0 ).getText() );
			}
		}
		controller.pause().stop().destroy();
	}
}
