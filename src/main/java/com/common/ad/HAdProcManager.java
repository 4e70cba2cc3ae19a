/*
 * Collects the points waiting on each offer wall for the device user, who is the MD5 of the device
 * ID. Any positive amount goes to Unity's NativeManager as OnFreeChargeReward, tagged with the
 * wall's type and the app's user ID.
 */
package com.common.ad;

import com.common.appdata.AppDataManager;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.nextapps.naswall.NASWall;
import com.tnkfactory.ad.TnkSession;
import com.unity3d.player.UnityPlayer;

/** Gives Unity the points that the device's user earned on the free-charge offer walls, once each */
public class HAdProcManager {
	static HAdProcManager m_sharedInstance = null;

	public static synchronized HAdProcManager shared() {
		if( m_sharedInstance == null ) {
			m_sharedInstance = new HAdProcManager();
		}
		return m_sharedInstance;
	}

	public void AdpopcornRewardCheck() {
		SendReward( "adpopcorn", IgawAdpopcorn.takeRewardPoints( DeviceUser() ) );
	}

	public void NASRewardCheck() {
		SendReward( "nas", NASWall.takeRewardPoints( DeviceUser() ) );
	}

	public void TNKRewardCheck() {
		SendReward( "tnk", TnkSession.takeRewardPoints( DeviceUser() ) );
	}

	/** The name that the walls are opened with */
	private static String DeviceUser() {
		return AppDataManager.shared().GetDataItem().strDeviceIDMD5;
	}

	private static void SendReward( String a_strType, int a_nPoint ) {
		// Nothing is sent for 0 or fewer points.
		if( a_nPoint <= 0 ) return;
		// The walls are keyed by the device MD5, but the reward names strUserID, e.g.
		// <user>u1</user> after a login as u1.
		String strUserID = AppDataManager.shared().GetDataItem().strUserID;
		UnityPlayer.UnitySendMessage( "NativeManager", "OnFreeChargeReward",
				"<root><type>" + a_strType + "</type><user>" + strUserID + "</user><point>" + a_nPoint + "</point></root>" );
	}
}
