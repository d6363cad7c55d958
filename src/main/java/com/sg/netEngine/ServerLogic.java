package com.sg.netEngine;

import com.sg.db.entity.Time;
import com.sg.dortaZo.SLog;
import com.sg.netEngine.request.BaseRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.StringUtil;
import com.sg.rallalin.TaskManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves requests in-process: holds one handler per request name (the classes serverConfig.xml
 * lists), decodes a request text, runs the handler and lets the tasks listening to the request see
 * its event.
 */
public class ServerLogic {
	/**
	 * Both maps are keyed by the request name; a later class with the same name replaces the
	 * earlier one.
	 */
	private final Map<String, BaseRequest> requests = new HashMap<String, BaseRequest>();
	private final Map<String, Method> methods = new HashMap<String, Method>();

	public ServerLogic(List<String> requestClassNames) {
		for (String className : requestClassNames) {
			try {
				// Each listed class needs a public no-argument constructor.
				BaseRequest request = (BaseRequest) Class.forName(className).getConstructor().newInstance();
				for (Method method : request.getRequestClass().getDeclaredMethods()) {
					// If several methods carry this name, the last one found is kept.
					if (method.getName().equals("requestHandle")) {
						methods.put(request.getName(), method);
					}
				}
				requests.put(request.getName(), request);
			} catch (Exception | LinkageError e) {
				// e.g. a handler whose config file failed to load; the other handlers still run
				SLog.error(ServerLogic.class, "request class not loaded : " + className, e);
			}
		}
	}

	/**
	 * The local handler of a request name; null when the request is not handled here.
	 */
	public BaseRequest getRequest(String name) {
		return requests.get(name);
	}

	/**
	 * Runs the request text {@code StringUtil.build(name, params...)}.
	 */
	public HandleResult parseRequest(String request) throws Exception {
		// Only the name is read first, because the remaining types depend on which handler it
		// names.
		String name = (String) StringUtil.resolver(request, String.class)[0];
		BaseRequest handler = requests.get(name);
		if (handler == null) {
			return new HandleResult(ResponseState.REQUEST_PARAMS_ERROR, null, null);
		}
		Method method = methods.get(name);
		Class<?>[] paramTypes = method.getParameterTypes();
		// Example: BuyGoldRequest needs String, long, byte; values[0] repeats the name and is
		// dropped below.
		Class<?>[] types = new Class<?>[paramTypes.length + 1];
		types[0] = String.class;
		System.arraycopy(paramTypes, 0, types, 1, paramTypes.length);
		Object[] values = StringUtil.resolver(request, types);
		Object[] params = new Object[paramTypes.length];
		System.arraycopy(values, 1, params, 0, params.length);

		HandleResult result;
		try {
			// invoke reaches the subclass's implementation of the abstract requestHandle.
			result = (HandleResult) method.invoke(handler, params);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			// The handler's own exception is rethrown unwrapped; a cause that is an Error stays
			// wrapped.
			throw cause instanceof Exception ? (Exception) cause : e;
		}
		// Tasks run only for OK results that carry an event; error results never reach them.
		if (ResponseState.OK.equals(result.getResponseState()) && result.getEvent() != null) {
			TaskManager.runTask(handler.getRequestClass(), result.getEvent());
			result.getEvent().appendResponseEntity(new Time(System.currentTimeMillis()));
		}
		return result;
	}
}
