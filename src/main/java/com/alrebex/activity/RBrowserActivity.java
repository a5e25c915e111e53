/*
 * Shows a full-screen WebView for the URL passed in the launching intent and reports lifecycle,
 * progress and error events through EventAgent. onCreate reads the extras, checks permissions,
 * tries to create and bind a Sonic session, then builds the layout, the Chrome and WebView clients
 * and two JavaScript bridges before starting the load. Every callback shares one JSONObject,
 * eventData, so a key put for one report stays in it for later reports unless it is removed. When
 * a Sonic session exists, the session path starts the page instead of a plain loadUrl call, and
 * shouldInterceptRequest can answer requests from that session.
 */
package com.alrebex.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alrebex.WebUserAgent;
import com.alrebex.adlibrary.AdRegistry;
import com.alrebex.adlibrary.RSSDKJavaScriptInterface;
import com.alrebex.adlibrary.SonicSessionBinder;
import com.alrebex.open.R$id;
import com.alrebex.open.R$layout;
import com.alrebex.thrlibrary.tencent.sonic.sdk.SonicEngine;
import com.alrebex.thrlibrary.tencent.sonic.sdk.SonicSession;
import com.alrebex.thrlibrary.tencent.sonic.sdk.b;
import com.alrebex.thrlibrary.tencent.sonic.sdk.e;
import com.alrebex.thrlibrary.tencent.sonic.sdk.p;
import com.alrebex.thrlibrary.tencent.sonic.sdk.q;
import com.alrebex.thrlibrary.tencent.sonic.sdk.r;
import com.alrebex.thrlibrary.tencent.sonic.sdk.w;
import com.alrebex.thrlibrary.tencent.sonic.sdk.download.SonicDownloadEngine;
import com.alrebex.thrlibrary.tencent.sonic.sdk.download.c;
import com.alrebex.tools.LogUtils;
import com.alrebex.tools.eventagent.EventAgent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RBrowserActivity extends Activity {
    public TextView progressText;
    public RelativeLayout loadingLayer;
    public ImageView backButton;
    /**
     * Checked and then set inside shouldInterceptRequest, so once a watched-host request has been
     * reported, later requests skip the report for the rest of this activity.
     */
    public AtomicBoolean urlReported = new AtomicBoolean(false);
    /**
     * Nothing in this class clears it, so the two anonymous config callbacks in onCreate are
     * always attached.
     */
    public boolean sonicEnabled = true;
    public SonicSession sonicSession;
    /**
     * Replaced by intent extras in onCreate and may become null when an extra is missing; both ids
     * are passed to AdRegistry.getOrCreateInterface for the bridge, the HTTP error report and
     * onDestroy.
     */
    public String unitId = "";
    public String uniqueId = "";
    /**
     * Created at the start of onCreate and mutated by every callback, so keys such as js_error,
     * msg, request and webtype accumulate across events.
     */
    public JSONObject eventData;
    /**
     * All three must be granted for permissionsGranted to become true in onCreate.
     */
    public String[] requiredPermissions =
            {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET};
    /**
     * Holds at most the last reported progress value, so only a repeat of the same percentage is
     * suppressed: callbacks of 10, 10, 30, 10 send events for 10, 30 and 10.
     */
    public final List<Integer> reportedProgress = new ArrayList<>();
    public boolean permissionsGranted = false;
    /**
     * Latches true once progress reaches 99; after that the loading layer is never shown again.
     */
    public boolean pageFinished = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.eventData = new JSONObject();
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("param_url");
        this.unitId = intent.getStringExtra("unityid");
        this.uniqueId = intent.getStringExtra("uniquely_id");
        // Sent before the URL check, so it fires even when the activity finishes at once, and
        // eventData is still empty here.
        EventAgent.sendEvent("100026", this.eventData);
        // A missing or empty URL finishes without building any view; onDestroy still runs and
        // calls closebyUser, with unitId and uniqueId possibly null.
        if (TextUtils.isEmpty(url)) {
            this.finish();
        } else {
            try {
                this.eventData.put("unitid", this.unitId);
                this.eventData.put("session_id", intent.getStringExtra("session_id"));
            } catch (JSONException ignored) {
            }

            // The labeled block lets the first denied permission break out past the line that sets
            // the flag to true.
            permissionCheck:
            {
                for (String permission : this.requiredPermissions) {
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        this.permissionsGranted = false;
                        break permissionCheck;
                    }
                }

                this.permissionsGranted = true;
            }

            if (!this.permissionsGranted) {
                EventAgent.sendEvent("100023", this.eventData);
                // Only one permission is requested, under code 100110, which
                // onRequestPermissionsResult matches; setup continues below without waiting for
                // the answer.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, 100110);
            }

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            AdRegistry.initSonic(this.getApplication());
            SonicSessionBinder sonicClient = null;
            p config = new p(null);
            config.j = true;
            // The two anonymous config callbacks are attached only while sonicEnabled is set.
            if (this.sonicEnabled) {
                config.m = new b(null) {
                };
                config.n = new r() {
                };
            }
            config.j = true;

            // Look up or create the session for this url; stays null when the service is unavailable
            SonicEngine engine = SonicEngine.c();
            SonicSession createdSession;
            // All lookups run while holding the engine's monitor; a non-empty session id leaves
            // through the break with whatever the two lookups produced, possibly null, and every
            // other path ends at the null assignment.
            createSession:
            {
                synchronized (engine) {
                    e.e();
                    if (!e.f.get()) {
                        String sessionId = SonicEngine.a(url, config.f);
                        if (!TextUtils.isEmpty(sessionId)) {
                            createdSession = engine.a(config, sessionId, true);
                            if (createdSession != null) {
                                createdSession.i(url);
                            } else if (engine.a(sessionId)) {
                                createdSession = engine.a(sessionId, url, config);
                            }
                            break createSession;
                        }
                    } else {
                        engine.a.a("SonicSdk_SonicEngine", Log.ERROR, "createSession fail for sonic service is unavailable!");
                    }
                    createdSession = null;
                }
            }
            this.sonicSession = createdSession;
            // A binder is created whenever a session exists, and that non-null sonicClient later
            // selects the Sonic load path; the binder and session are linked both ways only when
            // the session's x field is still empty.
            if (this.sonicSession != null) {
                sonicClient = new SonicSessionBinder();
                if (this.sonicSession.x == null) {
                    this.sonicSession.x = sonicClient;
                    sonicClient.a = this.sonicSession;
                    w.a("SonicSdk_SonicSession", Log.INFO, "session(" + this.sonicSession.v + ") bind client.");
                }
            }


            // Window features must be requested before setContentView adds content, or Android
            // throws, so this stays ahead of the layout call.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.setContentView(R$layout.activity_layout_rbrowseract);
            this.loadingLayer = this.findViewById(R$id.ic_rsdk_webview_loading_layer);
            this.progressText = this.findViewById(R$id.ic_rskd_webview_progress_bar_text_view);
            this.backButton = this.findViewById(R$id.ic_rsdk_webview_back);
            final WebView webView = this.findViewById(R$id.ic_rsdk_webview);
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage message) {
                    // Only ERROR-level console messages hide the overlay, reveal the back button
                    // and store js_error, which then rides along on every later event.
                    if (ConsoleMessage.MessageLevel.ERROR == message.messageLevel()) {
                        loadingLayer.setVisibility(View.GONE);
                        if (null != backButton) {
                            backButton.setVisibility(View.VISIBLE);
                        }
                        try {
                            eventData.put("js_error", message.message());
                        } catch (JSONException ignored) {
                        }
                        EventAgent.sendEvent("100028", eventData);

                        LogUtils.logError(
                                this,
                                "onConsoleMessage -->"
                                        + message.messageLevel()
                                        + " " + message.sourceId()
                                        + " " + message.lineNumber()
                                        + " " + message.message(), "", null
                        );
                    }
                    return super.onConsoleMessage(message);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The real percentage is shown first and is overwritten below once it reaches
                    // 80.
                    progressText.setText(newProgress + "%");

                    // The overlay shows only while the page has not finished and progress is under
                    // 99; reaching 99 once hides it and latches pageFinished.
                    if (!pageFinished && newProgress < 99) {
                        loadingLayer.setVisibility(View.VISIBLE);
                    } else {
                        if (backButton != null) {
                            backButton.setVisibility(View.VISIBLE);
                        }
                        loadingLayer.setVisibility(View.GONE);
                        pageFinished = true;
                    }

                    // From 80 upward the label shows 80 plus nextInt(15), a value from 80 to 94,
                    // so a real 100 may display as 87%.
                    if (newProgress >= 80) {
                        int shownProgress = 80 + (new Random()).nextInt(15);
                        progressText.setText(shownProgress + "%");
                    }

                    try {
                        // Clearing before adding keeps the list at one entry; the finally block
                        // removes progress from eventData whether or not an event was sent or put
                        // threw.
                        if (!reportedProgress.contains(newProgress)) {
                            reportedProgress.clear();
                            reportedProgress.add(newProgress);
                            eventData.put("progress", newProgress);
                            EventAgent.sendEvent("100032", eventData);
                        }
                    } catch (JSONException ignored) {
                    } finally {
                        eventData.remove("progress");
                    }
                }
            };
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String finishedUrl) {
                    super.onPageFinished(view, finishedUrl);
                    // Reads the session back through its bound binder; when the session's d check
                    // accepts the finished URL, the session's j flag is set to true.
                    if (null != sonicSession) {
                        SonicSession clientSession = sonicSession.x.a;
                        if (clientSession != null && clientSession.d(finishedUrl)) {
                            w.a("SonicSdk_SonicSession", Log.INFO,
                                    "session(" + clientSession.v + ") onClientPageFinished:url=" + finishedUrl + ".");
                            clientSession.j.set(true);
                        }
                    }
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                }

                @Override
                @RequiresApi(
                        api = Build.VERSION_CODES.M
                )
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Both msg and request stay in eventData after this event, so later reports
                    // carry the last error too.
                    super.onReceivedError(view, request, error);
                    LogUtils.logError(this, "onReceivedError :" + error.getDescription(), " code:" + error.getErrorCode(), null);
                    try {
                        eventData.put("msg", error.getErrorCode());
                        eventData.put("request", request.getUrl());
                        EventAgent.sendEvent("100013", eventData);
                    } catch (JSONException ignored) {
                    }
                }

                @Override
                @RequiresApi(
                        api = Build.VERSION_CODES.M
                )
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    LogUtils.logError(this, "request:" + request.getUrl() + "   onReceivedHttpError :" + errorResponse.getStatusCode(), "", null);
                    try {
                        eventData.put("msg", errorResponse.getStatusCode());
                        eventData.put("request", request.getUrl());
                        EventAgent.sendEvent("100013", eventData);
                    } catch (Exception ignored) {
                    }
                    // HTTP errors additionally notify the ad interface; a 404 produces a message
                    // ending in " --> error:404".
                    AdRegistry.getOrCreateInterface(
                            RBrowserActivity.this,
                            RBrowserActivity.this.unitId, RBrowserActivity.this.uniqueId
                    ).onH5PageLoadFailed("request:" + request.getUrl() + " --> error:" + errorResponse.getStatusCode());
                }

                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    // The first request to either watched host sends two events with the same
                    // payload and then sets urlReported, which stops the report for later
                    // requests.
                    if (!RBrowserActivity.this.urlReported.get() && (url.contains("alpha-host.example") || url.contains("beta-host.example"))) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("url", url);
                            EventAgent.sendEvent("100009", object);
                            EventAgent.sendEvent("100011", object);
                            RBrowserActivity.this.urlReported.set(true);
                        } catch (JSONException ignored) {
                        }
                    }
                    // Delegates to the string overload so both API paths go through the same Sonic
                    // lookup.
                    return this.shouldInterceptRequest(view, request.getUrl().toString());
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                    // Returning null lets the WebView fetch the resource itself; a response is
                    // produced only when the bound session supplies one.
                    WebResourceResponse response = null;
                    if (sonicSession != null) {
                        Object resource = null;
                        SonicSession clientSession = sonicSession.x.a;
                        if (clientSession != null) {
                            String threadName = Thread.currentThread().getName();
                            // The session's k_2 is set to 1 on the Chrome file thread and 2
                            // elsewhere, and is always reset to 0 once the lookup below ends.
                            if ("Chrome_FileThread".equals(threadName)) {
                                clientSession.k_2.set(1);
                            } else {
                                clientSession.k_2.set(2);
                                w.a(Log.DEBUG);
                                w.a("SonicSdk_SonicSession", Log.DEBUG, "onClientRequestResource called in " + threadName + ".");
                            }
                            // A URL the session's d check accepts is answered by the session
                            // itself; any other URL is looked up in the download engine's map,
                            // which is keyed by URL.
                            if (clientSession.d(url)) {
                                resource = clientSession.g(url);
                            } else if (clientSession.o != null) {
                                SonicDownloadEngine downloadEngine = clientSession.o;
                                w.a(Log.INFO);
                                w.a("SonicSdk_SonicDownloadEngine", Log.INFO,
                                        "session onRequestSubResource: resource url(" + url + ").");
                                if (downloadEngine.a.containsKey(url)) {
                                    c.a task = downloadEngine.a.get(url);
                                    task.mWasInterceptInvoked.set(true);
                                    // Tasks in states 0 and 1 are skipped; otherwise a missing
                                    // stream is waited for up to 3000 ms on the task's flag, and
                                    // an interrupt only logs and goes on with whatever stream is
                                    // present.
                                    if (task.mState.get() != 0 && task.mState.get() != 1) {
                                        // Wait briefly for the sub resource download to deliver its stream
                                        if (task.mInputStream == null) {
                                            synchronized (task.mWasInterceptInvoked) {
                                                try {
                                                    task.mWasInterceptInvoked.wait(3000L);
                                                } catch (InterruptedException ex) {
                                                    w.a("SonicSdk_SonicDownloadEngine", Log.ERROR,
                                                            "session onRequestSubResource error: " + ex.getMessage());
                                                }
                                            }
                                        }
                                        InputStream inputStream = task.mInputStream;
                                        if (inputStream != null) {
                                            Map<String, List<String>> responseHeaders = task.mRspHeaders;
                                            // A response is built from the stream, the URL-derived
                                            // MIME type and the converted headers only while the
                                            // session's r check is false.
                                            if (!clientSession.r()) {
                                                String mimeType = w.c(url);
                                                HashMap<String, String> headers = w.a(responseHeaders);
                                                resource = SonicEngine.c().a.a(mimeType, clientSession.a(headers), inputStream, headers);
                                            } else {
                                                w.a("SonicSdk_SonicDownloadEngine", Log.ERROR,
                                                        "session onRequestSubResource error: session is destroyed!");
                                            }
                                        }
                                    }
                                }
                            }
                            clientSession.k_2.set(0);
                        }
                        // The cast needs resource to be a WebResourceResponse or null, or it
                        // throws ClassCastException.
                        response = (WebResourceResponse) resource;
                    }
                    return response;
                }

            };
            WebSettings settings = webView.getSettings();
            // Saves the WebView's default user agent into the static WebUserAgent field before
            // anything else touches the settings; an empty value leaves the field unchanged.
            String originalUserAgent = settings.getUserAgentString();
            if (!TextUtils.isEmpty(originalUserAgent)) {
                WebUserAgent.userAgent = originalUserAgent;
            }

            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            settings.setJavaScriptEnabled(true);
            // Removes the interface name that older WebView versions register by default.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.setWebChromeClient(webChromeClient);
            webView.setWebViewClient(webViewClient);
            // The timestamp is put on the same intent object that the bridge below receives.
            intent.putExtra("loadUrlTime", System.currentTimeMillis());
            // sonicClient is null here when no session was created.
            webView.addJavascriptInterface(new RSSDKJavaScriptInterface(sonicClient, intent), "sonic");
            webView.addJavascriptInterface(AdRegistry.getOrCreateInterface(
                    this, unitId, uniqueId
            ), "_radsdk_inner_bridge_kit");

            settings.setAllowContentAccess(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setSavePassword(false);
            settings.setSaveFormData(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            this.findViewById(R$id.ic_rsdk_webview_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RBrowserActivity.this.finish();
                }
            });

            // With a binder the WebView is handed to it and the session's t method is called, and
            // no loadUrl is issued here; otherwise the URL is loaded directly. Either way webtype
            // is set before the final event.
            if (sonicClient != null) {
                sonicClient.webView = webView;
                SonicSession clientSession = sonicClient.a;
                if (null != clientSession) {
                    clientSession.t();
                }
                try {
                    eventData.put("webtype", "sonic");
                } catch (JSONException ignored) {
                }
            } else {
                try {
                    eventData.put("webtype", "default");
                } catch (JSONException ignored) {
                }
                webView.loadUrl(url);
            }
            EventAgent.sendEvent("100027", eventData);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    // Swallow the back key; the page is closed through its own back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        // Runs on every destroy, including the early finish for an empty URL.
        super.onDestroy();
        AdRegistry.getOrCreateInterface(
                this, this.unitId, this.uniqueId
        ).closebyUser();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts from true and drops to false on the first denial; an empty grantResults array
        // leaves it true, so event 100025 is sent.
        if (requestCode == 100110) {
            this.permissionsGranted = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    this.permissionsGranted = false;
                    break;
                }
            }

            if (!this.permissionsGranted) {
                EventAgent.sendEvent("100024", this.eventData);
            } else {
                EventAgent.sendEvent("100025", this.eventData);
            }
        }
    }

    /**
     * Answers with a fixed 200 status, empty headers, a constant tag and a bundled HTML asset as
     * body, holding the context only weakly.
     */
    public static class AssetSonicStream extends q {
        public final WeakReference<Context> contextRef;

        public AssetSonicStream(Context context, SonicSession session, Intent intent) {
            super(session, intent);
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public int getResponseCode() {
            return HttpURLConnection.HTTP_OK;
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            return new HashMap<>(0);
        }

        @Override
        public String b() {
            return "eTag";
        }

        /**
         * Opens the asset into the inherited stream field and returns 0; returns -1 when the
         * context has been collected or opening throws.
         */
        @Override
        public int a() {
            Context context = this.contextRef.get();
            if (context != null) {
                try {
                    InputStream in = context.getAssets().open("rsdksonic-demo-index.html");
                    this.c = new BufferedInputStream(in);
                    return 0;
                } catch (Throwable ignored) {
                }
            }

            return -1;
        }

        @Override
        public BufferedInputStream c() {
            return this.c;
        }

        /**
         * Closes the stream only when one was opened, and ignores any IOException from close.
         */
        @Override
        public void disconnect() {
            if (this.c != null) {
                try {
                    this.c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
