/*
 * Turns a face name into its emoji through a fixed table filled once by the static block; two
 * names may share one face.
 */
package com.mk.kaoba.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情：回复中写作 [名称]，显示时换成对应的表情字符。
 */
public class ExpressionUtil {

	private static final Map<String, String> FACES = new HashMap<String, String>();

	static {
		FACES.put("微笑", "\uD83D\uDE42");
		FACES.put("大笑", "\uD83D\uDE04");
		FACES.put("哈哈", "\uD83D\uDE04");
		FACES.put("害羞", "\uD83D\uDE0A");
		FACES.put("色", "\uD83D\uDE0D");
		FACES.put("调皮", "\uD83D\uDE1C");
		FACES.put("酷", "\uD83D\uDE0E");
		FACES.put("惊讶", "\uD83D\uDE2E");
		FACES.put("流汗", "\uD83D\uDE13");
		FACES.put("睡", "\uD83D\uDE34");
		FACES.put("难过", "\uD83D\uDE1E");
		FACES.put("哭", "\uD83D\uDE22");
		FACES.put("大哭", "\uD83D\uDE2D");
		FACES.put("发怒", "\uD83D\uDE20");
		FACES.put("赞", "\uD83D\uDC4D");
		FACES.put("爱心", "\u2764");
	}

	/**
	 * 表情名（带不带方括号都可以）对应的表情字符；未知的名称原样返回为 [名称]。
	 */
	public static String getFace(Context context, String name) {
		// The context is not used. Brackets are stripped only as a pair, so [微笑] and 微笑 give the
		// same face, while an unknown or half-bracketed name comes back bracketed, e.g. [微笑
		// becomes [[微笑].
		String key = name;
		if (key.startsWith("[") && key.endsWith("]") && key.length() >= 2) {
			key = key.substring(1, key.length() - 1);
		}
		String face = FACES.get(key);
		return face != null ? face : "[" + key + "]";
	}
}
