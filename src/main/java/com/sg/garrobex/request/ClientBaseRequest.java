package com.sg.garrobex.request;

import com.sg.netEngine.request.StringUtil;

import java.lang.reflect.Method;

/**
 * Base of the client's requests. A request class is an abstract subclass whose constructor hands
 * its parameters to this class and which declares {@code public abstract void responseHandle(...)};
 * callers use anonymous subclasses that implement responseHandle.
 */
public abstract class ClientBaseRequest {
	/**
	 * The constructor arguments in request order; an array argument stays one element.
	 */
	private final Object[] params;

	protected ClientBaseRequest(Object... params) {
		this.params = params;
	}

	/** The request class directly below ClientBaseRequest (the caller's class is anonymous). */
	private Class<?> getRequestClass() {
		Class<?> clz = getClass();
		// Stops at the class directly below ClientBaseRequest, skipping the anonymous subclass
		// that callers create.
		while (clz.getSuperclass() != ClientBaseRequest.class) {
			clz = clz.getSuperclass();
		}
		return clz;
	}

	public String getName() {
		return getRequestClass().getSimpleName();
	}

	/** The request text: the name and the constructor's parameters in order. */
	public String toRequest() {
		// The name goes first, because the server resolves it on its own before reading the rest.
		Object[] values = new Object[params.length + 1];
		values[0] = getName();
		System.arraycopy(params, 0, values, 1, params.length);
		return StringUtil.build(values);
	}

	public void failed(int code, HttpFailedHandle handle) {
		if (handle != null) {
			// Passes the runtime class, which for callers is the anonymous subclass.
			handle.handle(getClass(), code);
		}
	}

	/** Resolves the response payload to responseHandle's parameter types and calls it. */
	public void parseResponse(String response) throws Exception {
		Method handle = null;
		for (Method m : getRequestClass().getDeclaredMethods()) {
			// If several methods share this name, the last one found wins.
			if (m.getName().equals("responseHandle")) {
				handle = m;
			}
		}
		Class<?>[] types = handle.getParameterTypes();
		// With no parameters there is no payload to read.
		Object[] values = types.length == 0 ? new Object[0] : StringUtil.resolver(response, types);
		// invoke dispatches to the anonymous subclass's implementation.
		handle.invoke(this, values);
	}
}
