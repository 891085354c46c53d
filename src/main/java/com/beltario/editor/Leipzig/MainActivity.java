/*
 * Hosts the main screen and routes a picked video to one of four editor screens. onCreate puts
 * MainFragment in the container and stores this instance in a static field, so the static
 * SelectVideo can open the system picker. The picker result comes back to onActivityResult, which
 * reads the static Cat to choose the editor. On the main fragment, back shows a rating dialog
 * while the stored counter is at most 10. After that, back either finishes or opens ExitActivity,
 * depending on whether the AppData lists hold anything.
 */
package com.beltario.editor.Leipzig;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beltario.editor.Darmstadt.SecondEditorActivity;
import com.beltario.editor.Gelsenkirchen.PrefManager;
import com.beltario.editor.Gelsenkirchen.AppConstants;
import com.beltario.editor.Gelsenkirchen.AdManager;
import com.beltario.editor.Heilbronn.ThirdEditorActivity;
import com.beltario.editor.Kiel.ExitActivity;
import com.beltario.editor.Kiel.Krefeld.AppData;
import com.beltario.editor.R;
import com.beltario.editor.Saarbrucken.MainFragment;
import com.beltario.editor.Salzgitter.FirstEditorActivity;
import com.beltario.editor.SettingFragment;
import com.beltario.editor.Westphalia.FourthEditorActivity;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate; SelectVideo and the rating submit handler call through it, so both rely on
     * onCreate having run first.
     */
    public static AppCompatActivity activity;
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 100;
    /**
     * Chooses the editor when a video comes back: 1 to 4 open the matching editor, and any other
     * value, such as the default 0, just finishes this activity.
     */
    public static int Cat = 0;
    static PrefManager objPref;
    private static final int REQUEST_PLAY_STORE = 3;

    /**
     * Only assigned here, so while it stays false, back on SettingFragment returns to a new
     * MainFragment instead of finishing.
     */
    boolean flag = false;
        /**
         * Holds the last value from the rating bar listener, starting at 5 before the user touches
         * the bar.
         */
        float finalratings = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        new AdManager(this);

        MainFragment mainFragment = new MainFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Uses replace rather than add, so the container holds one fragment, which onBackPressed
        // looks up by this container id.
        fragmentManager.beginTransaction()
                .replace(R.id.MainContainer, mainFragment)
                .commit();

        objPref = new PrefManager(this);

    }

    /**
     * Shows a dialog that only its two buttons can close: cancel ends the activity without
     * touching the counter, and submit adds one to the counter and sends the user to the store.
     */
    public void showRatingDialog() {
        final Dialog alertDialogBuilder = new Dialog(MainActivity.this);
        // The no-title feature has to be requested before setContentView, or the dialog keeps its
        // title bar.
        alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogBuilder.setContentView(R.layout.rating_dialog);
        TextView btncancel = alertDialogBuilder.findViewById(R.id.btncancel);
        TextView btnsubmit = alertDialogBuilder.findViewById(R.id.btnsubmit);
        final RatingBar ratingbar = alertDialogBuilder.findViewById(R.id.ratingbar);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                finalratings = rating;
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                alertDialogBuilder.cancel();

                finish();
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                // Together with the "<= 10" test in onBackPressed, this counter decides when the
                // dialog stops appearing; for example, a stored 10 still shows it, and one more
                // submit makes 11, so later back presses skip it.
                objPref.setisRatingDialog(objPref.getisRatingDialog()+1);
                Intent i3 = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id="
                                + activity.getPackageName()));
                // REQUEST_PLAY_STORE is handled in onActivityResult, which finishes this activity
                // whatever the store returns; with no store app it finishes at once.
                try {
                    activity.startActivityForResult(i3, REQUEST_PLAY_STORE);
                } catch (ActivityNotFoundException e) {
                    finish();
                }
            }
        });
        // Not cancelable, so the back key and taps outside leave the dialog open.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Any exception in these branches is caught and ignored, so that back press then has no
        // effect.
        try {
            if (frag instanceof MainFragment) {

                if (objPref.getisRatingDialog()  <= 10) {
                    showRatingDialog();
                } else {
                // When all four AppData lists are empty, there is nothing for ExitActivity to
                // show, so the activity finishes directly.
                if (AppData.allAppsArrayList.size()==0 && AppData.withBannersArrayList.size()==0 && AppData.commonAllAppsArrayList.size()==0 && AppData.withoutBannersArrayList.size()==0) {
                    finish();
                } else {
                    Intent intent = new Intent(this, ExitActivity.class);
                    intent.putExtra("Exit Dialog", "Exit");
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    finish();
                }
                }
            } else if (frag instanceof SettingFragment) {

                if (flag) {
                    finish();
                } else {
                    // Swaps in a fresh MainFragment rather than popping a back stack, so the next
                    // back press takes the rating or exit path.
                    MainFragment mainFragment = new MainFragment();

                    fragmentManager.beginTransaction()
                            .replace(R.id.MainContainer, mainFragment)
                            .commit();
                }
            } else {
                // Other fragments get the default back behaviour.
                super.onBackPressed();
            }
        } catch (Exception e)
        {

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code matters only for the picker; the store check below sits outside this
        // test, so any result for that request finishes the activity.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                AppConstants.selectedVideoUri = data.getData();
                AppConstants.selectedVideoUri1 = data.getData();
                // With null as the default, a result whose URI is null gives a null path, which
                // shows the "InValid Video" toast instead of opening an editor.
                String selectedVideoPath = Objects.toString(AppConstants.selectedVideoUri, null);
                if (selectedVideoPath != null) {
                    // finish only takes effect after this method returns, so the editor launched
                    // below still starts from this activity.
                    finish();
                    switch (Cat) {
                        case 1:
                            Intent i = new Intent(this, FirstEditorActivity.class);
                            i.putExtra("Audionname", "VIDEO");
                            startActivity(i);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;
                        case 2:
                            Intent i2 = new Intent(this, SecondEditorActivity.class);
                            i2.putExtra("Audionname", "VIDEO");
                            startActivity(i2);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;
                        case 3:
                            Intent i3 = new Intent(this, ThirdEditorActivity.class);
                            i3.putExtra("Audionname", "VIDEO");
                            startActivity(i3);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;
                        case 4:
                            Intent i4 = new Intent(this, FourthEditorActivity.class);
                            i4.putExtra("Audionname", "VIDEO");
                            startActivity(i4);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            break;
                        default:
                            break;

                    }

                } else {
                    Toast.makeText(this, "InValid Video", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if(requestCode==REQUEST_PLAY_STORE)
            finish();

        super.onActivityResult(requestCode, resultCode, data);
    }
    public static void SelectVideo()
    {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);

    }
}
