// Local stand-in for the Bmob cloud SDK: a row of a table kept as JSON in a local file (see Store).
package cn.bmob.v3;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.JsonObject;

public class BmobObject implements Serializable {

	private static final long serialVersionUID = 1L;
	private String objectId;
	private String createdAt;
	private String updatedAt;
	/** Deltas waiting for the next update; never stored. */
	private transient Map<String, Number> increments;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/** "yyyy-MM-dd HH:mm:ss" */
	public String getCreatedAt() {
		return createdAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	/** Adds delta to the stored value of field at the next update. */
	public void increment(String field, Number delta) {
		if (increments == null) {
			increments = new HashMap<String, Number>();
		}
		Number old = increments.get(field);
		increments.put(field, old == null ? delta
				: new BigDecimal(old.toString()).add(new BigDecimal(delta.toString())));
	}

	/** Appends this object as a new row with a new objectId and createdAt. */
	public void save(Context context, final SaveListener listener) {
		objectId = Store.newId();
		createdAt = updatedAt = Store.now();
		try {
			Store.insert(context, getClass(), Store.GSON.toJsonTree(this).getAsJsonObject());
			Store.post(listener::onSuccess);
		} catch (final Exception e) {
			Store.post(() -> listener.onFailure(9015, String.valueOf(e)));
		}
	}

	public void update(Context context, UpdateListener listener) {
		update(context, objectId, listener);
	}

	/** Writes the non-null fields of this object over the row objectId and applies the increments. */
	public void update(Context context, final String objectId, final UpdateListener listener) {
		Map<String, Number> deltas = increments;
		increments = null;
		try {
			JsonObject row = Store.update(context, getClass(), objectId,
					Store.GSON.toJsonTree(this).getAsJsonObject(), deltas);
			if (row == null) {
				Store.post(() -> listener.onFailure(101, "object not found for " + objectId));
			} else {
				Store.post(listener::onSuccess);
			}
		} catch (final Exception e) {
			Store.post(() -> listener.onFailure(9015, String.valueOf(e)));
		}
	}
}
