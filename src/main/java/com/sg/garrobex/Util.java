package com.sg.garrobex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File and text helpers of the client: Java-serialized objects in the app's local storage
 * (player saves) and in the assets (static tables, new-player template), the query-string
 * encoding of remote requests, and the download/unzip steps of FileClient.
 */
public class Util {

	private Util() {
	}

	/** Query-string encoding (UTF-8) of a request text. */
	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads a Java-serialized object from local storage; null when the file is absent or unreadable. */
	public static Object loadObject(String fileName) {
		return readObject(Gdx.files.local(fileName));
	}

	/**
	 * Writes a Java-serialized object to local storage. It is written to a temporary file first,
	 * so a failed write leaves the earlier file as it was.
	 */
	public static void saveObject(String fileName, Object object) {
		ObjectOutputStream oos = null;
		try {
			FileHandle tmp = Gdx.files.local(fileName + ".tmp");
			oos = new ObjectOutputStream(tmp.write(false));
			oos.writeObject(object);
			oos.close();
			tmp.file().renameTo(Gdx.files.local(fileName).file());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(oos);
		}
	}

	/**
	 * Reads a Java-serialized object from the assets; the name is given from the assets root
	 * ("/static.dat"). Null when the file is absent or unreadable.
	 */
	public static Object loadObjectAsAsset(String fileName) {
		if (fileName.startsWith("/")) {
			fileName = fileName.substring(1);
		}
		return readObject(Gdx.files.internal(fileName));
	}

	private static Object readObject(FileHandle file) {
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(file.read());
			return ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(ois);
		}
	}

	/** Downloads url into downLoadFile's file, counting the bytes read. */
	public static void download(String url, DownLoadFile downLoadFile) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		OutputStream out = null;
		try {
			connection.setRequestMethod("GET");
			connection.connect();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("download failed: " + connection.getResponseCode() + " " + url);
			}
			downLoadFile.size = connection.getContentLength();
			downLoadFile.read = 0;
			File parent = downLoadFile.file.getAbsoluteFile().getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			in = connection.getInputStream();
			out = new FileOutputStream(downLoadFile.file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				downLoadFile.read += n;
			}
			if (downLoadFile.size <= 0) {
				downLoadFile.size = downLoadFile.read;
			}
		} finally {
			close(in);
			close(out);
			connection.disconnect();
		}
	}

	/** MD5 of the file's bytes as lower-case hex. */
	public static String getMD5(File file) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				digest.update(buffer, 0, n);
			}
		} finally {
			close(in);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest.digest()) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Unpacks every entry of zipFile into the folder dir. */
	public static void unZipFiles(File zipFile, File dir) throws Exception {
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					close(in);
					close(out);
				}
			}
		} finally {
			zip.close();
		}
	}

	/** The file's bytes; null when it cannot be read. */
	public static byte[] file2Bytes(File file) {
		try {
			return java.nio.file.Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}

	/** A file being downloaded, with its progress (read / size, 0..1). */
	public static class DownLoadFile {
		private final File file;
		private volatile float size;
		private volatile float read;

		public DownLoadFile(File file) {
			this.file = file;
		}

		public float getProgress() {
			if (size <= 0) {
				return 0f;
			}
			return read / size;
		}

		public float getSize() {
			return size;
		}

		public float getRead() {
			return read;
		}
	}
}
