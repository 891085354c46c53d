/*
 * Callback that receives progress as a count, its maximum and a float.
 */
package com.beltario.editor.Salzgitter.Bermuda;

public interface ProgressCallback {
    void updateProgress(int progress, int maxProgress, float readypercentProgress);
}
