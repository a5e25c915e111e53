/*
 * Handles SKU details results by starting a purchase of the "xplorer.remove.ad" SKU in the
 * listener's activity. For that SKU it builds BillingFlowParams and checks that the client is
 * ready and supports the requested features. It then fills a Bundle of buy-intent extras, submits
 * a request through the client, waits up to 5000 ms for the returned bundle, and starts
 * ProxyBillingActivity with its PendingIntent. Each failure is passed to the client's zzE and ends
 * the loop. A null or empty list shows an error message, and when debugging is enabled each SKU
 * and its price are read afterwards.
 */
package com.jalberia.libIab

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.zzak
import com.android.billingclient.api.zzm
import com.android.billingclient.api.zzx
import com.melvarel.fileexplorer.aio.R
import com.google.android.gms.internal.play_billing.zza
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class SkuDetailsResponseHandler(private val service: BillingIapService) : SkuDetailsResponseListener {

	override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
		"getListItemsOnStore > responseCode = ${billingResult.zza}"

		// Without a listener no purchase is attempted, and only the debug loop below can run.
		val listener = service.mListener
		if (listener != null) {
			if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
				// The label lets failures deep inside the flow, and the end of any attempt, leave
				// the whole loop, so at most one matching SKU is processed.
				skus@ for (skuDetails in skuDetailsList) {
					val sku: String = skuDetails.sku
					if (sku != "xplorer.remove.ad") {
						continue
					}

					// The billing client used below is read from getInstance(), not from the
					// constructor's service.
					val instance = BillingIapService.getInstance()
					// activity that registered the listener
					val activity: Activity = listener.activity

					val flowSkuDetails = ArrayList<SkuDetails>()
					flowSkuDetails.add(skuDetails)
					if (flowSkuDetails.isEmpty()) {
						throw IllegalArgumentException("SkuDetails must be provided.")
					}
					for (item in flowSkuDetails) {
						if (item == null) {
							throw IllegalArgumentException("SKU cannot be null.")
						}
					}
					if (flowSkuDetails.size > 1) {
						val firstDetails = flowSkuDetails[0]
						val firstType: String = firstDetails.type
						for (item in flowSkuDetails) {
							if (firstType != "play_pass_subs" && item.type != "play_pass_subs"
									&& firstType != item.type) {
								throw IllegalArgumentException("SKUs should have the same type.")
							}
						}
						val packageName: String = firstDetails.zzc()
						for (item in flowSkuDetails) {
							if (firstType != "play_pass_subs" && item.type != "play_pass_subs"
									&& packageName != item.zzc()) {
								throw IllegalArgumentException("All SKUs must have the same package name.")
							}
						}
					}

					// Apart from zzf, which holds the single SKU, only zza varies: it is true when
					// the SKU's zzc() string is non-empty, and it alone can trigger the
					// extra-params check below.
					val params = BillingFlowParams()
					params.zza = !flowSkuDetails[0].zzc().isEmpty()
					params.zzb = null
					params.zzd = null
					params.zzc = null
					params.zze = 0
					params.zzf = flowSkuDetails
					params.zzg = false

					// With a null client nothing happens, and the loop ends at the final break.
					val billingClient = instance.billingClient
					if (billingClient != null) {
						val clientImpl = billingClient as BillingClientImpl
						// A client that is not ready gets zzak.zzq through zzE instead of a buy
						// attempt.
						if (!clientImpl.isReady) {
							clientImpl.zzE(zzak.zzq)
						} else {
							val items = ArrayList<SkuDetails>()
							items.addAll(params.zzf)
							val firstDetails = items[0]
							val type: String = firstDetails.type
							// Three capability gates run in order, each sending its own zzak
							// result to zzE: subscriptions need zzi, any extra param (here only
							// zza) needs zzl, and more than one item needs zzs.
							if (type == "subs" && !clientImpl.zzi) {
								zza.zzk("BillingClient", "Current client doesn't support subscriptions.")
								clientImpl.zzE(zzak.zzs)
							} else if ((params.zzg || params.zzb != null || params.zzd != null || params.zze != 0
											|| params.zza) && !clientImpl.zzl) {
								zza.zzk("BillingClient", "Current client doesn't support extra params for buy intent.")
								clientImpl.zzE(zzak.zzh)
							} else if (items.size > 1 && !clientImpl.zzs) {
								zza.zzk("BillingClient", "Current client doesn't support multi-item purchases.")
								clientImpl.zzE(zzak.zzu)
							} else {
								// Joins each item's toString with ", ", so two items give "A, B";
								// the result is used only in log messages.
								var skuNames = ""
								for (i in items.indices) {
									skuNames = "$skuNames${items[i]}"
									if (i < items.size - 1) {
										skuNames = "$skuNames, "
									}
								}
								zza.zzj("BillingClient", "Constructing buy intent for $skuNames, item type: $type")

								val future: Future<*>?
								if (clientImpl.zzl) {
									val bundle = Bundle()
									bundle.putString("playBillingLibraryVersion", clientImpl.zzb)
									val prorationMode = params.zze
									// Optional values are added only when set, so an unused option
									// shows up as a missing key, not an empty value.
									if (prorationMode != 0) {
										bundle.putInt("prorationMode", prorationMode)
									}
									if (!TextUtils.isEmpty(params.zzb)) {
										bundle.putString("accountId", params.zzb)
									}
									if (!TextUtils.isEmpty(params.zzd)) {
										bundle.putString("obfuscatedProfileId", params.zzd)
									}
									if (params.zzg) {
										bundle.putBoolean("vr", true)
									}
									if (!TextUtils.isEmpty(null)) {
										bundle.putStringArrayList("skusToReplace", arrayListOf<String?>(null))
									}
									if (!TextUtils.isEmpty(params.zzc)) {
										bundle.putString("oldSkuPurchaseToken", params.zzc)
									}
									if (!TextUtils.isEmpty(null)) {
										bundle.putString("oldSkuPurchaseId", null)
									}
									if (!TextUtils.isEmpty(null)) {
										bundle.putString("paymentsPurchaseParams", null)
									}
									// enablePendingPurchases is sent only when both zzn and zzt
									// are set on the client.
									if (clientImpl.zzn && clientImpl.zzt) {
										bundle.putBoolean("enablePendingPurchases", true)
									}

									val skuDetailsTokens = ArrayList<String>()
									val offerIdTokens = ArrayList<String>()
									val offerIds = ArrayList<String>()
									val offerTypes = ArrayList<Int>()
									val serializedDocIds = ArrayList<String>()
									var hasOfferIdToken = false
									var hasOfferId = false
									var hasOfferType = false
									var hasSerializedDocId = false
									// The per-item lists are filled in item order, even with blank
									// values, so index i of each list describes items[i]. The has*
									// flags record whether any entry is non-blank, and each list
									// is sent only when its flag is set.
									for (item in items) {
										if (!item.zzb.optString("skuDetailsToken").isEmpty()) {
											skuDetailsTokens.add(item.zzb.optString("skuDetailsToken"))
										}
										var offerIdToken = ""
										// zza is parsed again as JSON to read offer_id_token; JSON
										// that cannot be parsed leaves the token empty instead of
										// failing the purchase.
										try {
											offerIdToken = JSONObject(item.zza).optString("offer_id_token")
										} catch (e: JSONException) {
											// no offer id token in the original json
										}
										val offerId = item.zzb.optString("offer_id")
										val offerType = item.zzb.optInt("offer_type")
										val serializedDocId = item.zzb.optString("serializedDocid")
										offerIdTokens.add(offerIdToken)
										hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
										offerIds.add(offerId)
										hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
										offerTypes.add(offerType)
										hasOfferType = hasOfferType or (offerType != 0)
										hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
										serializedDocIds.add(serializedDocId)
									}
									// Unlike the other lists, skuDetailsTokens skips blank tokens,
									// so its positions need not match items.
									if (!skuDetailsTokens.isEmpty()) {
										bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
									}
									if (hasOfferIdToken) {
										// Offer ID tokens need zzq support; without it, zzE gets
										// zzak.zzi and the purchase is abandoned.
										if (!clientImpl.zzq) {
											clientImpl.zzE(zzak.zzi)
											break@skus
										}
										bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
									}
									if (hasOfferId) {
										bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
									}
									if (hasOfferType) {
										bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
									}
									if (hasSerializedDocId) {
										bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
									}
									val hasSkuPackageName: Boolean
									// hasSkuPackageName later decides whether version 15 can be
									// chosen.
									if (!TextUtils.isEmpty(firstDetails.zzc())) {
										bundle.putString("skuPackageName", firstDetails.zzc())
										hasSkuPackageName = true
									} else {
										hasSkuPackageName = false
									}
									if (!TextUtils.isEmpty(null)) {
										bundle.putString("accountName", null)
									}
									// The first item travels separately as firstDetails, so only
									// items from index 1 on go into the additional lists; three
									// items, for example, give two entries in each.
									if (items.size > 1) {
										val additionalSkus = ArrayList<String>(items.size - 1)
										val additionalSkuTypes = ArrayList<String>(items.size - 1)
										for (i in 1 until items.size) {
											additionalSkus.add(items[i].sku)
											additionalSkuTypes.add(items[i].type)
										}
										bundle.putStringArrayList("additionalSkus", additionalSkus)
										bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
									}
									// A PROXY_PACKAGE extra on the activity's launch intent is
									// forwarded together with that package's versionName from the
									// client's zzf package manager, or "package not found" when
									// the lookup fails.
									if (!TextUtils.isEmpty(activity.intent.getStringExtra("PROXY_PACKAGE"))) {
										val proxyPackage = activity.intent.getStringExtra("PROXY_PACKAGE")
										bundle.putString("proxyPackage", proxyPackage)
										try {
											bundle.putString("proxyPackageVersion",
													clientImpl.zzf.packageManager.getPackageInfo(proxyPackage!!, 0).versionName)
										} catch (e: PackageManager.NameNotFoundException) {
											bundle.putString("proxyPackageVersion", "package not found")
										}
									}
									// The number passed to zzx is chosen in priority order: 15
									// needs zzr and a package name, 9 needs zzn, and otherwise zzg
									// picks 7 or 6; zzg is false here, so that last branch gives
									// 6.
									val apiVersion = if (clientImpl.zzr && hasSkuPackageName) {
										15
									} else if (clientImpl.zzn) {
										9
									} else {
										if (params.zzg) 7 else 6
									}
									future = clientImpl.zzH(zzx(clientImpl, apiVersion, firstDetails, type, params, bundle),
											5000L, null, clientImpl.zzc)
								} else {
									future = clientImpl.zzH(zzm(clientImpl, firstDetails, type), 5000L, null, clientImpl.zzc)
								}

								try {
									// Blocks the calling thread for up to 5000 ms waiting for the
									// buy bundle; the response code read from it must be 0 for the
									// flow to continue.
									val buyBundle = future!!.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
									val responseCode = zza.zza(buyBundle, "BillingClient")
									zza.zzh(buyBundle, "BillingClient")
									// A non-zero code is wrapped in a new BillingResult and passed
									// to zzE.
									if (responseCode != 0) {
										zza.zzk("BillingClient", "Unable to buy item, Error response code: $responseCode")
										val failure = BillingResult()
										failure.zza = responseCode
										clientImpl.zzE(failure)
										break@skus
									}
									// If the bundle is null at this point, !! throws, and the
									// general catch below reports zzak.zzq.
									val intent = Intent(activity, ProxyBillingActivity::class.java)
									intent.putExtra("BUY_INTENT", buyBundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
									activity.startActivity(intent)
								} catch (e: TimeoutException) {
									zza.zzk("BillingClient",
											"Time out while launching billing flow: ; for sku: $skuNames; try to reconnect")
									clientImpl.zzE(zzak.zzr)
									break@skus
								} catch (e: CancellationException) {
									zza.zzk("BillingClient",
											"Time out while launching billing flow: ; for sku: $skuNames; try to reconnect")
									clientImpl.zzE(zzak.zzr)
									break@skus
								} catch (e: Exception) {
									zza.zzk("BillingClient",
											"Exception while launching billing flow: ; for sku: $skuNames; try to reconnect")
									clientImpl.zzE(zzak.zzq)
									break@skus
								}
							}
						}
					}
					// Reached after one attempt at the matching SKU, whatever its result, so later
					// SKUs in the list are never looked at.
					break@skus
				}
			} else {
				// A null or empty list, such as the not-ready or null-submission results sent by
				// QuerySkuDetailsRunnable, shows iap_purchase_error.
				MediaSessionCompat.show(R.string.iap_purchase_error)
			}
		}

		// When mIsDebuggable is set, every returned SKU and its price from zzb are read, even when
		// no listener is set.
		if (service.mIsDebuggable && skuDetailsList != null) {
			for (skuProductDetails in skuDetailsList) {
				val skuId: String = skuProductDetails.sku
				val price: String = skuProductDetails.zzb.optString("price")
				"sku = $skuId"
				"price = $price"
			}
		}
	}
}
