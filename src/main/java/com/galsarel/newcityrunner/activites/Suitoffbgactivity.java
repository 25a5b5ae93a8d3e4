/*
 * Shows three suit drawables in a two-column staggered grid. Each drawable is wrapped in a
 * newMovie and handed to the bgs_ofline adapter. A tap decodes that drawable into Const.Suit_view,
 * shows it in HomeActivity's static mImgVal view, and closes this screen.
 */
package com.galsarel.newcityrunner.activites;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.adapters.bgs_ofline;
import com.galsarel.newcityrunner.model.newMovie;
import com.galsarel.newcityrunner.utils.Const;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The suits grid: the tapped suit goes over the photo on HomeActivity.
 */
public class Suitoffbgactivity extends AppCompatActivity {
    /**
     * Grid order; the index of each entry becomes its item id.
     */
    private final int[] suits = new int[]{R.drawable.f1, R.drawable.f2, R.drawable.f3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bgphoto);
        // Fades this screen in and the previous one out instead of using the default transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Object> items = new ArrayList<>();
        for (int k = 0; k < suits.length; k++) {
            items.add(new newMovie(k, "Suits", suits[k], k));
        }
        // An empty native-ad list is passed, so every row is a suit.
        bgs_ofline adapter = new bgs_ofline(this, items, Collections.emptyList());
        adapter.setOnItemClickListener(new bgs_ofline.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int id) {
                // position is the suit's drawable id.
                Const.Suit_view = BitmapFactory.decodeResource(getResources(), position);
                // The decoded bitmap is kept in Const.Suit_view as well as shown, so later screens
                // can read it.
                HomeActivity.mImgVal.setImageBitmap(Const.Suit_view);
                finish();
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler_view);
        // Two columns; the staggered manager lets suits of different heights stack without gaps.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler.setAdapter(adapter);
    }
}
