/*
 * Builds the home screen as a pager with an images fragment at position 0 and a videos fragment at
 * 1, and tabs made from the pager's titles. A tap on the saved button stores the file lists of the
 * two StatusSaver folders in ND_CONSENTS. It then starts SaveStatusActivity and finishes this
 * screen.
 */
package com.mirodex.wt_status_saver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirodex.wt_status_saver.Adapter.ViewPagerAdapter;
import com.mirodex.wt_status_saver.Fragment.ImagesFragment;
import com.mirodex.wt_status_saver.Fragment.VideosFragment;
import com.mirodex.wt_status_saver.Utils.ND_CONSENTS;

import java.io.File;
import java.util.ArrayList;

/**
 * Home screen: tabs of the recent status images and videos, and a button to the saved ones.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ViewPager viewpager;
    TabLayout tabs;
    RelativeLayout btnSaved;
    ViewPagerAdapter pageradapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btnSaved = findViewById(R.id.btnSaved);

        viewpager = findViewById(R.id.viewpager);
        pageradapter = new ViewPagerAdapter(getSupportFragmentManager());
        pageradapter.addFragment(new ImagesFragment(), "Images");
        pageradapter.addFragment(new VideosFragment(), "Videos");
        viewpager.setAdapter(pageradapter);
        tabs = findViewById(R.id.tabs);
        // Runs after setAdapter, since the tabs are made from the adapter's page count and titles.
        tabs.setupWithViewPager(viewpager);

        btnSaved.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both lists are filled before startActivity, so they are in place when the saved screen
        // is created.
        ND_CONSENTS.strSavedUrlOfImages = savedFiles("Status Images");
        ND_CONSENTS.strSavedUrlOfVideos = savedFiles("Status Videos");
        startActivity(new Intent(this, SaveStatusActivity.class));
        // The saved screen opens home anew on Back.
        finish();
    }

    /**
     * The files of one StatusSaver folder; none when the folder does not exist.
     */
    private ArrayList<String> savedFiles(String folder) {
        ArrayList<String> paths = new ArrayList<String>();
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/" + folder);
        // File.list gives null when the folder is missing or cannot be read; otherwise it gives
        // every entry in file-system order, subfolders and hidden files included.
        String[] parts = dir.list();
        if (parts != null) {
            for (String part : parts) {
                // For folder "Status Images" and entry a.png, this adds the external storage path
                // followed by /StatusSaver/Status Images/a.png.
                paths.add(dir.getPath() + "/" + part);
            }
        }
        return paths;
    }
}
