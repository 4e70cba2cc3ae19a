package com.hlibs.Objects;

import java.util.regex.Pattern;

public class HString {
	private final String m_strValue;

	public HString( String a_strValue ) {
		m_strValue = ( a_strValue == null ) ? "" : a_strValue;
	}

	/** Splits on the literal separator, keeping empty parts */
	public String[] ParsingString( String a_strSeparator ) {
		return m_strValue.split( Pattern.quote( a_strSeparator ), -1 );
	}

	/** The text between <tag> and </tag>; empty when the tag is missing */
	public HString ParsingXml( String a_strTag ) {
		String strOpen = "<" + a_strTag + ">";
		int nStart = m_strValue.indexOf( strOpen );
		int nEnd = ( nStart < 0 ) ? -1 : m_strValue.indexOf( "</" + a_strTag + ">", nStart );
		if( nEnd < 0 ) return new HString( "" );
		return new HString( m_strValue.substring( nStart + strOpen.length(), nEnd ) );
	}

	public static HString ParsingXml( String a_strData, String a_strTag ) {
		return new HString( a_strData ).ParsingXml( a_strTag );
	}

	public String ToString() {
		return m_strValue;
	}

	/** 0 for a missing or non-numeric value */
	public int ToAtoi() {
		try {
			return Integer.parseInt( m_strValue.trim() );
		}
		catch( NumberFormatException e ) {
			return 0;
		}
	}

	public static String ToLtoA( long a_lValue ) {
		return Long.toString( a_lValue );
	}
}
