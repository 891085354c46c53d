/*
 * End-to-end Robolectric tests that run the real ffmpeg and ffprobe on the host. makeVideo builds
 * one short clip for all tests, and each test starts with an empty app folder. edit drives
 * MainActivity through Start, a tool button and the picker result, then types inputs and presses
 * Save. save waits for My work and returns the single saved file, which the tests check by
 * duration, frame brightness or streams. assertRefused instead checks that bad input gives the
 * expected Toast, starts no screen and saves nothing.
 */
package com.beltario.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beltario.editor.Darmstadt.SecondEditorActivity;
import com.beltario.editor.Heilbronn.ThirdEditorActivity;
import com.beltario.editor.Leipzig.MainActivity;
import com.beltario.editor.Oldenburg.Herne;
import com.beltario.editor.Salzgitter.FirstEditorActivity;
import com.beltario.editor.Westphalia.Bremen.Utils;
import com.beltario.editor.Westphalia.FourthEditorActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Each tool from the main menu's Start, on a tiny video whose frames grow brighter, with a tone. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    static File video;

    @BeforeClass
    public static void makeVideo() throws Exception {
        video = File.createTempFile("chosen", ".mp4");
        // At 10 fps for 2 s the clip has 20 frames. geq sets luma to N*10, so frame 0 is 0 and
        // frame 19 is 190, with neutral chroma. The sine tone supplies audio, and -shortest ends
        // at the shorter stream.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=black:s=96x64:r=10:d=2,geq=lum='N*10':cb=128:cr=128",
                "-f", "lavfi", "-i", "sine=d=2", "-pix_fmt", "yuv420p", "-shortest", video.getPath());
    }

    @Before
    public void emptyTheFolder() {
        // save asserts exactly one file, so each test must begin with the folder empty.
        Host.emptyAppFolder();
    }

    static byte[] run(String... command) throws Exception {
        // stderr is discarded so only stdout comes back. A nonzero exit fails the test at the
        // assertEquals below.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        assertEquals(0, process.waitFor());
        return out.toByteArray();
    }

    static double duration(File file) throws Exception {
        // csv=p=0 prints only the number, for example "2.000000", which is trimmed before parsing.
        return Double.parseDouble(new String(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()), StandardCharsets.US_ASCII).trim());
    }

    /** The mean brightness of each frame. */
    static double[] frameMeans(File file) throws Exception {
        // Each frame is scaled to 16x16 gray, which is 256 bytes, one per pixel. So pixels.length
        // / 256 is the frame count.
        byte[] pixels = run("ffmpeg", "-v", "error", "-i", file.getPath(), "-s", "16x16", "-pix_fmt", "gray", "-f", "rawvideo", "-");
        double[] means = new double[pixels.length / 256];
        for (int i = 0; i < pixels.length; i++) {
            // & 0xff reads each byte as 0 to 255. Summing value/256 over 256 pixels gives the
            // mean, for example 256 pixels of 190 give 190.
            means[i / 256] += (pixels[i] & 0xff) / 256.0;
        }
        return means;
    }

    /** Picks the tool and the file as a user does, types the inputs and saves; returns the editor. */
    Activity edit(int tool, Class<? extends Activity> editor, Uri chosen, String... inputs) throws Exception {
        Host host = new Host();
        MainActivity main = (MainActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.img_start).performClick();
        Host.idle(100);
        main.findViewById(tool).performClick();
        // The tool asks for the video through a chooser. The test answers with RESULT_OK and the
        // chosen Uri as data, as a picker would.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(chosen));
        Activity screen = host.runUntil(editor);
        LinearLayout fields = screen.findViewById(R.id.inputs);
        // Field i gets inputs[i]. Reverse and slow motion pass none.
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(inputs[i]);
        }
        screen.findViewById(R.id.btnSave).performClick();
        return screen;
    }

    /** Runs an edit of the tiny video to My work and returns the one video saved. */
    File save(int tool, Class<? extends Activity> editor, String... inputs) throws Exception {
        edit(tool, editor, Uri.fromFile(video), inputs);
        new Host().runUntil(Herne.class);
        File[] saved = new File(Utils.AppFolder).listFiles();
        // A second or leftover file in the folder fails here.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        return saved[0];
    }

    @Test
    public void reverse() throws Exception {
        File saved = save(R.id.imgReverse, FirstEditorActivity.class);
        double[] in = frameMeans(video);
        double[] out = frameMeans(saved);
        // The source gets brighter over time. The reversed copy must start more than 100 brighter
        // than it ends, so the frames really were reversed.
        assertTrue(in[0] < in[in.length - 1]);
        assertTrue(out[0] > out[out.length - 1] + 100);
        // Checks that an audio stream survived the edit.
        assertTrue(new String(run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", saved.getPath())).contains("audio"));
    }

    @Test
    public void slowMotion() throws Exception {
        // Two seconds slowed to half speed should last about 4 s, within 0.25 s.
        assertEquals(2 * duration(video), duration(save(R.id.imgSlowMotion, SecondEditorActivity.class)), 0.25);
    }

    @Test
    public void trim() throws Exception {
        // Keeping 0.5 s to 1.5 s should give 1.0 s, within 0.15 s.
        assertEquals(1.0, duration(save(R.id.imgTrim, ThirdEditorActivity.class, "0.5", "1.5")), 0.15);
    }

    @Test
    public void watermark() throws Exception {
        File saved = save(R.id.imgWaterMark, FourthEditorActivity.class, "BELTARIO");
        // The first frame is black, so white text must raise its mean by more than 5.
        assertTrue(frameMeans(saved)[0] > frameMeans(video)[0] + 5);
    }

    void assertRefused(Activity editor, String toast) throws Exception {
        // Waits until the latest Toast is the expected message.
        Host.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Any started intent that names a component, such as the one for Herne, fails the test.
        // Intents without a component are allowed.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
        // The editor stays open so the user can correct the input.
        assertFalse(editor.isFinishing());
        assertEquals(0, new File(Utils.AppFolder).list().length);
    }

    @Test
    public void inputChecksAndAFileThatIsNotAVideo() throws Exception {
        // Creating the folder first makes list() return an empty array rather than null.
        new File(Utils.AppFolder).mkdirs();
        // An empty end and an end equal to the start are both refused with the same message.
        assertRefused(edit(R.id.imgTrim, ThirdEditorActivity.class, Uri.fromFile(video), "1", ""), "Enter a start and an end after it");
        assertRefused(edit(R.id.imgTrim, ThirdEditorActivity.class, Uri.fromFile(video), "1.5", "1.5"), "Enter a start and an end after it");
        // Text that is only spaces counts as blank.
        assertRefused(edit(R.id.imgWaterMark, FourthEditorActivity.class, Uri.fromFile(video), " "), "Enter the watermark text");
        File text = File.createTempFile("notes", ".txt");
        java.nio.file.Files.write(text.toPath(), "not a video".getBytes(StandardCharsets.US_ASCII));
        // A text file passes every input check, but ffmpeg fails on it, so this exercises the
        // task's failure path.
        assertRefused(edit(R.id.imgReverse, FirstEditorActivity.class, Uri.fromFile(text)), "This video could not be edited");
    }
}
