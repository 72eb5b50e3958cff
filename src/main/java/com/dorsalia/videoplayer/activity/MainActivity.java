/*
 * Builds the drawer screen. The toggle ties the action bar's home button to the drawer. The drawer
 * list either switches the content area between the all-videos and hidden-videos fragments or
 * starts the settings screen, and a fresh screen opens on the all-videos grid. Each fragment goes
 * through showFragment, which replaces whatever sits in the content view.
 */
package com.dorsalia.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.fragment.AllVideoFragment;
import com.dorsalia.videoplayer.fragment.SecretVideoFragment;

/**
 * Home screen: all videos first; the drawer switches to the hidden videos or opens the settings.
 */
public class MainActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // syncState makes the home icon match the drawer's current open or closed state once the
        // toggle is attached.
        drawerToggle.syncState();
        ListView drawerList = findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        // Rows in the order of drawer_items: all videos, hidden videos, settings.
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            // Position 2 starts settings, position 0 shows all videos, and any other position
            // shows the hidden list.
            if (position == 2) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            } else {
                showFragment(position == 0 ? new AllVideoFragment() : new SecretVideoFragment());
            }
            drawerLayout.closeDrawer(GravityCompat.START);
        });
        // This runs only on a fresh start. After recreation the fragment manager puts back the
        // fragment that was shown, and a replace here would swap it for a new all-videos grid.
        if (savedInstanceState == null) {
            showFragment(new AllVideoFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // commit runs the replace on a later pass of the main loop, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes taps on the home button to open or close the drawer, and other items go
        // to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Back from the videos grid: closes the drawer when it is open, else leaves the app.
     */
    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
