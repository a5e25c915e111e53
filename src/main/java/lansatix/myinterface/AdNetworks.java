/*
 * Two ad network choices as plain constants with no data.
 */
package lansatix.myinterface;

public  enum AdNetworks {
    ADMOB,
    FACEBOOK
}
