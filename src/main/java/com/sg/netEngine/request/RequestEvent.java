package com.sg.netEngine.request;

import com.sg.db.util.EntityHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one request did: the values it reports for the task goals (by key, in the order added) and
 * the entities it changed, which go back to the client after the response values.
 */
public class RequestEvent {
	private final Session session;
	/**
	 * HashMap keeps no key order; only the values under one key keep the order they were added in.
	 */
	private final Map<String, List<Integer>> eventData = new HashMap<String, List<Integer>>();
	private final List<EntityHandle> responseEntities = new ArrayList<EntityHandle>();

	public RequestEvent(Session session) {
		this.session = session;
	}

	public Session getSession() {
		return session;
	}

	public void addEventData(String key, int value) {
		List<Integer> list = eventData.get(key);
		if (list == null) {
			list = new ArrayList<Integer>();
			eventData.put(key, list);
		}
		list.add(value);
	}

	/**
	 * The values added under the key; empty when there are none.
	 */
	public List<Integer> getEventData(String key) {
		List<Integer> list = eventData.get(key);
		// The returned list is the stored list, so changes to it show in the event. The empty list
		// is immutable.
		return list == null ? Collections.<Integer> emptyList() : list;
	}

	public void appendResponseEntity(EntityHandle entity) {
		responseEntities.add(entity);
	}

	@SuppressWarnings("rawtypes")
	public void appendResponseEntity(Collection entities) {
		for (Object entity : entities) {
			// Every element must be an EntityHandle or the cast throws ClassCastException. Nulls
			// are accepted and skipped when the text is built.
			responseEntities.add((EntityHandle) entity);
		}
	}

	/**
	 * The appended entities as "Name=text#Name=text..." (Name the entity's simple class name, text
	 * its protocol text); empty when none was appended.
	 */
	public String getResponseEntities() {
		StringBuilder sb = new StringBuilder();
		for (EntityHandle entity : responseEntities) {
			if (entity == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('#');
			}
			// An entity text holding '#' or '=' would blur this list; StringUtil.escape encodes
			// both.
			sb.append(entity.getClass().getSimpleName()).append('=').append(entity.toString());
		}
		return sb.toString();
	}
}
