/*
 * Callback with one no-argument method, signalling that a video is prepared.
 */
package com.beltario.editor.Salzgitter.Bermuda;

public interface VideoPreparedCallback {
    void onVideoPrepared();
}
