/*
 * Opens the system image picker as soon as it is created, with no layout of its own. On a
 * successful pick it stores the Uri in Const.imguri and returns the picker's intent as its result.
 * On cancel it finishes without setResult, so the caller receives RESULT_CANCELED.
 */
package com.galsarel.newcityrunner.activites;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarel.newcityrunner.utils.Const;

/**
 * Asks the system picker for an image and hands the pick back to HomeActivity (request 125).
 */
public class GalleryActivity extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Const.imguri = data.getData();
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
