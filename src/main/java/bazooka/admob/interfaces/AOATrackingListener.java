package bazooka.admob.interfaces;

/**
 * Marker type with no callbacks, so implementing it adds no obligations.
 */
public interface AOATrackingListener {}
