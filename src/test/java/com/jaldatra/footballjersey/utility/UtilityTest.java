/*
 * Tests the utility classes under Robolectric with a plain Activity built for each test: the
 * failure path of GetServerItems, the connection dialog's message, StrokeTextView drawing,
 * square-view measuring and the string preferences. drawnColours renders a view that has been laid
 * out into a bitmap to find the colours it paints, and MainActivityTest also uses it. A test that
 * sets the server property clears it again before asserting.
 */
package com.jaldatra.footballjersey.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.jaldatra.footballjersey.MainActivityTest;
import com.jaldatra.footballjersey.R;
import com.jaldatra.footballjersey.connection.ConnectionClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The opaque colours that the view draws.
     */
    public static Set<Integer> drawnColours(View view) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (Color.alpha(bitmap.getPixel(x, y)) == 0xFF)
                    colours.add(bitmap.getPixel(x, y));
        return colours;
    }

    @Test
    public void anUnreachableServerIsReportedAfterThreeSeconds() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so the connection fails
        // and the failure path runs without a server.
        System.setProperty(ConnectionClient.SERVER_PROPERTY, "http://127.0.0.1:1/football_jersey/");
        int[] errors = {0};
        GetServerItems items = new GetServerItems(activity, true);
        items.setServerListener(new GetServerItems.ServerListener() {
            public void OnConnected() {
            }

            public void OnServerError() {
                errors[0]++;
            }
        });
        // Waits until the failure has been handled and a delayed task is queued, then clears the
        // property so that later tests are not affected.
        MainActivityTest.waitFor(() -> !ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().isZero());
        System.clearProperty(ConnectionClient.SERVER_PROPERTY);
        // Stepping to 2999 ms and then 1 ms more shows that OnServerError fires exactly 3 s later,
        // and only once.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(2999));
        assertEquals(0, errors[0]);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1));
        assertEquals(1, errors[0]);
        // The lists stay null after a failure, so they must only be read after OnConnected.
        assertNull(items.getBgNameList());
        assertNull(items.getIdeaLengthList());
    }

    @Test
    public void theConnectionPromptShowsTheError() {
        AppDialogs.ConnectionDialog dialog = new AppDialogs.ConnectionDialog(activity, "timeout");
        assertEquals("1 : timeout", ((TextView) dialog.findViewById(R.id.user_msg)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeTextViewOutlinesItsText() {
        StrokeTextView text = new StrokeTextView(activity);
        text.setText("H");
        text.setTextSize(80);
        text.setTextColor(Color.WHITE);
        text.setPadding(20, 20, 20, 20);
        text.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        // With the stroke width still 0, no red is drawn and only the plain TextView pass runs.
        assertFalse(drawnColours(text).contains(Color.RED));

        text.setStrokeColor(Color.RED);
        text.setStrokeWidth(12);
        Set<Integer> colours = drawnColours(text);
        assertTrue(colours.contains(Color.RED));
        assertTrue(colours.contains(Color.WHITE));
        // The text colour stays white, because the stroke pass changes only the paint and TextView
        // restores its own colour.
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    public void squareViewsAreAsTallAsTheyAreWide() {
        // An exact 300 by 40 spec still measures 300 square, because the height follows the width.
        int width = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY);
        for (View view : new View[]{new CustomSquareFrameLayout(activity), new CustomSquareImageView(activity)}) {
            view.measure(width, height);
            assertEquals(300, view.getMeasuredWidth());
            assertEquals(300, view.getMeasuredHeight());
            // Wrap_content in a wider parent: the view's own width, with no spec mode in its state.
            view.setMinimumWidth(50);
            view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), height);
            // Under AT_MOST 300 the views take their minimum width of 50 rather than the full 300,
            // and the height copies it.
            assertEquals(50, view.getMeasuredWidthAndState());
            assertEquals(50, view.getMeasuredHeightAndState());
        }
    }

    @Test
    public void preferencesKeepStrings() {
        EsportPreferences preferences = EsportPreferences.Companion.getInstance();
        preferences.setStringPreference(EsportPreferences.G_OPEN, "open-id");
        assertEquals("open-id", preferences.getStringPreference(EsportPreferences.G_OPEN));
        // A missing key reads as the empty string, and clearPreferences returns a stored key to
        // that value.
        assertEquals("", preferences.getStringPreference("missing"));
        preferences.clearPreferences();
        assertEquals("", preferences.getStringPreference(EsportPreferences.G_OPEN));
    }
}
