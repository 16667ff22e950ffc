// Local stand-in for the Bmob cloud SDK: the answer to BmobQuery.findObjects.
package cn.bmob.v3.listener;

import java.util.List;

/** The row type of a query is read from this class's type argument, so use it as {@code new FindListener<Row>() {...}}. */
public abstract class FindListener<T> {

	public abstract void onSuccess(List<T> list);

	public abstract void onError(int code, String msg);
}
