/*
 * Small static helpers over the JVM's Runtime: a shutdown hook that wraps a callback, memory and
 * processor queries, and external command execution. main runs a command, then prints its standard
 * output followed by its error output.
 */
package com.sg.dortaZo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RuntimeHandle {
	/**
	 * Shared by every method; Runtime.getRuntime() returns the single instance for the current
	 * JVM.
	 */
	private static Runtime runtime = Runtime.getRuntime();

	/**
	 * 关闭虚拟机的调用
	 * 
	 * @param handle
	 */
	public static void exitHandle(final Runnable handle) {
		// The hook thread starts only when the JVM begins shutting down, so handle runs between
		// the two console messages at exit.
		runtime.addShutdownHook(new Thread() {

			@Override
			public void run() {
				System.out.println("virtual machine will exit ....");
				handle.run();
				System.out.println("virtual machine exit.");
			}
		});
	}

	/**
	 * 已使用内存
	 */
	public static long getUsedMemory() {
		// Heap memory in bytes that is currently allocated and not free: a total of 256 MB with
		// 100 MB free gives 156 MB.
		return getTotalMemory() - getFreeMemory();
	}

	/**
	 * 可用内存
	 */
	public static long getFreeMemory() {
		return runtime.freeMemory();
	}

	/**
	 * 总内存
	 */
	public static long getTotalMemory() {
		return runtime.totalMemory();
	}

	/**
	 * 最大可用内存
	 */
	public static long getMaxMemory() {
		return runtime.maxMemory();
	}

	/**
	 * 处理器数
	 */
	public static int getAvailableProcessors() {
		return runtime.availableProcessors();
	}

	public static Process execute(String command) {
		try {
			// On IOException the stack trace is printed and null is returned, so callers must
			// check the result.
			return runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void main(String args[]) throws Exception {
		// Uses the Windows shell to print the current directory tree.
		Process p = execute("cmd /c  call tree /f");

		BufferedReader br = new BufferedReader(new InputStreamReader(
				p.getInputStream()));
		BufferedReader brError = new BufferedReader(new InputStreamReader(
				p.getErrorStream()));
		String line;
		while ((line = br.readLine()) != null) {
			System.out.println(line);
		}

		// Runs after standard output has reached end of stream.
		while ((line = brError.readLine()) != null) {
			System.err.println(line);
		}
	}

}
