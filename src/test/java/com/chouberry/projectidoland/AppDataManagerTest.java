/*
 * Robolectric tests that drive AppDataManager's static Call entry points the way Unity would. They
 * check what follows: messages to the NativeManager object, dialogs, toasts, clipboard, started
 * activities and broadcasts. Each test starts a fresh launcher activity through
 * UnityHost.StartDevice, which fixes the device ID so its MD5 is known. Calls may queue work on
 * the main looper, so AssertSent idles it before comparing. It also clears the sent list, so each
 * check covers only messages since the last one.
 */
package com.chouberry.projectidoland;

import static com.common.appdata.AppDataManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;

import com.common.appdata.AppDataManager;
import com.google.play.GooglePlayBilling;
import com.google.play.GoogleSignIn;
import com.hlibs.Objects.HString;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.nextapps.naswall.NASWall;
import com.tnkfactory.ad.TnkSession;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith( RobolectricTestRunner.class )
public class AppDataManagerTest {
	/**
	 * The value strDeviceIDMD5 must take for the ANDROID_ID that StartDevice sets; it also appears
	 * as the push uuid and the offer-wall user.
	 */
	static final String MD5 = "cf95dc53f383f9a836fd749f3ef439cd";
	private ActivityController<UnityPlayerActivity> m_controller;
	private Application m_app;

	@Before
	public void Start() {
		m_controller = UnityHost.StartDevice();
		m_app = RuntimeEnvironment.getApplication();
	}

	/** Runs what the calls queued, then checks what Unity got since the last check ("Method message" each) */
	private static void AssertSent( String... a_arrMessages ) {
		shadowOf( Looper.getMainLooper() ).idle();
		List<String> listExpected = new ArrayList<String>();
		for( String strMessage : a_arrMessages ) listExpected.add( "NativeManager." + strMessage );
		// Order and count both matter: an extra, missing or reordered message fails, and
		// AssertSent() with no arguments demands that nothing was sent.
		assertEquals( listExpected, UnityPlayer.m_listSentMessages );
		UnityPlayer.m_listSentMessages.clear();
	}

	private static AlertDialog LatestAlert() {
		return (AlertDialog)ShadowAlertDialog.getLatestDialog();
	}

	private static void Click( int a_nButton ) {
		LatestAlert().getButton( a_nButton ).performClick();
		// Idling lets the click's effects, such as finish, take place before the caller checks
		// them.
		shadowOf( Looper.getMainLooper() ).idle();
	}

	private Intent NextStarted() {
		return shadowOf( m_app ).getNextStartedActivity();
	}

	@Test
	public void StartSetsManagerDataItemAndDeviceID() {
		AppDataManager.AppDataItem appData = shared().GetDataItem();
		assertSame( m_controller.get(), shared().getContext() );
		assertSame( m_controller.get(), shared().getActivity() );
		assertSame( m_controller.get(), appData.unityMainActivity );
		assertTrue( appData.viewAndroidMain != null && appData.unityPlayer != null );
		assertEquals( "9774d56d682e549c", GetDeviceID() );
		assertEquals( MD5, appData.strDeviceIDMD5 );
	}

	@Test
	public void GameLoadCompleteAndHomeDirAnswerUnity() {
		CallGameLoadComplete();
		CallGetHomeDirPath();
		File dirCapture = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ), "2Cats" );
		// CallGameLoadComplete is expected to answer with three messages in this order and
		// CallGetHomeDirPath with the files directory; the free space follows the StatFs figures
		// that StartDevice registered.
		AssertSent( "OnCaptureDirPath " + dirCapture, "OnAppVersion 1.0",
				"OnDiskFreeSpace " + new StatFs( Environment.getDataDirectory().getPath() ).getAvailableBytes(),
				"OnHomeDirPath " + m_app.getFilesDir() );
		assertTrue( dirCapture.isDirectory() );
	}

	@Test
	public void ToastAndAlerts() {
		CallToast( "hello" );
		CallSimpleAlert( "simple" );
		CallYesNoAlert( "Title`Message`Yes`No" );
		AssertSent();
		assertEquals( "hello", ShadowToast.getTextOfLatestToast() );
		// The latest alert still shows simple, so the yes/no call with four fields and no tag is
		// expected to open no dialog.
		assertEquals( "simple", shadowOf( LatestAlert() ).getMessage() );

		// Fields are split on backticks: title, message, yes text, no text, tag.
		CallYesNoAlert( "Title`Message`Yes`No`tag" );
		AssertSent();
		AlertDialog alert = LatestAlert();
		assertEquals( "Title Message Yes", shadowOf( alert ).getTitle() + " " + shadowOf( alert ).getMessage() + " " + alert.getButton( AlertDialog.BUTTON_POSITIVE ).getText() );
		assertEquals( "No", alert.getButton( AlertDialog.BUTTON_NEGATIVE ).getText() );
		Click( AlertDialog.BUTTON_POSITIVE );
		assertFalse( alert.isShowing() );
	}

	@Test
	public void PushChoiceIsSavedAndSurvivesRestart() {
		String strInfo = "OnPushInfo <root><enable>%s</enable><key></key><uuid>" + MD5 + "</uuid></root>";
		CallGetPushInfo();
		CallSetPushEnable( "N" );
		// Push starts enabled; setting N answers at once with the new state.
		AssertSent( String.format( strInfo, "Y" ), String.format( strInfo, "N" ) );

		// A full destroy and a new start must still read N, so the choice outlives the activity.
		m_controller.pause().stop().destroy();
		UnityHost.StartDevice();
		CallGetPushInfo();
		AssertSent( String.format( strInfo, "N" ) );
	}

	@Test
	public void ClipboardTextIsCopiedUnlessEmpty() {
		ClipboardManager clipboard = (ClipboardManager)m_app.getSystemService( Context.CLIPBOARD_SERVICE );
		// An empty Text copies nothing and, though a Toast is given, shows no toast.
		CallSetClipboardText( "<Text></Text><Toast>none</Toast>" );
		AssertSent();
		assertFalse( clipboard.hasPrimaryClip() );
		assertNull( ShadowToast.getLatestToast() );

		CallSetClipboardText( "<Text>code 42</Text><Label>code</Label><Toast>copied</Toast>" );
		AssertSent();
		assertEquals( "code 42", clipboard.getPrimaryClip().getItemAt( 0 ).getText().toString() );
		assertEquals( "copied", ShadowToast.getTextOfLatestToast() );
	}

	@Test
	public void ShareImageAndMediaScan() {
		CallShareImage( "" );
		CallMediaScanFile( "" );
		AssertSent();
		assertNull( NextStarted() );
		assertTrue( shadowOf( m_app ).getBroadcastIntents().isEmpty() );

		CallShareImage( "<path>/sdcard/shot.png</path>" );
		CallMediaScanFile( "/sdcard/shot.png" );
		AssertSent();
		Intent intentShare = NextStarted().getParcelableExtra( Intent.EXTRA_INTENT );
		assertEquals( "image/* file:///sdcard/shot.png", intentShare.getType() + " " + intentShare.getParcelableExtra( Intent.EXTRA_STREAM ) );
		Intent intentScan = shadowOf( m_app ).getBroadcastIntents().get( 0 );
		// The scan is a broadcast for a file URI built from the plain path.
		assertEquals( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE + " file:///sdcard/shot.png", intentScan.getAction() + " " + intentScan.getData() );
	}

	@Test
	public void BackButtonAsksToQuit() {
		CallBackButtonInMain();
		AssertSent();
		Click( AlertDialog.BUTTON_NEGATIVE );
		// Matching ViewAndroidMain.onProcessBackEvent, No leaves the activity running and only Yes
		// finishes it.
		assertFalse( m_controller.get().isFinishing() );

		CallBackButtonInMain();
		AssertSent();
		Click( AlertDialog.BUTTON_POSITIVE );
		assertTrue( m_controller.get().isFinishing() );
	}

	@Test
	public void IabInventoryConsumesOwnedItems() {
		GooglePlayBilling.grantItem( "gem10" );
		GooglePlayBilling.grantItem( "gem50" );
		CallCheckIabInventory();
		CallCheckIabInventory();
		// The first check consumes both items and names them in grant order; the second finds
		// none, so the answer is an empty root with no result element.
		AssertSent( "OnIabInventory <root><sku>gem10</sku><sku>gem50</sku></root>", "OnIabInventory <root></root>" );
	}

	@Test
	public void BuyItemAnswersWhetherPaid() {
		CallBuyItemIAB( "gem10" );
		// Purchases go unpaid by default, so the first buy answers N.
		AssertSent( "OnBuyItem <root><result>N</result><sku>gem10</sku></root>" );
		GooglePlayBilling.setPayPurchases( true );
		CallBuyItemIAB( "gem50" );
		CallCheckIabInventory();
		// The paid buy is consumed at once, so the following inventory check finds nothing.
		AssertSent( "OnBuyItem <root><result>Y</result><sku>gem50</sku></root>", "OnIabInventory <root></root>" );
		GooglePlayBilling.setPayPurchases( false );
	}

	@Test
	public void GoogleLoginLogoutWithdraw() {
		CallGoogleLogin();
		// With no device account, login answers N and carries no id or name.
		AssertSent( "OnGoogleLogin <root><result>N</result></root>" );
		GoogleSignIn.setDeviceAccount( new String[] { "1077", "Kim" } );
		CallGoogleLogin();
		CallGoogleWithdraw();
		CallGoogleLogout();
		// Logout after a withdraw is expected to answer N.
		AssertSent( "OnGoogleLogin <root><result>Y</result><id>1077</id><name>Kim</name></root>",
				"OnGoogleWithdraw <root><result>Y</result></root>", "OnGoogleLogout <root><result>N</result></root>" );
		GoogleSignIn.setDeviceAccount( null );
	}

	@Test
	public void DestroyClearsTheViewAndIgnoresBackButton() {
		m_controller.pause().stop().destroy();
		// Destroying the activity must clear the data item's view; after that the back button
		// shows no dialog and sends nothing.
		assertNull( shared().GetDataItem().viewAndroidMain );
		CallBackButtonInMain();
		AssertSent();
		assertNull( ShadowAlertDialog.getLatestDialog() );
	}

	@Test
	public void FreeChargeWallsOpenForTheDeviceUser() {
		Runnable[] arrCalls = { AppDataManager::CallAdPOPcorn, AppDataManager::CallNAS, AppDataManager::CallTNK };
		String[] arrWalls = { "Adpopcorn", "NAS", "TNK" };
		for( int i = 0; i < arrCalls.length; i++ ) {
			arrCalls[i].run();
			AssertSent();
			// The latest alert's title and message must name the wall and the MD5 user, with
			// nothing sent to Unity.
			assertEquals( arrWalls[i] + " " + MD5, shadowOf( LatestAlert() ).getTitle() + " " + shadowOf( LatestAlert() ).getMessage() );
		}
	}

	@Test
	public void UserLoginGivesEarnedPointsOnce() {
		// Points are earned under the MD5 user, while the reward messages name the login user u1.
		IgawAdpopcorn.m_wall.EarnPoints( MD5, 30 );
		NASWall.m_wall.EarnPoints( MD5, 5 );
		TnkSession.m_wall.EarnPoints( MD5, 7 );
		CallUserLogin( "u1" );
		String strReward = "OnFreeChargeReward <root><type>%s</type><user>u1</user><point>%d</point></root>";
		// The login is expected to check all three walls, in this order.
		AssertSent( String.format( strReward, "adpopcorn", 30 ), String.format( strReward, "nas", 5 ), String.format( strReward, "tnk", 7 ) );
		// A check with no points waiting sends nothing
		CallCheckFreeChargeReward();
		AssertSent();
	}

	/** Answers CallSelectImage( a_strArg ) with a w×h photo; gives the saved image's "w h" */
	private String SelectImage( String a_strArg, int a_nWidth, int a_nHeight ) throws Exception {
		File filePhoto = File.createTempFile( "photo", ".jpg" );
		// The gallery returns a black RGB JPEG of the given size.
		ImageIO.write( new BufferedImage( a_nWidth, a_nHeight, BufferedImage.TYPE_INT_RGB ), "jpg", filePhoto );
		CallSelectImage( a_strArg );
		UnityHost.AnswerGallery( m_controller.get(), NextStarted(), filePhoto );
		// The first message must be OnSelectImage with the saved path inside <p>; removing it
		// keeps it out of later AssertSent checks.
		String strPath = UnityPlayer.m_listSentMessages.remove( 0 ).replaceAll( "NativeManager.OnSelectImage <p>(.*)</p>", "$1" );
		assertTrue( strPath.startsWith( m_app.getCacheDir().getPath() ) );
		BufferedImage image = ImageIO.read( new File( strPath ) );
		return image.getWidth() + " " + image.getHeight();
	}

	@Test
	public void SelectImageShrinksIntoTheBox() throws Exception {
		// A 600×600 box halves 1200×900 to 600×450, keeping the aspect, and leaves the smaller
		// 300×200 unscaled.
		assertEquals( "600 450", SelectImage( "<w>600</w><h>600</h>", 1200, 900 ) );
		assertEquals( "300 200", SelectImage( "<w>600</w><h>600</h>", 300, 200 ) );
	}

	@Test
	public void SelectImageCropsToTheProportion() throws Exception {
		// At 1:1 the picker first cuts a centred 900×900 from 1200×900, which then shrinks to
		// 600×600.
		assertEquals( "600 600", SelectImage( "<w>600</w><h>600</h><cx>1</cx><cy>1</cy>", 1200, 900 ) );
	}

	@Test
	public void CancelledPickShowsFailureToast() {
		CallSelectImage( "<w>600</w><h>600</h>" );
		UnityHost.AnswerGallery( m_controller.get(), NextStarted(), null );
		AssertSent();
		assertTrue( ShadowToast.getLatestToast() != null );
	}

	@Test
	public void KakaoLinkCarriesTheMessage() {
		CallKakaoLink( "<Message>Come play</Message><ImageURL>http://img/a.png</ImageURL><ImageWidth>120</ImageWidth>"
				+ "<ImageHeight>80</ImageHeight><ExecuteParam>room=7</ExecuteParam><MarketParam>ref=kakao</MarketParam>" );
		AssertSent();
		Uri uri = NextStarted().getData();
		assertEquals( "kakaolink", uri.getScheme() );
		// JSON writes slashes as \/, so they are undone before the URLs are matched.
		String strObjects = uri.getQueryParameter( "objs" ).replace( "\\/", "/" );
		// objs must hold the message, the image URL with its width and height, the Game label and
		// both parameters.
		for( String strPart : new String[] { "Come play", "http://img/a.png\",\"width\":120,\"height\":80", "\"Game\"", "room=7", "ref=kakao" } ) {
			assertTrue( strPart, strObjects.contains( strPart ) );
		}
	}

	@Test
	public void KakaoStoryCarriesTheMessage() {
		CallKakaoStory( "<Message>My story</Message><ImageURL>http://img/s.png</ImageURL>" );
		AssertSent();
		Uri uri = NextStarted().getData();
		assertEquals( "storylink://posting My story", uri.getScheme() + "://" + uri.getAuthority() + " " + uri.getQueryParameter( "post" ) );
		assertTrue( uri.getQueryParameter( "urlinfo" ).replace( "\\/", "/" ).contains( "http://img/s.png" ) );
	}

	@Test
	public void HStringParsing() {
		// ToAtoi trims, so " 12" gives 12, and a non-numeric value gives 0.
		assertEquals( 12, HString.ParsingXml( "<w> 12</w><h>x</h>", "w" ).ToAtoi() );
		assertEquals( 0, HString.ParsingXml( "<w>12</w><h>x</h>", "h" ).ToAtoi() );
		assertEquals( "", HString.ParsingXml( "<cx>3", "cx" ).ToString() );
		// Inner and trailing empty parts are kept: a, b, empty, d, empty gives 5.
		assertEquals( 5, new HString( "a`b``d`" ).ParsingString( "`" ).length );
	}
}
