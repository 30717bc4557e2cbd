/*
 * String keys for the play-song error broadcast filter and its extras.
 */
package com.velveza.aimusic.beans;

public interface ErrorType {


    String FILTER_PLAY_SONG_ERROR = "filter_play_song_error";

    String ACTION = "action";
    String ERROR_MESSAGE = "error_message";
    String GET_ERROR = "get_error";
}
