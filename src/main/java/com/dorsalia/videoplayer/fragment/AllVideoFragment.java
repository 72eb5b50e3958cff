/*
 * Shows every video the MediaStore reports on external storage in a two-column grid. Loading runs
 * on an AsyncTask: getAllMedia collects file paths off the main thread into allVideoesArrayList,
 * and onPostExecute hands that list to a SecretVideoAdapter. A load starts from onCreateView when
 * both storage permissions are already held, and again from onResume while the Focus preference
 * reads NoFocus; otherwise the permission checks send system requests. onResume also captures the
 * back key and passes it to the hosting MainActivity, which onAttach requires the context to be.
 */
package com.dorsalia.videoplayer.fragment;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.activity.MainActivity;
import com.dorsalia.videoplayer.adapter.SecretVideoAdapter;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;
import com.dorsalia.videoplayer.helper.EqualSpacingItemDecoration;
import com.dorsalia.videoplayer.model.AllVideoes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class AllVideoFragment extends Fragment {

    /**
     * Replaced by each getAllMedia run on a background thread, and read in onPostExecute only
     * after that run finishes.
     */
    private ArrayList<AllVideoes> allVideoesArrayList;
    private RecyclerView recyclerView;
    private MainActivity activity;
    private AppSharedPrefrence appSharedPrefrence;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_all_video, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycle);
        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(8, 0));
        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(8, 1));
        appSharedPrefrence = new AppSharedPrefrence(getContext());
        boolean write = isWriteStoragePermissionGranted();
        boolean read = isReadStoragePermissionGranted();


        // Both checks above have already run, so any missing permission has already been
        // requested; without both, no load starts and the grid stays empty.
        if (write & read) {


            new LoadVideosTask().execute();
        } else {
            // Calling the checks again sends another request for each permission still missing.
            isWriteStoragePermissionGranted();
            isReadStoragePermissionGranted();

        }

        return v;
    }

    private void getAllMedia() {

        // The set drops duplicate paths, and turning it into a list afterwards gives no fixed
        // order for the grid.
        HashSet<String> videoItemHashSet = new HashSet<>();

        allVideoesArrayList = new ArrayList<>();
        allVideoesArrayList.clear();

        String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.DISPLAY_NAME};

        // There is no selection or sort order, so every external video row comes back.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

        try {
            // The result of moveToFirst is not checked, so an empty or null cursor throws inside
            // the loop and the catch leaves the list empty.
            cursor.moveToFirst();
            do {
                videoItemHashSet.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)));
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ArrayList<String> downloadedList = new ArrayList<>(videoItemHashSet);
        allVideoesArrayList.clear();
        for (int i = 0; i < downloadedList.size(); i++) {
            // Example: the path /storage/emulated/0/Movies/a.mp4 gives img as that full path and
            // name as a.mp4.
            File file = new File(downloadedList.get(i));
            String img = file.getAbsolutePath();
            String name = file.getName();
            AllVideoes allVideoes = new AllVideoes(img, name);
            allVideoesArrayList.add(allVideoes);
        }

    }

    class LoadVideosTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            getAllMedia();
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread after doInBackground, so the list is complete here; each run
            // installs a new adapter and layout manager.
            SecretVideoAdapter recyclerViewAdapter = new SecretVideoAdapter(getContext(), allVideoesArrayList);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(recyclerViewAdapter);

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other activity, and onBackPressed relies on
        // this reference.
        activity = (MainActivity) context;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume unless Focus holds a value other than NoFocus; NoFocus is also
        // the default, so a key that was never written reloads as well.
        if (appSharedPrefrence.getVideoFocus().equals("NoFocus")) {
            boolean write = isWriteStoragePermissionGranted();
            boolean read = isReadStoragePermissionGranted();


            if (write & read) {


                new LoadVideosTask().execute();
            } else {
                isWriteStoragePermissionGranted();
                isReadStoragePermissionGranted();

            }
        }
        try {
            if (getView() != null) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                // The listener consumes every key event by returning true, even for keys other
                // than back, and acts only on the press-down of back.
                getView().setOnKeyListener((v, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // handle back button
                            onBackPressed();
                        }
                    }
                    return true;
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onBackPressed() {
        activity.closeDrawer();
    }

    /**
     * Below Android M, permissions are granted at install, so it returns true; otherwise, when the
     * permission is missing, it requests it with code 3 and returns false without waiting for the
     * answer.
     */
    private boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Same pattern as the read check, but for write permission and with request code 2.
     */
    private boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 2 and 3 match the requests above; on a grant it only checks the permission again,
        // which now returns true, and starts no load.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                    Log.v("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
                    isWriteStoragePermissionGranted();
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                    Log.v("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
                    isReadStoragePermissionGranted();
                }
                break;
        }
    }


}
