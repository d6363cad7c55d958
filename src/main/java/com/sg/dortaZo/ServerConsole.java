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
						// One read is treated as one line. Trailing line-ending characters are
						// stripped below, whether the ending has one or two characters.
						int len = System.in.read(bytes);

						// End-of-input (-1) stops the loop; empty lines are skipped.
						if (len < 0)
							break;
						if (len < 2)
							continue;
						// 去掉行尾的换行符
						while (len > 0 && (bytes[len - 1] == '\n' || bytes[len - 1] == '\r'))
							len--;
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
