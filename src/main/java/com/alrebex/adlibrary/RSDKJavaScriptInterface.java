/*
 * A bridge object exposed to page JavaScript. Each @JavascriptInterface method reports an ad or
 * page event by sending a numbered event with the shared json payload through EventAgent, then
 * forwards it to the optional WebBrowserListener. Failure paths add an "error" key for one event
 * and remove it afterwards. onAdSelected opens the jump url in an external browser. View changes
 * are posted to the main handler because bridge calls arrive off the UI thread. closebyUser, which
 * is not exposed to scripts, ends the session by clearing the AdRegistry entries.
 */
package com.alrebex.adlibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrebex.open.R$id;
import com.alrebex.tools.CacheStore;
import com.alrebex.tools.LogUtils;
import com.alrebex.tools.ThreadPoolHelper;
import com.alrebex.tools.eventagent.EventAgent;
import com.alrebex.utils.IpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RSDKJavaScriptInterface {

    private AdRegistry.WebBrowserListener mWebBrowserListener = null;
    private String unitid = "";
    private Activity currActivity = null;
    private String uniquelyid = "";

    /**
     * Payload shared by every event this bridge sends; keys added here stay for all later events
     * unless removed.
     */
    public JSONObject json  = new JSONObject();

    public RSDKJavaScriptInterface(Activity activity ,String unitId, String uniquelyid, AdRegistry.WebBrowserListener listener) {
        unitid = unitId;
        mWebBrowserListener = listener;
        this.uniquelyid = uniquelyid;
        this.currActivity = activity;
        json = new JSONObject();
        try {
            // The session id is copied once at construction; if none is stored yet, Android's
            // JSONObject.put with null leaves the key absent.
            json.put("session_id",AdRegistry.sessionIds.get(unitId));
            json.put("unitid",unitId);
        } catch (JSONException e) {

        }
    }

    /**
     * Later view updates and onAdSelected use this Activity instead of the one given at
     * construction.
     */
    public void refreshActivity(Activity activity){
        this.currActivity = activity;
    }


    @JavascriptInterface
    public String getBaseInof(String key){
        try {
            if (CacheStore.getBaseInfoMap().containsKey(key)){
                return CacheStore.getBaseInfoMap().get(key).toString();
            }else if ("client_ip".equalsIgnoreCase(key)){
                return IpUtils.clientIp;
            }else if ("unit_id".equalsIgnoreCase(key)){
                return unitid;
            }else if ("session_id".equalsIgnoreCase(key)){
                return AdRegistry.sessionIds.get(unitid);
            }
        }catch (Exception e){

        }
        return "";
    }
    @JavascriptInterface
    public void onAdSelected(String title, String description, String interactionType, int isVideo) {
      try {
          // The url is kept as jumpurl in json, so every later event from this bridge carries it.
          json.put("jumpurl",interactionType);
      }catch (JSONException e){}
        EventAgent.sendEvent("100014",json);

        if (mWebBrowserListener != null) {
            mWebBrowserListener.onAdSelected(title, description, interactionType, isVideo);
        }

        // Prefers this bridge's Activity and falls back to the registry's; with neither, only
        // event 100016 is sent.
        Activity runActivity = null;
        if (currActivity != null) {
            runActivity = currActivity;
        } else if (AdRegistry.activity != null) {
            runActivity = AdRegistry.activity;
        }

        // Open the jump url in an external browser
        if (runActivity != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // interactionType is used as the url to open.
            Uri content_url = Uri.parse(interactionType);
            intent.setData(content_url);
            if (mWebBrowserListener != null) {
                // The listener is told before the launch, so it is notified even if startActivity
                // then fails.
                mWebBrowserListener.onJump2OutSideBrowser(title, description, interactionType, isVideo);
            }
            try {
                runActivity.startActivity(intent);
                EventAgent.sendEvent("100015",json);
            } catch (Exception e) {
                // A failed launch sends 100016 with the exception message, then drops the error
                // key so later events stay clean.
                try {
                    json.put("error",e.getMessage());
                } catch (JSONException ex) {}
                EventAgent.sendEvent("100016",json);
                json.remove("error");
            }
        }else {
            EventAgent.sendEvent("100016",json);
        }
    }

    @JavascriptInterface
    public void onAdSelectShowSuccess(int isVideo) {
        EventAgent.sendEvent("100022",json);
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onAdSelectShowSuccess(isVideo);
        }
    }
    @JavascriptInterface
    public void onPlayMaxTimes(String interactionType, int isVideo) {
        LogUtils.formatLog(this,"onPlayMaxTimes: " + interactionType,"==>" + isVideo,null);
        EventAgent.sendEvent("100030",json);
    }
    @JavascriptInterface
    public void onH5PageLoadStart() {
        // Hides the loading layer as soon as the page starts loading.
        hideProgress();
        EventAgent.sendEvent("100009",json);
        EventAgent.sendEvent("100011",json);

        if (mWebBrowserListener != null) {
            mWebBrowserListener.onH5PageLoadStart();
        }
    }

    @JavascriptInterface
    public void onH5PageLoadFailed(String msg) {
        try {
            // Error is added for this one event only and removed right after sending.
            json.put("error",msg);
        } catch (JSONException e) {}
        EventAgent.sendEvent("100010",json);
        json.remove("error");
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onH5PageLoadFailed(msg);
        }
    }

    @JavascriptInterface
    public void onH5PageLoadSuccess() {
        EventAgent.sendEvent("100012",json);
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onH5PageLoadSuccess();
        }
    }

    @JavascriptInterface
    public void onClickInteractive() {
       EventAgent.sendEvent("100021",json);
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onClickInteractive();
        }
    }

    @JavascriptInterface
    public void onInteractiveShowSuccess() {
        EventAgent.sendEvent("100019",json);
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onInteractiveShowSuccess();
        }
        // The back button is shown after both a successful and a failed interactive show.
        setBackVisible();
    }

    @JavascriptInterface
    public void onInteractiveShowFailed(String msg) {
        try {
            json.put("error",msg);
        } catch (JSONException e) {}
        EventAgent.sendEvent("100020",json);
        json.remove("error");
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onInteractiveShowFailed(msg);
        }
        setBackVisible();
    }

    /**
     * Order: listener, close event, then removal. The listener and event still run even if the
     * registry entries are already gone.
     */
    public void closebyUser() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onAdClosed();
        }
        EventAgent.sendEvent("100018",json);
        // Uses the same lock as AdRegistry's synchronized methods, so removal cannot interleave
        // with getOrCreateInterface.
        synchronized(AdRegistry.class) {
            AdRegistry.interfaces.remove(uniquelyid);
            AdRegistry.listeners.remove(uniquelyid);
        }
        // Removes the session for the whole unit, which also affects other bridges sharing unitid.
        AdRegistry.sessionIds.remove(unitid);
    }

    @JavascriptInterface
    public void onH5Init() {
      LogUtils.formatLog(this,"onH5Init","",null);
      EventAgent.sendEvent("100031",json);
    }

    @JavascriptInterface
    public void onH5AdLoaded(int isVideo) {
       LogUtils.formatLog(this,"onH5Loaded: " +isVideo,"",null);
        EventAgent.sendEvent("100029",json);
    }


    private void hideProgress(){

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if (currActivity != null){
                    // Sets the progress text to 100% before hiding the layer; each view is skipped
                    // if the current layout lacks it.
                    TextView progress_text_view = currActivity.findViewById(R$id.ic_rskd_webview_progress_bar_text_view);
                    if (progress_text_view != null){
                        progress_text_view.setText("100%");
                    }
                    RelativeLayout loadingLayer = currActivity.findViewById(R$id.ic_rsdk_webview_loading_layer);
                    if (loadingLayer != null){
                        loadingLayer.setVisibility(View.GONE);
                    }
                }
            }
        };
        // A zero delay still defers the work to the main thread's queue, and currActivity is read
        // only when the runnable runs.
        ThreadPoolHelper.mainHandler.postDelayed(myRunnable,0);

    }

    private void setBackVisible(){
        Runnable myRunnable = () -> {
            // currActivity is read once into a local, so a refreshActivity during the run does not
            // switch Activities midway.
            Activity activity = currActivity;
            if (activity != null){
                ImageView back_bt = activity.findViewById(R$id.ic_rsdk_webview_back);
                if (back_bt!= null){
                    back_bt.setVisibility(View.VISIBLE);
                }
            }
        };
        ThreadPoolHelper.mainHandler.postDelayed(myRunnable,0);
    }
}
