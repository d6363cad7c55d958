/*
 * Serves a zip with one entry from a local HttpServer and runs FileClient against it. setUp builds
 * the zip in memory, with data/a.txt holding "hello", and starts the server; tearDown stops it,
 * and the TemporaryFolder is the install root. run starts the client and polls its state until
 * success or fail. With a matching MD5 the file is unzipped under root/daydayup and a new client
 * reads version 2. With a wrong MD5 the result is fail, no folder is created and the version stays
 * 1.
 */
package com.sg.garrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The versioned pack download (NetUtil.checkConfig -> DownLoadView): download, MD5 check, unzip into
 * root/name/, version file. The pack is served from 127.0.0.1.
 */
public class FileClientTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private byte[] zip;
	private String url;

	@Before
	public void setUp() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		out.putNextEntry(new ZipEntry("data/a.txt"));
		out.write("hello".getBytes("UTF-8"));
		out.close();
		zip = bytes.toByteArray();

		// Port 0 lets the system pick a free port, and the url is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pack.zip", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The content length is the zip's exact size, so the client gets the whole body.
				exchange.sendResponseHeaders(200, zip.length);
				exchange.getResponseBody().write(zip);
				exchange.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void newVersionIsDownloadedUnzippedAndRecorded() throws Exception {
		String root = folder.getRoot().getPath();
		// Arguments: url, expected MD5, root, folder name, the base version (1, "1.0") and the
		// offered version (2, "1.1").
		FileClient client = new FileClient(url, md5(zip), root, "daydayup", 1, "1.0", 2, "1.1");

		assertEquals(FileClient.LoadState.success, run(client));
		assertEquals("hello", new String(Files.readAllBytes(new File(root, "daydayup/data/a.txt").toPath()), "UTF-8"));
		// Progress reaches exactly 1 once the download is done.
		assertEquals(1f, client.getProgress(), 0f);
		// A fresh client reads back the version that the first client recorded.
		FileClient next = new FileClient(url, md5(zip), root, "daydayup", 1, "1.0", 2, "1.1");
		assertEquals(2, next.getCurVersionCode());
		assertEquals("1.1", next.getCurVersionName());
	}

	@Test
	public void packWithOtherMd5FailsAndKeepsTheBaseVersion() throws Exception {
		String root = folder.getRoot().getPath();
		// "0" can never equal a 32-character hex digest, so the check must fail.
		FileClient client = new FileClient(url, "0", root, "daydayup", 1, "1.0", 2, "1.1");

		assertEquals(FileClient.LoadState.fail, run(client));
		assertFalse(new File(root, "daydayup").exists());
		assertEquals(1, new FileClient(url, "0", root, "daydayup", 1, "1.0", 2, "1.1").getCurVersionCode());
	}

	private static FileClient.LoadState run(FileClient client) throws InterruptedException {
		client.update();
		// 500 polls of 10 ms bound the wait to about five seconds; if neither end state arrives,
		// the last state seen is returned.
		for (int i = 0; i < 500; i++) {
			FileClient.LoadState state = client.getState();
			if (state == FileClient.LoadState.success || state == FileClient.LoadState.fail) {
				return state;
			}
			Thread.sleep(10);
		}
		return client.getState();
	}

	private static String md5(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			// Each byte becomes two lowercase hex digits, for example 0x0a gives "0a", so 16 bytes
			// give 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
