package com.dorsalia.videoplayer.model;

/**
 * A row of the all-videos grid: the file's path and name. It is a VideoModle, so the player
 * reads a list of these as its own.
 */
public class AllVideoes extends VideoModle {

    public AllVideoes(String uri, String name) {
        super(uri, name);
    }
}
