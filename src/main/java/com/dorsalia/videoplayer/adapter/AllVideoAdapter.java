/*
 * Shows hidden videos from two parallel lists of thumbnail sources and names, and acts on the
 * files behind each row. A tap lists the app's private Video folder, then the card folder saved in
 * preferences, and opens VideoPlayerActivity on that list at the row's index. A long press lists
 * the same folders in the same order and opens a dialog to move the file back to the folder the
 * database holds for it, or to delete it after confirmation. The view holder constructor sets the
 * database, preferences and folder fields, so a holder must exist before any click. The
 * long-pressed row is kept in postition2 for the dialog actions.
 */
package com.dorsalia.videoplayer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.activity.VideoPlayerActivity;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;
import com.dorsalia.videoplayer.database.SecretDatabaseHelper;
import com.dorsalia.videoplayer.model.VideoModle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllVideoAdapter extends RecyclerView.Adapter<AllVideoAdapter.MyViewHolder> {
    /**
     * The caller's list, stored without copying and shrunk in place on unhide or delete; entry i
     * here and in Setname describe row i.
     */
    private final ArrayList<String> bitmap;
    private final ArrayList<String> Setname;
    private File[] listFile;
    private final Context context;
    private SecretDatabaseHelper DB;
    private final ArrayList<String> stringArrayList = new ArrayList<>();
    private String pth, Getname;
    private File Video_Hide;
    /**
     * Absolute paths of the Video folder files, then the card folder files, rebuilt on each long
     * press and indexed by row position.
     */
    private final ArrayList<String> deleteArrayList = new ArrayList<>();
    /**
     * Row of the most recent long press, read later by the unhide and delete actions after the
     * dialogs close.
     */
    private int postition2;
    /**
     * progressDialog holds the action dialog, progressDialog2 the delete confirmation.
     */
    private ProgressDialog progressDialog, progressDialog2;
    private final ArrayList<VideoModle> stringArrayList2 = new ArrayList<>();
    private AppSharedPrefrence appSharedPrefrence;

    public AllVideoAdapter(Context context, ArrayList<String> bitmap, ArrayList<String> Setname) {
        this.context = context;
        this.bitmap = bitmap;
        this.Setname = Setname;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.secret_item_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Glide shows the placeholder drawable as a thumbnail request until the entry from bitmap
        // loads.
        Glide.with(context)
                .load(bitmap.get(position))
                .thumbnail(Glide.with(context).load(R.drawable.img_no_avatar))
                .into(holder.thumbnailView);
        holder.nameView.setText(Setname.get(position));

        // Runs only when the database returns a non-null list; the row position then picks the
        // file at the same index in the freshly built playlist.
        holder.itemView.setOnClickListener(view -> {
            try {
                final List<VideoModle> videoList = DB.getVideoList();
                if (videoList != null) {
                    try {
                        // String.valueOf on a File gives its path, so this is the same folder as
                        // Video_Hide.
                        File directory = new File(String.valueOf(Video_Hide));
                        stringArrayList.clear();
                        stringArrayList2.clear();
                        if (directory.isDirectory()) {
                            listFile = directory.listFiles();
                            // If listFiles returns null, this loop throws NullPointerException,
                            // which the catch below takes, and no player opens.
                            for (File file : listFile) {
                                pth = file.getAbsolutePath();
                                Getname = file.getName();
                                stringArrayList.add(pth);
                                stringArrayList.add(Getname);
                                VideoModle mModel = new VideoModle(pth, Getname);
                                stringArrayList2.add(mModel);
                            }
                            // Card files are appended after the private folder files, so their
                            // indexes follow all private ones.
                            File SD = new File(appSharedPrefrence.getSdPath());
                            if (SD.isDirectory()) {
                                File[] sdFiles = SD.listFiles();

                                for (File file : sdFiles) {
                                    pth = file.getAbsolutePath();
                                    Getname = file.getName();
                                    stringArrayList.add(pth);
                                    // For card files the stored name is the database record at
                                    // this row's position; a list shorter than the row throws
                                    // IndexOutOfBoundsException, taken by the outer catch.
                                    stringArrayList.add(videoList.get(position).getName());
                                    VideoModle videoModle = new VideoModle(pth, Getname);
                                    stringArrayList2.add(videoModle);
                                }
                            } else {
                                Log.i("SDhai3", "Not");
                            }
                        }
                        // Passes the start index, the chosen file, the row's title from Setname,
                        // and the whole list so the player can move between entries.
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("video_countre", position);
                        intent.putExtra("video_URL", stringArrayList2.get(position).getUri());
                        intent.putExtra("video_title", Setname.get(position));
                        intent.putExtra("arraylist_video", stringArrayList2);
                        context.startActivity(intent);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("URL", "No...Else........");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Collects the delete candidates in the same order the tap uses, so a row position means
        // the same file in both.
        holder.itemView.setOnLongClickListener(view -> {
            Log.i("Fail24", String.valueOf(position));

            postition2 = position;
            try {
                File dir = new File(String.valueOf(Video_Hide));
                File SD = new File(appSharedPrefrence.getSdPath());
                deleteArrayList.clear();

                // When only the card folder exists, dir.listFiles() returns null and the loop
                // throws, so the outer catch skips the dialog.
                if (dir.isDirectory() || SD.isDirectory()) {
                    listFile = dir.listFiles();
                    for (File file : listFile) {
                        deleteArrayList.add(file.getAbsolutePath());
                    }
                    if (SD.isDirectory()) {
                        listFile = SD.listFiles();
                        for (File file : listFile) {
                            deleteArrayList.add(file.getAbsolutePath());
                        }
                    }

                }

                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Any earlier action dialog is dismissed first so only one stays open; the
                    // empty title and message are replaced by the custom layout.
                    progressDialog = ProgressDialog.show(context, "", "", true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(true);
                    progressDialog.setContentView(R.layout.delete_dialog);
                    ImageView DeleteFinish = progressDialog.findViewById(R.id.DeleteFinish);
                    ImageView deleteFromPhone = progressDialog.findViewById(R.id.deleteFromPhone);
                    ImageView cancel = progressDialog.findViewById(R.id.cancel);
                    ImageView Hide = progressDialog.findViewById(R.id.Hide);
                    // These rows are already hidden, so the Hide button is removed and the
                    // DeleteFinish button unhides instead.
                    deleteFromPhone.setVisibility(View.VISIBLE);
                    Hide.setVisibility(View.GONE);


                    DeleteFinish.setOnClickListener(view1 -> ReversVideo(deleteArrayList.get(position)));


                    // The action dialog closes before the confirmation dialog opens.
                    deleteFromPhone.setOnClickListener(view12 -> {
                        progressDialog.dismiss();
                        confirmDelete();
                    });
                    cancel.setOnClickListener(v -> progressDialog.dismiss());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Returning true consumes the long press so no click follows it.
            return true;
        });
    }


    @Override
    public int getItemCount() {
        // Row count comes from bitmap; Setname must hold at least as many entries for binding to
        // work.
        return bitmap.size();
    }

    // ViewHolder class...
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnailView;
        final TextView nameView;

        /**
         * Each new holder re-creates the adapter-wide database, preferences and folder fields, so
         * the click handlers work only after a holder is built.
         */
        MyViewHolder(View view) {
            super(view);
            appSharedPrefrence = new AppSharedPrefrence(context);
            DB = new SecretDatabaseHelper(context);
            Video_Hide = getAlbumStorageDir();
            thumbnailView = view.findViewById(R.id.videoTV);
            nameView = view.findViewById(R.id.nameTV);

        }

    }


    /**
     * Moves a hidden file back, under its name, to the folder the database holds for that name.
     * A file of that name already there is not replaced.
     */
    private void ReversVideo(String path) {

        File deleteFile = new File(path);// full path of a video

        // Keeps the slash: "/a/b/clip.mp4" gives "/clip.mp4", and the next step drops it to
        // "clip.mp4"; a path without "/" throws StringIndexOutOfBoundsException.
        String lastName = path.substring(path.lastIndexOf("/"), path.length());//get only file name...
        String fileName = lastName.substring(1);
        String pa = deleteFile.getParent();
        File dr = new File(pa);
        // Looks up the original folder stored for this file name when it was hidden.
        String path2 = DB.getVideoFolder(fileName);

        File sourceFile = new File(dr, lastName);
        File destFile = new File(path2 + "/", fileName);

        // On a failed rename, such as a missing target folder or a move across filesystems, the
        // file stays hidden and only a toast shows.
        if (!destFile.exists() && sourceFile.renameTo(destFile)) {
            // Deletes by the on-disk name, the name the record was saved under.
            DB.deleteVideo(fileName);
            Toast.makeText(context, "Ok", Toast.LENGTH_SHORT).show();


            Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScan.setData(Uri.fromFile(destFile));
            context.sendBroadcast(mediaScan);
            // Removes by postition2, which the same long press set, so it matches the row whose
            // file was moved.
            bitmap.remove(postition2);
            Setname.remove(postition2);
            notifyItemRemoved(postition2);
            notifyDataSetChanged();
            // The action dialog closes only on success, so a failed unhide leaves it open.
            progressDialog.dismiss();

        } else {
            Toast.makeText(context, "Please re-open app to unhide", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The yes button deletes first and then closes this dialog; no and cancel only close it.
     */
    private void confirmDelete() {
        try {
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }
            progressDialog2 = ProgressDialog.show(context, "", "", true);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.setCancelable(true);
            progressDialog2.setContentView(R.layout.confirm_dialog);
            ImageView yes = progressDialog2.findViewById(R.id.Yes);
            ImageView no = progressDialog2.findViewById(R.id.No);
            ImageView c = progressDialog2.findViewById(R.id.cancel2);

            // Delete File Giving confirmation
            yes.setOnClickListener(view -> {
                deleteFromPhone();
                progressDialog2.dismiss();
            });

            no.setOnClickListener(v -> progressDialog2.dismiss());
            c.setOnClickListener(v -> progressDialog2.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteFromPhone() {

        // Picks the path by the long-pressed row from the list that long press built.
        String deletePath = deleteArrayList.get(postition2);// full path of a video
        File deleteFile = new File(deletePath);
        if (deleteFile.exists()) {
            // Missing, non-regular or read-only files, and a failed delete, leave the row and
            // record untouched with no message.
            if (deleteFile.isFile() && deleteFile.canWrite()) {
                if (deleteFile.delete()) {
                    // Same name extraction as ReversVideo, giving the key the database record was
                    // saved under.
                    String last_name = deletePath.substring(deletePath.lastIndexOf("/"), deletePath.length());
                    String s = last_name.substring(1);
                    DB.deleteVideo(s);
                    // The scan broadcast on the removed path lets the media store drop its entry.
                    Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScan.setData(Uri.fromFile(deleteFile));
                    context.sendBroadcast(mediaScan);
                    bitmap.remove(postition2);
                    Setname.remove(postition2);
                    notifyItemRemoved(postition2);
                    // Rebinds the rows below, whose handlers hold their old positions.
                    notifyDataSetChanged();
                }

            }
        }
    }


    /**
     * Returns the app-specific external Movies/Video folder; mkdirs also returns false when the
     * folder already exists, and the second log runs in every case.
     */
    private File getAlbumStorageDir() {

        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video");
        if (!file.mkdirs()) {
            Log.e("LOG_TAG", "Directory not created..");
        }
        Log.e("LOG_TAG", "Movie Directory created..");
        return file;
    }


}
