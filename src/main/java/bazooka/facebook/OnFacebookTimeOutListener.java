/*
 * A marker type with no methods; FacebookAdvanced only stores and null-checks it.
 */
package bazooka.facebook;

public interface OnFacebookTimeOutListener {
}
