package dravara.android.TempletShop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/**
 * Runs each test against a fresh stand-in shop server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = new ShopServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Stops the shop server and answers every request with code and body, until the result stops. */
	public HttpServer answerAll(int code, String body) throws IOException {
		server.stop();
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
		byte[] bytes = body.getBytes();
		other.createContext("/api", exchange -> {
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		other.start();
		return other;
	}

	/** Runs the main looper until condition holds, as the app's answers arrive there. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Drags a finger across view from y to toY and lifts it, as a pull to refresh. */
	public static void pull(View view, float y, float toY) {
		shadowOf(Looper.getMainLooper()).idle();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int step = 1; step <= 30; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
					100, y + (toY - y) * step / 30, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
