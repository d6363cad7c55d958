package com.sg.netEngine.request;

/**
 * A value together with the state of the operation that produced it.
 */
public class ExtraObject<T> {
	private final ResponseState state;
	private final T obj;

	private ExtraObject(ResponseState state, T obj) {
		this.state = state;
		this.obj = obj;
	}

	/**
	 * The value is null here, so callers must check getState() before getObj().
	 */
	public static <T> ExtraObject<T> failed(ResponseState state) {
		return new ExtraObject<T>(state, null);
	}

	public static <T> ExtraObject<T> success(T obj) {
		return new ExtraObject<T>(ResponseState.OK, obj);
	}

	public ResponseState getState() {
		return state;
	}

	public T getObj() {
		return obj;
	}
}
