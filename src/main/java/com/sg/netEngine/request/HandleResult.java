package com.sg.netEngine.request;

/**
 * The answer to one request: its state, the response values and the event whose entities follow
 * them after "~".
 */
public class HandleResult {
	private final ResponseState responseState;
	private final String response;
	private final RequestEvent event;

	public HandleResult(ResponseState responseState, String response, RequestEvent event) {
		this.responseState = responseState;
		this.response = response;
		this.event = event;
	}

	public ResponseState getResponseState() {
		return responseState;
	}

	public RequestEvent getEvent() {
		return event;
	}

	/**
	 * The text sent to the client: the response values, then "~" and the changed entities if the
	 * event has any.
	 */
	public String getResponse() {
		String text = response == null ? "" : response;
		String entities = event == null ? "" : event.getResponseEntities();
		// A null response counts as empty text, and "~" is added only when there are entities. For
		// example, "1,2" with one UserData gives "1,2~UserData=...".
		return entities.isEmpty() ? text : text + "~" + entities;
	}
}
