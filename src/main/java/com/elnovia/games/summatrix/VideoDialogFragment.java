/*
 * Plays the game's bundled how-to-play video in a dialog without a title bar and without dimming.
 * The video starts as soon as the view is built, and the dialog closes when playback completes or
 * when back is pressed. Callers show it through start, which uses the class's simple name as the
 * fragment tag.
 */
package com.elnovia.games.summatrix;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class VideoDialogFragment extends DialogFragment {
    private final String TAG = this.getClass().getSimpleName();
    private SumMatrixGame glGame;
    private VideoView videoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached, and the cast requires the host
        // to be a SumMatrixGame.
        glGame = (SumMatrixGame) requireActivity();

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when the fragment is destroyed.
        glGame.getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Must be requested before the dialog's content is set, which DialogFragment does after
        // this method returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_layout, container, false);

        // Stretches the content to the full display width in pixels.
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

        videoView = view.findViewById(R.id.videoView);

        // The android.resource scheme with the package name and the raw resource id points at the
        // video packaged in the app.
        final Uri videoUri = Uri.parse("android.resource://" + glGame.getPackageName() + "/" + R.raw.howtoplay);

        videoView.setVideoURI(videoUri);

        // When playback ends, the dialog closes on its own.
        videoView.setOnCompletionListener(mp -> dismiss());
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(glGame, "Oops An Error Occur While Playing Video...!!!", Toast.LENGTH_LONG).show();
            Log.e(TAG, what + " " + extra);
            // Returning false leaves the error unhandled, so the platform's default handling still
            // runs after the toast and the log line.
            return false;
        });
        videoView.setOnPreparedListener(mp -> {
        });
        videoView.requestFocus();
        videoView.start();

        return view;
    }

    public OnBackPressedCallback onBackPressedCallback(){
        // Created enabled, so back presses reach it as soon as it is added.
        return new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void start(FragmentManager fragmentManager) {
        // The tag is the simple class name, which lets the fragment manager find the dialog by
        // that name.
        show(fragmentManager, TAG);
    }
}
