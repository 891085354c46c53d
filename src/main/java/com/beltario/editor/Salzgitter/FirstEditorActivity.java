package com.beltario.editor.Salzgitter;

/**
 * Reverses the video, and its audio where it has one.
 */
public class FirstEditorActivity extends VideoEditorActivity {

    public FirstEditorActivity() {
        super("Reverse");
    }

    @Override
    protected String[] editArguments() {
        return new String[]{"-vf", "reverse", "-af", "areverse"};
    }
}
