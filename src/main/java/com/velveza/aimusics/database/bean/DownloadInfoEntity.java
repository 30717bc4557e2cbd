/*
 * Describes a downloaded track with the same keys as AudioInfoEntity, but on its own: it does not
 * extend BaseEntity and declares its own isLocalFile and isSelected. It has the same three ways of
 * construction, (id, title, path), Parcel, and JSONObject. Its two static methods convert to and
 * from AudioInfoEntity by writing one object to JSON with Gson and reading it back as the other
 * class, so fields carry over only where both classes share a @SerializedName key. downloadId is
 * public and has no initializer.
 */
package com.velveza.aimusics.database.bean;

import android.os.Parcel;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class DownloadInfoEntity implements Serializable {
    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "path")
    private String path;

    @SerializedName(value = "genre")
    private String genre;

    @SerializedName(value = "artist")
    private String artist;

    @SerializedName(value = "album_artist")
    private String albumArtist;

    @SerializedName(value = "album")
    private String album;

    @SerializedName(value = "duration")
    private int duration;

    @SerializedName(value = "track")
    private int track;

    @SerializedName(value = "artwork")
    private String artwork;

    @SerializedName(value = "rank")
    private int rank;

    @SerializedName(value = "favorite")
    private int isFavorite;

    @SerializedName(value = "click_counting")
    private int clickCount;

    @SerializedName(value = "last_play")
    private long lastPlayedTime;

    @SerializedName(value = "addedDateTime")
    private long addedDateTime;

    @SerializedName(value = "lyric")
    private String lyric;

    @SerializedName(value = "displayName")
    private String displayName;

    @SerializedName(value = "filesize")
    private int fileSize;

    @SerializedName(value = "isLocalFile")
    private int isLocalFile;

    @SerializedName(value = "isSelected")
    private int isSelected;

    @SerializedName(value = "index")
    private int index;

    @SerializedName(value = "isDBManaged")
    private int isDBManaged;

    @SerializedName(value = "isLoadFromDevice")
    private int isLoadFromDevice;

    /**
     * No constructor here sets it, so it is 0 until setDownloadId runs, unlike the -1 default in
     * AudioInfoEntity.
     */
    @SerializedName(value = "downloadId")
    public long downloadId;

    /**
     * Sets the same defaults as AudioInfoEntity's three-argument constructor, so isLocalFile is 1
     * and index is -1.
     */
    public DownloadInfoEntity(int id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;

        this.fileSize = 0;
        this.isSelected = 0;
        this.isLocalFile = 1;
        this.index = -1;

        this.isDBManaged = 0;
        this.isLoadFromDevice = 0;
    }

    // Converts between the entity types through a JSON round trip.
    public static AudioInfoEntity parseToAudioInfo(DownloadInfoEntity downloadInfoEntity){
        // Gson includes the isLocalFile and isSelected fields that AudioInfoEntity inherits, so
        // they land in this class's own fields. Gson leaves out null fields by default, so null
        // strings are simply absent from the JSON.
        Gson gson = new Gson();
        // Builds a new Gson on each call; the TypeToken tells Gson which class to read, and the
        // cast matches that class.
        return (AudioInfoEntity) gson.fromJson(gson.toJson(downloadInfoEntity), TypeToken.get(AudioInfoEntity.class));
    }

    public static DownloadInfoEntity parseToDownloadInfo(AudioInfoEntity audioInfoEntity){
        Gson gson = new Gson();
        // AudioInfoEntity's displayArtist, localPlaylistName and error keys have no matching field
        // here, so those values are dropped in this direction.
        return (DownloadInfoEntity) gson.fromJson(gson.toJson(audioInfoEntity), TypeToken.get(DownloadInfoEntity.class));
    }

    public long getAddedDateTime() {
        return addedDateTime;
    }

    public String getAlbum() {
        return album;
    }

    public String getAlbumArtist() {
        return albumArtist;
    }

    public String getArtist() {
        return artist;
    }

    public String getArtwork() {
        return artwork;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getGenre() {
        return genre;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getIsDBManaged() {
        return isDBManaged;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public int getIsLoadFromDevice() {
        return isLoadFromDevice;
    }

    public int getIsLocalFile() {
        return isLocalFile;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public long getLastPlayedTime() {
        return lastPlayedTime;
    }

    public String getLyric() {
        return lyric;
    }

    public String getPath() {
        return path;
    }

    public int getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public int getTrack() {
        return track;
    }

    public void setAddedDateTime(long addedDateTime) {
        this.addedDateTime = addedDateTime;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumArtist(String albumArtist) {
        this.albumArtist = albumArtist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setArtwork(String artwork) {
        this.artwork = artwork;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsDBManaged(int isDBManaged) {
        this.isDBManaged = isDBManaged;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsLoadFromDevice(int isLoadFromDevice) {
        this.isLoadFromDevice = isLoadFromDevice;
    }

    public void setIsLocalFile(int isLocalFile) {
        this.isLocalFile = isLocalFile;
    }

    /**
     * Same normalisation as BaseEntity.setIsSelected: 0 stays 0 and any other value becomes 1.
     */
    public void setIsSelected(int isSelected) {
        if(isSelected == 0){
            this.isSelected = isSelected;
        }else{
            this.isSelected = 1;
        }
    }

    public void setLastPlayedTime(long lastPlayedTime) {
        this.lastPlayedTime = lastPlayedTime;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    /**
     * Reads the same 21 values in the same order and with the same types as AudioInfoEntity's
     * Parcel constructor. Any change to the parcel layout has to be made in both classes.
     */
    public DownloadInfoEntity(Parcel parcel) {
        this.id = parcel.readInt();
        this.title = parcel.readString();
        this.path = parcel.readString();
        this.genre = parcel.readString();
        this.artist = parcel.readString();
        this.albumArtist =  parcel.readString();
        this.album =  parcel.readString();
        this.duration = parcel.readInt();
        this.track = parcel.readInt();
        this.artwork = parcel.readString();
        this.rank = parcel.readInt();
        this.isFavorite = parcel.readInt();
        this.clickCount = parcel.readInt();
        this.lastPlayedTime = parcel.readLong();
        this.addedDateTime = parcel.readLong();
        this.lyric = parcel.readString();
        this.displayName =  parcel.readString();
        this.fileSize =  parcel.readInt();
        this.isLocalFile =  parcel.readInt();
        this.isSelected =  parcel.readInt();
        this.index = parcel.readInt();


        //Default
        this.isDBManaged = 0;
        // downloadId is not in the parcel either, so it stays 0.
        this.isLoadFromDevice = 0;
    }

    /**
     * Mirrors AudioInfoEntity's JSONObject constructor for the shared keys. It differs in that
     * isLocalFile is forced to 0 here, and "isDBManaged" and "isLoadFromDevice" are ignored.
     */
    public DownloadInfoEntity(JSONObject jsonObject) {
        this.id = jsonObject.optInt("id", 0);
        this.title = jsonObject.optString("title", "");
        // A backslash-slash pair becomes a plain slash, so "a\/b" gives "a/b"; album and artwork
        // are handled the same way.
        this.path = jsonObject.optString("path", "").replace("\\/", "/");
        this.genre = jsonObject.optString("genre", "");
        this.artist = jsonObject.optString("artist", "");
        this.albumArtist = jsonObject.optString("album_artist", "");
        this.album = jsonObject.optString("album", "").replace("\\/", "/");
        // The value is multiplied by 1000, so 180 gives 180000; an input above 2147483 overflows
        // the int.
        this.duration = jsonObject.optInt("duration", 0) * 1000;
        this.track = jsonObject.optInt("track", 0);
        this.artwork = jsonObject.optString("artwork", "").replace("\\/", "/");
        this.rank = jsonObject.optInt("rank", 0);
        this.isFavorite = jsonObject.optInt("favorite", 0);
        this.clickCount = jsonObject.optInt("click_counting", 0);
        this.lastPlayedTime = jsonObject.optLong("last_play", 0L);
        this.addedDateTime = 0L;
        this.lyric = "";
        // Filled from "title", not from a "displayName" key; addedDateTime and lyric just above
        // are always reset.
        this.displayName = jsonObject.optString("title", "");
        this.fileSize = jsonObject.optInt("filesize", 0);
        // Always 0, whatever the JSON holds.
        this.isLocalFile = 0;

        this.index = jsonObject.optInt("index", -1);

        //Default
        this.isSelected = 0;
        this.isDBManaged = 0;
        this.isLoadFromDevice = 0;

    }

}
