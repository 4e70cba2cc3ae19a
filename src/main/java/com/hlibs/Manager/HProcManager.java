package com.hlibs.Manager;

import android.os.Handler;
import android.os.Looper;

public class HProcManager {
	static HProcManager m_sharedInstance = null;

	public static synchronized HProcManager shared() {
		if( m_sharedInstance == null ) {
			m_sharedInstance = new HProcManager();
		}
		return m_sharedInstance;
	}

	/** A Runnable whose body is onMainThreadProc */
	public static abstract class MainThreadProc implements Runnable {
		public abstract void onMainThreadProc();

		public void run() {
			onMainThreadProc();
		}
	}

	/** Posts the procedure to the main looper */
	public void RunInMainThread( Runnable a_proc ) {
		new Handler( Looper.getMainLooper() ).post( a_proc );
	}
}
