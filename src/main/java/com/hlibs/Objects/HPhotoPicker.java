/*
 * Picks one photo from the device gallery and returns it through a listener as a Bitmap,
 * centre-cropped if asked. A pick stores the listener and crop in the shared instance, then starts
 * the gallery. The activity's onActivityResult must be passed here, where the image is read,
 * decoded and reported once, as a bitmap or an error code. A new pick replaces any pending
 * listener and crop.
 */
package com.hlibs.Objects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class HPhotoPicker {
	/**
	 * Request code that marks a result as this picker's own; results with other codes are ignored.
	 */
	public static final int REQUEST_PICK_ALBUM = 0x4850;
	public static final int ERROR_CANCELED = 1;
	public static final int ERROR_LOAD = 2;

	public interface HPhotoPickerListener {
		void onSelectedPhotoFromPath( String a_strFilePath );
		void onSelectedPhotoFromCamera( Bitmap a_bitmapSelected, boolean a_bAppliedCrop );
		void onSelectedPhotoFromAlbum( Bitmap a_bitmapSelected, boolean a_bAppliedCrop, long a_lSelectedFileSize );
		void onFailedLoadPhoto( int a_nErrorCode );
	}

	static HPhotoPicker m_sharedInstance = null;

	public static synchronized HPhotoPicker shared() {
		if( m_sharedInstance == null ) {
			m_sharedInstance = new HPhotoPicker();
		}
		return m_sharedInstance;
	}

	private HPhotoPickerListener m_listener = null;
	private int m_nCropX = 0;
	private int m_nCropY = 0;

	public void PickPhotoFromAlbum( Activity a_activity, HPhotoPickerListener a_listener ) {
		PickPhotoFromAlbumApplyCrop( a_activity, 0, 0, a_listener );
	}

	/** Crops the photo to the cx:cy proportion, centred; no crop when either is 0 */
	public void PickPhotoFromAlbumApplyCrop( Activity a_activity, int a_nCropX, int a_nCropY, HPhotoPickerListener a_listener ) {
		m_listener = a_listener;
		m_nCropX = a_nCropX;
		m_nCropY = a_nCropY;
		a_activity.startActivityForResult( new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI ), REQUEST_PICK_ALBUM );
	}

	/** Handed on by the activity's onActivityResult */
	public void onActivityResult( Activity a_activity, int a_nRequestCode, int a_nResultCode, Intent a_intentData ) {
		if( a_nRequestCode != REQUEST_PICK_ALBUM || m_listener == null ) return;
		HPhotoPickerListener listener = m_listener;
		// Clearing the listener before any callback drops a repeated result and lets the callback
		// start a new pick.
		m_listener = null;
		// A cancelled pick, or one with no image URI, reports ERROR_CANCELED.
		if( a_nResultCode != Activity.RESULT_OK || a_intentData == null || a_intentData.getData() == null ) {
			listener.onFailedLoadPhoto( ERROR_CANCELED );
			return;
		}

		Bitmap bitmap = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try( InputStream in = a_activity.getContentResolver().openInputStream( a_intentData.getData() ) ) {
			byte[] arrBuffer = new byte[8192];
			for( int nRead; ( nRead = in.read( arrBuffer ) ) > 0; ) {
				out.write( arrBuffer, 0, nRead );
			}
			// The stream is buffered whole so its byte count can be reported as the file size; a
			// read or decode failure leaves bitmap null and reports ERROR_LOAD.
			bitmap = BitmapFactory.decodeByteArray( out.toByteArray(), 0, out.size() );
		}
		catch( Exception e ) {}
		if( bitmap == null ) {
			listener.onFailedLoadPhoto( ERROR_LOAD );
			return;
		}

		boolean bCrop = ( m_nCropX > 0 && m_nCropY > 0 );
		if( bCrop ) {
			// Keeps the largest centred cx:cy box; e.g. 1200×900 at 1:1 gives width min(1200, 900)
			// = 900 and height 900, cut from x 150, y 0.
			int nWidth = Math.min( bitmap.getWidth(), bitmap.getHeight() * m_nCropX / m_nCropY );
			int nHeight = Math.min( bitmap.getHeight(), nWidth * m_nCropY / m_nCropX );
			bitmap = Bitmap.createBitmap( bitmap, ( bitmap.getWidth() - nWidth ) / 2, ( bitmap.getHeight() - nHeight ) / 2, nWidth, nHeight );
		}
		listener.onSelectedPhotoFromAlbum( bitmap, bCrop, out.size() );
	}
}
