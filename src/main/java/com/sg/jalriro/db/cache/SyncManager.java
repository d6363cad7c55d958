/*
 * Creates one SyncTimer per configured sync task by reflection and keeps them so they can all be
 * stopped together.
 */
package com.sg.jalriro.db.cache;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.SyncTimer;
import com.sg.dortaZo.config.impl.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步任务管理器
 * 
 * 1.把要定时执行的同步任务逻辑写在{@link SyncTimer#run()}方法里面<br>
 * 2.实现{@link SyncTimer#init()}、{@link SyncTimer#close()}两个方法<br>
 * 在{@link SyncTimer#init()}方法里面放初始化的代码,如读取配置等。<br>
 * 在{@link SyncTimer#close()}方法里面放释放资源或者关闭的代码。<br>
 * 3.在{@link ServerConfig}的同步任务配置中加入自定义的任务配置<br>
 * <br>
 * 
 * 配置说明 {@link ServerConfig}<br>
 * period 运行的间隔时间，单位毫秒<br>
 * delay 触发运行的延时时间，单位毫秒<br>
 * upload 是否要在服务器关闭时再执行一次<br>
 * taskClass 运行的类<br>
 */
public final class SyncManager {
	/**
	 * Static list that grows on every load() call; nothing removes entries.
	 */
	private static List<SyncTimer> syncTimers = new ArrayList<SyncTimer>();

	public static boolean load() {

		for (ServerConfig.SyncTaskInfo info : ServerConfig.getSyncTaskInfos()) {
			String name = info.taskClass;
			SLog.info(SyncManager.class, "load : " + name);
			try {
				// The argument order delay, period, upload must match a (long, long, boolean)
				// constructor; constructing the timer starts its thread at once.
				SyncTimer timer = (SyncTimer) Class.forName(info.taskClass).getConstructor(new Class[] { Long.TYPE, Long.TYPE, Boolean.TYPE })
						.newInstance(new Object[] { info.delay, info.period, info.upload });
				syncTimers.add(timer);

			} catch (Exception e) {
				e.printStackTrace();
				// Stops at the first failing task; timers created before it keep running and stay
				// in the list.
				return false;
			}
		}
		return true;
	}

	public static void cancle() {
		for (SyncTimer timer : syncTimers) {
			// stop() only signals each timer; this returns without waiting for their threads to
			// finish.
			timer.stop();
		}
	}

}
