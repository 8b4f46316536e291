/*
 * Shows a dialog of swipeable help pages, each page built by TextPagerFragmentAdapter for one help
 * group. The group and the first page come from the arguments set by newInstance, or from saved
 * state after a re-creation. The pager is built first, and the tab strip is attached to it in
 * onViewCreated. The dialog window is sized to 90% of the visible display frame, with the content
 * behind it dimmed.
 */
package com.elnovia.games.summatrix;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class TextPagerFragment extends DialogFragment {
    /**
     * Host activity, cast from getActivity() in onCreate; it is passed on to the adapter.
     */
    SumMatrixGame glGame;
    /**
     * Title string per help group, indexed by helpGroup; it holds one entry, so 0 is the only
     * helpGroup in range.
     */
    private int[] titles = {R.string.gamePlay};

    int helpGroup;
    int startItem;
    ViewPager2 mPager;
    TextPagerFragmentAdapter mAdapter;

    /**
     * Puts both values into the arguments Bundle, which the fragment manager restores when it
     * re-creates the fragment, unlike plain fields.
     */
    static TextPagerFragment newInstance(int helpGroup, int startItem) {
        TextPagerFragment f = new TextPagerFragment();
        Bundle args = new Bundle();
        args.putInt("helpGroup", helpGroup);
        args.putInt("startItem", startItem);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glGame = (SumMatrixGame) getActivity();

        // With no arguments, both values fall back to 0, the first group and its first page.
        startItem = getArguments() != null ? getArguments().getInt("startItem") : 0;
        helpGroup = getArguments() != null ? getArguments().getInt("helpGroup") : 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current values so that onCreateView can restore them after a re-creation.
        outState.putInt("startItem", startItem);
        outState.putInt("helpGroup", helpGroup);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.text_pager, container, false);

        // Values saved in the state take precedence over the argument values read in onCreate.
        if (savedInstanceState != null) {
            helpGroup = savedInstanceState.getInt("helpGroup");
            startItem = savedInstanceState.getInt("startItem");
        }

        mPager = view.findViewById(R.id.pager);
        // The adapter takes a fixed page count from helpGroup, so helpGroup must be final before
        // this line.
        mAdapter = new TextPagerFragmentAdapter(glGame, helpGroup, getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Runs after setAdapter, so the pager already knows its page count; startItem should be
        // below that count.
        mPager.setCurrentItem(startItem, true);

        ((TextView) view.findViewById(R.id.textPagerTitle)).setText(titles[helpGroup]);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The key listener only gets events while the root view holds focus, so
        // focusable-in-touch-mode and requestFocus come first.
        super.onViewCreated(view, savedInstanceState);

        //Make it to accept key strokes
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Acts only on the release of the back key and returns true to consume it; every other
            // key and action returns false and passes on.
            if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                if (getDialog() != null) {
                    //close dialog directly from dialog fragment
                    getDialog().dismiss();
                } else {
                    //to close dialog from backstack
                    getActivity().getSupportFragmentManager().popBackStack("TextPagerFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                return true;
            } else {
                return false;
            }
        });

        TabLayout tabLayout = view.findViewById(R.id.indicator);
        // Links the tab strip to the pager so that the tabs follow the current page; the pager
        // needs its adapter, set in onCreateView, before attach.
        new TabLayoutMediator(tabLayout, mPager, (tab, position) -> tab.getId()).attach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Must be requested before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        Rect visibleFrame = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.copyFrom(dialog.getWindow().getAttributes());
        lpWindow.dimAmount = 0.6f;
        // The window takes 90% of the visible frame in each direction; for a 1080 by 2000 frame
        // that is 972 by 1800 pixels.
        lpWindow.width = (int) (visibleFrame.width() * 0.9f);
        lpWindow.height = (int) (visibleFrame.height() * 0.9f);
        dialog.getWindow().setAttributes(lpWindow);

        return dialog;
    }
}
