/*
 * Groups four title-less dialog classes and the two listener interfaces through which two of them
 * report button taps. Each dialog requests no title, inflates its layout and gives its window a
 * transparent background so only the layout's own shapes show. ImageImportDialog and
 * ConnectionDialog pass taps straight to a listener field, so the caller must set that listener
 * before the user can tap. ExitDialog works alone: building it shows a toast, starts animations
 * and takes over key handling. ServerConnectionDialog has no buttons and is shown and dismissed by
 * its owner.
 */
package com.jaldatra.footballjersey.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.jaldatra.footballjersey.R;

import java.util.Objects;

public class AppDialogs {

    /**
     * Exit prompt whose constructor already does visible work: it shows the toast and attaches
     * entry animations before show() is called.
     */
    public static class ExitDialog extends Dialog implements View.OnClickListener {
        CardView cardView;
        ImageView mainlogo, playstore;
        Context mContext;

        public ExitDialog(@NonNull Context context) {
            super(context);
            // requestWindowFeature has to run before setContentView; Android throws once content
            // has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mContext=context;
            setContentView(R.layout.custom_ad);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Toast.makeText(getContext(), "Press Again to Exit...", Toast.LENGTH_SHORT).show();

            cardView = findViewById(R.id.cardview);
            mainlogo = findViewById(R.id.mainlogo);
            playstore = findViewById(R.id.playstore);

            Animation slide_down = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
            Animation slide_up = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
            Animation blink = AnimationUtils.loadAnimation(getContext(), R.anim.bounce2);

            // setAnimation only attaches the animation, so it plays when the view is first drawn
            // after the dialog is shown.
            cardView.setAnimation(slide_up);
            mainlogo.setAnimation(slide_down);
            cardView.setOnClickListener(this);

            // Back key closes the hosting activity; all keys are consumed
            setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The context passed to the constructor must be an Activity, or this cast
                    // throws when Back is pressed.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((Activity) context).finish();
                    }
                    return true;
                }
            });



        }

        @Override
        public void onClick(View v) {
            // Only the card has this dialog as its click listener, so this is the only branch that
            // can run.
            if (v.getId()==R.id.cardview){
                rateFunc();
            }
        }

        private void rateFunc() {
            Uri uri = Uri.parse("");
            Intent i = new Intent(Intent.ACTION_VIEW,uri);
            mContext.startActivity(i);
        }

    }

    /**
     * Two-choice picker for importing an image either as a background or as a sticker.
     */
    public static class ImageImportDialog extends Dialog implements View.OnClickListener{

        ImageImportListener imageImportListener;
        final ImageView backImgBtn, stickImgBtn;

        public ImageImportDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.image_import_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            backImgBtn = findViewById(R.id.img_back);
            stickImgBtn = findViewById(R.id.img_sticker);

            backImgBtn.setOnClickListener(this);
            stickImgBtn.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_back) {
                // The dialog is dismissed before the callback, so it is already closing when the
                // listener acts on the choice.
                dismiss();
                imageImportListener.onBackImgImport();
            } else if (id == R.id.img_sticker) {
                dismiss();
                imageImportListener.onStickImgImport();
            }
        }

        /**
         * Must be called before the dialog is tapped, because onClick calls the listener without
         * checking it.
         */
        public void setImageImportListener(ImageImportListener imageImportListener) {
            this.imageImportListener = imageImportListener;
        }
    }

    /**
     * Receives the picker's choice, one method per button.
     */
    public interface ImageImportListener{
            void onBackImgImport();
            void onStickImgImport();
    }

    /**
     * Connection error prompt with retry and exit buttons; neither button closes the dialog, so
     * the listener decides whether to dismiss, retry or leave.
     */
    public static class ConnectionDialog extends Dialog implements View.OnClickListener {

        final TextView exitBtn, retryBtn,  userMsg;
        ConnectionListener connectionListener;

        /**
         * Error must not be null, since isEmpty is called on it; an empty string keeps the
         * layout's own message.
         */
        public ConnectionDialog(@NonNull Context context, String Error) {
            super(context);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.connection_dialog);
            Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Only outside touches are blocked; the Back key can still cancel the dialog.
            setCanceledOnTouchOutside(false);

            userMsg = findViewById(R.id.user_msg);
            // A non-empty error is shown with a fixed prefix; for example "timeout" is displayed
            // as "1 : timeout".
            if (!Error.isEmpty())
            userMsg.setText("1 : " +Error);

            retryBtn = findViewById(R.id.retry_btn);
            exitBtn = findViewById(R.id.exit_btn);

            retryBtn.setOnClickListener(this);
            exitBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.exit_btn) {
                connectionListener.closeListener();
            } else if (id == R.id.retry_btn) {
                connectionListener.retryListener();
            }
        }

        /**
         * Must be set before either button is tapped, because onClick calls the listener directly.
         */
        public void setConnectionListener(ConnectionListener connectionListener) {
            this.connectionListener = connectionListener;
        }
    }

    public interface ConnectionListener{
        void retryListener();
        void closeListener();
    }

    /**
     * Buttonless waiting dialog; GetServerItems shows it while its request runs and dismisses it
     * on the outcome.
     */
    public static class ServerConnectionDialog extends Dialog{

            public ServerConnectionDialog(@NonNull Context context) {
                super(context);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                setContentView(R.layout.retry_dialog_layout);
            }

        }



}
