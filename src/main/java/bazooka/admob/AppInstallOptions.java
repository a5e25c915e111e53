/*
 * Has no fields. AdMobAdvanced rejects a non-null instance wherever it reaches an options check.
 */
package bazooka.admob;

public class AppInstallOptions {
}
