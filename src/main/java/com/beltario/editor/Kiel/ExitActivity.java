/*
 * Shows AppData.allAppsArrayList in a three-column grid through SettingAdapter; Exit only finishes
 * this screen, and Cancel opens MainActivity again with a slide transition before finishing. The
 * grid holds whatever the shared list contains when the screen is created.
 */
package com.beltario.editor.Kiel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltario.editor.Kiel.Krefeld.AppData;
import com.beltario.editor.Leipzig.MainActivity;
import com.beltario.editor.R;
import com.beltario.editor.SettingAdapter;

/**
 * The exit screen: the publisher's apps, Exit, which closes the app, and Cancel, which returns to
 * the main menu.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        RecyclerView exitRecyclerView = findViewById(R.id.exitRecyclerView);
        exitRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        exitRecyclerView.setAdapter(new SettingAdapter(this, AppData.allAppsArrayList));
        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition is applied right after startActivity so it animates this switch,
                // and finish removes the exit screen from the back stack.
                startActivity(new Intent(ExitActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        });
    }
}
