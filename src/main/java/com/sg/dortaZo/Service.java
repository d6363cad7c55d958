package com.sg.dortaZo;

import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.ServerConfig;
import com.sg.dortaZo.console.RmiServer;

public abstract class Service {

	private static Service instance;

	/**
	 * 构造器<br>
	 * 传入的参数会传递给 ConfigManager.setConfigPath(String[])方法来看看是不是需要设置配置路径<br>
	 * 
	 * @param parms 主函数的参数
	 */
	public Service(String[] parms) {
		
		// The last constructed Service becomes the static instance used by exit().
		instance = this;

		ConfigManager.setConfigPath(parms);


		try {
			ServerConfig.load("serverConfig.xml");
		} catch (Exception e1) {
			e1.printStackTrace();
			// If the server config fails to load, no exit hook is installed and onCreate is never
			// called.
			return;
		}


		RuntimeHandle.exitHandle(new Runnable() {
			@Override
			public void run() {
				Service.this.onDestroy();
			}
		});

		try {
			onCreate();
		} catch (Exception e) {
			e.printStackTrace();
			onStop();
		}
	}

	private RmiServer rmi;

	/**
	 * rmi is never assigned in this class, so it is only closed when it has been set elsewhere.
	 */
	public static void exit(String[] parms) {
		instance.onStop();
		if (instance.rmi != null) {
			instance.rmi.close();
		}
	}

	public abstract void onCreate()
			throws Exception;

	public abstract void onDestroy();
	public void onPause() {
	}

	public void onResume() {
	}
	public abstract void onStop();

	public abstract String parseCommand(String commmand)
			throws Exception;

}
