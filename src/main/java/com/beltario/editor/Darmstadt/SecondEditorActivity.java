package com.beltario.editor.Darmstadt;

import com.beltario.editor.Salzgitter.VideoEditorActivity;

/**
 * Slow motion: the video, and its audio where it has one, at half speed.
 */
public class SecondEditorActivity extends VideoEditorActivity {

    public SecondEditorActivity() {
        super("SlowMotion");
    }

    @Override
    protected String[] editArguments() {
        return new String[]{"-vf", "setpts=2.0*PTS", "-af", "atempo=0.5"};
    }
}
