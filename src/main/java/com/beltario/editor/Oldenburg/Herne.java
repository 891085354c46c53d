/*
 * Lists every entry in Utils.AppFolder by absolute path, in sorted order, and hands the list to
 * VideoListAdapter for display.
 */
package com.beltario.editor.Oldenburg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.beltario.editor.Oldenburg.Leverkusen.VideoListAdapter;
import com.beltario.editor.R;
import com.beltario.editor.Westphalia.Bremen.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * "My work": the videos that the editors saved in Utils.AppFolder.
 */
public class Herne extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_herne);
        ArrayList<String> videoList = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty instead of failing.
        File[] files = new File(Utils.AppFolder).listFiles();
        if (files != null) {
            // Files sort by path name, so rows appear in name order; the list is built once per
            // creation.
            Arrays.sort(files);
            for (File file : files) {
                videoList.add(file.getAbsolutePath());
            }
        }
        ListView listView = findViewById(R.id.videoList);
        listView.setAdapter(new VideoListAdapter(this, videoList));
    }
}
