/*
 * Shows one full help page image, whose resource id it receives through its constructor. It writes
 * that id to the saved state, so a page the system re-creates through the no-argument constructor
 * gets its image back in onCreateView.
 */
package com.elnovia.games.summatrix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class TitleAndContentFragment extends Fragment {
    int imageResourceId;

    // Needed when the system recreates the fragment; the image id comes back from the saved state
    public TitleAndContentFragment() {
    }

    public TitleAndContentFragment(int imageResourceId) {
        // The id lives only in this field until onSaveInstanceState copies it into the Bundle.
        this.imageResourceId = imageResourceId;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("imageResourceId", imageResourceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.text_page, container, false);

        if (savedInstanceState != null) {
            // After a re-creation, the field still holds 0 from the no-argument constructor, so
            // the saved id has to be restored before the image is set.
            imageResourceId = savedInstanceState.getInt("imageResourceId");
        }

        ((ImageView) view.findViewById(R.id.imageView1)).setImageResource(imageResourceId);
        return view;
    }
}
