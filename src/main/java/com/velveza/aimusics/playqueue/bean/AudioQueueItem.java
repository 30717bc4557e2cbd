package com.velveza.aimusics.playqueue.bean;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

/**
 * A row of the play-queue screen: the song and whether it failed to play.
 */
public class AudioQueueItem {
    private AudioInfoEntity entity;
    private boolean error;

    public AudioInfoEntity getEntity() {
        return entity;
    }

    public void setEntity(AudioInfoEntity entity) {
        this.entity = entity;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
