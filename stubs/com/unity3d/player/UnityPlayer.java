/* Stand-in for the Unity engine's player: a plain view, and UnitySendMessage keeps each message in order for whoever plays the engine. */
package com.unity3d.player;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends View {
	/** "Object.Method message", in the order sent */
	public static final List<String> m_listSentMessages = new ArrayList<String>();

	public UnityPlayer( Context a_context ) {
		super( a_context );
	}

	public static void UnitySendMessage( String a_strObject, String a_strMethod, String a_strMessage ) {
		m_listSentMessages.add( a_strObject + "." + a_strMethod + " " + a_strMessage );
	}
}
