/*
 * Holds the five settings of one RMI binding as public final fields.
 */
package com.sg.dortaZo.config.impl;

/**
 * Where one RMI service is bound.
 */
public class RmiConfig {
	public final String id;
	public final String alias;
	public final String host;
	public final int port;
	public final String className;

	public RmiConfig(String id, String alias, String host, int port, String className) {
		this.id = id;
		this.alias = alias;
		this.host = host;
		this.port = port;
		this.className = className;
	}

	public String getUrl() {
		return "rmi://" + host + ":" + port + "/" + alias;
	}
}
