// Stand-in for the Umeng community SDK's callback interfaces.
package com.umeng.comm.core.listeners;

public class Listeners {

	public interface FetchListener<T> {
		void onStart();

		void onComplete(T response);
	}
}
