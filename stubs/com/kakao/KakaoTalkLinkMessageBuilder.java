/* Part of the Kakao SDK stand-in (see KakaoLink): the message's objects, in the order added. */
package com.kakao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects label, image and button objects into one JSON array in the order the calls are made;
 * build returns that array as JSON text.
 */
public class KakaoTalkLinkMessageBuilder {
	private final JSONArray m_arrObjects = new JSONArray();

	public KakaoTalkLinkMessageBuilder addText( String a_strText ) throws JSONException {
		m_arrObjects.put( new JSONObject().put( "objtype", "label" ).put( "text", a_strText ) );
		return this;
	}

	public KakaoTalkLinkMessageBuilder addImage( String a_strSrc, int a_nWidth, int a_nHeight ) throws JSONException {
		m_arrObjects.put( new JSONObject().put( "objtype", "image" ).put( "src", a_strSrc ).put( "width", a_nWidth ).put( "height", a_nHeight ) );
		return this;
	}

	/** a_action: what AppActionBuilder.build made */
	public KakaoTalkLinkMessageBuilder addAppButton( String a_strText, JSONObject a_action ) throws JSONException {
		m_arrObjects.put( new JSONObject().put( "objtype", "button" ).put( "text", a_strText ).put( "action", a_action ) );
		return this;
	}

	public String build() {
		return m_arrObjects.toString();
	}
}
