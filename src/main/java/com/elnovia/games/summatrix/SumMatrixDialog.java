/*
 * Builds an AlertDialog.Builder once, and each button calls the matching abstract method.
 * cancelLabel is used only when showCancel is set. Each show builds and shows a new dialog from
 * the same builder.
 */
package com.elnovia.games.summatrix;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with an OK button and, when showCancel is set, a cancel button.
 */
public abstract class SumMatrixDialog {
    final AlertDialog.Builder builder;

    public SumMatrixDialog(Context context, String message, String okLabel, String cancelLabel, boolean showCancel) {
        builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okLabel, (dialog, which) -> onOkClicked());
        if (showCancel) builder.setNegativeButton(cancelLabel, (dialog, which) -> onCancelClicked());
    }

    public void show() {
        builder.show();
    }

    public abstract void onOkClicked();

    public abstract void onCancelClicked();
}
