/*
 * Renders one row per video path in videoList: getView inflates a new row each time, reads the
 * file size from disk and the duration with MediaMetadataRetriever, and binds a share and a delete
 * listener that capture that row's path. Sharing runs a media scan on the path first and builds
 * the share intent only inside the scan callback, once the platform has a content Uri for the
 * file. Deleting waits for a confirmation dialog, then tries three ways to delete the file,
 * removes the path from videoList and calls notifyDataSetChanged so getCount and the rows are
 * redrawn.
 */
package com.beltario.editor.Oldenburg.Leverkusen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beltario.editor.R;
import com.beltario.editor.Westphalia.Bremen.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Adapter over a list of video file paths. Each row shows a title, size, duration and share/delete
 * buttons. The list is kept by reference, so a delete here also removes the path from the caller's
 * list.
 */
public class VideoListAdapter extends BaseAdapter {
    ArrayList<String> videoList;
    Context context;

    /**
     * Static, so all instances share one inflater, and each constructor call replaces it with one
     * from the newest activity.
     */
    private static LayoutInflater inflater = null;

    public VideoListAdapter(Activity activity,
                            ArrayList<String> videos) {
        videoList = videos;
        context = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    /**
     * Returns the position, not the path. Callers that need the path must index videoList
     * themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift down by one for every row after a deleted one.
        return position;
    }

    /**
     * Groups the row's views; getView makes a new Holder on every call instead of storing one on
     * the row.
     */
    public class Holder {
        TextView tv, txtTime, txtSize;
        ImageView img, btnDel, btnShare;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row, so every listener below is bound to this position's
        // path.
        final Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.list_favouritevideo, null);
        holder.tv = rowView.findViewById(R.id.textView1);
        holder.txtTime = rowView.findViewById(R.id.txtTime);
        holder.txtSize = rowView.findViewById(R.id.txtSize);
        holder.img = rowView.findViewById(R.id.imageView1);
        holder.btnDel = rowView.findViewById(R.id.btnDel);
        holder.btnShare = rowView.findViewById(R.id.btnShare);

        // Final so the share and delete listeners can capture it; they act on the path string, not
        // on the position.
        final String video = videoList.get(position);

        // The title is the text between Utils.AppFolder + "/" and ".mp4" in the path.
        String VideoName = Utils.substringBetween(video, Utils.AppFolder + "/", ".mp4");

        System.out.println("okko--" + VideoName);

        File size = new File(video);
        // Whole kilobytes, truncated. A missing file has length 0 and shows "0KB". The int cast
        // holds for files up to about 2 TB.
        int inkb = (int) (size.length() / 1024);
        // Above 1024 KB the size is shown in whole megabytes by integer division: a 2,621,440-byte
        // file is 2560 KB and shows "2MB", while exactly 1024 KB still shows "1024KB".
        if (inkb > 1024) {
            holder.txtSize.setText((inkb / 1024) + "MB");
        } else {
            holder.txtSize.setText((inkb) + "KB");
        }

        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareVideo("Converted audio",video);

            }
        });


        // Any failure is swallowed and txtTime keeps its layout text. This covers an unreadable
        // source, and also a null duration, since Long.parseLong(null) throws. The retriever is
        // released either way.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.parse(video));
            String time = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // The duration metadata is a decimal string of milliseconds, such as "83000", which
            // milliSecondsToTimer turns into display text.
            long timeInMillisec = Long.parseLong(time);
            holder.txtTime.setText(Utils.milliSecondsToTimer(timeInMillisec));

        } catch (Exception e) {
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }

        holder.tv.setText(VideoName);
        // Nothing is deleted until the user confirms; the cancel button only closes the dialog and
        // leaves the file and the list unchanged.
        holder.btnDel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("You want to Reset All Changes ...!")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {

                                        @Override
                                        public void onClick(
                                                SweetAlertDialog sweetAlertDialog) {
                                            File file = new File(
                                                    video);
                                            // File.delete reports failure by returning false
                                            // rather than throwing, so the fallbacks below depend
                                            // on this result.
                                            boolean deleted = file
                                                    .delete();

                                            // If it fails, try to delete it through
                                            // its canonical path
                                            if (!deleted) {
                                                try {
                                                    deleted = file
                                                            .getCanonicalFile()
                                                            .delete();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // If it still fails, try to
                                                // delete it as an app-private
                                                // file
                                                if (!deleted) {
                                                    // deleteFile takes a bare name, so this targets a
                                                    // file with the same name in the app's private files
                                                    // directory, not the path in the list.
                                                    context.getApplicationContext()
                                                            .deleteFile(
                                                                    file.getName());
                                                }
                                            }

                                            // The path leaves the list whatever the delete result;
                                            // remove(Object) drops the first matching string, and
                                            // the redraw then shows one row fewer.
                                            videoList.remove(video);
                                            notifyDataSetChanged();
                                            sweetAlertDialog.cancel();
                                        }

                                    })

                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rowView;
    }

    /**** Share an audio file through the system chooser *****/
    public void shareVideo(String name,String file) {
        // scanFile registers the path with the media store and calls onScanCompleted with its
        // content Uri, or with a null uri if the scan fails; the chooser is started from that
        // callback.
        MediaScannerConnection.scanFile(context,
                new String[]{file}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("audio/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // Clears the chosen share target from the task when the task is reset, so
                        // relaunching the app from the launcher does not reopen it.
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        context.startActivity(Intent.createChooser(shareIntent, "Share"));
                    }
                });
    }

}
