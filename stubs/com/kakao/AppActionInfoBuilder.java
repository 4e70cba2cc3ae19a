/* Part of the Kakao SDK stand-in (see KakaoLink): how one OS starts the app or finds it in its market. */
package com.kakao;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActionInfoBuilder {
	private final JSONObject m_actionInfo = new JSONObject();

	private AppActionInfoBuilder( String a_strOS ) throws JSONException {
		m_actionInfo.put( "os", a_strOS );
	}

	public static AppActionInfoBuilder createAndroidActionInfoBuilder() throws JSONException {
		return new AppActionInfoBuilder( "android" );
	}

	public static AppActionInfoBuilder createiOSActionInfoBuilder() throws JSONException {
		return new AppActionInfoBuilder( "ios" );
	}

	public AppActionInfoBuilder setExecuteParam( String a_strParam ) throws JSONException {
		m_actionInfo.put( "executeparam", a_strParam );
		return this;
	}

	public AppActionInfoBuilder setMarketParam( String a_strParam ) throws JSONException {
		m_actionInfo.put( "marketparam", a_strParam );
		return this;
	}

	public JSONObject build() {
		return m_actionInfo;
	}
}
