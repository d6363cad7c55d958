package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.config.ConfigLoad;

import org.jdom2.Element;

/**
 * A config file kept as its XML root element for its readers.
 */
public class XMLDocumentConfig extends ConfigLoad {

	public Element root;

	@Override
	public void read(Element root) throws Exception {
		// Keeps the element itself, and each later read replaces it.
		this.root = root;
	}

	@Override
	public boolean userBuff() {
		return true;
	}
}
