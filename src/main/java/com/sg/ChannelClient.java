/*
 * Sends one HTTP GET query at a time and reports the outcome through the callbacks of a Request.
 * sendRequest checks the device hook and the static sending flag, builds an HttpRequest whose
 * content becomes the query string, and hands it to sendHttpRequest. That method prepares the
 * connection on the caller's thread, then connects and reads the response on a cached thread pool.
 * The listener clears the flag and maps a 200 with a readable body to success, any other code to
 * fail(code), and exceptions to fail(-1). close shuts the pool down.
 */
package com.sg;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChannelClient {
	/**
	 * Shared by all callers: set before dispatch and cleared in both listener paths, so a second
	 * request is ignored until the first one finishes.
	 */
	private static boolean sending;
	/**
	 * The default check always passes, so every send is attempted unless setDeviceCheck replaces
	 * it.
	 */
	private static NetDeviceCheck deviceCheck = new NetDeviceCheck(){
		@Override
		public boolean check() {
			return true;
		}
	};
	
	public static void setDeviceCheck (NetDeviceCheck deviceCheck){
		ChannelClient.deviceCheck = deviceCheck;
	}
	
	public static void sendRequest(final Request request,String urlStr,final int timeOut) {
		// If the check fails or a send is still in progress, the call returns without invoking
		// either callback, so the request is dropped.
		if (deviceCheck.check() && sending == false) {
			sending = true;
			HttpRequest httpRequest = new HttpRequest();
			httpRequest.setTimeOut(timeOut);
			httpRequest.setUrl(urlStr);
			httpRequest.setContent(request.getContent());
			httpRequest.setHeader("User-Agent", "SG");
			sendHttpRequest(httpRequest,new HttpResponseListener() {
				@Override
				public void handleHttpResponse(HttpClientResponse httpResponse) {
					// The flag is cleared before the request's callbacks run, so success or fail
					// may start the next request.
					sending = false;
					final int code = httpResponse.getCode();
					if(code == 200){
						try {
							// If success throws, the request is reported as fail with the code
							// still 200.
							final String resultAsString = httpResponse.getResultAsString();
							request.success(resultAsString);
						} catch (Exception e) {
							e.printStackTrace();
							request.fail(code);
						}
					}else{
						request.fail(code);
					}
				}

				@Override
				public void failed(Throwable e) {
					sending = false;
					// -1 marks a transport or setup failure, as distinct from an HTTP status.
					request.fail(-1);
					e.printStackTrace();
				}
			});
		}
	}
	private ChannelClient(){}
	/**
	 * After close, submit throws RejectedExecutionException. The catch at the end of
	 * sendHttpRequest turns that into failed, which reports fail(-1).
	 */
	private static final ExecutorService executorService = Executors.newCachedThreadPool();
	public static void close(){
		executorService.shutdown();
	}
	
	private static void sendHttpRequest(final HttpRequest httpRequest, final HttpResponseListener httpResponseListener) {
		if (httpRequest.getUrl() == null) {
			httpResponseListener.failed(new RuntimeException("can't process a HTTP request without URL set"));
			return;
		}

		try {
			final String content = httpRequest.getContent();
			// Content "a=1" yields "?a=1", appended to the URL as is; null or empty content adds
			// no question mark.
			final String contentLine = (content == null || "".equals(content)) ? "" :("?" + content); 
			
			URL url = new URL(httpRequest.getUrl()+contentLine);
			System.out.println(url);
			final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			connection.setRequestMethod("GET");

			Map<String, String> headers = httpRequest.getHeaders();

			for (Map.Entry<String, String> entry : headers.entrySet())
				connection.addRequestProperty(entry.getKey(), entry.getValue());

			connection.setConnectTimeout(httpRequest.getTimeOut());
			connection.setReadTimeout(httpRequest.getTimeOut());
			// Connect and response handling run on a pool thread, so sendRequest returns before
			// any callback and the callbacks run off the caller's thread.
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					try {
						connection.connect();

						HttpClientResponse clientResponse = new HttpClientResponse(connection);
						httpResponseListener.handleHttpResponse(clientResponse);
					} catch (final Exception e) {
						httpResponseListener.failed(e);
					} finally {
						// The disconnect happens after the handler returns, so the body must be
						// read inside handleHttpResponse.
						connection.disconnect();
					}
				}
			});
		} catch (Exception e) {
			// URL and connection setup errors are reported synchronously on the caller's thread,
			// which also resets the sending flag.
			httpResponseListener.failed(e);
		}
	}

	
	/**
	 * Does nothing for null and swallows any IOException from close.
	 */
	public static void closeQuietly(Closeable is) {
		if (is == null)
			return;
		try {
			is.close();
		} catch (IOException e) {
		}
	}
	
	
	public static interface NetDeviceCheck{
		boolean check();
	}
	
	private static interface HttpResponseListener {
		public void handleHttpResponse(HttpClientResponse httpResponse);

		public void failed(Throwable t);
	}
	
	/**
	 * The content is used as the raw query string, and success receives the body with its line
	 * breaks removed.
	 */
	public abstract static class Request{
		private String content;
		public abstract  void success(String responseStr)throws Exception;
		public abstract  void fail(int failCode);
		public Request(String content){
			this.content = content;
		}
		
		public String getContent(){
			return content;
		}
	}
	
	private static class HttpRequest {
		private String url;
		private int timeOut = 0;
		private Map<String, String> headers = new HashMap<String, String>();
		private String content;

		public HttpRequest() {
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setHeader(String name, String value) {
			headers.put(name, value);
		}

		public void setContent(String content) {
			this.content = content;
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
	
	
	private static class HttpClientResponse{
		private HttpURLConnection connection;
		private InputStream inputStream;
		private int code;
		
		/**
		 * For error statuses getInputStream throws, so the error stream is read instead. A
		 * response code that cannot be read is recorded as 500.
		 */
		public HttpClientResponse(HttpURLConnection connection) throws IOException {
			this.connection = connection;

			try {
				this.inputStream = connection.getInputStream();
			} catch (IOException e) {
				this.inputStream = connection.getErrorStream();
			}

			try {
				this.code = connection.getResponseCode();
			} catch (IOException e) {
				this.code = 500;
			}
		}
		
		/**
		 * Lines are appended without separators, so "a\nb" becomes "ab". Content length only sizes
		 * the buffer and is -1 when unknown. A read error returns "".
		 */
		public String getResultAsString() {
			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader(new InputStreamReader(this.inputStream, "UTF-8"));
				String value = "";
				int contentLength = connection.getContentLength();

				StringBuilder stringBuilder;
				if (contentLength > 0) {
					stringBuilder = new StringBuilder(contentLength);
				} else {
					stringBuilder = new StringBuilder();
				}

				String line;
				while ((line = bufferedReader.readLine()) != null){
					stringBuilder.append(line);
				}
				value = stringBuilder.toString();
				return value;
			} catch (IOException e) {
				return "";
			} finally {
				closeQuietly(bufferedReader);
			}
		}

		public int getCode() {
			return this.code;
		}
		
	}
	
	
	/**
	 * Demo: sends one query with a 10-second connect and read timeout and prints either the body
	 * or the failure code.
	 */
	public static void main(String[] args) {
		Request request = new Request("atmkpcr2_3.0.0_1") {
			@Override
			public void success(String s) throws Exception {
				System.out.println(s);
			}
			
			@Override
			public void fail(int code) {
				System.out.println(code);
			}
		};
		ChannelClient.sendRequest(request, "http://switch.game.example:8080/WebTest/GameQuery",10000);
	}
}
