package bazooka.admob.interfaces;

import com.privoza.firebasetrackerlib.TrackActions;

/**
 * Told each step of an app-open ad (load started, loaded, failed) for tracking.
 */
public interface AOATrackingListener {
    void logOpenAd(TrackActions trackActions);
}
