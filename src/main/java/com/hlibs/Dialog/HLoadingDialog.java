/*
 * A plain Dialog subclass that adds nothing to the base constructor.
 */
package com.hlibs.Dialog;

import android.app.Dialog;
import android.content.Context;

public class HLoadingDialog extends Dialog {
	public HLoadingDialog( Context a_context ) {
		super( a_context );
	}
}
