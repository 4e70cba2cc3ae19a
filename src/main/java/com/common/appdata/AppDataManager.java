/*
 * Bridges calls from the Unity game to Android, social-sharing, ad-wall, billing and photo-picker
 * code, and sends results back to the Unity object "NativeManager" through UnitySendMessage. Most
 * static Call methods post their work to the main thread through HProcManager and read their
 * context, activity or shared AppDataItem from the one AppDataManager instance. Init must run
 * before any of them, because getContext() and getActivity() return null until it does. Several
 * calls take tagged text and pull fields out by tag name. CallGameLoadComplete chains three of the
 * value-reporting calls.
 */
package com.common.appdata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.chouberry.projectidoland.UnityPlayerActivity;
import com.chouberry.projectidoland.ViewAndroidMain;
import com.common.ad.HAdProcManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.hlibs.Dialog.HLoadingDialog;
import com.hlibs.Manager.HProcManager;
import com.hlibs.Objects.HPhotoPicker;
import com.hlibs.Objects.HString;
import com.hlibs.Objects.HToast;
import com.hlibs.R;
import com.hlibs.Util.HImageUtil;
import com.hlibs.Util.HUtil;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.kakao.AppActionBuilder;
import com.kakao.AppActionInfoBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoTalkLinkMessageBuilder;
import com.nextapps.naswall.NASWall;
import com.tnkfactory.ad.TnkSession;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class AppDataManager {
	/** 멤버 변수: static */
	static AppDataManager m_sharedInstance = null;
    
	static boolean		m_bStarted = false;
	
	/**
	 * 멤버 함수
	 */
	public static AppDataManager shared() {
		// Locking on the class object means concurrent first callers still end up sharing one
		// instance.
		synchronized (AppDataManager.class) {
			if (m_sharedInstance == null) {
				m_sharedInstance = new AppDataManager();
			}
		}
		return m_sharedInstance;
	}
	
	/** Android 런타임 변수 */
	private Activity	m_activity = null;
	private Context		m_context = null;
	private AppDataItem	m_itemData = null;
	
	
	/**
	 * 초기화 함수
	 */
	public void Init( Activity a_activityMain ) {
		// The same activity serves as both activity and context, so getActivity() and getContext()
		// return the same object after Init.
		m_activity = a_activityMain;
		m_context = a_activityMain;
	}
	
	
	/**
	 * Get 함수
	 */
	public Context getContext() {
		return m_context;
	}
	
	public Activity getActivity() {
		return m_activity;
	}
	
	/**
	 * The data item is created on first request and reused after that. Because AppDataItem is an
	 * inner class, it needs this enclosing instance to exist.
	 */
	public AppDataItem GetDataItem() {
		if( m_itemData == null ) {
			m_itemData = new AppDataItem();
		}
		return m_itemData;
	}
	
	
	/************************************************************************
	 * Call 계열
	 ************************************************************************/
	/*************************
	 * Common calls
	 *************************/
	public static void CallGameLoadComplete() {
		// Each of the three calls posts its own main-thread task and reports back to Unity
		// separately, under OnCaptureDirPath, OnAppVersion and OnDiskFreeSpace.
		CallGetCaptureDirPath();
		CallGetAppVersion();
		CallGetDiskFreeSpace();
	}
	
	
	
	
	public static void CallCheckCheat() {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {}
		} );
	}
	
	public static void CallToast( final String a_strArg ) {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {
				// HToast is initialised with the current context before every toast, so the toast
				// always uses the context given to Init.
				HToast.Init( AppDataManager.shared().getContext() );
				HToast.ShowToastLong( a_strArg );
			}
		} );
	}
	
	public static void CallSimpleAlert( final String a_strArg ) {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				HUtil.ShowSimpleAlert( AppDataManager.shared().getContext(), a_strArg );
			}
		} );
	}
	
	public static void CallYesNoAlert( final String a_strArg ) {
		// The argument is split on backticks and needs at least five fields, for example
		// "a`b`c`d`e". With fewer fields no alert is shown, and any fields after the fifth are
		// ignored.
		final String[] arrParsed = new HString(a_strArg).ParsingString( "`" );
		if( arrParsed.length >= 5 ) {
			HProcManager.shared().RunInMainThread( new Runnable() {
				@Override
				public void run() {
					HUtil.ShowYesNoAlert( AppDataManager.shared().getActivity(),
							arrParsed[0], arrParsed[1], arrParsed[2], arrParsed[3], arrParsed[4], null, false, null );
				}
			} );
		}
	}
	
	public static void CallBackButtonInMain() {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				// The main view is attached to the data item elsewhere. Until it is attached, back
				// presses forwarded here are dropped.
				if( AppDataManager.shared().GetDataItem().viewAndroidMain != null ) {
					AppDataManager.shared().GetDataItem().viewAndroidMain.onProcessBackEvent();
				}
			}
		} );
	}
	
	
	/*************************
	 * Social calls
	 *************************/
	public static void CallKakaoLogin() {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				AppDataManager.shared().GetDataItem();
			}
		} );
	}
	
	public static void CallKakaoLink( final String a_strArg ) {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				HString strArg = new HString(a_strArg);
				Context context = AppDataManager.shared().getContext();
				
				// Fields come from tags inside the argument text. The width and height tags are
				// read as integers.
				String strText = strArg.ParsingXml( "Message" ).ToString();
				String strImageURL = strArg.ParsingXml( "ImageURL" ).ToString();
				int nImageWidth = strArg.ParsingXml( "ImageWidth" ).ToAtoi();
				int nImageHeight = strArg.ParsingXml( "ImageHeight" ).ToAtoi();
				String strExecuteParam = strArg.ParsingXml( "ExecuteParam" ).ToString();
				String strMarketParam = strArg.ParsingXml( "MarketParam" ).ToString();
				
				try {
					KakaoLink kakaolink = KakaoLink.getKakaoLink( context );
					KakaoTalkLinkMessageBuilder kakaolinkBuilder = kakaolink.createKakaoTalkLinkMessageBuilder();
					
					// The message holds text, an image and one app button labelled with the app
					// name. The button carries the same execute and market parameters for its
					// Android and iOS actions.
					kakaolinkBuilder.addText( strText )
										.addImage( strImageURL, nImageWidth, nImageHeight )
										.addAppButton( context.getResources().getString(R.string.app_name),
													new AppActionBuilder()
														.addActionInfo( AppActionInfoBuilder.createAndroidActionInfoBuilder()
																	.setExecuteParam( strExecuteParam )
																	.setMarketParam( strMarketParam )
																.build() )
														.addActionInfo( AppActionInfoBuilder.createiOSActionInfoBuilder()
																	.setExecuteParam( strExecuteParam )
																	.setMarketParam( strMarketParam )
																.build() )
													.build() );
					
					String strLinkContents = kakaolinkBuilder.build();
					kakaolink.sendMessage( strLinkContents, context );
				}
				catch( Exception e ) {
					HToast.Init( context );
					HToast.ShowToastLong( context.getString( R.string.share_failed ) );
				}
			}
		} );
	}
	
	public static void CallKakaoStory( final String a_strArg ) {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				HString strArg = new HString(a_strArg);
				Context context = AppDataManager.shared().getContext();
				
				String strText = strArg.ParsingXml( "Message" ).ToString();
				String strImageURL = strArg.ParsingXml( "ImageURL" ).ToString();
				
				try {
					// The same message text is passed for both text parameters of SendStoryLink.
					HUtil.SendStoryLink( AppDataManager.shared().getActivity(),
												context.getString( R.string.app_name ), strText, strText, strImageURL );
				}
				catch( Exception e ) {
					HToast.Init( context );
					HToast.ShowToastLong( context.getString( R.string.share_failed ) );
				}
			}
		} );
	}	
	
	public static void CallMediaScanFile( final String a_strArg ) {
		// Null or empty paths are rejected on the caller's thread, before anything is posted.
		if( a_strArg == null ) return;
		if( a_strArg.length() < 1 ) return;
		
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				Context context = AppDataManager.shared().getContext();
				context.sendBroadcast( new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
											Uri.parse( "file://" + a_strArg ) ) );
			}
		} );
	}
	
	
	
	
	/*************************
	 * Setting calls
	 *************************/
	public static void CallShareImage( final String a_strArg ) {
		if( a_strArg == null ) return;
		// Only the raw argument is checked for emptiness. The path is read from its "path" tag
		// afterwards.
		if( a_strArg.length() < 1 ) return;
		
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				String strPath = new HString( a_strArg ).ParsingXml( "path" ).ToString();
				Context context = AppDataManager.shared().getContext();
				Intent intent = new Intent( Intent.ACTION_SEND );
				intent.setType( "image/*" );
				intent.putExtra( Intent.EXTRA_STREAM, Uri.parse( "file://" + strPath ) );
				Intent chooser = Intent.createChooser( intent, "Share" );
				context.startActivity( chooser );
			}
		} );
	}
	
	
	
	
	/*************************
	 * Push calls
	 *************************/
	public static void CallSetPushEnable( final String a_strArg ) {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				Context context = AppDataManager.shared().getContext();
				// The flag is saved first, then the push info is reported again so Unity receives
				// the updated state.
				HUtil.SaveAppData( context, "PUSH_ENABLE", a_strArg );
				CallGetPushInfo();
			}
		} );
	}
	
	public static void CallGetPushInfo() {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				Context context = AppDataManager.shared().getContext();
				AppDataItem appData = AppDataManager.shared().GetDataItem();
				// When nothing has been saved yet, push is reported as enabled ("Y").
				String strPushEnable = HUtil.LoadAppData( context, "PUSH_ENABLE", "Y" );
				// Example result: <root><enable>Y</enable><key>push id</key><uuid>md5
				// id</uuid></root>. The key and uuid come from the shared data item and are empty
				// strings until they are set.
				String strData = "<root>"
											+ "<enable>" + strPushEnable + "</enable>"
											+ "<key>" + appData.strPushDeviceID + "</key>"
											+ "<uuid>" + appData.strDeviceIDMD5 + "</uuid>"
										+ "</root>";
				try {
					// Exceptions from UnitySendMessage are swallowed, so a failed report never
					// reaches the main-thread loop.
					UnityPlayer.UnitySendMessage( "NativeManager", "OnPushInfo", strData );
				}
				catch (Exception e) {}
			}
		} );		
	}
	
	
	
	
	/*************************
	 * Misc calls
	 *************************/
	public static void CallGetHomeDirPath() {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				Context context = AppDataManager.shared().getContext();
				String strDirPath = HUtil.GetHomeDirectory( context );
				try {
					UnityPlayer.UnitySendMessage( "NativeManager", "OnHomeDirPath", strDirPath );
				}
				catch( Exception e ) {}
			}
		} );
	}
	
	public static void CallGetCaptureDirPath() {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				String strDirPath = HUtil.GetCaptureDirectory( AppDataManager.shared().getContext(), "2Cats" );
				try {
					UnityPlayer.UnitySendMessage( "NativeManager", "OnCaptureDirPath", strDirPath );
				}
				catch( Exception e ) {}
			}
		} );
	}
	
	public static void CallGetAppVersion() {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				Context context = AppDataManager.shared().getContext();
				// If the package lookup fails, the empty string is sent to Unity instead of a
				// version.
				String strAppVersion = "";
				try {
					PackageInfo info = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
					strAppVersion = info.versionName;
				}
				catch( Exception e ) {}
				
				try
				{
					UnityPlayer.UnitySendMessage( "NativeManager", "OnAppVersion", strAppVersion );
				}
				catch( Exception e ) {}
			}
		} );
	}
	
	@SuppressLint( "NewApi" )
	public static void CallGetDiskFreeSpace() {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				File path = Environment.getDataDirectory();
				StatFs stat = new StatFs( path.getPath() );

				// Both values start at zero, so if the StatFs getters throw, the product sent to
				// Unity is 0.
				long blockSize = 0;
				long availableBlocks = 0;
				
				try {
					// The long getters exist only from API 18. Older devices use the int getters;
					// this check is what makes the NewApi suppression safe.
					if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
						blockSize = stat.getBlockSizeLong();
						availableBlocks = stat.getAvailableBlocksLong();
					}
					else {
						blockSize = stat.getBlockSize();
						availableBlocks = stat.getAvailableBlocks();
					}
				}
				catch( Exception e ) {}
				
				try
				{
					// Free bytes are block size times available blocks. For example, 4096 ×
					// 1,000,000 gives 4,096,000,000, which is why both factors are held as long.
					UnityPlayer.UnitySendMessage( "NativeManager", "OnDiskFreeSpace", HString.ToLtoA( blockSize * availableBlocks ) );
				}
				catch( Exception e ) {}
				
			}
		} );
	}
	
	@SuppressLint( "NewApi" )
	public static void CallSetClipboardText( final String a_strArg ) {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				HString strArg = new HString( a_strArg );
				String strCopyText = strArg.ParsingXml( "Text" ).ToString();
				String strLabel = strArg.ParsingXml( "Label" ).ToString();
				String strToastMessage = strArg.ParsingXml( "Toast" ).ToString();
				// An empty Text tag returns before the clipboard is touched and before any toast.
				if( strCopyText.length() <= 0 ) return;
				
				Context context = AppDataManager.shared().getContext();
				try {
					ClipboardManager clipboardManager = ( ClipboardManager ) context.getSystemService( Context.CLIPBOARD_SERVICE );
					ClipData clipData = ClipData.newPlainText( strLabel, strCopyText );
					clipboardManager.setPrimaryClip( clipData );
					
					HToast.Init( context );
					// When no Toast tag is given, a built-in message is shown instead.
					if( strToastMessage.length() <= 0 ) strToastMessage = "\ufffd\uaca2\u7531\uc388\ub0ab\ufffd\ubc76\ufffd\ubfc9  \u8e42\ub4ed\uad97\ufffd\ub9ba\ufffd\ubfc0\ufffd\ub4bf\ufffd\ub572\ufffd\ub58e.";
					HToast.ShowToastLong( strToastMessage );
				}
				catch (Exception e) {}
			}
		} );
	}




	/**************************
	 * 무료충전
	 **************************/
	public static void CallCheckFreeChargeReward() {
		HProcManager.shared().RunInMainThread( new Runnable() {
			public void run() {
				// Each reward check has its own try block, so a failure in one provider does not
				// skip the checks after it.
				try {
					HAdProcManager.shared().AdpopcornRewardCheck();
				}
				catch (Exception e) {}
				
				try {
					HAdProcManager.shared().NASRewardCheck();
				}
				catch (Exception e) {}
				
				try {
					HAdProcManager.shared().TNKRewardCheck();
				}
				catch (Exception e) {}
			}
		} );		
	}
	
	public static void CallUserLogin( final String a_strArg ) {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {
				try {
					final AppDataManager.AppDataItem appData = AppDataManager.shared().GetDataItem();
					// The user ID is stored before the reward checks run, because those checks are
					// posted as a separate main-thread task.
					appData.strUserID = a_strArg;
					
					CallCheckFreeChargeReward();
				}
				catch (Exception e) {}
			}
		} );
	}
	
	
	/**************************
	 * Ad POPcorn
	 **************************/
	public static void CallAdPOPcorn() {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {
				try {
					Context context = AppDataManager.shared().getContext();
					// Opens the Adpopcorn offer wall on the context from Init. Any failure is
					// swallowed.
					IgawAdpopcorn.openOfferWall( context );
				}
				catch (Exception e) {}
			}
		} );
	}	
	
	
	/**************************
	 * NAS
	 **************************/
	public static void CallNAS() {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {
				try {
					AppDataItem appData = AppDataManager.shared().GetDataItem();
					// The NAS wall opens on the Unity activity and uses the MD5 device ID as its
					// user key. If either value is unset, the resulting exception is swallowed.
					NASWall.open( appData.unityMainActivity, appData.strDeviceIDMD5 );
				}
				catch (Exception e) {}
			}
		} );		
	}
	
	
	/**************************
	 * TapJoy
	 **************************/
	public static void CallTapjoy() {}	
	
	
	/**************************
	 * TNK Wall
	 **************************/
	public static void CallTNK() {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {
				try {
					AppDataItem appData = AppDataManager.shared().GetDataItem();
					Context context = AppDataManager.shared().getContext();
					// The user name is set to the MD5 device ID before the ad list is shown, so
					// rewards are tied to that ID.
					TnkSession.setUserName( context, appData.strDeviceIDMD5 );
					TnkSession.showAdList( appData.unityMainActivity );
				}
				catch (Exception e) {}
			}
		} );
	}	
	
	
	/*************************
	 *  Google Ad Banner
	 *************************/
	public static void CallShowAdBanner() {}	
	public static void CallHideAdBanner() {}
	public static void CallSetBannerPriority( final String a_strArg ) {}
	public static void CallSetBannerKey( final String a_strArg ) {}
	
	
	
	
	/*************************
	 * Google In App billing
	 *************************/
	public static void CallCheckIabInventory() {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {
				try {
					AppDataItem appDataItem = AppDataManager.shared().GetDataItem();
					// Inventory checks are delegated to the main view. If no view is attached, the
					// resulting exception is caught and the call does nothing.
					appDataItem.viewAndroidMain.CheckIabInventory();
				}
				catch (Exception e) {}
			}
		} );
	}	
	
	public static void CallBuyItemIAB( final String a_strArg ) {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {
				try {
					AppDataItem appDataItem = AppDataManager.shared().GetDataItem();
					// The raw argument is passed unchanged to BuyItem. Failures are swallowed in
					// the same way as the inventory check.
					appDataItem.viewAndroidMain.BuyItem( a_strArg );
				}
				catch (Exception e) {}
			}
		} );
	}
	
	
	
	
	/**************************
	 * Google Plus
	 **************************/
	public static void CallGoogleLogin() {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {
				try {
					AppDataItem appDataItem = AppDataManager.shared().GetDataItem();
					// Google login, logout and withdrawal all delegate to the main view, and all
					// drop the request silently when no view is attached.
					appDataItem.viewAndroidMain.TryGooglePlusLogin();
				}
				catch (Exception e) {}
			}
		} );
	}
	
	public static void CallGoogleLogout() {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {
				try {
					AppDataItem appDataItem = AppDataManager.shared().GetDataItem();
					appDataItem.viewAndroidMain.TryGooglePlusLogout();
				}
				catch (Exception e) {}
			}
		} );
	}
	
	public static void CallGoogleWithdraw() {
		HProcManager.shared().RunInMainThread( new HProcManager.MainThreadProc() {
			public void onMainThreadProc() {
				try {
					AppDataItem appDataItem = AppDataManager.shared().GetDataItem();
					appDataItem.viewAndroidMain.TryGooglePlusWithdraw();
				}
				catch (Exception e) {}
			}
		} );
	}



	/**************************
	 * Select Image
	 **************************/
	public static void CallSelectImage( final String a_strData ) {
		// The size and crop tags are parsed on the calling thread before the picker starts. A
		// missing tag is expected to read as 0, which turns that limit off.
		final int nWidth = HString.ParsingXml( a_strData, "w" ).ToAtoi();
		final int nHeight = HString.ParsingXml(a_strData, "h").ToAtoi();
		final int nCropX = HString.ParsingXml(a_strData, "cx").ToAtoi();
		final int nCropY = HString.ParsingXml(a_strData, "cy").ToAtoi();
		
		final Activity activityParent = AppDataManager.shared().GetDataItem().unityMainActivity;
		final HPhotoPicker.HPhotoPickerListener listener = new HPhotoPicker.HPhotoPickerListener() {
			@Override
			public void onSelectedPhotoFromPath( String a_strFilePath ) {}
				
			@Override
			public void onSelectedPhotoFromCamera( Bitmap a_bitmapSelected, boolean a_bAppliedCrop ) {}
		
			@Override
			public void onSelectedPhotoFromAlbum( Bitmap a_bitmapSelected, boolean a_bAppliedCrop, long a_lSelectedFileSize ) {
				try {
					Context context = AppDataManager.shared().getContext();
					// A millisecond timestamp keeps successive picks from overwriting one
					// another's file in the cache directory.
					final String strTmpImagePath = context.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
					
					int nResizeWidth = 0;
					int nResizeHeight = 0;
					// The image is only shrunk, never enlarged. Each axis gets a ratio above 1
					// only when the image is larger than a positive limit on that axis, and the
					// larger ratio wins so both limits hold. Example: a 2000×1000 image with w=500
					// and h=500 gives ratios 4 and 2, so fScale is 4 and the result is 500×250.
					if( nWidth > 0 || nHeight > 0 ) {
						float fScaleX = 1.0f;
						float fScaleY = 1.0f;
						if( nWidth > 0 && a_bitmapSelected.getWidth() > nWidth ) {
							fScaleX = (float)a_bitmapSelected.getWidth() / nWidth;
						}
						if( nHeight > 0 && a_bitmapSelected.getHeight() > nHeight ) {
							fScaleY = (float)a_bitmapSelected.getHeight() / nHeight;
						}
						
						float fScale = ( fScaleX > fScaleY ) ? fScaleX : fScaleY;
						if( fScale != 1.0f ) {
							nResizeWidth = (int)(a_bitmapSelected.getWidth() / fScale);
							nResizeHeight = (int)(a_bitmapSelected.getHeight() / fScale);
						}
					}
						
					Bitmap imageResized = a_bitmapSelected;
					
					// A ratio of 1 leaves both sizes at 0. A very thin image can also truncate one
					// side to 0. In both cases the original bitmap is saved unscaled.
					if( nResizeWidth > 0 && nResizeHeight > 0 ) {
						imageResized = HImageUtil.resizeBitmap( a_bitmapSelected, nResizeWidth, nResizeHeight );
					}
					
					// If the save fails, an error toast is shown and nothing is sent to Unity.
					if( !HImageUtil.SaveBitmapToFilePath( imageResized, strTmpImagePath ) ) {
						HProcManager.shared().RunInMainThread( new Runnable() {
							public void run()
							{
								Context context = AppDataManager.shared().getContext();
								HToast.Init( context );
								HToast.ShowToastLong( "\ufffd\ub646\ufffd\uc52a \u907a\ub348\uc72d\ufffd\uc0a4\u6e72\uacd7\ubfc9 \ufffd\ub58e\ufffd\ub663\ufffd\ube2f\ufffd\ufffd\ufffd\ub4bf\ufffd\ub572\ufffd\ub58e." );
							}
						} );
						return;
					}
					
					HProcManager.shared().RunInMainThread( new Runnable() {
						public void run() {
							// The saved path is wrapped in a "p" tag, so Unity can read it with
							// the same tag parsing used for incoming arguments.
							String strParam = "<p>"+strTmpImagePath+"</p>";
							UnityPlayer.UnitySendMessage( "NativeManager", "OnSelectImage", strParam );
						}
					} );
				}
				catch( Exception e ) {}
			}
			
			@Override
			public void onFailedLoadPhoto( int a_nErrorCode ) {
				// A load failure shows the same error toast as a failed save, whatever the error
				// code.
				HProcManager.shared().RunInMainThread( new Runnable() {
					public void run() {
						Context context = AppDataManager.shared().getContext();
						HToast.Init( context );
						HToast.ShowToastLong( "\ufffd\ub646\ufffd\uc52a \u907a\ub348\uc72d\ufffd\uc0a4\u6e72\uacd7\ubfc9 \ufffd\ub58e\ufffd\ub663\ufffd\ube2f\ufffd\ufffd\ufffd\ub4bf\ufffd\ub572\ufffd\ub58e." );
					}
				} );
			} 
		};
		
		// Crop is applied only when both crop values are positive. Otherwise the plain album
		// picker is used.
		if( nCropX > 0 && nCropY > 0 ) {
			HPhotoPicker.shared().PickPhotoFromAlbumApplyCrop( activityParent, nCropX, nCropY, listener );
		}
		else {
			HPhotoPicker.shared().PickPhotoFromAlbum( activityParent, listener );
		}		
	}



	/*************************************************************
	 * 기타 함수 계열
	 *************************************************************/
	public static String GetDeviceID() {
		Context context = AppDataManager.shared().getContext();
		String strUserID = HUtil.GetDeviceID( context );
		// The device ID is used as it is when it has at least five characters. A null or shorter
		// value falls back to the Google advertising ID.
		if( strUserID == null || strUserID.length() < 5 ) {
			// get advertisingID
			AdvertisingIdClient.Info adInfo = null;
			try {
				// This Play services call blocks and throws when run on the main thread. The catch
				// turns that, or any other failure, into keeping the value from HUtil, which may
				// itself be null.
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo( context );
			} catch( Exception e ) {
			}
			if( adInfo != null ) {
				strUserID = adInfo.getId();
			}
		}
		
		return strUserID;
	}
	
	/*************************************************************
	 * 용도별 데이터 아이템
	 *************************************************************/	
	public class AppDataItem {
		public int nBasisScreenWidth = 450;
		public int nBasisScreenHeight = 800;
		public float fScaleSizeX = 1.0f;
		public float fScaleSizeY = 1.0f;
		public float fScaleSizeCenter = 1.0f;
		public int nScreenWidth = 0;
		public int nScreenHeight = 0;
		/**
		 * Sent to Unity as the push key in CallGetPushInfo.
		 */
		public String strPushDeviceID = "";
		
		public int nType = 0;
		public String strUserID = "";
		public String strDeviceID = "";
		/**
		 * Used as the user key for the NAS and TNK walls and as the uuid in push info.
		 */
		public String strDeviceIDMD5 = "";
		
		public boolean bGameLoadedComplete = false;
		
		public UnityPlayer unityPlayer = null;
		/**
		 * Parent activity for the NAS and TNK walls and for the photo picker.
		 */
		public UnityPlayerActivity unityMainActivity = null; 
		/**
		 * Back presses, billing and Google login are all forwarded to this view.
		 */
		public ViewAndroidMain viewAndroidMain = null;
		public HLoadingDialog dialogLoading = null;
		
		
		/****** 초기화 & 소멸자 ******/
		public AppDataItem() {
			nType = 0;
		}
		
		public void OnDestroy() {
			if( viewAndroidMain != null ) {
				// The view is told to destroy itself and is then cleared, so a second OnDestroy
				// does nothing and later forwarded calls find no view.
				viewAndroidMain.onDestroy();
				viewAndroidMain = null;
			}
		}
		
	}
	
}
