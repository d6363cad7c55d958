package com.sg.netEngine.request;

/**
 * Base of the server side requests. A request class (e.g. LoginRequest) declares the abstract
 * {@code requestHandle(...)} whose parameters the client sends; its implementation answers with
 * {@link #success(RequestEvent, Object...)} or {@link #error(ResponseState)}.
 */
public abstract class BaseRequest {

	/**
	 * The name the client sends: the simple name of the request class that directly extends
	 * BaseRequest (LoginRequest for LoginRequestImpl).
	 */
	public String getName() {
		return getRequestClass().getSimpleName();
	}

	/**
	 * The request class that directly extends BaseRequest; tasks listen to it.
	 */
	@SuppressWarnings("unchecked")
	public Class<? extends BaseRequest> getRequestClass() {
		Class<?> cls = getClass();
		// Stops at the first class whose parent is BaseRequest, however deep the implementation
		// sits.
		while (cls.getSuperclass() != BaseRequest.class) {
			cls = cls.getSuperclass();
		}
		return (Class<? extends BaseRequest>) cls;
	}

	protected HandleResult error(ResponseState state) {
		// There is no payload and no event, so ServerLogic runs no tasks.
		return new HandleResult(state, null, null);
	}

	protected HandleResult success(RequestEvent event, Object... values) {
		return new HandleResult(ResponseState.OK, StringUtil.build(values), event);
	}

	/**
	 * An array of awards is one response value (the client reads one String[]).
	 */
	protected HandleResult success(RequestEvent event, String[] values) {
		// Without this wrap, Java would use the String[] as the varargs array and send each award
		// as its own value.
		return success(event, new Object[] { values });
	}
}
