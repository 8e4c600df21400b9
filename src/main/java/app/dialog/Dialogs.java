/*
 * Builds and shows the app's dialogs and snackbars. Most dialogs pass through placeAtBottom after
 * create and before show, so they open at the bottom with the dialog animation. The static
 * progressDialog field ties showProgressDialog to dismissProgressDialog, which is how it gets
 * closed. Alongside these sit unrelated static helpers: int conversions that throw on unknown
 * input, a parcel null check, decoding of a serialized trigger list, stream copying, deletion over
 * a file tree, theme and colour attribute lookups, and reading a clock value from a packet. The
 * abstract methods have no body here, and none of the static helpers calls them.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.InputEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import api.ApiOptions;
import api.ConnectionCallbacks;
import api.ConnectionFailedListener;
import androidx.appcompat.app.AlertDialog;
import app.ads.DialogChoiceListener;
import app.ads.DialogDismissListener;
import app.ads.ItemSelectListener;
import client.ApiClient;
import client.ClientSettings;
import color.ComplexColor;
import kotlin.coroutines.Continuation;
import app.mapmaker.edit.BaseActivity;
import app.mapmaker.edit.MapEditDialogClickListener;
import com.pelrolix.mapmaker.R;
import app.util.AppUtils;
import enums.EnumOrdinals;
import futures.FutureState;
import futures.ListenerNode;
import futures.WaiterNode;
import naming.EnumNames;
import triggers.UriTrigger;
import triggers.UriTriggerSet;
import viewtree.ViewTreeOwner;

import com.google.android.gms.internal.ads.Cp;
import com.google.android.gms.internal.ads.RN;
import com.google.android.gms.internal.ads.r8;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;

public abstract class Dialogs {
   /**
    * Holds at most the newest progress dialog. showProgressDialog replaces it and
    * dismissProgressDialog clears it.
    */
   public static AlertDialog progressDialog;

   /**
    * A null title, message or button text simply leaves that part out. The same listener serves
    * both buttons and cancelling.
    */
   public static void showConfirmDialog(FragmentActivity activity, String title, String message, String positiveText, String negativeText, ItemSelectListener listener) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      if(title != null) {
         builder.setTitle(title);
      }

      if(message != null) {
         builder.setMessage(message);
      }

      if(positiveText != null) {
         // The first option reports choice 0 and the second choice 1; a null label leaves that
         // button out.
         builder.setPositiveButton(positiveText, new DialogChoiceListener(listener, 0));
      }

      if(negativeText != null) {
         builder.setNegativeButton(negativeText, new DialogChoiceListener(listener, 1));
      }

      AlertDialog dialog = builder.create();
      // Cancelling, by the back key or by touching outside, reaches the listener only because mode
      // 1 is passed here.
      dialog.setOnCancelListener(new ConfirmCancelListener(1, listener));
      // Window attributes are set before show so the first display already uses them.
      placeAtBottom(dialog);
      dialog.show();
   }

   /**
    * Stores owner among the view's tags under R.id.view_tree_owner_tag, replacing any owner set
    * earlier under that key.
    */
   public static final void F(View view, ViewTreeOwner owner) {
      RN.f(view, "<this>");
      view.setTag(R.id.view_tree_owner_tag, owner);
   }

   /**
    * Every dialog built in this class goes through this before show, except the progress dialog,
    * which keeps the default position.
    */
   public static void placeAtBottom(AlertDialog dialog) {
      Window window = dialog.getWindow();
      if(window != null) {
         WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
         // Copies the current attributes so only gravity and animation change; a dialog without a
         // window is left as is.
         lp.copyFrom(window.getAttributes());
         lp.gravity = Gravity.BOTTOM;
         lp.windowAnimations = R.style.DialogAnimation;
         window.setAttributes(lp);
      }

   }

   /**
    * A null context does nothing. Otherwise the id is resolved to text and passed to the String
    * overload.
    */
   public static void showMessage(Context context, int stringId) {
      if(context != null) {
         showMessage(context, context.getString(stringId));
      }
   }

   public static void showMessage(Context context, String text) {
      if(context != null) {
         // The context must be an Activity; any other non-null context throws ClassCastException.
         View rootView = ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
         // Anchored on the activity's content view, so the snackbar appears over the current
         // layout.
         Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT);
         TypedValue bgValue = new TypedValue();
         // The background and text colours are resolved from the inverse surface attributes of the
         // context's theme on every call.
         context.getTheme().resolveAttribute(R.attr.colorSurfaceInverse, bgValue, true);
         int bgColor = bgValue.data;
         TypedValue textValue = new TypedValue();
         context.getTheme().resolveAttribute(R.attr.colorOnSurfaceInverse, textValue, true);
         int textColor = textValue.data;
         ViewGroup snackbarView = (ViewGroup)snackbar.getView();
         ((SnackbarContentLayout)snackbarView.getChildAt(0)).getMessageView().setTextColor(textColor);
         snackbarView.setBackgroundTintList(ColorStateList.valueOf(bgColor));
         snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
         snackbar.show();
      }
   }

   /**
    * items and icons must both be non-null, though icons may be empty. A null title only leaves
    * the title out.
    */
   public static void showOptionsDialog(Context context, String title, String[] items, int[] icons, ItemSelectListener listener) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      LinearLayout container = new LinearLayout(context);
      container.setOrientation(LinearLayout.VERTICAL);
      // 16dp in pixels, e.g. density 2.0 gives 32 px of padding on each side.
      int padding = (int)(16.0F * context.getResources().getDisplayMetrics().density);
      container.setPadding(padding, padding, padding, padding);
      ScrollView scrollView = new ScrollView(context);
      scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      // The scrollbar stays visible instead of fading out.
      scrollView.setScrollbarFadingEnabled(false);
      LinearLayout buttonContainer = new LinearLayout(context);
      buttonContainer.setOrientation(LinearLayout.VERTICAL);
      buttonContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      // One themed context is shared by every button, so all of them take their look from
      // R.style.DialogListButton.
      ContextThemeWrapper buttonContext = new ContextThemeWrapper(context, R.style.DialogListButton);

      for(int i = 0; i < items.length; ++i) {
         MaterialButton button = new MaterialButton(buttonContext, null);
         button.setText(items[i]);
         // icons may be shorter than items; later buttons then get no icon.
         if(i < icons.length) {
            button.setIconResource(icons[i]);
         }

         buttonContainer.addView(button);
      }

      scrollView.addView(buttonContainer);
      container.addView(scrollView);
      builder.setView(container);
      if(title != null) {
         builder.setTitle(title);
      }

      AlertDialog dialog = builder.create();
      placeAtBottom(dialog);

      // Listeners are attached after create because each needs the dialog; index i matches
      // items[i], since buttons were added in order.
      for(int i = 0; i < buttonContainer.getChildCount(); ++i) {
         View view = buttonContainer.getChildAt(i);
         // Each click passes the dialog, the listener and the button's index to
         // DialogDismissListener; for example, the third button reports 2.
         view.setOnClickListener(new DialogDismissListener(dialog, listener, i));
      }

      dialog.show();
   }

   public static void showProgressDialog(BaseActivity activity) {
      // Dismisses any previous dialog first, so progressDialog holds only the newest one.
      dismissProgressDialog();
      View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_progress, null);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setView(dialogView);
      progressDialog = builder.create();
      progressDialog.show();
   }

   public static int L(int ordinal) {
      // The six known ordinals map to the same int; anything else throws.
      switch(EnumOrdinals.ordinal(ordinal)) {
         case 0:
            return 0;
         case 1:
            return 1;
         case 2:
            return 2;
         case 3:
            return 3;
         case 4:
            return 4;
         case 5:
            return 5;
         default:
            // The message names the raw ordinal through EnumNames.nameOf, not the result of
            // EnumOrdinals.ordinal.
            throw new IllegalArgumentException("Could not convert " + EnumNames.nameOf(ordinal) + " to int");
      }
   }

   // Reads the 33-bit clock reference from the adaptation field of the packet at pos,
   // or returns -9223372036854775807L when the packet carries none.
   public static long M(Cp data, int pos, int pid) {
      // A packet with fewer than 5 bytes left cannot hold a header plus adaptation field, so it
      // yields the same "no value" sentinel as the other misses.
      data.j(pos);
      if(data.o() < 5) {
         // The sentinel is Long.MIN_VALUE + 1, which no 33-bit result can equal.
         return -9223372036854775807L;
      } else {
         int header = data.r();
         // Bit 23 of the header word is the error flag, bits 8 to 20 the 13-bit id, and bit 5 the
         // adaptation-field flag.
         boolean transportError = (8388608 & header) != 0;
         // Shift binds tighter than &, so this is (header >> 8) & 8191. Example: header 0x00010030
         // gives id 256 with bit 5 set and no error flag, so for pid 256 the adaptation checks
         // below run.
         int curPid = 8191 & header >> 8;
         boolean hasAdaptationField = (header & 32) != 0;
         if(!transportError && curPid == pid && hasAdaptationField) {
            // Both counts must be at least 7, and the value from w must have bit 4 (16) set,
            // before six bytes are read; any other case gives the sentinel.
            if(data.w() >= 7 && data.o() >= 7 && (data.w() & 16) == 16) {
               byte[] pcrBytes = new byte[6];
               data.f(pcrBytes, 0, 6);
               // Masking each byte with 255L stops sign extension of negative bytes; bytes 0..3
               // give the top 32 bits and the top bit of byte 4 the last, e.g. 00 00 00 01 80
               // gives (1 << 1) | 1 = 3. Byte 5 is read but not used.
               return (((long)pcrBytes[0] & 255L) << 25 | ((long)pcrBytes[1] & 255L) << 17 | ((long)pcrBytes[2] & 255L) << 9 | ((long)pcrBytes[3] & 255L) << 1 | ((long)pcrBytes[4] & 255L) >> 7);
            } else {
               return -9223372036854775807L;
            }
         } else {
            return -9223372036854775807L;
         }
      }
   }

   /**
    * A false condition throws what r8.a builds from errorMessage, with null as the second
    * argument. A true one returns at once.
    */
   public static void N(String errorMessage, boolean condition) throws r8 {
      if(!condition) {
         throw r8.a(errorMessage, null);
      }
   }

   public static Object c(Parcel p, android.os.Parcelable.Creator creator) {
      // A leading int of 0 marks null; any other value means an object follows.
      return p.readInt() != 0? creator.createFromParcel(p):null;
   }

   public static UriTriggerSet g(byte[] data) {
      UriTriggerSet trigger = new UriTriggerSet();
      // Null input gives an empty set rather than null.
      if(data == null) {
         return trigger;
      } else {
         ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
         ObjectInputStream ois = null;

         // An IOException, e.g. from truncated data, is only printed. Triggers read before it stay
         // in the set, so bad input yields a partial set and never an exception.
         try {
            ois = new ObjectInputStream(byteStream);

            // Layout is an int count followed by that many (UTF string, boolean) pairs; a count of
            // zero or less gives an empty set.
            for(int count = ois.readInt(); count > 0; --count) {
               String uriString = ois.readUTF();
               boolean isStatic = ois.readBoolean();
               Uri uri = Uri.parse(uriString);
               trigger.triggers.add(new UriTrigger(isStatic, uri));
            }
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if(ois != null) {
               try {
                  ois.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            try {
               byteStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }

         }

         return trigger;
      }
   }

   /**
    * These abstract members have no body here; subclasses provide them, and none of the static
    * methods in this class calls them.
    */
   public abstract View y(int id);

   public abstract void B(WaiterNode waiter, WaiterNode next);

   public abstract Object E(Uri uri, Continuation callback);

   public abstract Object D(Uri uri, InputEvent event, Continuation callback);

   public abstract boolean z();

   public abstract boolean h(FutureState future, ListenerNode current, ListenerNode replacement);

   public abstract void C(WaiterNode waiter, Thread thread);

   public abstract boolean j(FutureState future, WaiterNode current, WaiterNode replacement);

   public abstract Object p(Continuation callback);

   public abstract boolean i(FutureState future, Object current, Object replacement);

   public abstract ApiClient f(Context context, Looper looper, ClientSettings settings, ApiOptions options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener);

   /**
    * A null closeable is allowed, and close errors are swallowed.
    */
   public static void k(Closeable closeable) {
      // Only IOException is swallowed; a RuntimeException from close still propagates.
      try {
         if(closeable != null) {
            closeable.close();
         }
      } catch (IOException ignored) {
      }

   }

   public static long l(InputStream input, OutputStream output, boolean closeStreams) throws IOException {
      long count = 0L;

      try {
         // Copies in 1024-byte chunks, writing exactly the n bytes that each read returned, which
         // may be fewer than the buffer holds.
         byte[] buffer = new byte[1024];

         int n;
         while((n = input.read(buffer, 0, buffer.length)) != -1) {
            // The count is a long, so copies past 2 GB do not overflow.
            count += (long)n;
            output.write(buffer, 0, n);
         }

         // The count is fixed before the finally block closes the streams, and k swallows close
         // errors, so closing can neither change the result nor throw in its place.
         return count;
      } finally {
         // Both streams are closed even when the copy throws, but only if closeStreams is set.
         if(closeStreams) {
            k(input);
            k(output);
         }

      }
   }

   /**
    * Walks the tree depth first. A single directory anywhere below that cannot be listed makes
    * every enclosing call return false, and so the top call too.
    */
   public static boolean m(File f) {
      if(f.isDirectory()) {
         File[] children = f.listFiles();
         // A directory that cannot be listed makes the whole result false.
         if(children == null) {
            return false;
         }

         boolean success = true;

         for(File child : children) {
            // The recursive call comes first in the condition, so every child is still visited
            // after an earlier failure.
            if(!m(child) || !success) {
               success = false;
            }
         }

         return success;
      } else {
         // The result of delete is not checked, so a plain file always counts as success.
         f.delete();
         return true;
      }
   }

   /**
    * The neutral button passes tipKey to MapEditDialogClickListener with mode 3. The positive
    * button has no listener, so pressing it only closes the dialog.
    */
   public static void showTip(final Context context, final String tipKey, String message, String confirmButtonText) {
      try {
         // No dialog is shown when the tip was dismissed or the check throws IOException.
         if(!AppUtils.isTipDismissed(tipKey)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton(confirmButtonText, null);
            builder.setNeutralButton(R.string.dont_show_again, new MapEditDialogClickListener(3, tipKey));
            AlertDialog dialog = builder.create();
            placeAtBottom(dialog);
            dialog.show();
         }
      } catch (IOException ignored) {
      }

   }

   public static int o(Context context, int attrRes, int defValue) {
      TypedValue typedValue = new TypedValue();
      context.getTheme().resolveAttribute(attrRes, typedValue, true);
      // Returns attrRes itself, not the resolved resource id, when the attribute points at a
      // resource.
      return typedValue.resourceId != 0?attrRes:defValue;
   }

   public static ComplexColor q(TypedArray array, XmlPullParser parser, Resources.Theme theme, String name, int index) {
      // An attribute absent in the android namespace gives a color of 0.
      if(r(parser, name)) {
         TypedValue value = new TypedValue();
         array.getValue(index, value);
         int type = value.type;
         // Plain color value rather than a resource reference
         if(type >= 28 && type <= 31) {
            return new ComplexColor(null, null, value.data);
         }

         Resources res = array.getResources();
         // A value that is not a reference gives id 0 here.
         int id = array.getResourceId(index, 0);

         ComplexColor complexColor;
         try {
            complexColor = ComplexColor.inflate(res, id, theme);
         } catch (Exception e) {
            Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            complexColor = null;
         }

         // A null from inflate and a caught exception both fall through to the zero colour below,
         // the same result as an absent attribute.
         if(complexColor != null) {
            return complexColor;
         }
      }

      return new ComplexColor(null, null, 0);
   }

   /**
    * Only the android namespace is checked, so an attribute of the same name in another namespace
    * does not count.
    */
   public static boolean r(XmlPullParser parser, String attrName) {
      return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
   }

   public static void dismissProgressDialog() {
      try {
         if(progressDialog != null && progressDialog.isShowing()) {
            Context context = progressDialog.getContext();
            // When the owning activity is finishing or destroyed the dialog is left alone and
            // progressDialog keeps its reference.
            if(context instanceof Activity && (((Activity)context).isFinishing() || ((Activity)context).isDestroyed())) {
               return;
            }

            // An IllegalArgumentException from the check or from dismiss is swallowed.
            // progressDialog then keeps its reference, because the clearing line is never reached.
            progressDialog.dismiss();
            progressDialog = null;
         }
      } catch (IllegalArgumentException ignored) {
      }

   }

   public static int t(int value) {
      // Shifts 0 and 1 up by one; other values throw.
      switch(value) {
         case 0:
            return 1;
         case 1:
            return 2;
         default:
            throw new IllegalArgumentException("Could not convert " + value + " to BackoffPolicy");
      }
   }

   /**
    * Adds one to each of 0 through 4, e.g. 3 gives 4. Any value that does not return leaves the
    * switch and reaches the throw below.
    */
   public static int u(int value) {
      switch(value) {
         case 0:
            return 1;
         case 1:
            return 2;
         case 2:
            return 3;
         case 3:
            return 4;
         case 4:
            return 5;
         case 5:
            // Value 5 maps only on SDK 30 and up; on older releases it throws like an unknown
            // value.
            if(Build.VERSION.SDK_INT >= 30) {
               return 6;
            }
            break;
         default:
            break;
      }

      throw new IllegalArgumentException("Could not convert " + value + " to NetworkType");
   }

   /**
    * The same shift as t over two values, with OutOfQuotaPolicy named in the error.
    */
   public static int v(int value) {
      switch(value) {
         case 0:
            return 1;
         case 1:
            return 2;
         default:
            throw new IllegalArgumentException("Could not convert " + value + " to OutOfQuotaPolicy");
      }
   }

   /**
    * 0 through 5 become 1 through 6, e.g. 5 gives 6; negative and larger values throw.
    */
   public static int w(int value) {
      switch(value) {
         case 0:
            return 1;
         case 1:
            return 2;
         case 2:
            return 3;
         case 3:
            return 4;
         case 4:
            return 5;
         case 5:
            return 6;
         default:
            throw new IllegalArgumentException("Could not convert " + value + " to State");
      }
   }

   /**
    * The styled call passes 0 for both the default attribute and the default style, so only the
    * set and the theme supply values.
    */
   public static TypedArray x(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
      // Without a theme the attributes are resolved unstyled.
      return theme == null?res.obtainAttributes(set, attrs):theme.obtainStyledAttributes(set, attrs, 0, 0);
   }
}
