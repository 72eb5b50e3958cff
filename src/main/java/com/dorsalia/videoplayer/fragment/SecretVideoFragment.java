package com.dorsalia.videoplayer.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.adapter.AllVideoAdapter;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of hidden videos: the files of the app's Video folder, then those of the SD card's folder
 * saved as SdPath, in the order AllVideoAdapter lists them when a row is tapped or long pressed.
 */
public class SecretVideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_video, container, false);
        ArrayList<String> bitmap = new ArrayList<>();
        ArrayList<String> Setname = new ArrayList<>();
        File[] folders = {new File(getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video"),
                new File(new AppSharedPrefrence(getContext()).getSdPath())};
        for (File folder : folders) {
            // listFiles gives null for a folder that is missing or not a directory.
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    bitmap.add(file.getAbsolutePath());
                    Setname.add(file.getName());
                }
            }
        }
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new AllVideoAdapter(getContext(), bitmap, Setname));
        return v;
    }

    /**
     * Returns the path of the file a file:// uri names.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return uri.getPath();
    }
}
