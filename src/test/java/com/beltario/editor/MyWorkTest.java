/*
 * Tests the My work screen (Herne), reached by clicking img_mywork on the main menu, against video
 * files written into Utils.AppFolder. Each test first empties that folder, since it outlives a
 * test. saveTwoVideosAndOpenMyWork writes two files of set lengths, gives only the first a 65000
 * ms duration through Robolectric's metadata shadow, then opens the screen and returns its first
 * row. The MediaScanner shadow replaces MediaScannerConnection.scanFile, so no scan ever completes
 * until a test calls the captured listener itself.
 */
package com.beltario.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltario.editor.Leipzig.MainActivity;
import com.beltario.editor.Oldenburg.Herne;
import com.beltario.editor.Westphalia.Bremen.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;

/** My work, opened from the main menu, over two saved videos. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyWorkTest.MediaScanner.class)
public class MyWorkTest {
    Context context = RuntimeEnvironment.getApplication();
    /**
     * The list shows each title without its .mp4 extension: Reverse_1 and Trim_2.
     */
    File reversed = new File(Utils.AppFolder, "Reverse_1.mp4");
    File trimmed = new File(Utils.AppFolder, "Trim_2.mp4");

    /** The device's media scanner: the test answers the scan that the app asks for. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Static, so it holds the callback of the latest scanFile call; it is not cleared between
         * tests.
         */
        static MediaScannerConnection.OnScanCompletedListener listener;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            listener = callback;
        }
    }

    @Before
    public void emptyTheFolder() {
        Host.emptyAppFolder();
    }

    /**
     * runUntil launches what the click starts until Herne stands; the extra 100 ms lets the list
     * fill.
     */
    ListView openMyWork() throws Exception {
        Host host = new Host();
        host.launch(new Intent(context, MainActivity.class)).findViewById(R.id.img_mywork).performClick();
        ListView list = host.runUntil(Herne.class).findViewById(R.id.videoList);
        Host.idle(100);
        return list;
    }

    View saveTwoVideosAndOpenMyWork() throws Exception {
        new File(Utils.AppFolder).mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(reversed, "rw")) {
            // 3,500,000 bytes is expected to read "3MB" and 2048 bytes "2KB", whole units with no
            // fraction.
            file.setLength(3_500_000);
        }
        try (RandomAccessFile file = new RandomAccessFile(trimmed, "rw")) {
            file.setLength(2048);
        }
        // The duration is keyed on the data source built from the path as a Uri; 65000 ms is 65
        // seconds, expected as "1:05". Trim_2 has none, so its time text is expected empty.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.parse(reversed.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        return openMyWork().getChildAt(0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachSavedVideoWithTitleSizeAndDuration() throws Exception {
        assertEquals(0, openMyWork().getCount());
        ListView list = (ListView) saveTwoVideosAndOpenMyWork().getParent();
        assertEquals(2, list.getCount());
        assertEquals("Reverse_1", text(list.getChildAt(0), R.id.textView1));
        assertEquals("3MB", text(list.getChildAt(0), R.id.txtSize));
        assertEquals("1:05", text(list.getChildAt(0), R.id.txtTime));
        assertEquals("Trim_2", text(list.getChildAt(1), R.id.textView1));
        assertEquals("2KB", text(list.getChildAt(1), R.id.txtSize));
        assertEquals("", text(list.getChildAt(1), R.id.txtTime));
    }

    @Test
    public void shareOpensTheChooserOnceTheScanAnswers() throws Exception {
        saveTwoVideosAndOpenMyWork().findViewById(R.id.btnShare).performClick();
        // Share asks for a scan first; nothing is started until the scan answers.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The share intent must carry exactly the content Uri that the scan reports.
        Uri scanned = Uri.parse("content://media/external/video/media/7");
        MediaScanner.listener.onScanCompleted(reversed.getPath(), scanned);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(scanned, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenDeletesOnYesAndKeepsOnNo() throws Exception {
        View row = saveTwoVideosAndOpenMyWork();
        ListView list = (ListView) row.getParent();
        row.findViewById(R.id.btnDel).performClick();
        // Cancel keeps the file and both rows; the 1000 ms idle lets the dialog close and any list
        // update run.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        Host.idle(1000);
        assertTrue(reversed.exists());
        assertEquals(2, list.getCount());

        row.findViewById(R.id.btnDel).performClick();
        // The same row view is reused; confirm deletes only Reverse_1, and the list shrinks to the
        // Trim_2 row.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idle(1000);
        assertFalse(reversed.exists());
        assertEquals(1, list.getCount());
        assertEquals("Trim_2", text(list.getChildAt(0), R.id.textView1));
        assertTrue(trimmed.exists());
    }
}
