/*
 * Routes client requests either to an in-process ServerLogic or out over an HTTP GET. init loads
 * the server config, the static data cache and a user session, using the per-user save file or
 * else the bundled default, and then builds the logic. sendRequest needs init to have run because
 * it calls into that logic. Locally known requests are handled synchronously and the session is
 * saved after each one. Any other request is encoded into a query string and sent on a thread
 * pool, with one in flight at a time. Both paths end in doOK, which parses the response and passes
 * any trailing entity updates to the registered callbacks.
 */
package com.sg.garrobex;

import com.sg.garrobex.entity.Entity;
import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.garrobex.request.HttpFailedHandle;
import com.sg.raltaVo.DataRefreshManager;
import com.sg.netEngine.ServerLogic;
import com.sg.netEngine.request.BaseRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.config.impl.ServerConfig;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {
	/**
	 * Runs the blocking connect and read for each network send.
	 */
	private static final ExecutorService executorService = Executors.newCachedThreadPool();
	/**
	 * True from send until a listener callback runs; while it is true, sendRequest drops network
	 * requests instead of queueing them.
	 */
	private static boolean sending;
	private static NetDeviceCheck deviceCheck = new NetDeviceCheck() {
		@Override
		public boolean check() {
			return true;
		}
	};
	/**
	 * Keyed by entity simple class name; filled by registUpdateEntity and read by resolve.
	 */
	private static Map<String, UpdateEntity> updates = new HashMap<String, UpdateEntity>();
	private static Map<String, Constructor> constructors = new HashMap<String, Constructor>();

	private static HttpSuccessHandle successHandle;
	private static HttpFailedHandle failedHandle;
	/**
	 * The last network request with its URL and timeout, overwritten on each send and reused by
	 * retryRequest.
	 */
	private static ClientBaseRequest clientBaseRequest;
	private static ServerLogic logic;
	private static String clientUrl;
	private static int clientTimeout = 1000;
	private static int userId;

	public static void init(int userId) {
		HttpClient.userId = userId;
		try {
			ServerConfig.load("serverConfig.xml");
			DataRefreshManager.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DataManager.setSystemCache((Map) Util.loadObjectAsAsset("/static.dat"));
		// A per-user save file takes precedence over the bundled role.dat.
		UserSession session = (UserSession) Util.loadObject("role" + userId + ".sav");
		if (session == null) {
			session = (UserSession) Util.loadObjectAsAsset("/role.dat");
		}
		SessionManager.setSession(session);
		logic = new ServerLogic(ServerConfig.getRequests());
	}

	public static void setDeviceCheck(NetDeviceCheck deviceCheck) {
		HttpClient.deviceCheck = deviceCheck;
	}

	public static void setFailedHandle(HttpFailedHandle failedHandle) {
		HttpClient.failedHandle = failedHandle;
	}

	public static void setSuccessHandle(HttpSuccessHandle successHandle) {
		HttpClient.successHandle = successHandle;
	}

	/**
	 * Resends the last network request with its URL and timeout, still subject to the device check
	 * and the in-flight flag. Local requests are never stored here.
	 */
	public static void retryRequest() {
		if (clientBaseRequest == null) {
			System.err.println("request is null ");
		} else {
			sendRequest(clientBaseRequest, clientUrl, clientTimeout);
		}
	}

	public static void sendRequest(ClientBaseRequest request, String clientUrl,
			int clientTimeout) {
		// A non-null result means ServerLogic handles this request name in-process.
		BaseRequest localRequest = logic.getRequest(request.getName());
		if (localRequest != null) {
			System.out.println("-----------------------------本地请求："
					+ request.getName());
			resolveLocalRequest(localRequest, request);
			// The session is saved after every local request, whether it succeeded or failed.
			Util.saveObject("role" + userId + ".sav",
					SessionManager.getSession(userId));
		} else {
			System.out.println("-----------------------------联网请求："
					+ request.getName());
			// When the check fails or a send is in flight, the request is neither sent nor failed,
			// so no handler is called.
			if (deviceCheck.check() && !sending) {
				send(request, clientUrl, clientTimeout);
			}
		}
	}

	private static void send(final ClientBaseRequest request, String clientUrl,
			int clientTimeout) {
		// Set before the asynchronous submit; both listener callbacks clear it, including a
		// synchronous failure inside sendHttpRequest.
		sending = true;
		HttpClient.clientBaseRequest = request;
		HttpClient.clientUrl = clientUrl;
		HttpClient.clientTimeout = clientTimeout;
		HttpRequest req = new HttpRequest();
		req.setTimeOut(clientTimeout);
		req.setUrl("http://" + clientUrl);
		req.setContent(Util.encode(request.toRequest()));
		req.setHeader("User-Agent", "SG");
		sendHttpRequest(req, new HttpResponseListener() {

			@SuppressWarnings("rawtypes")
			@Override
			public void handleHttpResponse(HttpClientResponse httpResponse) {
				// Callbacks run on a pool thread, so the request's handlers and successHandle run
				// there too.
				sending = false;
				int code = httpResponse.getCode();
				ResponseState state = ResponseState.get(code);
				if (ResponseState.OK.equals(state)) {
					String str = null;
					try {
						str = httpResponse.getResultAsString();
						doOK(str, request);
					} catch (Exception e) {
						e.printStackTrace();
						System.err.println("httpResponse : " + str);
						// A parse failure after a successful response is reported with that
						// response's own code.
						request.failed(code, failedHandle);
					}
				} else {
					request.failed(code, failedHandle);
				}
			}

			@Override
			public void failed(Throwable t) {
				sending = false;
				request.failed(ResponseState.UNKNOWN_ERROR.getCode(),
						failedHandle);
				t.printStackTrace();
			}
		});
	}

	private static void doOK(String result, ClientBaseRequest request)
			throws Exception {
		// Example: "resp~Item=1,2#Gold=5" passes "resp" to parseResponse and "Item=1,2#Gold=5" to
		// resolve; any further "~" segments are ignored.
		String[] strs = result.split("~");
		request.parseResponse(strs[0]);
		if (strs.length > 1) {
			resolve(strs[1]);
		}
		if (successHandle != null) {
			successHandle.run(request);
		}
	}

	private static void resolveLocalRequest(BaseRequest localRequest,
			ClientBaseRequest request) {
		try {
			// The local path receives the raw request string, without the encoding applied to
			// network sends.
			HandleResult result = logic.parseRequest(request.toRequest());
			ResponseState state = result.getResponseState();
			if (ResponseState.OK.equals(state)) {
				doOK(result.getResponse(), request);
			} else {
				request.failed(state.getCode(), failedHandle);
			}
			System.out.println(state);
		} catch (Exception e) {
			request.failed(ResponseState.UNKNOWN_ERROR.getCode(), failedHandle);
			e.printStackTrace();
		}
	}

	/**
	 * entityClass needs a public String constructor, otherwise the error is printed and nothing is
	 * registered; registering the same simple name again replaces both entries.
	 */
	public static <T extends Entity> void registUpdateEntity(Class<T> entityClass,
			UpdateEntity<T> updateEntity) {
		try {
			Constructor<T> constructor = entityClass.getConstructor(String.class);
			String name = entityClass.getSimpleName();
			constructors.put(name, constructor);
			updates.put(name, updateEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void resolve(String result) throws Exception {
		// Example: "Gold=5" builds new Gold("5") and passes it to the Gold callback. Unregistered
		// names are skipped. Only the part after the first "=" is used, and a registered name with
		// no "=" throws, which the callers turn into request.failed.
		String[] strs = result.split("#");
		for (String str : strs) {
			String[] valueStrs = str.split("=");
			if (updates.get(valueStrs[0]) != null) {
				updates.get(valueStrs[0]).update(
						(Entity) constructors.get(valueStrs[0]).newInstance(
								valueStrs[1]));
			}
		}
	}

	private HttpClient() {
	}

	public static void close() {
		// After shutdown, submit throws, and that exception reaches the listener's failed
		// callback.
		executorService.shutdown();
	}

	private static void sendHttpRequest(HttpRequest httpRequest,
			final HttpResponseListener httpResponseListener) {
		if (httpRequest.getUrl() == null) {
			httpResponseListener.failed(new RuntimeException(
					"can't process a HTTP request without URL set"));
			return;
		}
		try {
			String content = httpRequest.getContent();
			// Empty or null content produces no "?" at all.
			String queryString = (content != null && !"".equals(content)) ? ("?" + content)
					: "";
			final HttpURLConnection connection = (HttpURLConnection) new URL(
					httpRequest.getUrl() + queryString)
					.openConnection();
			// All request data travels in the URL, because the method is GET.
			connection.setRequestMethod("GET");

			for (Map.Entry<String, String> header : httpRequest.getHeaders()
					.entrySet()) {
				connection
						.addRequestProperty(header.getKey(), header.getValue());
			}

			// The same value is used for the connect and read timeouts; 0 means no timeout for
			// HttpURLConnection.
			connection.setConnectTimeout(httpRequest.getTimeOut());
			connection.setReadTimeout(httpRequest.getTimeOut());

			// The connection is set up on the caller's thread but connected on the pool. It is
			// disconnected right after the listener returns, so the listener must read the body
			// before returning.
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					try {
						connection.connect();

						HttpClientResponse clientResponse = new HttpClientResponse(
								connection);
						httpResponseListener.handleHttpResponse(clientResponse);
					} catch (Exception e) {
						httpResponseListener.failed(e);
					} finally {
						connection.disconnect();
					}
				}
			});
		} catch (Exception e) {
			httpResponseListener.failed(e);
		}
	}

	private static class HttpClientResponse {

		private InputStream inputStream;
		private HttpURLConnection connection;
		private int code;

		public HttpClientResponse(HttpURLConnection connection)
				throws IOException {
			this.connection = connection;

			try {
				this.inputStream = connection.getInputStream();
			} catch (IOException ex) {
				// when HttpStatus >= 400
				this.inputStream = connection.getErrorStream();
			}
			try {
				// An IOException here means no status is available, so the code is mapped to
				// UNKNOWN_ERROR.
				this.code = connection.getResponseCode();
			} catch (IOException e) {
				this.code = ResponseState.UNKNOWN_ERROR.getCode();
			}
		}

		/**
		 * Lines are joined without separators, so line breaks in the body are lost; an IOException
		 * yields "". The content length only presizes the builder.
		 */
		public String getResultAsString() {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(inputStream,
						"UTF-8"));
				int contentLength = connection.getContentLength();
				StringBuilder sb;
				if (contentLength > 0) {
					sb = new StringBuilder(contentLength);
				} else {
					sb = new StringBuilder();
				}
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				return sb.toString();
			} catch (IOException e) {
				return "";
			} finally {
				closeQuietly(reader);
			}
		}

		public int getCode() {
			return code;
		}

		public String getHeader(String headerName) {
			return connection.getHeaderField(headerName);
		}

		public Map<String, List<String>> getHeaders() {
			return connection.getHeaderFields();
		}
	}

	private static class HttpRequest {
		private String url;
		/**
		 * Defaults to 0, which means no timeout unless setTimeOut is called.
		 */
		private int timeOut = 0;
		private String content;
		private Map<String, String> headers = new HashMap<String, String>();

		public HttpRequest() {
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setHeader(String name, String value) {
			headers.put(name, value);
		}

		public void setContent(String data) {
			this.content = data;
		}

		public void setTimeOut(int timeOut) {
			this.timeOut = timeOut;
		}

		public int getTimeOut() {
			return timeOut;
		}

		public String getUrl() {
			return url;
		}

		public String getContent() {
			return content;
		}

		public Map<String, String> getHeaders() {
			return headers;
		}
	}

	private interface HttpResponseListener {
		public void handleHttpResponse(HttpClientResponse httpResponse);

		public void failed(Throwable t);
	}

	/**
	 * Null is ignored and an IOException from close is swallowed.
	 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}

	}

	public interface HttpSuccessHandle {
		public void run(ClientBaseRequest request);
	}

	public interface NetDeviceCheck {
		/**
		 * Returning false stops network sends; local requests are unaffected.
		 */
		boolean check();
	}

	public interface UpdateEntity<T extends Entity> {
		/**
		 * Called on the thread that resolved the response, which is a pool thread for network
		 * requests.
		 */
		void update(T entity);
	}

}
