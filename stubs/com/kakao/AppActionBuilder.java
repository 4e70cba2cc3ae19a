/* Part of the Kakao SDK stand-in (see KakaoLink): an app action with one info for each OS. */
package com.kakao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActionBuilder {
	private final JSONArray m_arrActionInfo = new JSONArray();

	/** a_actionInfo: what AppActionInfoBuilder.build made */
	public AppActionBuilder addActionInfo( JSONObject a_actionInfo ) {
		m_arrActionInfo.put( a_actionInfo );
		return this;
	}

	public JSONObject build() throws JSONException {
		return new JSONObject().put( "type", "app" ).put( "actioninfo", m_arrActionInfo );
	}
}
