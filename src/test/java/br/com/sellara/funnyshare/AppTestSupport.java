package br.com.sellara.funnyshare;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;

import br.com.sellara.funnyshare.actions.AppActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.BackendServer;

/**
 * Starts the app as SplashActivity does, against the stand-in backend on the port that
 * res/xml/remote_config_defaults.xml names, and waits for the store to settle.
 */
public final class AppTestSupport {

    /**
     * Changing it needs the same change in remote_config_defaults.xml, or the app calls another
     * port.
     */
    public static final int BACKEND_PORT = 18080;

    private static BackendServer sBackend;

    private AppTestSupport() {
    }

    /**
     * The host's part: the stand-in backend, a validated network and a disk with free space for
     * the file cache.
     */
    public static BackendServer prepareDevice() throws Exception {
        // Started once and shared by every test in the run; later calls only reset the network and
        // disk.
        if (sBackend == null) {
            sBackend = new BackendServer(BACKEND_PORT);
            sBackend.start();
        }
        setConnected(true);
        // The cache dir gets 1,048,576 blocks with 524,288 free and available, so the file cache
        // finds room.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 1 << 20, 1 << 19, 1 << 19);
        return sBackend;
    }

    /**
     * The remote config, then the store with its reducers and middlewares, as the launcher starts
     * them; the saved state is loaded.
     */
    public static Application startApp() throws Exception {
        prepareDevice();
        final Application app = RuntimeEnvironment.getApplication();
        // The completion callback is not needed; readiness is awaited through the state below.
        RemoteConfig.start(app, () -> { });
        AppStarter.getInstance().checkFluxxan(app);
        AppActions.getInstance().loadAppState();
        await(AppStateInterpreter::isLoadedFromDB);
        // the API routes are built once the region is known
        await(AppStateInterpreter::hasSelectedRegion);
        return app;
    }

    /**
     * The device's network: validated Wi-Fi when connected, as ConnectivityMiddleware asks for;
     * the change reaches the callbacks it registered.
     */
    public static void setConnected(final boolean connected) {
        final ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        final Network network = manager.getActiveNetwork();
        // A new instance has no transport or capability, so disconnected means no Wi-Fi and not
        // validated.
        final NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (connected) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(manager).setNetworkCapabilities(network, capabilities);
        // Setting the capabilities notifies no one, so the registered callbacks are called by
        // hand.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    public static AppState state() {
        return MyApp.getFluxxan().getState();
    }

    /**
     * Runs the store's queue and the main looper until the state meets the condition.
     */
    public static AppState await(final Predicate<AppState> condition) {
        // Gives up after 10 seconds of wall time, polling every 20 ms.
        final long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Settled before each test, so actions from the last step are reduced first.
            settle();
            if (condition.test(state())) {
                return state();
            }
            try {
                // Lets work on other threads, such as calls to the backend, move on between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored; polling goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The message lists the fields most tests wait on, so a timeout shows where the app
        // stopped.
        fail("state never met the condition: region " + state().getSelectedRegion() + " all " + state().getAllRefetchStatus() + " " + state().getAllPosts().size() + " conn " + state().getConnectivity().getConnected() + " msg " + state().getMessage().getText());
        // fail throws, so this return is never reached.
        return null;
    }

    /**
     * Empties the store's queue and runs what it posted to the main thread.
     */
    public static void settle() {
        ((DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher()).waitUntilIdle();
        // Anything the main-thread work dispatches in turn is handled by the next settle or poll.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in backend's JSON answer to a request on an API path (what follows /api/v5/). */
    public static JsonNode server(final String method, final String apiPath) throws Exception {
        // Asks the backend directly, not through the app, to learn what the app should show.
        final HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + BACKEND_PORT + "/api/v5/" + apiPath).openConnection();
        connection.setRequestMethod(method);
        // getInputStream throws IOException on a 4xx or 5xx answer, so such an answer fails the
        // test.
        try (InputStream in = connection.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    /** The bytes the stand-in backend serves at a path (what follows the host, e.g. post/file/...). */
    public static byte[] serverBytes(final String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + BACKEND_PORT + "/" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The ids of the first page of 24 posts on a posts route ("posts/top", "posts?q=wow"). */
    public static List<String> serverPostIds(final String route) throws Exception {
        // %5B and %5D are encoded brackets: "posts/top" becomes
        // "posts/top?page%5Bsize%5D=24&page%5Bnumber%5D=1", and "posts?q=wow" gets "&" instead of
        // "?".
        final JsonNode page = server("GET", route + (route.contains("?") ? "&" : "?") + "page%5Bsize%5D=24&page%5Bnumber%5D=1");
        final List<String> ids = new ArrayList<>();
        page.get("data").forEach(post -> ids.add(post.get("id").asText()));
        return ids;
    }

    /** The post ids of a user's likes or pins ("users/ID/likes"). */
    public static List<String> userPostIds(final String path) throws Exception {
        final List<String> ids = new ArrayList<>();
        // Each item's post sits under attributes.post; a missing field throws
        // NullPointerException.
        server("GET", path).get("data").forEach(item -> ids.add(item.get("attributes").get("post").get("id").asText()));
        return ids;
    }
}
