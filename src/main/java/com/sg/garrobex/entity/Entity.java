package com.sg.garrobex.entity;

import com.sg.netEngine.request.StringUtil;

/**
 * Base of the client entities. Each subclass has a public (String) constructor that reads the
 * protocol text of the server entity with the same simple name (fields in declaration order).
 */
public abstract class Entity {
	protected Entity() {
	}

	/** Splits the entity text and converts the values to the given types, in order. */
	protected static Object[] resolve(String text, Class<?>... types) {
		try {
			return StringUtil.resolver(text, types);
		} catch (Exception e) {
			throw new IllegalArgumentException("bad entity text: " + text, e);
		}
	}
}
