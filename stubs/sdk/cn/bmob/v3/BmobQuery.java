// Local stand-in for the Bmob cloud SDK: a query over a local JSON table (see Store).
package cn.bmob.v3;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;

import cn.bmob.v3.listener.FindListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class BmobQuery<T> {

	/** Accepted and ignored: every query reads the local table. */
	public enum CachePolicy {
		NETWORK_ELSE_CACHE
	}

	private final Map<String, Object> equals = new LinkedHashMap<String, Object>();
	private final List<BmobQuery<T>> ands = new ArrayList<BmobQuery<T>>();
	private String order;
	private int skip;
	private int limit = -1;

	/** A BmobObject value matches a stored object by objectId; numbers compare by value. */
	public void addWhereEqualTo(String field, Object value) {
		equals.put(field, value);
	}

	/** Every one of the queries' conditions must hold. */
	public void and(List<BmobQuery<T>> queries) {
		ands.addAll(queries);
	}

	/** "field" ascending, "-field" descending. */
	public void order(String order) {
		this.order = order;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/** Nothing to do: pointed-to objects are stored whole. */
	public void include(String field) {
	}

	public void setCachePolicy(CachePolicy policy) {
	}

	/** The row type is the listener's type argument. */
	@SuppressWarnings("unchecked")
	public void findObjects(Context context, final FindListener<T> listener) {
		try {
			Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
					.getActualTypeArguments()[0];
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement e : Store.rows(context, type)) {
				if (matches(e.getAsJsonObject())) {
					rows.add(e.getAsJsonObject());
				}
			}
			if (order != null) {
				final boolean desc = order.startsWith("-");
				final String field = desc ? order.substring(1) : order;
				Collections.sort(rows, (a, b) -> (desc ? -1 : 1) * compare(a.get(field), b.get(field)));
			}
			final List<T> result = new ArrayList<T>();
			for (int i = skip; i < rows.size() && (limit < 0 || result.size() < limit); i++) {
				result.add(Store.GSON.fromJson(rows.get(i), type));
			}
			Store.post(() -> listener.onSuccess(result));
		} catch (final Exception e) {
			Store.post(() -> listener.onError(9015, String.valueOf(e)));
		}
	}

	private boolean matches(JsonObject row) {
		for (Map.Entry<String, Object> c : equals.entrySet()) {
			if (!same(row.get(c.getKey()), c.getValue())) {
				return false;
			}
		}
		for (BmobQuery<T> q : ands) {
			if (!q.matches(row)) {
				return false;
			}
		}
		return true;
	}

	private static boolean same(JsonElement stored, Object value) {
		if (stored == null || stored.isJsonNull()) {
			return value == null;
		}
		if (value instanceof BmobObject) {
			JsonElement id = stored.isJsonObject() ? stored.getAsJsonObject().get("objectId") : null;
			return id != null && id.getAsString().equals(((BmobObject) value).getObjectId());
		}
		if (value instanceof Number) {
			return stored.isJsonPrimitive() && stored.getAsJsonPrimitive().isNumber()
					&& stored.getAsBigDecimal().compareTo(new JsonPrimitive((Number) value).getAsBigDecimal()) == 0;
		}
		return Store.GSON.toJsonTree(value).equals(stored);
	}

	/** Missing values first, numbers by value, the rest as text. */
	private static int compare(JsonElement a, JsonElement b) {
		boolean hasA = a != null && a.isJsonPrimitive(), hasB = b != null && b.isJsonPrimitive();
		if (!hasA || !hasB) {
			return Boolean.compare(hasA, hasB);
		}
		JsonPrimitive pa = a.getAsJsonPrimitive(), pb = b.getAsJsonPrimitive();
		if (pa.isNumber() && pb.isNumber()) {
			return pa.getAsBigDecimal().compareTo(pb.getAsBigDecimal());
		}
		return pa.getAsString().compareTo(pb.getAsString());
	}
}
