/*
 * Supplies the help pages for one help group, one page per image in that group's row of drawables.
 * The page count is fixed in the constructor from the row length, and each page is a new
 * TitleAndContentFragment that holds that image.
 */
package com.elnovia.games.summatrix;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class TextPagerFragmentAdapter extends FragmentStateAdapter {
    SumMatrixGame glGame;
    private int mCount;
    private int helpGroup;
    /**
     * One row of drawable ids per help group; row 0 holds six images, so group 0 shows six pages.
     */
    private int[][] images = {{
            R.drawable.gameplay1,
            R.drawable.gameplay2,
            R.drawable.gameplay3,
            R.drawable.gameplay4,
            R.drawable.gameplay5,
            R.drawable.gameplay6
    }};

    public TextPagerFragmentAdapter(@NonNull SumMatrixGame glSumMatrixGame, int helpGroup, @NonNull FragmentManager fragmentManager) {
        super(glSumMatrixGame);
        glGame = glSumMatrixGame;
        this.helpGroup = helpGroup;
        // A helpGroup outside the rows of images throws here.
        mCount = images[helpGroup].length;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return getItem(position);
    }

    public Fragment getItem(int position) {
        // Builds a new page on every call; position must lie between 0 and mCount minus 1.
        return new TitleAndContentFragment(images[helpGroup][position]);
    }

    @Override
    public int getItemCount() {
        return mCount;
    }
}
