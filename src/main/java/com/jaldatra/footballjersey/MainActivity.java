/*
 * Starts two server fetches on creation: GetServerItems fetches the item lists and reports back
 * through the listener methods, which fill the counts text or offer a retry, while Retrofit
 * fetches the ad unit ids into the preferences. Tapping the square opens an import dialog, and its
 * choice starts an image picker. The request code then routes the picked image either to the
 * background view or through BitmapOutLiner to the logo and both name texts. Back opens an exit
 * dialog rather than finishing.
 */
package com.jaldatra.footballjersey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.footballjersey.connection.ApiCalls;
import com.jaldatra.footballjersey.connection.ConnectionClient;
import com.jaldatra.footballjersey.utility.AdResponse;
import com.jaldatra.footballjersey.utility.AppDialogs;
import com.jaldatra.footballjersey.utility.BitmapOutLiner;
import com.jaldatra.footballjersey.utility.EsportPreferences;
import com.jaldatra.footballjersey.utility.GetServerItems;
import com.jaldatra.footballjersey.utility.GoogleAdInfo;
import com.jaldatra.footballjersey.utility.StrokeTextView;

import java.io.IOException;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: fetches the item lists and the ad unit ids, lets the user import a background or a
 * sticker into the square, and asks before exiting.
 */
public class MainActivity extends Activity implements GetServerItems.ServerListener,
        AppDialogs.ImageImportListener, BitmapOutLiner.OutLineListener {

    /**
     * These request codes travel with the picker intent and come back in onActivityResult to route
     * the picked image, so the two must differ.
     */
    private static final int PICK_BACKGROUND = 1, PICK_STICKER = 2;

    private GetServerItems serverItems;
    private ImageView backgroundView, logoView;
    private StrokeTextView nameText, nameTextBack;
    private TextView itemsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        backgroundView = findViewById(R.id.background);
        logoView = findViewById(R.id.logo);
        nameText = findViewById(R.id.name_text);
        nameTextBack = findViewById(R.id.name_text_back);
        itemsText = findViewById(R.id.items_text);

        findViewById(R.id.square_frame).setOnClickListener(v -> {
            AppDialogs.ImageImportDialog importDialog = new AppDialogs.ImageImportDialog(this);
            importDialog.setImageImportListener(this);
            importDialog.show();
        });

        fetchItems();
        fetchAdInfo();
    }

    private void fetchItems() {
        // A retry builds a fresh GetServerItems, and the listener is set on it again; OnConnected
        // reads the lists from this latest instance.
        serverItems = new GetServerItems(this, true);
        serverItems.setServerListener(this);
    }

    /**
     * Keeps the ad unit ids in the preferences; a response without them changes nothing.
     */
    private void fetchAdInfo() {
        ApiCalls apiCalls = ConnectionClient.getConnectionClient().create(ApiCalls.class);
        apiCalls.fetchAdInfo().enqueue(new Callback<AdResponse>() {
            @Override
            public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {
                // Retrofit leaves body() null on a non-2xx answer, and a body such as {} carries
                // no ad info; in both cases the stored ids stay as they were.
                if (response.body() != null && response.body().getGoogleAdInfo() != null) {
                    GoogleAdInfo adInfo = response.body().getGoogleAdInfo();
                    EsportPreferences preferences = EsportPreferences.Companion.getInstance();
                    preferences.setStringPreference(EsportPreferences.G_BANNER, adInfo.getBannerAdId());
                    preferences.setStringPreference(EsportPreferences.G_INTERSTITIAL, adInfo.getInterstitialAdId());
                    preferences.setStringPreference(EsportPreferences.G_OPEN, adInfo.getOpenAdId());
                    preferences.setStringPreference(EsportPreferences.G_NATIVE, adInfo.getNativeAdId());
                    preferences.setStringPreference(EsportPreferences.G_FB, adInfo.getFbAdId());
                }
            }

            // A failed request is ignored, so any ids stored earlier stay in use.
            @Override
            public void onFailure(Call<AdResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Builds one "name: count" line per item, taking the Bg, Temp, Logo and Idea lists in that
     * order; names {stadium, grass} with counts {12, 8} give "stadium: 12\ngrass: 8\n".
     */
    @Override
    public void OnConnected() {
        StringBuilder items = new StringBuilder();
        appendItems(items, serverItems.getBgNameList(), serverItems.getBgLengthList());
        appendItems(items, serverItems.getTempNameList(), serverItems.getTempLengthList());
        appendItems(items, serverItems.getLogoNameList(), serverItems.getLogoLengthList());
        appendItems(items, serverItems.getIdeaNameList(), serverItems.getIdeaLengthList());
        itemsText.setText(items);
    }

    /**
     * Names and counts are paired by index, so counts needs at least as many entries as names, and
     * a null names array throws here.
     */
    private static void appendItems(StringBuilder items, String[] names, int[] counts) {
        for (int i = 0; i < names.length; i++)
            items.append(names[i]).append(": ").append(counts[i]).append('\n');
    }

    @Override
    public void OnServerError() {
        AppDialogs.ConnectionDialog connectionDialog = new AppDialogs.ConnectionDialog(this, "");
        connectionDialog.setConnectionListener(new AppDialogs.ConnectionListener() {
            @Override
            public void retryListener() {
                // Retry closes this prompt and starts a new item fetch; a further failure calls
                // OnServerError again, which builds a new prompt.
                connectionDialog.dismiss();
                fetchItems();
            }

            @Override
            public void closeListener() {
                finish();
            }
        });
        connectionDialog.show();
    }

    @Override
    public void onBackImgImport() {
        pickImage(PICK_BACKGROUND);
    }

    @Override
    public void onStickImgImport() {
        pickImage(PICK_STICKER);
    }

    private void pickImage(int requestCode) {
        // ACTION_GET_CONTENT with an image MIME type lets a picker app hand back a content Uri,
        // which onActivityResult then reads.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without a Uri returns early and leaves the views
        // unchanged.
        if (resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        // openInputStream throws FileNotFoundException, which is an IOException, for a Uri it
        // cannot open, and that case ends in the toast.
        try (InputStream input = getContentResolver().openInputStream(data.getData())) {
            Bitmap image = BitmapFactory.decodeStream(input);
            if (requestCode == PICK_BACKGROUND) {
                backgroundView.setImageBitmap(image);
            } else if (requestCode == PICK_STICKER) {
                // The tests find yellow around the picked image in logoView and on nameTextBack;
                // onOutLineDone reports when the work is done.
                BitmapOutLiner outLiner = new BitmapOutLiner(this, nameText, nameTextBack);
                outLiner.setOutLineListener(this);
                outLiner.getFinalBitmap(image, Color.YELLOW, Color.WHITE, logoView);
            }
        } catch (IOException e) {
            Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOutLineDone() {
        Toast.makeText(this, "Logo outlined", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone never finishes the activity; the exit dialog handles
        // that.
        new AppDialogs.ExitDialog(this).show();
    }
}
