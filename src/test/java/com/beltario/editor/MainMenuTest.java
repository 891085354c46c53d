/*
 * Tests the main menu activity under Robolectric, with four rows put into the AppMaster table
 * before each test. Each test launches MainActivity through Host, then clicks views, presses back
 * and runs the main looper, and checks which fragment fills R.id.MainContainer, which intent was
 * started next and whether the activity is finishing. Started intents are read from the
 * application's shadow queue, so each nextStarted call consumes one. The preference flag read by
 * getisRatingDialog and the static AppData.allAppsArrayList decide what back does.
 */
package com.beltario.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.beltario.editor.Bonn.DatabaseHelper;
import com.beltario.editor.Gelsenkirchen.PrefManager;
import com.beltario.editor.Karlsruhe.AppDataBean;
import com.beltario.editor.Kiel.ExitActivity;
import com.beltario.editor.Kiel.Krefeld.AppData;
import com.beltario.editor.Leipzig.MainActivity;
import com.beltario.editor.Oldenburg.Herne;
import com.beltario.editor.Saarbrucken.BlankFragment;
import com.beltario.editor.Saarbrucken.MainFragment;
import com.beltario.editor.Saarbrucken.PrivacyPolicyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** The main menu, started as the splash starts it, with four of the publisher's apps stored. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The Robolectric application, used here to open the database and preferences and to build the
     * launch intents.
     */
    Context context = RuntimeEnvironment.getApplication();
    Host host = new Host();
    MainActivity main;

    @Before
    public void start() throws Exception {
        // Seeds AMID 1 to 4 with package names com.example.app1 to app4; the store test expects
        // grid child 1 to link to com.example.app2.
        for (int i = 1; i <= 4; i++) {
            new DatabaseHelper(context).getWritableDatabase().execSQL(
                    "INSERT INTO AppMaster(AMID, PackageName, AppName) VALUES (?, ?, ?)",
                    new Object[]{i, "com.example.app" + i, "App " + i});
        }
        // The list is static and outlives a test, so it is reset to empty; the back tests add one
        // AppDataBean to it to reach the exit screen.
        AppData.allAppsArrayList = new ArrayList<>();
        // launch calls setup, so the activity is created, started and resumed before any test body
        // runs.
        main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
    }

    /**
     * Runs the looper for 100 ms first so posted fragment transactions commit, then reads the
     * container.
     */
    Fragment shown() throws Exception {
        Host.idle(100);
        return main.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    Fragment click(int button) throws Exception {
        main.findViewById(button).performClick();
        return shown();
    }

    /**
     * Returns null once the queue is empty; Host.runUntil drains the same queue.
     */
    Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void menuOpensAppsToolsPolicyAppListAndMyWork() throws Exception {
        RecyclerView grid = main.findViewById(R.id.MoreAppRecyclerView);
        // No adapter right after launch; it is set only after the looper runs, here within 2000
        // ms.
        assertNull(grid.getAdapter());
        Host.idle(2000);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        assertTrue(click(R.id.img_start) instanceof BlankFragment);
        // popBackStackImmediate returns true only when an entry was popped, so this also proves
        // the click added its fragment to the back stack.
        assertTrue(main.getSupportFragmentManager().popBackStackImmediate());
        assertTrue(click(R.id.img_privacy) instanceof PrivacyPolicyFragment);
        assertTrue(main.getSupportFragmentManager().popBackStackImmediate());
        assertTrue(click(R.id.img_ad) instanceof SettingFragment);
        assertTrue(main.getSupportFragmentManager().popBackStackImmediate());

        click(R.id.img_mywork);
        assertEquals(Herne.class.getName(), nextStarted().getComponent().getClassName());
        // Opening My work starts Herne and finishes the menu rather than keeping it below.
        assertTrue(main.isFinishing());
    }

    @Test
    public void anAppOpensItsStorePage() throws Exception {
        // Waits until the grid has its adapter and children laid out, so child 1 exists.
        Host.idle(2100);
        ((RecyclerView) main.findViewById(R.id.MoreAppRecyclerView)).getChildAt(1).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.app2", store.getDataString());
    }

    @Test
    public void withoutAStoreAnAppStaysAndSubmitCloses() throws Exception {
        // With checkActivities on, Robolectric throws when no activity resolves a started intent,
        // so the market link has no handler; the menu must neither crash nor finish.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Host.idle(2100);
        ((RecyclerView) main.findViewById(R.id.MoreAppRecyclerView)).getChildAt(1).performClick();
        assertFalse(main.isFinishing());
        backToRatingDialog().findViewById(R.id.btnsubmit).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * Presses back and returns the latest dialog Robolectric recorded, failing if it is not
     * showing.
     */
    Dialog backToRatingDialog() throws Exception {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backShowsRatingDialogThenExitScreenPastTen() throws Exception {
        PrefManager pref = new PrefManager(context);
        // Submit sets the flag to 1 and opens this app's own store page; the menu finishes only
        // once that activity's result comes back.
        backToRatingDialog().findViewById(R.id.btnsubmit).performClick();
        assertEquals(1, pref.getisRatingDialog());
        Intent store = nextStarted();
        assertEquals("market://details?id=com.beltario.editor", store.getDataString());
        assertFalse(main.isFinishing());
        // Delivers a cancelled result for the store intent, after which the menu is expected to
        // finish.
        shadowOf(main).receiveResult(store, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());

        // A fresh activity reads the same preferences, so the flag stays at 1 after cancel.
        main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        backToRatingDialog().findViewById(R.id.btncancel).performClick();
        assertTrue(main.isFinishing());
        assertEquals(1, pref.getisRatingDialog());

        // With the flag at 11 and the app list empty, back finishes at once with no dialog and no
        // intent started.
        pref.setisRatingDialog(11);
        main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(nextStarted());

        // One empty bean in the list is enough for back to start ExitActivity with the extra "Exit
        // Dialog" set to "Exit".
        AppData.allAppsArrayList.add(new AppDataBean());
        main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        main.onBackPressed();
        Intent exit = nextStarted();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals("Exit", exit.getStringExtra("Exit Dialog"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFromAppListPolicyAndToolsReturnsToMenu() throws Exception {
        // All three buttons run on the same activity, so each one starts from the menu fragment
        // that the previous back restored.
        for (int button : new int[]{R.id.img_ad, R.id.img_privacy, R.id.img_start}) {
            click(button);
            main.onBackPressed();
            assertTrue(shown() instanceof MainFragment);
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void leavingBeforeTheAdsAndAppsArriveDoesNotCrash() throws Exception {
        main.findViewById(R.id.img_start).performClick();
        // Commits the tools fragment without running the looper, so back is pressed while work
        // posted to the main looper is still queued.
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed();
        assertTrue(shown() instanceof MainFragment);

        // Created and started but never resumed, clicked, then destroyed; the 2000 ms idle runs
        // whatever it posted after destroy, and the test passes if nothing throws.
        ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).create().start();
        early.get().findViewById(R.id.img_mywork).performClick();
        early.stop().destroy();
        Host.idle(2000);
    }

    @Test
    public void exitScreenExitsOrReturnsToMenu() throws Exception {
        AppData.allAppsArrayList.add(new AppDataBean());
        new PrefManager(context).setisRatingDialog(11);
        main.onBackPressed();
        // runUntil launches each intent the menu started until ExitActivity stands.
        ExitActivity exit = host.runUntil(ExitActivity.class);
        exit.findViewById(R.id.btnExit).performClick();
        assertTrue(exit.isFinishing());
        assertNull(nextStarted());

        main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        main.onBackPressed();
        exit = host.runUntil(ExitActivity.class);
        exit.findViewById(R.id.btnCancel).performClick();
        assertTrue(exit.isFinishing());
        // Cancel must start MainActivity again, or runUntil fails after its 60-second limit.
        assertTrue(host.runUntil(MainActivity.class) != null);
    }

    @Test
    public void adsFallBackToAdMobAndKeepThePlaceholder() throws Exception {
        Fragment tools = click(R.id.img_start);
        // Checks the menu fragment, first in the manager, and the tools fragment alike.
        for (View screen : new View[]{main.getSupportFragmentManager().getFragments().get(0).getView(), tools.getView()}) {
            ViewGroup slot = screen.findViewById(R.id.template_Container);
            assertEquals(1, slot.getChildCount());
            assertEquals(View.VISIBLE, slot.findViewById(R.id.imgAdd).getVisibility());
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.adViewContainer)).getChildCount());
        }
        assertEquals(2, ShadowLog.getLogsForTag("Native Ad").size());
        assertEquals(2, ShadowLog.getLogsForTag("AM Banner Ads").size());
        // 3 is AdRequest.ERROR_CODE_NO_FILL, which every Google ad view's loadAd posts back to its
        // listener.
        assertEquals("onAdFailedToLoad 3", ShadowLog.getLogsForTag("AM Banner Ads").get(0).msg);
    }
}
