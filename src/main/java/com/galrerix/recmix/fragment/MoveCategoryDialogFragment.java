package com.galrerix.recmix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.galrerix.recmix.R;

public final class MoveCategoryDialogFragment extends android.support.v4.app.h {

    @Override
    public Dialog c(Bundle bundle) {
        // "catIds" and "catNames" must be parallel arrays, because the tapped row index picks the
        // id at that same position.
        long[] categoryIds = this.f().getLongArray("catIds");
        CharSequence[] categoryNames = this.f().getCharSequenceArray("catNames");
        return new AlertDialog.Builder(this.h()).setTitle(this.a(R.string.dialog_move_title)).setItems(categoryNames, new MoveCategoryClickListener(this, categoryIds)).setNegativeButton(this.a(R.string.dialog_button_cancel), null).create();
    }
}
