/*
 * Lists device videos and lets the user play, hide or delete them. A tap builds a playlist from
 * every current row and opens VideoPlayerActivity at the tapped index. A long press remembers the
 * row and path, then opens a dialog whose Hide action moves the file into the app's private Video
 * folder, falling back to a "Secret Player" folder on a detected card. Its delete action asks for
 * confirmation first. Each view holder constructor sets the private folder, runs the system mount
 * command to find a card, and saves the card folder path in preferences. Hiding records the
 * original folder in the database so the file can be moved back later.
 */
package com.dorsalia.videoplayer.adapter;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.dorsalia.videoplayer.fragment.SecretVideoFragment;
import com.dorsalia.videoplayer.model.AllVideoes;
import com.dorsalia.videoplayer.model.VideoModle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SecretVideoAdapter extends RecyclerView.Adapter<SecretVideoAdapter.MyViewHolder> {
    /**
     * The caller's list, stored without copying and shrunk in place when a video is hidden or
     * deleted.
     */
    private final ArrayList<AllVideoes> bitmaps;
    private final Context context;
    private String path, name;
    private final ArrayList<AllVideoes> allVideoesArrayList = new ArrayList<>();
    /**
     * Row of the most recent long press; the hide and delete paths remove this index after the
     * dialogs close.
     */
    private int pos;
    private String deletePath;
    private ProgressDialog progressDialog, progressDialog2;
    /**
     * Video_Hide is the private hiding folder; dirPath is the card folder and stays null until a
     * card mount is found.
     */
    private File Video_Hide,dirPath, parentDir;
    public SecretVideoAdapter(Context context, ArrayList<AllVideoes> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_video_item, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(context)
                .load(bitmaps.get(position).getUri())
                .thumbnail(Glide.with(context).load(R.drawable.img_no_avatar))
                .into(holder.thumbnailView);
        holder.nameView.setText(bitmaps.get(position).getName());

        // Builds the playlist from every current row on each click.
        holder.itemView.setOnClickListener(view -> {
            allVideoesArrayList.clear();
            for (int i = 0; i < bitmaps.size(); i++) {
                // Each entry's URI is treated as a file path; for
                // "/storage/emulated/0/Movies/a.mp4" the playlist gets that absolute path and the
                // name "a.mp4".
                String pth = bitmaps.get(i).getUri();
                File file = new File(pth);
                path = file.getAbsolutePath();
                name = file.getName();
                AllVideoes allVideoes = new AllVideoes(path, name);
                allVideoesArrayList.add(allVideoes);
            }

            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("video_countre", position);
            intent.putExtra("video_URL", allVideoesArrayList.get(position).getUri());
            intent.putExtra("video_title", allVideoesArrayList.get(position).getName());
            intent.putExtra("arraylist_video", allVideoesArrayList);
            context.startActivity(intent);


        });

        // Stores the row and its path in fields because the dialog buttons run later and read them
        // from there.
        holder.itemView.setOnLongClickListener(view -> {
                    pos = position;
                    deletePath = bitmaps.get(position).getUri();
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog = ProgressDialog.show(context, "", "", true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(true);
                        progressDialog.setContentView(R.layout.delete_dialog);
                        ImageView DeleteFinish = progressDialog.findViewById(R.id.DeleteFinish);
                        ImageView deleteFromPhone = progressDialog.findViewById(R.id.deleteFromPhone);
                        ImageView cancel = progressDialog.findViewById(R.id.cancel);
                        ImageView Hide = progressDialog.findViewById(R.id.Hide);
                        // These rows are visible videos, so Hide is offered and the unhide button
                        // is removed.
                        DeleteFinish.setVisibility(View.GONE);
                        Hide.setVisibility(View.VISIBLE);
                        Hide.setOnClickListener(v -> {
                            setFileName(deletePath);

                        });

                        // The confirmation opens before the action dialog is dismissed.
                        deleteFromPhone.setOnClickListener(view12 -> {
                            confirmDelete();
                            progressDialog.dismiss();

                        });

                        cancel.setOnClickListener(v -> progressDialog.dismiss());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
        );


    }


    /**
     * deleteFromPhone dismisses this dialog itself on every outcome, so the yes button does not.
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
            yes.setOnClickListener(view -> deleteFromPhone());

            no.setOnClickListener(v -> progressDialog2.dismiss());
            c.setOnClickListener(v -> progressDialog2.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteFromPhone() {
        // The path is read again at pos, turned into a file Uri and resolved through
        // SecretVideoFragment.getPathFromUri before the file checks.
        deletePath = bitmaps.get(pos).getUri();// full path of a video
        Uri uri = Uri.fromFile(new File(deletePath));// full path of a video
        String path = SecretVideoFragment.getPathFromUri(context, uri);
        File deleteFile = new File(path);
        // A missing file, a directory or a read-only file gets the same toast as a failed delete.
        if (deleteFile.exists() && deleteFile.isFile() && deleteFile.canWrite()) {
            if (deleteFile.delete()) {
                progressDialog2.dismiss();
                Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScan.setData(Uri.fromFile(deleteFile));
                context.sendBroadcast(mediaScan);
                bitmaps.remove(pos);
                notifyItemRemoved(pos);
                // Rebinds the rows below, whose handlers hold their old positions.
                notifyDataSetChanged();
            } else {
                Toast.makeText(context, "Can not delete this video", Toast.LENGTH_SHORT).show();
                progressDialog2.dismiss();
            }
        }else {
            progressDialog2.dismiss();
            Toast.makeText(context, "Can not delete this video", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    // ViewHolder class...
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnailView;
        final TextView nameView;

        /**
         * Uses the first mount found: "/mnt/media_rw/CARD" splits into four parts, the last one
         * "CARD" gives "/storage/CARD", and folder() then sets the card folder; with no mount,
         * dirPath stays null.
         */
        MyViewHolder(View view) {
            super(view);
            Video_Hide = getAlbumStorageDir();
            thumbnailView = view.findViewById(R.id.allVideoTV);
            nameView = view.findViewById(R.id.AllnameTV);
            List<String> listExtSD = getExternalMounts();
            int idx = 0;
            if (listExtSD.size() > 0) {
                String sdPath = listExtSD.get(0);
                String[] pos = sdPath.split("/");
                if (pos != null && pos.length > 0) {
                    idx = pos.length - 1;
                } else {
                    idx = 0;
                }

                String ext = pos[idx];
                parentDir = new File("/storage/" + ext);
                folder();
            }
        }

    }

    /**
     * Hides a video by moving it into the app's Video folder. The database stores the original
     * parent folder and the name on disk so it can later be restored. The file keeps its name, and
     * a hidden file of that name is never replaced.
     */
    private void setFileName(String path) {

        try {
            File deleteFile = new File(path);// full path of a video

            // The kept slash makes File(dr, last_name) resolve to the original path, for example
            // "/a/b" with "/clip.mp4" giving "/a/b/clip.mp4".
            String last_name = path.substring(path.lastIndexOf("/"), path.length());//get only file name...
            String name = deleteFile.getName();

            String pa = deleteFile.getParent();
            File dr = new File(pa);

            // The original parent folder, saved with the name so the unhide step can find where to
            // move the file back.
            String Back_path = dr.toString();

            File sourceFile = new File(dr, last_name);
            File destFile = new File(Video_Hide, name);

            // renameTo returns false when source and target are on different filesystems, for
            // example a file on the SD card, and a hidden file of that name is not replaced.
            // HideSdCardVideo then tries the card's own folder.
            if (!destFile.exists() && sourceFile.renameTo(destFile)) {
                List<VideoModle> lis = new ArrayList<>();
                SecretDatabaseHelper DB = new SecretDatabaseHelper(context);
                lis.add(new VideoModle(Back_path, name));
                DB.saveVideo(lis);

                File deletePath = new File(path);// full path of a video

                // Drops the media store row for the old path so gallery listings stop showing the
                // moved file.
                deleteFileFromMediaStore(context.getContentResolver(), deletePath);


                Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // Scans the original folder rather than the file, so the media store sees the file
                // is gone from it.
                mediaScan.setData(Uri.fromFile(dr));
                context.sendBroadcast(mediaScan);
                bitmaps.remove(pos);
                notifyItemRemoved(pos);
                notifyDataSetChanged();
                progressDialog.dismiss();
            } else {
                // The action dialog is dismissed after the card fallback whatever it returns.
                HideSdCardVideo(path);
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private File getAlbumStorageDir() {

        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video");
        if (!file.mkdirs()) {
            Log.e("LOG_TAG", "Directory not created..");
        }
        Log.e("LOG_TAG", "Movie Directory created..");
        return file;
    }

    /**
     * Deletes rows of the external Files table whose data column equals the canonical path. If
     * none match and the absolute path differs, for instance through a symbolic link, it retries
     * with the absolute path. An IOException while resolving falls back to the absolute path.
     */
    private static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }

        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }


    /**
     * Runs the mount command, reads all its output, and keeps lines that mention vold, one of the
     * listed filesystem types and rw, skipping any with asec. From each kept line it takes every
     * space-separated token starting with "/" that does not contain vold. For "/dev/block/vold/x
     * /mnt/media_rw/CARD vfat rw" only "/mnt/media_rw/CARD" is returned. Any failure gives an
     * empty list.
     */
    private static List<String> getExternalMounts() {
        List<String> out = new ArrayList<>();
        String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
        String s;
        StringBuilder sb = new StringBuilder();
        try {
            final Process process = new ProcessBuilder().command("mount")
                    .redirectErrorStream(true).start();
            // The process is waited on before reading, so the whole output is collected in one
            // pass.
            process.waitFor();
            final InputStream is = process.getInputStream();
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                s = new String(buffer, 0, read);
                sb.append(s);
            }
            is.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
// parse output
        final String[] lines = sb.toString().split("\n");
        for (String line : lines) {
            // Lines mentioning asec are excluded before the pattern test.
            if (!line.toLowerCase(Locale.US).contains("asec")) {
                if (line.matches(reg)) {
                    String[] parts = line.split(" ");
                    for (String part : parts) {
                        if (part.startsWith("/"))
                            if (!part.toLowerCase(Locale.US).contains("vold"))
                                out.add(part);
                    }
                }
            }
        }
        return out;
    }

    private void folder() {
        // The path is saved to preferences before the folder is created, so it is stored even when
        // mkdir fails.
        dirPath = new File(parentDir + "/Secret Player");
        // SecretVideoFragment and AllVideoAdapter list the card's hidden videos from this path.
        new AppSharedPrefrence(context).setSdPath(dirPath.getAbsolutePath());

        try {
            // mkdir creates only the last level and returns false when the folder already exists
            // or cannot be made.
            if (dirPath.mkdir()) {
                Log.i("SDLook13", "true");
            } else {
                Log.i("SDLook4", "false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Repeats the private-folder steps with the card folder as the target, for files on the card.
     * The file keeps its name, and an existing file of that name is not replaced. On failure it
     * shows a toast and leaves the row in place.
     */
    private void HideSdCardVideo(String path) {
        try {
            File deleteFile = new File(path);// full path of a video
            String last_name = path.substring(path.lastIndexOf("/"), path.length());//get only file name...
            String name = deleteFile.getName();
            String pa = deleteFile.getParent();
            File dr = new File(pa);
            String Back_path = dr.toString();
            File sourceFile = new File(dr, last_name);
            File destFile = new File(dirPath, name);

            if (!destFile.exists() && sourceFile.renameTo(destFile)) {
                List<VideoModle> lis = new ArrayList<>();
                SecretDatabaseHelper DB = new SecretDatabaseHelper(context);
                lis.add(new VideoModle(Back_path, name));
                DB.saveVideo(lis);
                File deletePath = new File(path);// full path of a video
                deleteFileFromMediaStore(context.getContentResolver(), deletePath);
                Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScan.setData(Uri.fromFile(dr));
                context.sendBroadcast(mediaScan);
                bitmaps.remove(pos);
                notifyItemRemoved(pos);
                notifyDataSetChanged();
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Unable to hide this video", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
