/*
 * Stand-in for the Kakao SDK, which is not served here: KakaoLink, KakaoTalkLinkMessageBuilder,
 * AppActionBuilder and AppActionInfoBuilder compose a KakaoTalk link message as JSON, and
 * sendMessage hands it to KakaoTalk on a kakaolink:// URI, as the app-to-app link does.
 */
package com.kakao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class KakaoLink {
	private final String m_strAppId;

	private KakaoLink( Context a_context ) {
		m_strAppId = a_context.getPackageName();
	}

	public static KakaoLink getKakaoLink( Context a_context ) {
		return new KakaoLink( a_context );
	}

	public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
		return new KakaoTalkLinkMessageBuilder();
	}

	/** Starts KakaoTalk with the message that the builder made */
	public void sendMessage( String a_strLinkContents, Context a_context ) {
		Uri uri = new Uri.Builder().scheme( "kakaolink" ).authority( "send" )
				.appendQueryParameter( "appid", m_strAppId )
				.appendQueryParameter( "objs", a_strLinkContents ).build();
		a_context.startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
	}
}
