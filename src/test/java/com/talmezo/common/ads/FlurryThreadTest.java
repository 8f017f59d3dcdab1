/*
 * Runs FlurryThread's reward check against a local JDK HttpServer, with a Robolectric activity
 * supplying the engine and settings. The server answers paths ending in haepparewardit.php with
 * the body each test sets and records the query of every asetafetched.php request, so a test can
 * see which rewards were confirmed. checkTwice starts one check, waits for its background result
 * in the static newRewards, then checks again and returns that second result.
 */
package com.talmezo.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talmezo.common.Settings;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.Engine;
import com.talmezo.sliceice.SliceIceAndroid;
import com.talmezo.sliceice.model.Player;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reward check against a small rewards server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class FlurryThreadTest {
	private HttpServer server;
	private String rewardsBody;
	private final List<String> fetched = new ArrayList<String>();
	private Player player;

	@Before
	public void setUp() throws IOException {
		// Native loading is turned off so the activity and Engine can be built without libGDX's
		// native libraries.
		GdxNativesLoader.disableNativesLoading = true;
		SliceIceAndroid activity = Robolectric.buildActivity(SliceIceAndroid.class).setup().get();
		Assets.engine = new Engine(activity);
		Settings.loadSettings(".sliceice");
		player = new Player(1);
		// newRewards is static, so it is reset before each test; checkTwice polls it to learn that
		// the background fetch has finished.
		FlurryThread.newRewards = null;
		// Port 0 lets the system pick a free port, which checkTwice reads back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] body = path.endsWith("haepparewardit.php") ? rewardsBody.getBytes("UTF-8") : new byte[0];
				if (path.endsWith("asetafetched.php"))
					fetched.add(exchange.getRequestURI().getQuery());
				// A length of -1 tells HttpServer there is no body at all, which the empty replies
				// need; otherwise the exact byte count is sent.
				exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private int checkTwice() throws InterruptedException {
		FlurryThread thread = new FlurryThread("udid1", Assets.TAG, "secret");
		thread.mServerURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		thread.checkForUnrewardedTransactions(player);
		// Waits at most 200 * 25 ms, five seconds, for the first check's background work to set
		// newRewards.
		for (int i = 0; i < 200 && FlurryThread.newRewards == null; i++)
			Thread.sleep(25);
		// The tests compare this second call's result: 1 for the single usable line, 0 when no
		// line was usable.
		return thread.checkForUnrewardedTransactions(player);
	}

	@Test
	public void aRewardIsPaidOutAndMarkedFetched() throws Exception {
		rewardsBody = "7;udid1;3;1.0;tid1;55;Some App;0\n";
		int before = player.getMoney();
		assertEquals(1, checkTwice());
		// The expected gain is written as 3 * 200 + 5000, that is 5600 added to the money read
		// before.
		assertEquals(before + 3 * 200 + 5000, player.getMoney());
		assertEquals(1, fetched.size());
		// The confirmation query must carry the checksum computed from the device id, the secret
		// and event id 7, followed by that same event id.
		assertTrue(fetched.get(0), fetched.get(0).contains("checksum=" + FlurryUtils.calculateChecksum("udid1", "secret", "7") + "&eventId=7"));
	}

	@Test
	public void noRewardsAndMalformedLinesPayNothing() throws Exception {
		// Neither the ## line nor the short three-field line counts as a reward, so no money moves
		// and nothing is confirmed.
		rewardsBody = "##\n7;udid1;3\n";
		int before = player.getMoney();
		assertEquals(0, checkTwice());
		assertEquals(before, player.getMoney());
		assertEquals(0, fetched.size());
	}
}
