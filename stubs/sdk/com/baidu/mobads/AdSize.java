// Stand-in for the Baidu ads size kinds (those the app uses).
package com.baidu.mobads;

public enum AdSize {
	InterstitialForVideoBeforePlay, InterstitialForVideoPausePlay
}
