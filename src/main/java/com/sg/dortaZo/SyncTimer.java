/*
 * Repeats a subclass's run() on its own thread: the thread waits on the instance's monitor until
 * the next due time, runs the task, then sets the following due time. stop() sets a flag and
 * notifies that monitor, after which the thread optionally runs the task once more and then calls
 * close().
 */
package com.sg.dortaZo;

/**
 * 定时执行线程的抽象接口<br>
 * 该类用来实例化对象之后就直接开始执行其中的方法<br>
 * <br>
 * 继承该类必须实现{@link #run()}、{@link #init()}，{@link #close()}
 * <br>
 * 把定时执行的代码写在{@link #run()}中<br>
 * 把初始化的操作代码写在{@link #init()}中<br>
 * 把关闭是执行的代码写在{@link #close()}中<br>
 * <br>
 * 构造器{@link #SyncTimer(long, long, boolean) }<br>
 * 里的goClose参数指明在关闭是是否要再执行一次{@link #run()}中的代码<br><br>
 * 
 * 执行方法{@link #run()}会在delay时间之后执行<br>
 * 并且之后每隔period时间执行一次 <br>
 * <br>
 * 由于执行run方法用的是独立线程,所以本类的class可以在你的主线程里面只定义实例<br>
 * 即可独立运行,无需在主线程里面另外定义线程 <br>
 * <br>
 * 提供了stop函数<br>
 * 可以用来执行结束此线程(结束前根据goClose决定是否再执行一次{@link #run()}中的代码,之后执行close())<br>
 */
public abstract class SyncTimer {
	Thread thread;

	/**
	 * Absolute due time in milliseconds; it is read and advanced only while holding the instance
	 * lock.
	 */
	long nextExecutionTime;

	private boolean stop;

	public abstract void close();

	public abstract void init();

	/**
	 * 通过此接口实现你的自定义定时执行的代码<br>
	 * 
	 * @throws Exception
	 */
	public abstract void run() throws Exception;

	public SyncTimer(long delay, long period, final boolean goClose) {
		// Called from the superclass constructor, so subclass instance fields are not yet
		// initialized when init runs.
		init();
		// With delay 1000 the first run is due one second after construction.
		nextExecutionTime = System.currentTimeMillis() + delay;

		thread = new Thread("Thread_"+getClass().getSimpleName()) {
			@Override
			public void run() {
				while (!stop) {
					synchronized (SyncTimer.this) {
						long now = System.currentTimeMillis();

						if (now >= nextExecutionTime) {

							// Advanced from the previous due time, not from now: delay 1000 and
							// period 500 give runs at +1000, +1500, +2000, regardless of how long
							// each run takes.
							nextExecutionTime += period;
							try {
								SyncTimer.this.run();
							} catch (Exception e) {
								SLog.error(SyncTimer.class, " Run Error !!! : ", e);
							}

							// A period of 0 makes the task run exactly once; the thread then
							// closes and returns, skipping the goClose run.
							if (period == 0) {
								close();
								return;
							}

						} else {
							try {
								// Releases the lock while waiting, so stop() can acquire it and
								// wake the thread early.
								SyncTimer.this.wait(nextExecutionTime - now);
							} catch (InterruptedException e) {
								SLog.error(SyncTimer.class, "wait : ", e);
							}
						}

					}

				}
				// Reached only after stop(); goClose decides whether the task gets one final run
				// before close().
				if (goClose) {
					try {
						SyncTimer.this.run();
					} catch (Exception e) {
						SLog.error(SyncTimer.class, " Close Error !!! : ", e);
					}

				}
				close();
				System.gc();
			}
		};
		thread.start();
	}

	public boolean isAlive() {
		return thread.isAlive();
	}

	public void stop() {
		// Blocks while run() is executing, because the timer thread holds the same lock during
		// each run.
		synchronized (this) {
			stop = true;
			this.notify();
		}

	}

}
