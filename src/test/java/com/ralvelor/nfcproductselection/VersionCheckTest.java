/*
 * Checks the content version check, both end to end and directly on the parser. A local HTTP
 * server serves a newer question version, the app is pointed at it through a system property, and
 * after background work the update dialog must show. The parser is also fed versions around the
 * device's 3 and 2.
 */
package com.ralvelor.nfcproductselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utils.XMLVersionCheck;

import android.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

	private static InputStream versions(int question, int product) {
		// Builds the same element shape that the parser reads.
		String xml = "<versions><question>" + question + "</question><product>" + product + "</product></versions>";
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void newerContentOnTheServerAsksForAnUpdate() throws Exception {
		// A question version of 4 beats the device's 3; the product version 2 only ties.
		byte[] body = "<versions><question>4</question><product>2</product></versions>".getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system pick a free port, read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/versions.xml", exchange -> {
			// A fixed length equal to the body sends the response without chunking.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String before = System.getProperty("versions.url");
		// Points the app's versions download at the local server for this test only; the old value
		// is put back in finally.
		System.setProperty("versions.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/versions.xml");
		try {
			Screens.start();
			// The download and parse run as a background task, so the dialog exists only after it
			// ends.
			Screens.finishBackgroundWork();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(dialog);
			assertEquals("New content available", shadowOf(dialog).getTitle().toString());
			assertEquals("Update?", shadowOf(dialog).getMessage().toString());
		} finally {
			System.setProperty("versions.url", before);
			server.stop(0);
		}
	}

	@Test
	public void onlyANewerQuestionOrProductVersionCounts() throws Exception {
		ApplicationManager app = Screens.start();
		XMLVersionCheck check = new XMLVersionCheck(app);
		// Against device versions 3 and 2, equal versions give false and lower ones give false;
		// only product 3 above 2 gives true.
		assertFalse(check.parse(versions(3, 2)));
		assertFalse(check.parse(versions(2, 1)));
		assertTrue(check.parse(versions(3, 3)));
	}
}
