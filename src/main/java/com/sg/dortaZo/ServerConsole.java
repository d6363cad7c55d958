package com.sg.dortaZo;

/**
 * 一个命令输入器<br>
 * 创建这个类的实例 就可以监听控制台的输入命令<br>
 * 
 * 输入 shutdown 或 close 或 exit 或 quit 就结束掉实例<br>
 * 
 * 实际工作是将输入的命令重定向到{@link #commandParse(String)}
 */
public abstract class ServerConsole {

	public ServerConsole() {
		new Thread("Thread_ServerConsole") {
			final byte[] bytes = new byte[1024];

			@Override
			public void run() {
				try {
					for (;;) {
						// One read is treated as one line. Subtracting 2 assumes a two-character
						// line ending, so a one-character ending loses the last letter of the
						// command.
						int len = System.in.read(bytes);

						// Skips empty lines and end-of-input (-1), though end-of-input makes this
						// loop spin.
						if (len < 2)
							continue;
						// 去掉行尾的换行符
						len = len - 2;
						String command = new String(bytes, 0, len);
						if (command.equalsIgnoreCase("shutdown") || command.equalsIgnoreCase("close") || command.equalsIgnoreCase("exit")
								|| command.equalsIgnoreCase("quit")) {
							// shutdown() is called before leaving the loop; after that no further
							// input is read.
							shutdown();
							break;
						}
						commandParse(command);
					}
				} catch (Exception e) {
					SLog.error(ServerConsole.class, "[run]", e);
				}
			}
		}.start();
	}

	/**
	 * 实现此抽象方法来 执行命令的解析
	 * 
	 * @param command
	 */
	public abstract void commandParse(String command);

	/**
	 * 当检查到关闭命令<br>
	 * 实现此方法来执行一些关闭前的操作
	 */
	public abstract void shutdown();

}
