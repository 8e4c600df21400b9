package app.mapmaker.edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrolix.mapmaker.MapEditActivity;
import com.google.android.gms.internal.ads.Jy;
import com.google.android.gms.internal.ads.RN;
import com.google.android.gms.internal.ads.s5;
import com.google.android.gms.internal.ads.xy;
import com.google.android.gms.internal.ads.zy;

import org.json.JSONException;
import org.json.JSONObject;

import adclient.AdEventListener;
import adutil.AdLog;
import adutil.DisplayUtils;
import adview.BannerAdView;
import app.ads.JsCallBuilder;
import consent.ConsentError;
import consent.ConsentForm;
import consent.ConsentWebView;
import consent.FormLoadCallback;

public final class AdWebViewClient extends WebViewClient {
   /**
    * Chooses the branch taken in every callback; kind 1 only appears in onPageFinished, where it
    * does nothing.
    */
   public final int kind;
   /**
    * Must match kind (MapEditActivity for 0, BannerAdView for 2, zy for 3, ConsentWebView for 4),
    * otherwise the casts throw ClassCastException.
    */
   public final Object target;

   public AdWebViewClient(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Handles kinds 2 and 4 itself. The request-based overload below passes every kind except 4 to
    * super, whose default calls this method with the URL string, so banners get this handling on
    * newer platforms too.
    */
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      switch (this.kind){
         case 2:
         {
            BannerAdView banner = (BannerAdView)target;
            // Navigation inside the banner's own base URL loads in the WebView as usual.
            if (url.startsWith(banner.getBaseUrl())) {
               return false;
            }
            // height stays 0 unless an adResized message carries a valid number, so both failure
            // messages also shrink the banner to 0 at the end.
            int height = 0;
            // Reports the failure with code 3 both as an error object and as a plain code.
            if (url.startsWith("gmsg://noAdLoaded")) {
               AdEventListener listener = banner.listener;
               if (listener != null) {
                  try {
                     listener.onAdFailedToLoadWithError(RN.a0(3, null, null));
                  } catch (RemoteException e) {
                     AdLog.warn("#007 Could not call remote method.", e);
                  }
               }
               listener = banner.listener;
               if (listener != null) {
                  try {
                     listener.onAdFailedToLoad(3);
                  } catch (RemoteException e) {
                     AdLog.warn("#007 Could not call remote method.", e);
                  }
               }
            } else if (url.startsWith("gmsg://scriptLoadFailed")) {
               AdEventListener listener = banner.listener;
               if (listener != null) {
                  try {
                     listener.onAdFailedToLoadWithError(RN.a0(1, null, null));
                  } catch (RemoteException e) {
                     AdLog.warn("#007 Could not call remote method.", e);
                  }
               }
               listener = banner.listener;
               if (listener != null) {
                  try {
                     listener.onAdFailedToLoad(0);
                  } catch (RemoteException e) {
                     AdLog.warn("#007 Could not call remote method.", e);
                  }
               }
            }
            else {
               Context context = banner.context;
               if (url.startsWith("gmsg://adResized")) {
                  AdEventListener listener = banner.listener;
                  if (listener != null) {
                     try {
                        listener.onAdResized();
                     }
                     catch (RemoteException e) {
                        AdLog.warn("#007 Could not call remote method.", e);
                     }
                  }
                  String heightParam = Uri.parse(url).getQueryParameter("height");

                  if (!TextUtils.isEmpty(heightParam)) {
                     try {
                        height = DisplayUtils.dpToPixels(context, Integer.parseInt(heightParam));
                     }
                     catch (NumberFormatException nfe) {

                     }
                  }
               }
               else {
                  if (!url.startsWith("gmsg://")) {
                     AdEventListener listener = banner.listener;
                     if (listener != null) {
                        try {
                           listener.onAdClicked();
                           // Both calls share one try, so if onAdClicked throws RemoteException,
                           // onAdLeftApplication is skipped.
                           banner.listener.onAdLeftApplication();
                        }
                        catch (RemoteException e) {
                           AdLog.warn("#007 Could not call remote method.", e);
                        }
                     }

                     if (banner.clickHandler != null) {
                        Uri uri = Uri.parse(url);
                        try {
                           // If processing throws s5, uri keeps the plain parsed URL, so the click
                           // still opens.
                           uri = banner.clickHandler.process(uri, context, null, null);
                        } catch (s5 e) {
                           AdLog.error("Unable to process ad data", e);
                        }
                        url = uri.toString();
                     }

                     // The final URL is handed to whichever activity handles ACTION_VIEW, and the
                     // WebView itself does not navigate.
                     Intent intent = new Intent(Intent.ACTION_VIEW);
                     intent.setData(Uri.parse(url));
                     context.startActivity(intent);
                  }
                  return true;
               }
            }
            // Reached only after noAdLoaded, scriptLoadFailed or adResized.
            banner.setAdHeight(height);
            return true;
         }

         case 4:
         {
            ConsentWebView consentView = (ConsentWebView)target;
            if (url != null && url.startsWith("consent://")) {
               consentView.form.handleUrl(url);
               return true;
            }
            return false;
         }
      }

      return super.shouldOverrideUrlLoading(view, url);
   }




   /**
    * Any load error in a banner WebView counts as a failed ad load. For other kinds, the default
    * implementation forwards main-frame errors to the deprecated four-argument overload below,
    * which is where kind 4 reports them.
    */
   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      switch (this.kind) {

      case 2:
         BannerAdView adView = (BannerAdView)target;
         AdEventListener listener = adView.listener;
         if (listener != null) {
            try {
               listener.onAdFailedToLoadWithError(RN.a0(1, null, null));
            } catch (RemoteException e) {
               AdLog.warn("#007 Could not call remote method.", e);
            }
         }
         listener = adView.listener;
         if (listener != null)
            try {
               listener.onAdFailedToLoad(0);
            } catch (RemoteException e) {
               AdLog.warn("#007 Could not call remote method.", e);
            }

         break;
      default:

         super.onReceivedError(view, request, error);
         break;
      }
   }

   /**
    * Same as calling the two-argument constructor with kind 4.
    */
   public AdWebViewClient(ConsentWebView consentView) {
      this.kind = 4;
      this.target = consentView;
   }

   public void onLoadResource(WebView view, String url) {
      ConsentWebView consentView;
      switch (this.kind){

         case 4:
            consentView = (ConsentWebView)this.target;
            if (url != null && url.startsWith("consent://")) {
               consentView.form.handleUrl(url);
            }
            return;
      }
      super.onLoadResource(view, url);
   }

   /**
    * Returning true tells WebView the app has dealt with the dead renderer, so the app process is
    * not killed with it.
    */
   public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      switch (this.kind){
         case 3:
            Log.w("NativeBridge", "WebView renderer gone: " + detail.toString() + "for WebView: " + view);
            xy bridge = (zy)target;
            // The bridge is reset only when its current view is the one whose renderer died. The
            // view is destroyed either way.
            if (bridge.a() == view) {
               Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
               bridge.b = new Jy(null);
            }
            view.destroy();
            return true;

      }
      return super.onRenderProcessGone(view, detail);
   }

            /**
             * Only kind 4 is handled here. Every other kind goes to super, which hands the URL
             * string to the overload above.
             */
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
               boolean handled;
               switch(this.kind){

                  case 4:

                     String url = request.getUrl().toString();
                     ConsentWebView consentView;
                     consentView = (ConsentWebView)this.target;
                     if (url != null && url.startsWith("consent://")) {
                        consentView.form.handleUrl(url);
                        handled = true;
                     } else {
                        handled = false;
                     }
                     return handled;

               }
               return super.shouldOverrideUrlLoading(view, request);
            }


            /**
             * Only main-frame errors arrive here on newer platforms, through the default
             * onReceivedError(WebView, WebResourceRequest, WebResourceError).
             */
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
               switch(this.kind){
                  case 4:

                  ConsentForm form = ((ConsentWebView)target).form;
                  // For example, errorCode 5, failingUrl "form.html" and description "timeout"
                  // give "WebResourceError(5, form.html): timeout".
                  String message = "WebResourceError(" + errorCode + ", " + failingUrl + "): " + description;


                  ConsentError error = new ConsentError(message, 2);
                  // getAndSet(null) takes the pending callback and clears it in one step, so each
                  // load fails at most once. A later error finds null and does nothing.
                  FormLoadCallback callback = (FormLoadCallback)form.loader.pendingCallback.getAndSet(null);
                  if (callback != null) {
                     callback.onFailure(error.toFormError());
                  }


                  return;
               }
               super.onReceivedError(view, errorCode, description, failingUrl);
            }


   public void onPageFinished(WebView view, String url) {


      switch(this.kind){
         case 0:
            MapEditActivity activity = (MapEditActivity)target;

            JSONObject result = activity.settings.buildPreferencesJson();

            try {

               // If "country_balls" is missing or not a boolean, flagEnabled keeps its previous
               // value.
               activity.flagEnabled = result.getBoolean("country_balls");

            }
            catch (JSONException e)
            {
               // Keep the current value when the setting is missing.
            }

            // The map script is initialised only after the flag has been updated, with no result
            // callback passed.
            JsCallBuilder builder = activity.mapApp;
            builder.beginCall("mapApp.initialize");
            builder.evaluate(null);
            break;

         case 1:
            // Kind 1 does nothing and skips super as well.
            break;

         case 4:

            // Support for Consent Form..
            ConsentWebView consentView = (ConsentWebView)target;
            // Only the first finished page logs and sets wallLoaded. Later finishes leave it true.
            if (!consentView.wallLoaded) {
               Log.d("UserMessagingPlatform", "Wall html loaded.");
               consentView.wallLoaded = true;
            }
            break;

         default:
               super.onPageFinished(view, url);

      }
   }
}
