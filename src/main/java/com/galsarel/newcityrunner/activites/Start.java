/*
 * The launcher screen: a tap on its start control opens HomeActivity, and Start stays on the back
 * stack beneath it.
 */
package com.galsarel.newcityrunner.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarel.newcityrunner.R;

/**
 * The launcher: its one control opens the camera screen.
 */
public class Start extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start.this, HomeActivity.class));
            }
        });
    }
}
