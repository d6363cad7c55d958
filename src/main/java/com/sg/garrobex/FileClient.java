/*
 * Downloads a zip archive from a URL to rootPath/fileName.zip on a background thread and
 * optionally checks its MD5. It then unpacks the archive into rootPath/fileName/ and records the
 * installed version code and name in rootPath/fileName_version.dat. Construction loads the stored
 * version and builds the Runnable that update() starts on a fresh thread; other threads poll
 * getState and the progress getters while it runs. success() stores the target version and fail()
 * reverts to the base version, and both persist it. The static getData helpers turn a UTF-8 text
 * file into an array of Entity subclasses, one per line.
 */
package com.sg.garrobex;

import com.badlogic.gdx.files.FileHandle;
import com.sg.garrobex.entity.Entity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

public class FileClient {
	/**
	 * baseVersionCode is the version restored on failure; versionCode is the version this client
	 * tries to install.
	 */
	private int baseVersionCode, versionCode;
	private String MD5, baseVersionName, versionName;;
	private File localFile;
	private String rootPath, fileName;
	private String fileUrl;
	private Runnable runnable;
	/**
	 * Written by the worker thread and read through getState from other threads.
	 */
	private LoadState state = LoadState.init;

	public FileClient(String fileUrl, String MD5, String rootPath,
			String fileName, int baseVersionCode, String baseVersionName,
			int versionCode, String versionName) {
		init(fileUrl, fileName, MD5, rootPath, baseVersionCode, baseVersionName, versionCode, versionName);
		runnable = new Runnable() {

			@Override
			public void run() {
				try {
					// Example: base 5 and target 1004 give 999, which is accepted; target 1005
					// gives 1000 and target 4 gives -1, and both end as outOfDate without touching
					// the stored version.
					int cha = versionCode - baseVersionCode;
					if (cha < 0 || cha >= VERSION_OFFSET) {
						state = LoadState.outOfDate;
						return;
					}
					// The download is skipped only when the stored version already equals the
					// target and the zip exists; the MD5 check below still runs on that existing
					// zip.
					if (curVersionCode != versionCode|| !localFile.exists()) {
						state = LoadState.loading;
						downLoadFile = new Util.DownLoadFile(localFile);
						Util.download(fileUrl, downLoadFile);
					}
					state = LoadState.checkMD5;
					if (Util.getMD5(localFile).equals(MD5)) {
						state = LoadState.unzip;
						File file = new File(rootPath + "/" + fileName + "/");
						// The old extraction directory is removed first so files missing from the
						// new archive do not linger.
						Util.delete(file);
						Util.unZipFiles(localFile, file);
						success();
					} else {
						fail();
					}
				} catch (Exception e) {
					// Any failure in download, hashing or unzip reverts the stored version to the
					// base one.
					fail();
					e.printStackTrace();
				}
			}
		};
	}

	private void init(String fileUrl, String fileName, String MD5,
			String rootPath, int baseVersionCode, String baseVersionName,
			int versionCode, String versionName) {
		this.fileUrl = fileUrl;
		this.localFile = new File(rootPath + "/" + fileName + ".zip");
		this.MD5 = MD5;
		this.rootPath = rootPath;
		this.fileName = fileName;
		this.baseVersionCode = baseVersionCode;
		this.baseVersionName = baseVersionName;
		this.versionCode = versionCode;
		this.versionName = versionName;
		// The current version defaults to the base version until readVersion finds a saved file;
		// readVersion must run after rootPath and fileName are set because it builds its path from
		// them.
		this.curVersionCode = baseVersionCode;
		this.curVersionName = baseVersionName;
		readVersion();
	}
	
	public FileClient(String fileUrl, String rootPath,String fileName,String versionName,final int versionCode) {
		// The delegated constructor installs the MD5-checking Runnable, which is replaced below.
		// This variant has no MD5 check and no version range, with base version 0 and an empty
		// name.
		this(fileUrl, "", rootPath, fileName, 0, "", versionCode, versionName);
		runnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					if (curVersionCode != versionCode
							|| !localFile.exists()) {
						state = LoadState.loading;
						downLoadFile = new Util.DownLoadFile(localFile);
						Util.download(fileUrl, downLoadFile);
						state = LoadState.unzip;
						File file = new File(rootPath + "/" + fileName + "/");
						Util.delete(file);
						Util.unZipFiles(localFile, file);
						success();
					} else{
						// Already up to date: the state is set directly, without rewriting the
						// version file.
						state = LoadState.success;
					}
				} catch (Exception e) {
					fail();
					e.printStackTrace();
				}
			}
		};
	}
	
	public void update(){
		// Each call starts a new thread; the state is reset to init before the thread starts.
		state = LoadState.init;
		new Thread(runnable).start();
	}

	private void fail() {
		curVersionCode = baseVersionCode;
		curVersionName = baseVersionName;
		writeVersion();
		state = LoadState.fail;
	}

	private void success() {
		curVersionCode = versionCode;
		curVersionName = versionName;
		writeVersion();
		state = LoadState.success;
	}

	public LoadState getState() {
		return state;
	}

	public float getProgress() {
		// downLoadFile is created only when a download is actually needed, so all three progress
		// getters return 0 until then, and also when the download is skipped.
		if (downLoadFile == null) {
			return 0f;
		}
		return downLoadFile.getProgress();
	}

	public float getSize() {
		if (downLoadFile == null) {
			return 0f;
		}
		return downLoadFile.getSize();
	}

	public float getRead() {
		if (downLoadFile == null) {
			return 0f;
		}
		return downLoadFile.getRead();
	}

	public String getVersionName() {
		return curVersionName;
	}
	
	/**
	 * Returns null when the file is missing or any line fails to construct.
	 */
	public static <T extends Entity> T[] getData(Class<T> clz, FileHandle staticFile) {
		if (!staticFile.exists()) {
			return null;
		}
		byte[] datas = staticFile.readBytes();
		try {
			return getData(clz, datas);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T extends Entity> T[] getData(Class<T> clz, File staticFile) {
		if (!staticFile.exists()) {
			return null;
		}
		byte[] datas = Util.file2Bytes(staticFile);
		try {
			return getData(clz, datas);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@SuppressWarnings({ "unchecked" })
	private static <T extends Entity> T[] getData(Class<T> clz, byte[] datas) throws Exception{
		String str = new String(datas,"UTF-8");
		String[] strs = str.split("\n");
		// Array.newInstance creates an array whose runtime type is clz, so the cast to T[] holds
		// at runtime.
		T[] entity = (T[]) (Entity[])Array.newInstance(clz, strs.length);
		Constructor<T> constructor = clz.getConstructor(String.class);
		for (int i = 0; i < strs.length; i++) {
			entity[i] = constructor.newInstance(strs[i]);
		}
		return entity;
	}

	private static final int VERSION_OFFSET = 1000;
	private static final String VERSION_FILE_NAME = "version.dat";
	private int curVersionCode;
	private String curVersionName;
	private Util.DownLoadFile downLoadFile;
	
	/**
	 * The file holds an int followed by a modified-UTF string, the same layout writeVersion
	 * produces; a missing file leaves the base version in place.
	 */
	private void readVersion(){
		try {
			File file = new File(rootPath + "/" + fileName + "_" + VERSION_FILE_NAME);
			if (file.exists()) {
				FileInputStream fis = null;
				DataInputStream dis = null;
				try {
					fis = new FileInputStream(file);
					dis = new DataInputStream(fis);
					curVersionCode = dis.readInt();
					curVersionName = dis.readUTF();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						fis.close();
						dis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Throwable e) {
			throw e;
		}
	}
	
	public int getCurVersionCode() {
		return curVersionCode;
	}
	
	public String getCurVersionName() {
		return curVersionName;
	}
	
	private void writeVersion(){
		try {
			// The file is overwritten on every success or failure.
			File file = new File(rootPath + "/" + fileName + "_" + VERSION_FILE_NAME);
			FileOutputStream fos = null;
			DataOutputStream dos = null;
			try {
				fos = new FileOutputStream(file);
				dos = new DataOutputStream(fos);
				dos.writeInt(curVersionCode);
				dos.writeUTF(curVersionName);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fos.close();
					dos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	public static enum LoadState {
		/**
		 * Normal progression is init, loading (only when downloading), checkMD5 (first constructor
		 * only), unzip, then success; fail and outOfDate are terminal.
		 */
		init, loading, checkMD5, unzip, success, fail, outOfDate
	}
}
