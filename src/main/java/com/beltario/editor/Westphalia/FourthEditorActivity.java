package com.beltario.editor.Westphalia;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.beltario.editor.Salzgitter.VideoEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a text that the user types on the video as a watermark.
 */
public class FourthEditorActivity extends VideoEditorActivity {
    EditText edtText;

    public FourthEditorActivity() {
        super("Watermark");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edtText = addInput("Watermark text", InputType.TYPE_CLASS_TEXT);
    }

    @Override
    protected String[] editArguments() {
        String text = edtText.getText().toString();
        if (text.trim().isEmpty()) {
            showToast("Enter the watermark text");
            return null;
        }
        // ffmpeg reads the text from a file, so that no character of it needs escaping.
        File textFile = new File(getCacheDir(), "watermark.txt");
        try (FileOutputStream out = new FileOutputStream(textFile)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            showToast("This video could not be edited");
            return null;
        }
        return new String[]{"-vf", "drawtext=textfile='" + textFile.getPath()
                + "':fontcolor=white:borderw=2:fontsize=h/6:x=(w-text_w)/2:y=(h-text_h)/2"};
    }
}
