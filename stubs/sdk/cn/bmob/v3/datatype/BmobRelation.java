// Local stand-in for the Bmob cloud SDK: a relation field type (the app only declares such fields).
package cn.bmob.v3.datatype;

import java.io.Serializable;

public class BmobRelation implements Serializable {

	private static final long serialVersionUID = 1L;
}
