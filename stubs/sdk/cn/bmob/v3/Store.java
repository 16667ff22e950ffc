// Local stand-in for the Bmob cloud SDK: the table files, the signed-in user and the posting of callbacks.
package cn.bmob.v3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * One JSON file per table (a JSON array of row objects) in the folder named by the system property
 * "bmob.dir", else in "bmob" under the app's files dir. The table is the class's simple name,
 * "_User" for BmobUser and its subclasses. The signed-in user is kept as JSON (without password)
 * in the preferences "bmob" under "currentUser".
 */
final class Store {

	static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	static final String PREFS = "bmob", CURRENT_USER = "currentUser";
	private static final Random RANDOM = new Random();
	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private Store() {
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static String newId() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			b.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return b.toString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	static String table(Class<?> type) {
		return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
	}

	private static File file(Context context, Class<?> type) {
		String dir = System.getProperty("bmob.dir");
		File folder = dir != null ? new File(dir) : new File(context.getFilesDir(), "bmob");
		return new File(folder, table(type) + ".json");
	}

	static synchronized JsonArray rows(Context context, Class<?> type) throws IOException {
		File f = file(context, type);
		if (!f.exists()) {
			return new JsonArray();
		}
		try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
			JsonElement e = JsonParser.parseReader(r);
			return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
		}
	}

	private static void write(Context context, Class<?> type, JsonArray rows) throws IOException {
		File f = file(context, type);
		f.getParentFile().mkdirs();
		try (Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
			GSON.toJson(rows, w);
		}
	}

	/** The first row whose text field equals value, or null. */
	static JsonObject find(JsonArray rows, String field, String value) {
		for (JsonElement e : rows) {
			JsonElement v = e.getAsJsonObject().get(field);
			if (value != null && v != null && v.isJsonPrimitive() && value.equals(v.getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static synchronized void insert(Context context, Class<?> type, JsonObject row) throws IOException {
		JsonArray rows = rows(context, type);
		rows.add(row);
		write(context, type, rows);
	}

	/**
	 * Writes the given fields over the row with that objectId and adds the increments to its stored
	 * values (an incremented field's own value is not written). Returns the row, or null when there
	 * is none. Updating the signed-in user refreshes the kept copy.
	 */
	static synchronized JsonObject update(Context context, Class<?> type, String objectId, JsonObject fields,
			Map<String, Number> increments) throws IOException {
		JsonArray rows = rows(context, type);
		JsonObject row = find(rows, "objectId", objectId);
		if (row == null) {
			return null;
		}
		for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
			String k = e.getKey();
			if (!k.equals("objectId") && !k.equals("createdAt") && !k.equals("updatedAt")
					&& (increments == null || !increments.containsKey(k))) {
				row.add(k, e.getValue());
			}
		}
		if (increments != null) {
			for (Map.Entry<String, Number> e : increments.entrySet()) {
				JsonElement old = row.get(e.getKey());
				BigDecimal base = old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()
						? old.getAsBigDecimal() : BigDecimal.ZERO;
				row.add(e.getKey(), new JsonPrimitive(base.add(new BigDecimal(e.getValue().toString()))));
			}
		}
		row.addProperty("updatedAt", now());
		write(context, type, rows);
		String current = prefs(context).getString(CURRENT_USER, null);
		if (current != null && table(type).equals("_User")
				&& objectId.equals(JsonParser.parseString(current).getAsJsonObject().get("objectId").getAsString())) {
			setCurrentUser(context, row);
		}
		return row;
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Keeps the user row (less its password) as the signed-in user; returns the kept JSON. */
	static String setCurrentUser(Context context, JsonObject row) {
		JsonObject kept = row.deepCopy();
		kept.remove("password");
		String json = GSON.toJson(kept);
		prefs(context).edit().putString(CURRENT_USER, json).commit();
		return json;
	}
}
