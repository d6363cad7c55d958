/*
 * Loads every task from a fixed list of config files when the class initialises, keeps the tasks
 * by id and indexes them by the request classes named as their listeners. runTask then hands a
 * request event to each task listening for that request class.
 */
package com.sg.rallalin;

import com.sg.netEngine.request.BaseRequest;
import com.sg.netEngine.request.RequestEvent;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class TaskManager {

	private static Map<Class<? extends BaseRequest>, List<Task>> taskManager = new HashMap<Class<? extends BaseRequest>, List<Task>>();

	private static Map<Integer, Task> allTasks = new HashMap<Integer, Task>();

	public static Task getTask(int taskID) {
		return allTasks.get(taskID);
	}

	private static void load(String fileName) {
		new ConfigLoad() {
			@Override
			public void read(Element root) throws Exception {

				Map<Integer, Task> allTasks = new TaskConfig().loadTask(root);

				TaskManager.allTasks.putAll(allTasks);

				// Iterates only the tasks just read from this file, so each is registered once per
				// file load.
				for (Task task : allTasks.values()) {
					registerTask(task);
				}
			}

			@Override
			public boolean userBuff() {
				return false;
			}
		}.loadAsAsset(fileName);
	}

	static {
		// Files are read in this order from the /taskConfig/ asset path. Their ids share one map,
		// so a later file reusing an id replaces the earlier task for getTask lookups.
		String[] ts = { "achievement.xml", "daily.xml", "firstrecharge.xml", "liveness.xml", "login.xml", "pay.xml", "recharge.xml",
				"taskConfig.xml", "teach.xml", "temp.xml", "vip.xml", "vipGift.xml" };
		
		for (int i = 0; i < ts.length; i++) {
			String t = ts[i];
			System.out.println(t);
			load("/taskConfig/" + t);
		}
	}

	@SuppressWarnings("unchecked")
	private static void registerTask(Task task) {
		// A listener name that cannot be loaded is printed and skipped. The unchecked cast does
		// not verify that the class extends BaseRequest.
		for (String className : task.getListeners()) {
			Class<?> cls = null;
			try {
				cls = Class.forName(className);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				continue;
			}

			List<Task> list = taskManager.get(cls);

			if (list == null) {
				list = new ArrayList<Task>();
				taskManager.put((Class<? extends BaseRequest>) cls, list);
			}

			list.add(task);
		}

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void unRegisterTask(Task task) {
		for (String className : task.getListeners()) {
			Class cls;
			try {
				cls = Class.forName(className);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				break;
			}

			List<Task> list = taskManager.get(cls);

			if (list != null) {
				list.remove(task);
			}
		}
	}

	/**
	 * Tasks run in registration order; a request class with no listeners does nothing.
	 */
	static public void runTask(Class<? extends BaseRequest> requestClass, RequestEvent e) {
		List<Task> allTasks = taskManager.get(requestClass);
		if (allTasks != null) {
			for (Task task : allTasks) {
				task.taskNotify(e);
			}
		}
	}
}
