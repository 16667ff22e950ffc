// Local stand-in for the Bmob cloud SDK: users in the local "_User" table and the signed-in user kept in preferences.
package cn.bmob.v3;

import org.json.JSONObject;

import android.content.Context;

import cn.bmob.v3.listener.OtherLoginListener;
import cn.bmob.v3.listener.SaveListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Signs users up and in by reading and writing the local "_User" table through Store, where the
 * real Bmob SDK sends these requests to its cloud service; each listener result is posted to the
 * main looper, and the signed-in user comes from preferences. A taken username is judged only
 * against this device's table, not against a server.
 */
public class BmobUser extends BmobObject {

	private static final long serialVersionUID = 1L;
	private String username;
	private String password;

	/** A third-party account: platform (e.g. "weibo"), token, expiry and the platform's user id. */
	public static class BmobThirdUserAuth {
		private final String snsType, accessToken, expiresIn, userId;

		public BmobThirdUserAuth(String snsType, String accessToken, String expiresIn, String userId) {
			this.snsType = snsType;
			this.accessToken = accessToken;
			this.expiresIn = expiresIn;
			this.userId = userId;
		}
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** Saves this user; a taken name fails with 202. */
	public void signUp(Context context, final SaveListener listener) {
		try {
			if (Store.find(Store.rows(context, getClass()), "username", username) != null) {
				Store.post(() -> listener.onFailure(202, "username '" + username + "' already taken."));
				return;
			}
		} catch (final Exception e) {
			Store.post(() -> listener.onFailure(9015, String.valueOf(e)));
			return;
		}
		save(context, listener);
	}

	/** Signs in with username and password; a wrong one fails with 101. */
	public void login(Context context, final SaveListener listener) {
		try {
			JsonObject row = Store.find(Store.rows(context, getClass()), "username", username);
			JsonElement stored = row == null ? null : row.get("password");
			if (password == null || stored == null || !password.equals(stored.getAsString())) {
				Store.post(() -> listener.onFailure(101, "username or password incorrect."));
				return;
			}
			Store.setCurrentUser(context, row);
			Store.post(listener::onSuccess);
		} catch (final Exception e) {
			Store.post(() -> listener.onFailure(9015, String.valueOf(e)));
		}
	}

	/** The signed-in user, or null. */
	public static BmobUser getCurrentUser(Context context) {
		return getCurrentUser(context, BmobUser.class);
	}

	public static <T extends BmobUser> T getCurrentUser(Context context, Class<T> type) {
		String json = Store.prefs(context).getString(Store.CURRENT_USER, null);
		return json == null ? null : Store.GSON.fromJson(json, type);
	}

	/** Signs in the user holding this third-party account, making that user first if there is none. */
	public static void loginWithAuthData(Context context, BmobThirdUserAuth auth, final OtherLoginListener listener) {
		try {
			JsonObject user = null;
			for (JsonElement e : Store.rows(context, BmobUser.class)) {
				JsonElement data = e.getAsJsonObject().get("authData");
				JsonElement account = data != null && data.isJsonObject() ? data.getAsJsonObject().get(auth.snsType) : null;
				if (account != null && account.isJsonObject() && account.getAsJsonObject().has("uid")
						&& account.getAsJsonObject().get("uid").getAsString().equals(auth.userId)) {
					user = e.getAsJsonObject();
					break;
				}
			}
			if (user == null) {
				JsonObject account = new JsonObject();
				account.addProperty("uid", auth.userId);
				account.addProperty("access_token", auth.accessToken);
				account.addProperty("expires_in", auth.expiresIn);
				JsonObject data = new JsonObject();
				data.add(auth.snsType, account);
				user = new JsonObject();
				user.addProperty("objectId", Store.newId());
				user.addProperty("createdAt", Store.now());
				user.addProperty("updatedAt", user.get("createdAt").getAsString());
				user.addProperty("username", Store.newId());
				user.add("authData", data);
				Store.insert(context, BmobUser.class, user);
			}
			final JSONObject json = new JSONObject(Store.setCurrentUser(context, user));
			Store.post(() -> listener.onSuccess(json));
		} catch (final Exception e) {
			Store.post(() -> listener.onFailure(9015, String.valueOf(e)));
		}
	}
}
