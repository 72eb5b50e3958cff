package com.dorsalia.videoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video: its path or folder in uri and its file name in name. Parcelable so that the player
 * can hand its list on to the next player.
 */
public class VideoModle implements Parcelable {
    public String uri;
    public String name;

    public VideoModle() {
    }

    public VideoModle(String uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(name);
    }

    public static final Creator<VideoModle> CREATOR = new Creator<VideoModle>() {
        @Override
        public VideoModle createFromParcel(Parcel in) {
            return new VideoModle(in.readString(), in.readString());
        }

        @Override
        public VideoModle[] newArray(int size) {
            return new VideoModle[size];
        }
    };
}
