/*
 * Runs MainActivity under Robolectric against a MockWebServer on the loopback address, so each
 * test makes real HTTP calls whose Retrofit callbacks arrive on the main looper. serveStubs must
 * run before the activity is built, because the client reads the server property when the requests
 * start, and stopServer clears the property and shuts the server down after each test. Answers
 * come in on another thread, so tests poll with waitFor, which sleeps and idles the looper, and
 * they step scheduled delays with idleFor. UtilityTest also uses waitFor.
 */
package com.jaldatra.footballjersey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatra.footballjersey.connection.ConnectionClient;
import com.jaldatra.footballjersey.utility.AppDialogs;
import com.jaldatra.footballjersey.utility.EsportPreferences;
import com.jaldatra.footballjersey.utility.UtilityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set only by start, and stopServer dereferences it, so every test in this class must call
     * start.
     */
    private MockWebServer server;

    /**
     * Serves the files in stubs/ from 127.0.0.1 and points the app at them; a non-null
     * metaDataCode (sent after the app has started) or adInfoBody replaces that file's answer.
     */
    static MockWebServer serveStubs(Integer metaDataCode, String adInfoBody) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request path is joined under stubs/ in the working directory, so
                // /football_jersey/ad_info.json maps to stubs/football_jersey/ad_info.json.
                Path file = Path.of("stubs", request.getPath());
                try {
                    // Path.endsWith compares whole name elements rather than string suffixes, so
                    // only a last element named exactly logo_metadata.json matches.
                    if (metaDataCode != null && file.endsWith("logo_metadata.json"))
                        return new MockResponse().setResponseCode(metaDataCode).setHeadersDelay(300, TimeUnit.MILLISECONDS);
                    if (adInfoBody != null && file.endsWith("ad_info.json"))
                        return new MockResponse().setBody(adInfoBody);
                    return new MockResponse().setBody(Files.readString(file));
                } catch (IOException e) {
                    // A missing stub file makes Files.readString throw, and the request is
                    // answered with 404.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // Port 0 lets the system pick a free port, which server.url then reports.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The base path ends with a slash, so the relative @GET paths resolve inside
        // /football_jersey/ instead of replacing its last segment.
        System.setProperty(ConnectionClient.SERVER_PROPERTY, server.url("/football_jersey/").toString());
        return server;
    }

    /**
     * Idles the main looper, where the server's answers are delivered, until done (5 s at most).
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each of the 250 rounds sleeps 20 ms so the network thread can post its answer, then runs
        // whatever it posted; if done never turns true, the final assert fails the test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void stopServer() throws IOException {
        // The property is cleared before shutdown, so later tests in the same JVM never build a
        // client for this closed port.
        System.clearProperty(ConnectionClient.SERVER_PROPERTY);
        server.shutdown();
    }

    private MainActivity start(Integer metaDataCode, String adInfoBody) throws IOException {
        server = serveStubs(metaDataCode, adInfoBody);
        // setup() runs onCreate through onResume, so both fetches have already started when start
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTheItemListsAndKeepsTheAdIds() throws Exception {
        TextView items = start(null, null).findViewById(R.id.items_text);
        // Captured before any answer is idled in, while the latest dialog is still the one opened
        // during onCreate.
        Dialog busy = ShadowDialog.getLatestDialog();
        assertTrue(busy instanceof AppDialogs.ServerConnectionDialog);

        EsportPreferences preferences = EsportPreferences.Companion.getInstance();
        // Waits for both fetches: club is the last item line and G_FB is the last id fetchAdInfo
        // stores, so the lists and all the ids have arrived.
        waitFor(() -> items.getText().toString().contains("club")
                && preferences.getStringPreference(EsportPreferences.G_FB).equals("fb-unit-1"));
        // The stub files' items appear in OnConnected's Bg, Temp, Logo and Idea order, one line
        // each.
        assertEquals("stadium: 12\ngrass: 8\nstripes: 5\nclassic: 20\nmodern: 15\n"
                + "shield: 30\nstar: 10\nball: 7\nclub: 9\n", items.getText().toString());
        assertEquals("Connected Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(busy.isShowing());
        assertEquals("banner-unit-1", preferences.getStringPreference(EsportPreferences.G_BANNER));
        assertEquals("interstitial-unit-1", preferences.getStringPreference(EsportPreferences.G_INTERSTITIAL));
        assertEquals("open-unit-1", preferences.getStringPreference(EsportPreferences.G_OPEN));
        assertEquals("native-unit-1", preferences.getStringPreference(EsportPreferences.G_NATIVE));
    }

    @Test
    public void anAdResponseWithoutAdInfoLeavesThePreferences() throws Exception {
        EsportPreferences preferences = EsportPreferences.Companion.getInstance();
        preferences.setStringPreference(EsportPreferences.G_BANNER, "kept");
        TextView items = start(null, "{}").findViewById(R.id.items_text);
        // Both requests, the metadata and the ad info, must have reached the server and the lists
        // must be shown before the extra pause.
        waitFor(() -> server.getRequestCount() == 2 && items.getText().toString().contains("club"));
        Thread.sleep(300); // the ad answer changes nothing that can be waited for
        shadowOf(getMainLooper()).idle();
        assertEquals("kept", preferences.getStringPreference(EsportPreferences.G_BANNER));
    }

    @Test
    public void aServerErrorShowsTheConnectionPromptAfterThreeSeconds() throws Exception {
        MainActivity activity = start(500, null);
        Dialog busy = ShadowDialog.getLatestDialog();
        // The next scheduled time turns non-zero once the error answer has been handled and a
        // delayed task has been queued; from then on the clock is stepped by hand.
        waitFor(() -> !shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero());
        // The busy dialog is still up at 2999 ms and closes only with the final 1 ms, which pins
        // the delay at exactly 3 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(busy.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(busy.isShowing());

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof AppDialogs.ConnectionDialog);
        assertEquals("Could not connect to the server. Check your connection and try again.",
                ((TextView) prompt.findViewById(R.id.user_msg)).getText().toString());
        // Retry must dismiss the prompt and send one more metadata request, the third in all after
        // the first metadata and ad info requests.
        prompt.findViewById(R.id.retry_btn).performClick();
        assertFalse(prompt.isShowing());
        waitFor(() -> server.getRequestCount() == 3);

        // Exit is clicked on the same prompt after its dismissal, and its close listener finishes
        // the activity.
        prompt.findViewById(R.id.exit_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsTheExitPrompt() throws Exception {
        MainActivity activity = start(null, null);
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof AppDialogs.ExitDialog && exit.isShowing());
        assertEquals("Press Again to Exit...", ShadowToast.getTextOfLatestToast());

        // A click on the card view is expected to start an ACTION_VIEW intent and leave the
        // activity running, while a back key inside the dialog finishes it.
        exit.findViewById(R.id.cardview).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /**
     * Taps the square, chooses the dialog's button, and answers the picker with a 100x100 red image.
     */
    private void importImage(MainActivity activity, int button) throws IOException {
        activity.findViewById(R.id.square_frame).performClick();
        Dialog importDialog = ShadowDialog.getLatestDialog();
        assertTrue(importDialog instanceof AppDialogs.ImageImportDialog);
        importDialog.findViewById(button).performClick();
        assertFalse(importDialog.isShowing());

        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A real PNG file is written so that the content resolver can open its file Uri and
        // BitmapFactory can decode it.
        File image = File.createTempFile("picked", ".png");
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the result to onActivityResult with the request code the picker was
        // started with.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private static Bitmap shown(ImageView view) {
        // The cast expects the BitmapDrawable that setImageBitmap leaves in the view; any other
        // drawable fails here.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedBackgroundIsShown() throws Exception {
        MainActivity activity = start(null, null);
        importImage(activity, R.id.img_back);
        assertEquals(Color.RED, shown(activity.findViewById(R.id.background)).getPixel(50, 50));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedStickerIsOutlined() throws Exception {
        // AsyncTask work runs directly on the calling thread, so outlining done through AsyncTask
        // completes without waiting on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = start(null, null);
        importImage(activity, R.id.img_sticker);
        shadowOf(getMainLooper()).idle();

        Bitmap logo = shown(activity.findViewById(R.id.logo));
        // The 100x100 image comes back 166 pixels square, with red at the centre (83, 83), opaque
        // yellow at (30, 83) to the left of the red area, and a transparent corner.
        assertEquals(166, logo.getWidth());
        assertEquals(166, logo.getHeight());
        assertEquals(Color.RED, logo.getPixel(83, 83));
        assertEquals(0xFFFF00, logo.getPixel(30, 83) & 0xFFFFFF);
        assertTrue(Color.alpha(logo.getPixel(30, 83)) > 0xF0);
        assertEquals(Color.TRANSPARENT, logo.getPixel(0, 0));
        assertEquals("Logo outlined", ShadowToast.getTextOfLatestToast());
        // name_text is expected to draw black and name_text_back yellow, with the back text
        // shifted down 8.8 pixels.
        assertTrue(UtilityTest.drawnColours(activity.findViewById(R.id.name_text)).contains(Color.BLACK));
        assertTrue(UtilityTest.drawnColours(activity.findViewById(R.id.name_text_back)).contains(Color.YELLOW));
        assertEquals(8.8f, activity.findViewById(R.id.name_text_back).getTranslationY(), 0.001f);
    }
}
