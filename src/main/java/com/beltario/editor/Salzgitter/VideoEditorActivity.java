/*
 * Each editor subclass supplies only a name and its ffmpeg arguments, and this base class does the
 * rest. onCreate plays AppConstants.selectedVideoUri and wires Save, which asks editArguments for
 * arguments and starts an EditVideo task when they are not null. The task copies the video into
 * the cache and runs ffmpeg on it. Back on the main thread it either calls onVideoPrepared or
 * deletes the output and shows a Toast. Subclasses call addInput from their own onCreate after
 * super.onCreate, because inputs is set there.
 */
package com.beltario.editor.Salzgitter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.beltario.editor.Gelsenkirchen.AppConstants;
import com.beltario.editor.Oldenburg.Herne;
import com.beltario.editor.R;
import com.beltario.editor.Salzgitter.Bermuda.VideoPreparedCallback;
import com.beltario.editor.Westphalia.Bremen.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * What the four editors share: the chosen video with a Save button. Save runs the editor's ffmpeg
 * arguments off the main thread on a copy of AppConstants.selectedVideoUri, writes a new .mp4 into
 * Utils.AppFolder and, once that video is prepared, opens My work.
 */
public abstract class VideoEditorActivity extends AppCompatActivity implements VideoPreparedCallback {
    /** The encoder: Debian's ffmpeg here, the one that a device build bundles there. */
    static final String FFMPEG = "ffmpeg";

    /**
     * Prefix of each saved file's name, for example "Reverse" gives "Reverse_<millis>.mp4".
     */
    private final String name;
    /**
     * Null until onCreate runs, so calling addInput before super.onCreate would throw a
     * NullPointerException.
     */
    private LinearLayout inputs;

    protected VideoEditorActivity(String name) {
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(AppConstants.selectedVideoUri);
        videoView.start();
        inputs = findViewById(R.id.inputs);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are built on each click, so they use the inputs as typed at Save
                // time. A null result means the subclass has already shown its own Toast, and no
                // task starts.
                String[] edit = editArguments();
                if (edit != null) {
                    new EditVideo(edit).execute();
                }
            }
        });
    }

    /** Adds an input of this editor under the video. */
    protected EditText addInput(String hint, int inputType) {
        // Fields stack in the order of the addInput calls, and EditorsTest fills them by that
        // index.
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setInputType(inputType);
        inputs.addView(input);
        return input;
    }

    /** The ffmpeg arguments between the input and the output; null, after a Toast, where the inputs don't do. */
    protected abstract String[] editArguments();

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVideoPrepared() {
        // Opens My work with the same slide animation MainFragment uses. finish keeps the editor
        // off the back stack.
        startActivity(new Intent(this, Herne.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    class EditVideo extends AsyncTask<Void, Void, Boolean> {
        final String[] edit;
        /**
         * The name is fixed when the task is built, so onPostExecute deletes the same file that
         * doInBackground wrote.
         */
        final File output = new File(Utils.AppFolder, name + "_" + System.currentTimeMillis() + ".mp4");

        EditVideo(String[] edit) {
            this.edit = edit;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The Uri may not be a file path, so it is copied to a plain file that ffmpeg, a
                // separate process, can open. Each run overwrites this file.
                File input = new File(getCacheDir(), "input");
                try (InputStream in = getContentResolver().openInputStream(AppConstants.selectedVideoUri);
                     OutputStream out = new FileOutputStream(input)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Creates the folder so the first save works. The result is not checked: if the
                // folder is still missing, ffmpeg fails and the task returns false.
                output.getParentFile().mkdirs();
                // With -y, ffmpeg overwrites without asking. The full command reads, for example,
                // ffmpeg -y -i <cache>/input -vf reverse -af areverse
                // <AppFolder>/Reverse_<millis>.mp4.
                ArrayList<String> command = new ArrayList<>(Arrays.asList(FFMPEG, "-y", "-i", input.getPath()));
                command.addAll(Arrays.asList(edit));
                command.add(output.getPath());
                // Errors are merged into the output and written to ffmpeg.log, replaced each run,
                // so no pipe fills up and stalls the process.
                Process ffmpeg = new ProcessBuilder(command).redirectErrorStream(true)
                        .redirectOutput(new File(getCacheDir(), "ffmpeg.log")).start();
                // Only exit status 0 counts as saved. Any other code, or an exception while
                // copying or starting, returns false.
                return ffmpeg.waitFor() == 0;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (saved) {
                onVideoPrepared();
            } else {
                // Removes any partial file so the folder holds only finished videos. Deleting a
                // file that was never created just returns false.
                output.delete();
                showToast("This video could not be edited");
            }
        }
    }
}
