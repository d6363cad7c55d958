package com.sg.dortaZo.console;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

public class RmiServer {

	private Remote remote;
	private String id;
	private int port;
	private String host;
	private String remoteClass;

	public RmiServer(String id, String host, int port, String remoteClass) {
		this.id = id;
		this.port = port;
		this.host = host;
		this.remoteClass = remoteClass;
	}

	public void start() {
		try {
			LocateRegistry.createRegistry(port);
			// The named class needs an accessible no-argument constructor and must implement
			// Remote; any failure here is only logged by the catch below.
			remote = (Remote) Class.forName(remoteClass).newInstance();
			Naming.rebind(getUrl(), remote);
			System.out.println("Rmi Server Rebind : " + getUrl());
		} catch (Exception e) {
			System.err.println("Rmi Server Start failed!");
			e.printStackTrace();
		}
	}

	private String getUrl() {
		return "rmi://" + host + ":" + port + "/" + id;
	}

	public void close() {
		try {
			UnicastRemoteObject.unexportObject(remote, true);
			System.out.println("Rmi Server Closed");
		} catch (Exception e) {
			System.err.println("Rmi Server Close Failed : ");
		}
	}
}
