package com.hlibs.Util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class HImageUtil {
	public static Bitmap resizeBitmap( Bitmap a_bitmap, int a_nWidth, int a_nHeight ) {
		return Bitmap.createScaledBitmap( a_bitmap, a_nWidth, a_nHeight, true );
	}

	/** Writes the bitmap as a JPEG; false when it could not be written */
	public static boolean SaveBitmapToFilePath( Bitmap a_bitmap, String a_strPath ) {
		try( FileOutputStream out = new FileOutputStream( a_strPath ) ) {
			return a_bitmap.compress( Bitmap.CompressFormat.JPEG, 90, out );
		}
		catch( IOException e ) {
			return false;
		}
	}
}
