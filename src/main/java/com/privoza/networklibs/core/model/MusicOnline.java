/*
 * Models one audio track whose key id, name, url and duration in seconds come from JSON keys
 * through Gson, plus start and end points in seconds and several state flags set through setters.
 * The duration getters format seconds as zero-padded mm:ss text. getAudioFileName picks between
 * the name and the key id depending on whether the track is flagged as an asset file.
 */
package com.privoza.networklibs.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MusicOnline implements Serializable {
    /**
     * Selects which point getDurationText(DOT) formats; any value other than START, including
     * null, selects the end point.
     */
    public enum DOT {
        START,
        END
    }
    @SerializedName("key_id")
    private String keyId;
    @SerializedName("audio_name")
    private String name;
    @SerializedName("audio_url")
    private String url;

    @SerializedName("duration")
    private int duration; //in second
    /**
     * The start and end points default to 0 and carry no JSON key annotation.
     */
    private int durationStart;// in second
    private int durationEnd;// in second

    private boolean isPlayer;
    private boolean isLoading;
    private boolean isSelected;
    private boolean isDownload;
    private boolean isAssetAudioFile;

    /**
     * Asset tracks are identified by their name, all others by their key id.
     */
    public String getAudioFileName(){
        if(isAssetAudioFile){
            return name;
        }
        return keyId;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationEnd() {
        return durationEnd;
    }

    public int getDurationStart() {
        return durationStart;
    }

    public String getDurationText(DOT dot){
        int duration = 0;
        if(dot == DOT.START){
            duration = durationStart;
        } else{
            duration = durationEnd;
        }

        // Zero or negative values give "00:00". Example: 125 gives minute 2 and seconds 5, so
        // "02:05"; minutes are not capped, so 6000 gives "100:00".
        if(duration > 0){
            int minute = duration / 60;
            int seconds = duration%60;

            String textMinute = minute >= 10? minute+"" : "0"+minute;
            String textSeconds = seconds >= 10? seconds+"" : "0"+seconds;

            return textMinute+":"+textSeconds;
        }

        return "00:00";
    }

    public String getDurationText(){
        // Same formatting as the DOT overload but applied to the full duration, e.g. 59 gives
        // "00:59" and 600 gives "10:00".
        if(duration > 0){
            int minute = duration / 60;
            int seconds = duration%60;

            String textMinute = minute >= 10? minute+"" : "0"+minute;
            String textSeconds = seconds >= 10? seconds+"" : "0"+seconds;

            return textMinute+":"+textSeconds;
        }

        return "00:00";
    }

    public String getKeyId() {
        return keyId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAssetAudioFile() {
        return isAssetAudioFile;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAssetAudioFile(boolean assetAudioFile) {
        isAssetAudioFile = assetAudioFile;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationEnd(int durationEnd) {
        this.durationEnd = durationEnd;
    }

    public void setDurationStart(int durationStart) {
        this.durationStart = durationStart;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "MusicOnline{" +
                "duration=" + duration +
                ", durationStart=" + durationStart +
                ", durationEnd=" + durationEnd +
                '}';
    }
}
