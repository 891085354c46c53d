/*
 * A VideoEditorActivity named Trim that adds two decimal-number fields and turns them into -ss and
 * -to arguments, or shows a toast when a field is empty or the range is reversed.
 */
package com.beltario.editor.Heilbronn;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.beltario.editor.Salzgitter.VideoEditorActivity;

/**
 * Trims the video between a start and an end second that the user types.
 */
public class ThirdEditorActivity extends VideoEditorActivity {
    EditText edtStart, edtEnd;

    public ThirdEditorActivity() {
        super("Trim");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int seconds = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        edtStart = addInput("Start second", seconds);
        edtEnd = addInput("End second", seconds);
    }

    @Override
    protected String[] editArguments() {
        String start = edtStart.getText().toString().trim();
        String end = edtEnd.getText().toString().trim();
        // The trimmed texts are compared as seconds: start 5 with end 3 is rejected, as is 4 with
        // 4, while 2.5 with 10 passes.
        if (start.isEmpty() || end.isEmpty() || Double.parseDouble(end) <= Double.parseDouble(start)) {
            showToast("Enter a start and an end after it");
            return null;
        }
        return new String[]{"-ss", start, "-to", end};
    }
}
