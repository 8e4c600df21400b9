/*
 * Holds three untyped references whose meaning is set by the integer kind, so one class serves as
 * toolbar navigation delegate, styled attribute reader, layout measurer, view model lookup,
 * SystemIdInfo table accessor, image header reader, preference snapshot and map import or export
 * task. Each secondary constructor first runs the primary constructor and init, which seed primary
 * and secondary with empty lists, or a lock object for kind 26, and then overwrites the fields its
 * kind needs. Methods cast the fields to the types their kind's constructor stored, so a method is
 * only valid on a holder built for that kind. The companion builds kind 3 readers from
 * obtainStyledAttributes and converts stored slider positions, which buildSliderSummary shows and
 * buildPreferencesJson exports with colors, fonts and flags read from the same preferences file.
 */
package app.dialog

import android.animation.Animator
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.os.CancellationSignal
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.SeekBarPreference

import com.pelrolix.mapmaker.MapApp
import com.pelrolix.mapmaker.MapEditActivity
import com.pelrolix.mapmaker.R
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import com.google.android.gms.internal.ads.Fn
import com.google.android.gms.internal.ads.K8
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar

import files.FileUtils as FileUtil
import imaging.BitmapDecoder
import app.mapmaker.edit.MapStorage
import task.BackgroundTask

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.json.JSONException
import org.json.JSONObject

/**
 * A multi-purpose holder class that stores three nullable references.
 * The interpretation of each field depends on the [kind] tag.
 *
 * It is also a factory for two groups of values:
 * - Holders wrapping a [TypedArray] (XML attribute readers) returned by [obtainStyled] and family.
 * - Style values converted from stored slider positions by [toFloatValue].
 */
class TaggedHolder(
    /**
     * Type discriminator. Field meaning depends on value:
     * - 0: toolbar navigation delegate
     * - 2: location lookup (Context, LocationManager)
     * - 3: styled attribute reader (Context, TypedArray)
     * - 4: solver variable printer
     * - 5: constraint widget measurer
     * - 6: provider list with an invalidation callback
     * - 9: lifecycle event dispatcher
     * - 10: view model provider
     * - 12: pager adapter, fragment and container
     * - 15: system id DAO
     * - 16: serial task executor
     * - 17: image export task (other task kinds import a map from JSON)
     * - 19: background task runner
     * - 20: SharedPreferences snapshot
     * - 21: image reader (ByteBuffer)
     * - 22: image reader (InputStream)
     * - 23: image reader (file descriptor)
     * - 26: lock object holder
     * - 28: (K8, Context, Uri) holder
     */
    @JvmField
    val kind: Int
) : ActionBarDrawerToggle.Delegate, Q.j_2, P.h_2, CancellationSignal.OnCancelListener, r0.c_2, P0.a_2, BackgroundTask, g1.a_2, J.b_2, G1.c_2 {
    /**
     * Kind 3 and 20 store a Context here, kind 0 the Toolbar, kind 9 the LifecycleRegistry, kind
     * 10 the store, kind 15 the database, kind 22 the stream rewinder and kind 23 the ArrayPool;
     * map import tasks keep the JSON text here and the export task its OutputStream.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Kind 3 keeps the TypedArray here, kind 2 the LocationManager, kind 20 the preferences file
     * name, kind 9 the Handler, kind 10 the factory, kinds 21 and 23 the parser list and kind 22
     * the ArrayPool; map tasks keep the map name or the encoded image text.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 0 keeps the original navigation content description here, kind 3 a lazily created
     * TypedValue, kind 9 the last posted dispatch, kind 20 the preference snapshot and map tasks
     * the MapEditActivity; init leaves it null.
     */
    @JvmField
    var tertiary: Any? = null

    // kind 26 starts with a lock object, every other kind with two empty lists
    init {
        // Secondary constructors delegate to this(kind), so these defaults are set first and then
        // replaced by whatever the constructor assigns; a field the constructor never touches
        // keeps its empty list.
        if (kind != 26) {
            primary = Collections.emptyList<Any>()
            secondary = Collections.emptyList<Any>()
        } else {
            primary = Any()
        }
    }

    /**
     * Constructor for kind 2: Location provider wrapper
     */
    constructor(context: Context, locationManager: LocationManager) : this(2) {
        this.tertiary = e.b0_2()
        this.primary = context
        this.secondary = locationManager
    }

    /**
     * Constructor for the XML attribute factories (kind 3).
     */
    constructor(context: Context, arr: TypedArray) : this(3) {
        this.primary = context
        this.secondary = arr
    }

    /**
     * Returns true if the given XML attribute is set.
     */
    @JvmName("hasAttr")
    fun hasAttr(attrIndex: Int): Boolean {
        // Like every attribute getter here, this is only valid on a kind 3 holder and only until
        // recycleAttrs runs, because a recycled TypedArray must not be read again.
        return (secondary as TypedArray).hasValue(attrIndex)
    }

    /**
     * Returns the dimension pixels for an XML attribute.
     */
    @JvmName("getDimensionSizeAttr")
    fun getDimensionSizeAttr(attrIndex: Int, defaultValue: Int): Int {
        return (secondary as TypedArray).getDimensionPixelSize(attrIndex, defaultValue)
    }

    /**
     * Returns the drawable for an XML attribute.
     */
    @JvmName("getDrawableAttr")
    fun getDrawableAttr(attrIndex: Int): Drawable? {
        val arr = secondary as TypedArray
        // Resource references go through AppCompatResources; when the attribute is missing or
        // holds an inline value rather than a reference, getResourceId returns the 0 default and
        // the TypedArray resolves the value itself, giving null for a missing attribute.
        if (arr.hasValue(attrIndex)) {
            val resourceId = arr.getResourceId(attrIndex, 0)
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(primary as Context, resourceId)
            }
        }
        return arr.getDrawable(attrIndex)
    }

    /**
     * Returns the color state list for an XML attribute.
     */
    @JvmName("getColorStateListAttr")
    fun getColorStateListAttr(attrIndex: Int): ColorStateList? {
        val arr = secondary as TypedArray
        if (arr.hasValue(attrIndex)) {
            val resourceId = arr.getResourceId(attrIndex, 0)
            if (resourceId != 0) {
                val value = AppCompatResources.getColorStateList(primary as Context, resourceId)
                // A null result from AppCompatResources is not returned but falls through to the
                // plain TypedArray lookup below.
                if (value != null) {
                    return value
                }
            }
        }

        return arr.getColorStateList(attrIndex)
    }

    /**
     * Returns the string for an XML attribute.
     */
    @JvmName("getStringAttr")
    fun getStringAttr(attrIndex: Int): String? {
        return (secondary as TypedArray).getString(attrIndex)
    }

    /**
     * Returns the integer for an XML attribute.
     */
    @JvmName("getIntAttr")
    fun getIntAttr(attrIndex: Int, defaultValue: Int): Int {
        return (secondary as TypedArray).getInt(attrIndex, defaultValue)
    }

    /**
     * Returns the boolean for an XML attribute.
     */
    @JvmName("getBooleanAttr")
    fun getBooleanAttr(attrIndex: Int, defaultValue: Boolean): Boolean {
        return (secondary as TypedArray).getBoolean(attrIndex, defaultValue)
    }

    /**
     * Returns the drawable for an XML attribute loaded through the shared resource manager,
     * or null if the attribute holds no resource.
     */
    @JvmName("getCachedDrawable")
    fun getCachedDrawable(attrIndex: Int): Drawable? {
        val arr = secondary as TypedArray
        if (arr.hasValue(attrIndex)) {
            val resourceId = arr.getResourceId(attrIndex, 0)
            if (resourceId != 0) {
                // Unlike getDrawableAttr there is no TypedArray fallback, so an inline value or a
                // missing attribute yields null; the lookup runs while holding the monitor of the
                // object returned by j.y_2.a().
                val resCache = j.y_2.a()
                val context = primary as Context
                synchronized(resCache) {
                    return resCache.a.f(context, resourceId, true)
                }
            }
        }
        return null
    }

    /**
     * Loads the font referenced by an XML attribute.
     */
    @JvmName("getFontFromResource")
    fun getFontFromResource(
        attrIndex: Int,
        style: Int,
        callback: j.X_2?
    ): Typeface? {
        val resourceId = (secondary as TypedArray).getResourceId(attrIndex, 0)
        // A zero resource id, from a missing attribute or an inline value, returns null before any
        // TypedValue is allocated.
        if (resourceId == 0) return null

        // The TypedValue is created on the first font lookup and then reused by every later call
        // on this holder.
        if (tertiary == null) {
            tertiary = TypedValue()
        }

        val context = primary as Context
        val value = tertiary as TypedValue
        // A restricted context yields null without attempting the load.
        if (!context.isRestricted) {
            return C.q_2.b(context, resourceId, value, style, callback, true, false)
        }
        return null
    }

    /**
     * Returns the offset dimension pixels for an XML attribute.
     */
    @JvmName("getDimensionOffsetAttr")
    fun getDimensionOffsetAttr(attrIndex: Int, defaultValue: Int): Int {
        // Unlike getDimensionSizeAttr, the offset variant truncates instead of rounding and does
        // not raise a small nonzero size to one pixel.
        return (secondary as TypedArray).getDimensionPixelOffset(attrIndex, defaultValue)
    }

    /**
     * Returns the text for an XML attribute.
     */
    @JvmName("getTextAttr")
    fun getTextAttr(attrIndex: Int): CharSequence? {
        return (secondary as TypedArray).getText(attrIndex)
    }

    /**
     * Returns the resource ID for an XML attribute.
     */
    @JvmName("getResourceIdAttr")
    fun getResourceIdAttr(index: Int, defaultValue: Int): Int {
        return (secondary as TypedArray).getResourceId(index, defaultValue)
    }

    /**
     * Releases the underlying [TypedArray].
     */
    @JvmName("recycleAttrs")
    fun recycleAttrs() {
        (secondary as TypedArray).recycle()
    }

    /**
     * Returns the last known location of an enabled provider, or null.
     */
    fun getLastKnownLocation(provider: String): Location? {
        // Any exception, such as the SecurityException raised when location permission is missing,
        // is logged under the TwilightManager tag and becomes a null result, as does a disabled
        // provider.
        try {
            if ((secondary as LocationManager).isProviderEnabled(provider)) {
                return (secondary as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    /**
     * Constructor for kind 4: solver variable printer
     */
    constructor(
        first: r.g_2?,
        second: r.g_2?
    ) : this(4) {
        this.primary = null
        this.tertiary = first
        this.secondary = second
    }

    override fun toString(): String {
        // Only kind 4 gets the bracketed form; every other kind uses the default Any.toString.
        return when (kind) {
            4 -> {
                val variable = primary as r.i_2?
                var result = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        result = result + (primary as r.i_2).y[i] + " "
                    }
                }
                result + "] " + (primary as r.i_2?)
            }
            else -> super.toString()
        }
    }

    /**
     * Constructor for kind 5: constraint widget measurer
     */
    constructor(layout: t.e_2) : this(5) {
        // Kind 5 starts with an empty widget list for collectMatchConstraints, one measure record
        // that every measureWidget call reuses, and the container that layoutWithSize lays out.
        this.primary = ArrayList<Any>()
        this.secondary = u.b_2()
        this.tertiary = layout
    }

    /**
     * Measures a single widget through the given measurer and applies the measured size.
     */
    fun measureWidget(strategy: Int, widget: t.d_2, measurer: u.n_2): Boolean {
        // The widget's two p0 entries and its r() and l() values are copied into the shared record
        // in secondary, so each call overwrites the previous inputs; i is reset to false so the
        // return value reflects only this measurement.
        val measure = secondary as u.b_2
        val behaviors = widget.p0
        measure.a = behaviors[0]
        measure.b = behaviors[1]
        measure.c = widget.r()
        measure.d = widget.l()
        measure.i = false
        measure.j = strategy
        val horizontalMatch = measure.a == 3
        val verticalMatch = measure.b == 3
        val horizontalUseRatio = horizontalMatch && widget.W > 0.0f
        val verticalUseRatio = verticalMatch && widget.W > 0.0f
        val matchDefaults = widget.t_3
        // A direction whose entry is 3, with a positive W and a matching t_3 entry of 4, is
        // switched to 1 before measuring; for example p0 = [3, 2], W = 1.5, t_3 = [4, 0] gives a =
        // 1 and b = 2.
        if (horizontalUseRatio && matchDefaults[0] == 4) {
            measure.a = 1
        }
        if (verticalUseRatio && matchDefaults[1] == 4) {
            measure.b = 1
        }
        // The measurer fills e, f, g, h and i, and those results are copied back into the widget;
        // j is set back to 0 afterwards so the shared record does not keep this strategy.
        measurer.b(widget, measure)
        widget.P(measure.e)
        widget.M(measure.f)
        widget.E = measure.h
        widget.J(measure.g)
        measure.j = 0
        return measure.i
    }

    /**
     * Resizes the layout (keeping non-negative minimum sizes) and lays out the container.
     */
    fun layoutWithSize(layout: t.e_2, optimizationLevel: Int, width: Int, height: Int) {
        // The minimum sizes b0 and c0 are saved and zeroed so P and M run while both are zero,
        // then restored with negatives clamped to 0; a saved b0 of -4 comes back as 0, a saved 12
        // stays 12.
        val minWidth = layout.b0
        val minHeight = layout.c0
        layout.b0 = 0
        layout.c0 = 0
        layout.P(width)
        layout.M(height)
        if (minWidth < 0) {
            layout.b0 = 0
        } else {
            layout.b0 = minWidth
        }
        if (minHeight < 0) {
            layout.c0 = 0
        } else {
            layout.c0 = minHeight
        }
        // The layout argument is the one resized, while the optimization level and S() go to the
        // container stored at construction, so the two objects are separate inputs.
        val container = tertiary as t.e_2
        container.t0 = optimizationLevel
        container.S()
    }

    // sammelt Widgets mit MATCH_CONSTRAINT-Verhalten in einer der beiden Richtungen
    fun collectMatchConstraints(layout: t.e_2) {
        (this.primary as ArrayList<Any>).clear()
        // The list in primary is cleared first so repeated calls do not accumulate widgets; a
        // widget qualifies when either of its two p0 entries is 3, and s0.a is set to true
        // afterwards even when none qualified.
        val size = layout.q0.size
        for (i in 0 until size) {
            val widget = layout.q0[i] as t.d_2
            val behaviors = widget.p0
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                (this.primary as ArrayList<Any>).add(widget)
            }
        }
        layout.s0.a = true
    }

    /**
     * Constructor for kind 6: provider list with an invalidation callback
     */
    constructor(runnable: Runnable?) : this(6) {
        // The copy-on-write list lets hasRunningOperations iterate while other code adds or
        // removes providers without a ConcurrentModificationException.
        this.secondary = CopyOnWriteArrayList<Any>()
        this.tertiary = HashMap<Any, Any>()
        this.primary = runnable
    }

    fun hasRunningOperations(): Boolean {
        // Stops at the first provider whose a.o() is true; an empty list gives false.
        for (provider in secondary as CopyOnWriteArrayList<androidx.fragment.app.C_2>) {
            if (provider.a.o()) {
                return true
            }
        }
        return false
    }

    fun setListener(videoController: z1.F0_2?) {
        synchronized(primary!!) {
            this.secondary = videoController
            val callbacks = this.tertiary as Fn?
            if (callbacks != null) {
                synchronized(primary!!) {
                    this.tertiary = callbacks
                    val controller = this.secondary as z1.F0_2?
                    if (controller != null) {
                        try {
                            controller.u1(z1.e1_2(callbacks))
                        } catch (e: RemoteException) {
                            adutil.AdLog.error("Unable to call setVideoLifecycleCallbacks on video controller.", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only valid for kind 16, whose constructor stores the executor wrapper in primary.
     */
    fun executeTask(task: Runnable) {
        (this.primary as N0.i_2).execute(task)
    }

    /**
     * Constructor for kind 9: lifecycle event dispatcher
     */
    constructor(provider: LifecycleOwner) : this(9) {
        // Handler() binds to the calling thread's Looper, so kind 9 must be built on a thread that
        // has one; postEvent posts its dispatches to that thread.
        this.primary = LifecycleRegistry(provider)
        this.secondary = Handler()
    }

    /**
     * Runs the pending dispatch, then posts a new one for the event at the front of the queue.
     */
    fun postEvent(event: Lifecycle.Event) {
        // The still-pending dispatch is run synchronously before the new one is created, so with
        // ON_START pending and ON_RESUME arriving, ON_START runs first even though the new
        // dispatch is placed at the front of the queue.
        val pending = tertiary as androidx.lifecycle.P_2?
        pending?.run()
        val dispatch = androidx.lifecycle.P_2(primary as LifecycleRegistry, event)
        tertiary = dispatch
        (secondary as Handler).postAtFrontOfQueue(dispatch)
    }

    /**
     * Constructor for kind 10 with empty default creation extras.
     */
    constructor(viewModelStore: androidx.lifecycle.U_2, factory: I2.e_2) : this(viewModelStore, factory, CreationExtras.Empty)

    /**
     * Constructor for kind 10 with an unused flags argument.
     */
    constructor(viewModelStore: androidx.lifecycle.U_2, factory: I2.e_2, flags: Int) : this(viewModelStore, factory)

    /**
     * Every kind 10 constructor ends here: the store holds models by key, the factory creates
     * missing ones and the extras seed each creation request.
     */
    constructor(store: androidx.lifecycle.U_2, factory: androidx.lifecycle.T_2, defaultCreationExtras: CreationExtras) : this(10) {
        this.primary = store
        this.secondary = factory
        this.tertiary = defaultCreationExtras
    }

    /**
     * Constructor for kind 10 taking store and default extras from the owner.
     */
    constructor(owner: androidx.lifecycle.V_2, factory: b0.c_2) : this(
        owner.d(),
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )

    /**
     * Returns the view model stored under [key] if it is an instance of [modelClass];
     * otherwise creates one through the factory and stores it, clearing the one it replaces.
     */
    fun getViewModel(modelClass: Class<*>, key: String): androidx.lifecycle.Q_2 {
        val store = this.primary as androidx.lifecycle.U_2
        val existing = store.a[key] as androidx.lifecycle.Q_2?
        if (modelClass.isInstance(existing)) {
            return existing as androidx.lifecycle.Q_2
        }
        // A new extras object is built around the default extras for each creation and gains the
        // key under VIEW_MODEL_KEY for the factory to read.
        val mutableExtras = b0.e_2(this.tertiary as CreationExtras)
        val keyExtra = ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY
        mutableExtras.a[keyExtra] = key

        // A factory class compiled without a body for f throws AbstractMethodError when it is
        // called, and the catch then falls back to the one-argument b, which receives no extras.
        val created: androidx.lifecycle.Q_2 = try {
            val factory = this.secondary as androidx.lifecycle.T_2
            factory.f(modelClass, mutableExtras)
        } catch (e: AbstractMethodError) {
            val factory = this.secondary as androidx.lifecycle.T_2
            factory.b(modelClass)
        }
        val targetStore = this.primary as androidx.lifecycle.U_2
        // put returns whatever was stored under the key before, which is cleared through a(); this
        // only happens when the key held an instance of another class.
        val previous = targetStore.a.put(key, created) as androidx.lifecycle.Q_2?
        if (previous != null) {
            previous.a()
        }

        return created
    }

    /**
     * Constructor for kind 12: pager adapter, fragment and container
     */
    constructor(
        adapter: androidx.viewpager2.adapter.FragmentStateAdapter,
        fragment: androidx.fragment.app.Fragment,
        container: FrameLayout?
    ) : this(12) {
        this.tertiary = adapter
        this.primary = fragment
        this.secondary = container
    }

    /**
     * Constructor for kind 15: Database interface with callback
     */
    constructor(db: n0.m_2) : this(15) {
        // Both helpers are built from this holder and the database; insertSystemIdInfo uses
        // secondary as its insertion adapter and deleteWorkSpec takes its statement from tertiary.
        this.primary = db
        this.secondary = M0.b_2(this, db, 2)
        this.tertiary = M0.h_2(this, db, 2)
    }

    /**
     * Returns the worker<->system id mapping for a work spec.
     */
    @JvmName("getSystemIdInfo")
    fun getSystemIdInfo(workSpecId: String?): M0.e_2? {
        // The single placeholder is bound at index 1, through v for a null id and through y
        // otherwise.
        val statement = n0.n_2.b("SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?", 1)
        if (workSpecId == null) {
            statement.v(1)
        } else {
            statement.y(workSpecId, 1)
        }
        val db = this.primary as n0.m_2
        db.b()
        // The cursor and the statement are both released in finally, so an exception while reading
        // columns still closes them; only the first row is read, and an empty result gives null.
        val cursor: Cursor = db.g(statement)
        try {
            val columnIndexOrThrow = app.util.ColorStrings.j(cursor, "work_spec_id")
            val columnIndexOrThrow2 = app.util.ColorStrings.j(cursor, "system_id")
            var entity: M0.e_2? = null
            if (cursor.moveToFirst()) {
                val string = cursor.getString(columnIndexOrThrow)
                val systemId = cursor.getInt(columnIndexOrThrow2)
                entity = M0.e_2(string, systemId)
            }
            return entity
        } finally {
            cursor.close()
            statement.z()
        }
    }

    /**
     * Inserts the worker<->system id mapping.
     */
    @JvmName("insertSystemIdInfo")
    fun insertSystemIdInfo(systemIdInfo: M0.e_2) {
        val db = this.primary as n0.m_2
        db.b()
        // The insert runs between c() and f(); h() is reached only when e() returns normally,
        // while f() runs in finally on success and failure alike.
        db.c()
        try {
            val insertionAdapter = this.secondary as n0.b_2
            insertionAdapter.e(systemIdInfo)
            db.h()
        } finally {
            db.f()
        }
    }

    /**
     * Deletes the system id mapping for a given work spec id.
     */
    @JvmName("deleteWorkSpec")
    fun deleteWorkSpec(id: String?) {
        val db = this.primary as n0.m_2

        db.b()
        // The statement is taken from tertiary for this call and handed back through c in finally,
        // after f(), so it is returned even when execution throws.
        val acquire = (this.tertiary as n0.p_2).a()
        if (id == null) {
            acquire.n(1)
        } else {
            acquire.v(id, 1)
        }

        db.c()
        try {
            acquire.y()
            db.h()
        } finally {
            db.f()
            val x = this.tertiary as n0.p_2
            x.c(acquire)
        }
    }

    /**
     * Constructor for kind 16: serial task executor
     */
    constructor(service: ExecutorService?) : this(16) {
        // Kind 16 keeps a Handler on the main looper in secondary, a P0.b_2 built with this holder
        // in tertiary, and the executor wrapper used by executeTask in primary.
        this.secondary = Handler(Looper.getMainLooper())
        this.tertiary = P0.b_2(0, this)
        this.primary = N0.i_2(service)
    }

    fun scheduleTask() {
        val service = this.secondary as ExecutorService
        service.execute(app.task.TaskRunnable(9, this))
    }

    /**
     * Sets the three references directly; used by kinds without a dedicated constructor.
     */
    constructor(tertiary: Any?, primary: Any?, secondary: Any?, kind: Int) : this(kind) {
        // The arguments come in tertiary, primary, secondary order, unlike the five-argument
        // overload, so callers must match the order of the overload they call.
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Sets the three references directly; the last argument is ignored.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int, flags: Int) : this(kind) {
        // Because flags is ignored, this overload differs from the four-argument one only in its
        // signature and in taking the references in primary, secondary, tertiary order.
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    override fun onResult(reason: String) {
        when (this.kind) {
            17 -> {
                if (reason.isEmpty()) {
                    val mapEditActivity = this.tertiary as MapEditActivity
                    val message = mapEditActivity.getString(R.string.sync_fail_data)
                    val snackbar = Snackbar.make(mapEditActivity.window.decorView.findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG)
                    snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
                    snackbar.show()
                } else {
                    // A non-empty reason is shown as a message on the activity held in tertiary.
                    Dialogs.showMessage(this.tertiary as MapEditActivity, reason)
                }
            }
            else -> {
                // For every kind but 17 the progress dialog is dismissed first; an empty reason
                // then finishes the activity, any other reason is shown to the user.
                Dialogs.dismissProgressDialog()
                if (reason.isEmpty()) {
                    (this.tertiary as MapEditActivity).finish()
                } else {
                    Dialogs.showMessage(this.tertiary as MapEditActivity, reason)
                }
            }
        }
    }

    /**
     * Performs the task's work and returns an empty string when the export or import completed,
     * otherwise a localized failure text, in some cases followed by a numeric suffix that tells
     * the failure paths apart.
     */
    override fun buildErrorMessage(): String {
        return when (this.kind) {
            // Kind 17 needs an OutputStream in primary; without one the request failure text is
            // returned before any decoding.
            17 -> if (this.primary == null) {
                (this.tertiary as MapEditActivity).getString(R.string.sync_fail_req) + "9004"
            } else {
                // secondary holds the encoded image text passed to BitmapDecoder.decode; a null
                // bitmap gives the request failure text with its own suffix.
                val bitmap = BitmapDecoder.decode(this.secondary as String)
                if (bitmap != null) {
                    try {
                        // PNG is lossless, so the quality value 99 has no effect on the output; a
                        // false result from compress gives the file failure text.
                        if (bitmap.compress(Bitmap.CompressFormat.PNG, 99, this.primary as OutputStream)) {
                            (this.primary as OutputStream).close()
                            ""
                        } else {
                            (this.tertiary as MapEditActivity).getString(R.string.sync_fail_file)
                        }
                    } catch (e: IOException) {
                        (this.tertiary as MapEditActivity).getString(R.string.sync_fail_file)
                    } finally {
                        // The stream is closed in finally on every path, including after an
                        // IOException, and errors from that close are ignored.
                        try { (this.primary as OutputStream).close() } catch (e: IOException) {}
                    }
                } else {
                    (this.tertiary as MapEditActivity).getString(R.string.sync_fail_req) + "9903"
                }
            }
            else -> try {
                // Import path: primary is the map JSON text, and a missing key or wrong type
                // anywhere below throws JSONException and gives the request failure text, but
                // files already written before that point stay on disk.
                val mapJson = JSONObject(this.primary as String)
                // The preview is decoded first, so an undecodable preview returns before anything
                // is written.
                val bitmap = BitmapDecoder.decode(mapJson.getString("preview"))

                if (bitmap != null) {
                    val activity = this.tertiary as MapEditActivity

                    MapStorage.savePreview(activity.sessionId, bitmap)
                    // Each part is written as its own JSON file in the session's map directory;
                    // background is read as an array, the other three as objects.
                    FileUtil.writeText(MapStorage.getMapDir(activity.sessionId) + "/country_simple.json", mapJson.getJSONObject("country").toString())
                    FileUtil.writeText(MapStorage.getMapDir(activity.sessionId) + "/region_simple.json", mapJson.getJSONObject("region").toString())
                    FileUtil.writeText(MapStorage.getMapDir(activity.sessionId) + "/water.json", mapJson.getJSONObject("water").toString())
                    FileUtil.writeText(MapStorage.getMapDir(activity.sessionId) + "/bg_info.json", mapJson.getJSONArray("background").toString())

                    // An empty name in secondary falls back to the localized imported maps label;
                    // the country and region counts come straight from the JSON.
                    MapStorage.writeMapInfo(activity.sessionId, if ((this.secondary as String).isEmpty()) activity.getString(R.string.imported_maps) else (this.secondary as String), mapJson.getInt("countryCount"), mapJson.getInt("regionCount"))
                    MapStorage.pruneBackgroundFiles(activity.sessionId)

                    // The JSON doubles are narrowed to Float because putPreference has no Double
                    // branch and would otherwise store nothing.
                    activity.settings.putPreference(mapJson.getString("selectedCid"), "last_selected_cid")
                    activity.settings.putPreference(mapJson.getDouble("lastX").toFloat(), "last_x")
                    activity.settings.putPreference(mapJson.getDouble("lastY").toFloat(), "last_y")
                    activity.settings.putPreference(mapJson.getDouble("lastZoom").toFloat(), "last_zoom")

                    ""
                } else {
                    (this.tertiary as MapEditActivity).getString(R.string.sync_fail_req) + "9902"
                }
            } catch (ex: JSONException) {
                (this.tertiary as MapEditActivity).getString(R.string.sync_fail_req) + "9901"
            } catch (e: IOException) {
                (this.tertiary as MapEditActivity).getString(R.string.sync_fail_file)
            }
        }
    }

    /**
     * Constructor for kind 19: background task runner
     */
    constructor(task: BackgroundTask?) : this(19) {
        // Executors.newSingleThreadExecutor runs submitted work one item at a time in submission
        // order on one thread; the Handler in tertiary targets the main looper.
        this.primary = task
        this.secondary = Executors.newSingleThreadExecutor()
        this.tertiary = Handler(Looper.getMainLooper())
    }

    /**
     * Marks a b_2 instance by setting b().a to true, clears the instance as a list unless the r
     * field of secondary is 20, and returns whatever the pool in tertiary reports for the release.
     */
    override fun a(instance: Any?): Boolean {
        if (instance is n1.b_2) {
            instance.b().a = true
        }
        when ((this.secondary as D0.o_2).r) {
            20 -> {}
            else -> (instance as MutableList<*>).clear()
        }
        return (this.tertiary as J.b_2).a(instance)
    }

    override fun m(): Any? {
        // A pooled instance from tertiary is reused when present, otherwise primary's j() creates
        // one, logged only when the FactoryPools tag is loggable at level 2, which is Log.VERBOSE;
        // the flag cleared below is the one a() sets on release.
        var acVar = (this.tertiary as J.b_2).m()
        if (acVar == null) {
            val created = (this.primary as n1.a_2).j()
            acVar = created
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + created.javaClass)
            }
        }

        if (acVar is n1.b_2) {
            acVar.b().a = false
        }
        return acVar
    }

    override fun b(): kotlin.Any? {
        return null
    }

    /**
     * These three accessors expose primary as a Uri, secondary as a ClipDescription and tertiary
     * as a second Uri, so they only work on a holder that stored those types.
     */
    override fun c(): Uri? {
        return this.primary as Uri?
    }

    override fun getDescription(): ClipDescription? {
        return this.secondary as ClipDescription?
    }

    override fun j(): Uri? {
        return this.tertiary as Uri?
    }

    override fun g() {}

    /**
     * The result combines the configuration with primary as a name String and secondary as a File,
     * and one argument is delegated to the r0.c_2 held in tertiary.
     */
    override fun e(configuration: r0.b_2): r0.d_2 {
        return n0.o_2(configuration.a, this.primary as String, this.secondary as File, configuration.c.a, (this.tertiary as r0.c_2).e(configuration))
    }

    fun replacePreferences() {
        // Writes the kind 20 snapshot back: after the clear every String, Int, Boolean, Float and
        // Long entry is re-added, so entries of any other type, such as string sets, are gone;
        // apply() updates memory at once and writes to disk asynchronously.
        val editor = (this.primary as Context).getSharedPreferences(this.secondary as String, Context.MODE_PRIVATE).edit()

        // Clear old values but keep the file itself
        editor.clear()

        // Write back all stored values
        val allEntries = this.tertiary as Map<String, kotlin.Any?>
        for ((key, value) in allEntries) {
            // Add based on value's actual type to maintain type information
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
            }
        }
        editor.apply()
    }

    fun putPreference(value: kotlin.Any?, preference: String) {
        // A fresh editor is opened and applied for every call, so each value is a separate write;
        // a null, a Double or any other unlisted type changes nothing.
        val editor = (this.primary as Context).getSharedPreferences(this.secondary as String, Context.MODE_PRIVATE).edit()

        // Add based on value's actual type to maintain type information
        when (value) {
            is String -> editor.putString(preference, value)
            is Int -> editor.putInt(preference, value)
            is Boolean -> editor.putBoolean(preference, value)
            is Float -> editor.putFloat(preference, value)
            is Long -> editor.putLong(preference, value)
        }
        editor.apply()
    }

    /**
     * Constructor for kind 20: SharedPreferences snapshot
     */
    constructor(
        context: Context?,
        prefsName: String?
    ) : this(20) {
        this.primary = context
        this.secondary = prefsName
        // Get all current values, maintaining their types
        val prefs = (this.primary as Context).getSharedPreferences(this.secondary as String, Context.MODE_PRIVATE)
        // HashMap copies getAll() at construction, so later edits to the file do not reach the
        // snapshot, and replacePreferences restores exactly this state.
        this.tertiary = HashMap<String, kotlin.Any?>(prefs.all)
    }

    @Throws(IOException::class)
    fun getImageType(): ImageType {
        // Kind 21 rewinds the buffer before parsing so earlier reads do not shift the start, kind
        // 22 resets its buffered stream for the same reason, and every other kind is read from the
        // file descriptor.
        return when (this.kind) {
            21 -> ImageHeaderParserUtils.getType(secondary as List<ImageHeaderParser>, ByteBufferUtil.rewind(primary as ByteBuffer))
            22 -> {
                val parsers = tertiary as List<ImageHeaderParser>
                val stream = (primary as com.bumptech.glide.load.data.n_2).f as RecyclableBufferedInputStream
                stream.reset()
                f2.z_2.m(secondary as ArrayPool, stream, parsers)
            }
            else -> {
                val parsers = secondary as List<*>
                val rewinder = tertiary as com.bumptech.glide.load.data.n_2
                val arrayPool = primary as ArrayPool
                // Each parser gets a new stream over the descriptor, released in finally; the
                // first type other than UNKNOWN is returned, and UNKNOWN only when every parser
                // gives it or the list is empty.
                for (parser in parsers) {
                    var stream: RecyclableBufferedInputStream? = null
                    val type = try {
                        stream = RecyclableBufferedInputStream(FileInputStream(rewinder.c().fileDescriptor), arrayPool)
                        (parser as ImageHeaderParser).getType(stream)
                    } finally {
                        stream?.release()
                        rewinder.c()
                    }
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                ImageType.UNKNOWN
            }
        }
    }

    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        // Uses the same source per kind as getImageType; BitmapFactory returns null when the data
        // cannot be decoded or when options only ask for bounds.
        val bitmap: Bitmap? = when (this.kind) {
            21 -> {
                val byteBuffer = ByteBufferUtil.rewind(primary as ByteBuffer)
                BitmapFactory.decodeStream(m1.a_2(byteBuffer), null, options)
            }
            22 -> {
                val x = (primary as com.bumptech.glide.load.data.n_2).f as RecyclableBufferedInputStream
                x.reset()
                BitmapFactory.decodeStream(x, null, options)
            }
            else -> {
                val p = tertiary as com.bumptech.glide.load.data.n_2
                BitmapFactory.decodeFileDescriptor(p.c().fileDescriptor, null, options)
            }
        }

        return bitmap
    }

    /**
     * Constructor for kind 22: image reader over an input stream
     */
    constructor(
        arrayPool: ArrayPool,
        stream: m1.l_2,
        parsers: List<*>
    ) : this(22) {
        // arrayPool and parsers are each passed to AppUtils.h with a not-null message before being
        // stored, and the stream is wrapped together with the pool in the object kept in primary.
        app.util.AppUtils.h(arrayPool, "Argument must not be null")
        this.secondary = arrayPool
        app.util.AppUtils.h(parsers, "Argument must not be null")
        this.tertiary = parsers
        this.primary = com.bumptech.glide.load.data.n_2(stream, arrayPool)
    }

    override fun k(resource: W0.F_2, options: Options): W0.F_2? {
        val temp = resource.get() as Drawable
        // A BitmapDrawable is converted through secondary; a GifDrawable goes through tertiary
        // unchanged; any other drawable yields null.
        return if (temp is BitmapDrawable) {
            (secondary as g1.a_2).k(d1.d_2.b(temp.bitmap, primary as BitmapPool), options)
        } else {
            if (temp !is GifDrawable) {
                return null
            }
            (tertiary as g1.a_2).k(resource, options)
        }
    }

    /**
     * Constructor for kind 23: image reader over a file descriptor
     */
    constructor(descriptor: ParcelFileDescriptor?, parsers: List<*>?, arrayPool: ArrayPool?) : this(23) {
        // The pool goes in primary, the parsers in secondary and the descriptor wrapper in
        // tertiary, which is the layout the else branches of getImageType and decodeBitmap read.
        app.util.AppUtils.h(arrayPool, "Argument must not be null")
        this.primary = arrayPool
        app.util.AppUtils.h(parsers, "Argument must not be null")
        this.secondary = parsers
        this.tertiary = com.bumptech.glide.load.data.n_2(descriptor)
    }

    /**
     * Constructor for kind 28: Multiple objects holder
     */
    constructor(ad: K8, context: Context?, uri: Uri?) : this(28) {
        this.primary = ad
        this.secondary = context
        this.tertiary = uri
    }

    /**
     * The original icon and description are captured so setActionBarDescription(0) can restore the
     * description later.
     */
    constructor(toolbar: MaterialToolbar) : this(0) {
        // The icon and description are read before any change, so they are the toolbar's values at
        // construction; the icon is what getThemeUpIndicator returns.
        this.primary = toolbar
        this.secondary = toolbar.navigationIcon
        this.tertiary = toolbar.navigationContentDescription
    }

    /**
     * The description step follows the same resId rule as setActionBarDescription.
     */
    override fun setActionBarUpIndicator(drawable: Drawable?, resId: Int) {
        (this.primary as Toolbar).setNavigationIcon(drawable)
        this.setActionBarDescription(resId)
    }

    override fun setActionBarDescription(resId: Int) {
        if (resId == 0) {
            (this.primary as Toolbar).setNavigationContentDescription(this.tertiary as CharSequence?)
        } else {
            (this.primary as Toolbar).setNavigationContentDescription(resId)
        }
    }

    override fun getThemeUpIndicator(): Drawable? {
        return this.secondary as Drawable?
    }

    override fun getActionBarThemedContext(): Context {
        return (this.primary as Toolbar).context
    }

    /**
     * Always true, whatever the toolbar's state.
     */
    override fun isNavigationVisible(): Boolean {
        return true
    }

    /**
     * primary must be the Animator; end() moves it to its final values at once, and the message
     * naming secondary is logged only at verbose level.
     */
    override fun onCancel() {
        (primary as Animator).end()
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animator from operation $secondary has been canceled.")
        }
    }

    companion object {
        /**
         * Shared instance.
         */
        @JvmField
        var sharedInstance: TaggedHolder? = null

        @JvmStatic
        fun obtainStyled(context: Context, attrs: AttributeSet?, styleable: IntArray): TaggedHolder {
            // The caller owns the returned reader and must call recycleAttrs when done, since the
            // TypedArray comes from obtainStyledAttributes.
            val arr = context.obtainStyledAttributes(attrs, styleable)
            return TaggedHolder(context, arr)
        }

        @JvmStatic
        fun obtainStyledWithDefaults(context: Context, attrs: AttributeSet?, styleable: IntArray, defStyleAttr: Int, defStyleRes: Int): TaggedHolder {
            // Attributes missing from attrs are also resolved from the default style attribute and
            // then the default style resource.
            val arr = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes)
            return TaggedHolder(context, arr)
        }

        /**
         * Builds the summary text for a style slider: the part of the summary before '='
         * followed by the value shown for the given slider position.
         */
        @JvmStatic
        fun buildSliderSummary(preference: SeekBarPreference, value: Int): String {
            // The summary must contain '='; the text up to it is kept, so "Width = 0.8" becomes
            // "Width = " before the new value is added, and without '=' indexOf gives -1 and
            // substring throws.
            val summaryText = preference.summary.toString()
            var summary = summaryText.substring(0, summaryText.indexOf('=')) + "= "

            // Each key group formats the position as toFloatValue converts it, except icon sizes,
            // which show the raw position as a percent; min zoom position 0 shows "1", and unknown
            // keys add nothing after "= ".
            summary += when (preference.key) {
                "country_border_width", "region_border_width", "country_sel_border_width" -> {
                    // Border widths are tenths, so 12 shows "1.2", while 0 shows the localized
                    // zero label instead of "0.0".
                    val width = value / 10f
                    if (width != 0f) width.toString()
                    else MapApp.getLocalizedString(R.string.pref_val_0)
                }
                "country_label_offset", "region_label_offset" -> {
                    ((value - 30) / 10f).toString()
                }
                "country_label_size", "region_label_size", "water_label_size" -> {
                    // Label size 0 shows the localized zero label; any other position is shown as
                    // it is, so 10 shows "10".
                    if (value == 0) MapApp.getLocalizedString(R.string.pref_val_0)
                    else value.toString()
                }
                "country_label_icon_size", "region_label_icon_size" -> {
                    // Zero shows the localized zero label, any other position gets a percent sign
                    // appended.
                    if (value == 0) MapApp.getLocalizedString(R.string.pref_val_0)
                    else "$value%"
                }
                "water_label_min_zoom", "region_label_min_zoom", "country_label_min_zoom" -> {
                    (value + 1).toString()
                }
                else -> ""
            }

            return summary
        }

        /**
         * Gives the stored slider position used when a preference is unset; buildPreferencesJson
         * passes it through toFloatValue, so country_label_size 10 exports 10.0 and
         * region_border_width 5 exports 0.5, while unknown keys give -1.
         */
        @JvmStatic
        fun defaultPrefValue(key: String): Int = when(key) {
            "country_border_width" -> 8
            "country_label_offset" -> 45
            "country_label_size" -> 10
            "country_label_icon_size" -> 40
            "country_label_min_zoom" -> 0
            "country_sel_border_width" -> 12
            "region_border_width" -> 5
            "region_label_offset" -> 45
            "region_label_size" -> 8
            "region_label_icon_size" -> 20
            "region_label_min_zoom" -> 3
            "water_label_size" -> 4
            "water_label_min_zoom" -> 0
            else -> -1
        }

        /**
         * These conversions have to stay in step with buildSliderSummary, or the exported style
         * differs from the shown summary. Examples: border width 8 gives 0.8, offset 45 gives (45
         * - 30) / 10 = 1.5, offset 0 gives -3.0, icon size 40 gives 0.4 (shown as "40%"), min zoom
         * 3 gives 4.0. Unknown keys give -0f.
         */
        @JvmStatic
        fun toFloatValue(key: String, value: Int): Float = when(key) {
            "country_border_width" -> value / 10f
            "region_border_width" -> value / 10f
            "country_label_size" -> value.toFloat()
            "region_label_size" -> value.toFloat()
            "water_label_size" -> value.toFloat()
            "country_label_icon_size" -> value / 100f
            "region_label_icon_size" -> value / 100f
            "country_label_min_zoom" -> value + 1f
            "region_label_min_zoom" -> value + 1f
            "water_label_min_zoom" -> value + 1f
            "country_sel_border_width" -> value / 10f
            "country_label_offset" -> (value - 30) / 10f
            "region_label_offset" -> (value - 30) / 10f
            else -> -0f
        }

    }


    /**
     * Only valid on a kind 20 holder, since primary and secondary are read as the Context and the
     * preferences file name; each slider value is the stored position, or defaultPrefValue when
     * unset, converted by toFloatValue.
     */
    fun buildPreferencesJson(): JSONObject? {
        val preferencesJson = JSONObject()
        val prefs = (this.primary as Context).getSharedPreferences(this.secondary as String, Context.MODE_PRIVATE)

        try {
            // Global background color
            preferencesJson.put(
                "background_color",
                app.util.ColorStrings.toRgba(prefs.getInt("background_color", Color.argb(255, 216, 242, 255)))
            )

            // Region styles
            preferencesJson.put("region_label_font", prefs.getString("region_label_font", "Noto Sans Regular"))
            preferencesJson.put("region_border_color", app.util.ColorStrings.toRgba(prefs.getInt("region_border_color", Color.argb(204, 128, 128, 128))))
            // With no stored value, region_border_width exports 5 / 10 = 0.5.
            preferencesJson.put("region_border_width", TaggedHolder.toFloatValue("region_border_width", prefs.getInt("region_border_width", TaggedHolder.defaultPrefValue("region_border_width"))).toDouble())
            preferencesJson.put("region_label_color", app.util.ColorStrings.toRgba(prefs.getInt("region_label_color", Color.argb(255, 8, 37, 77))))
            preferencesJson.put("region_label_halo_color", app.util.ColorStrings.toRgba(prefs.getInt("region_label_halo_color", Color.argb(255, 255, 255, 255))))
            preferencesJson.put("region_label_offset", TaggedHolder.toFloatValue("region_label_offset", prefs.getInt("region_label_offset", TaggedHolder.defaultPrefValue("region_label_offset"))).toDouble())
            preferencesJson.put("region_label_size", TaggedHolder.toFloatValue("region_label_size", prefs.getInt("region_label_size", TaggedHolder.defaultPrefValue("region_label_size"))).toDouble())
            preferencesJson.put("region_label_icon_size", TaggedHolder.toFloatValue("region_label_icon_size", prefs.getInt("region_label_icon_size", TaggedHolder.defaultPrefValue("region_label_icon_size"))).toDouble())
            preferencesJson.put("region_label_min_zoom", TaggedHolder.toFloatValue("region_label_min_zoom", prefs.getInt("region_label_min_zoom", TaggedHolder.defaultPrefValue("region_label_min_zoom"))).toDouble())
            // Each layer's overlap flag defaults to false when unset.
            preferencesJson.put("region_label_overlap", prefs.getBoolean("region_label_overlap", false))

            // Country styles
            preferencesJson.put("country_label_font", prefs.getString("country_label_font", "Noto Sans Bold"))
            preferencesJson.put("country_border_color", app.util.ColorStrings.toRgba(prefs.getInt("country_border_color", Color.argb(255, 23, 23, 23))))
            preferencesJson.put("country_border_width", TaggedHolder.toFloatValue("country_border_width", prefs.getInt("country_border_width", TaggedHolder.defaultPrefValue("country_border_width"))).toDouble())
            preferencesJson.put("country_label_color", app.util.ColorStrings.toRgba(prefs.getInt("country_label_color", Color.argb(255, 8, 37, 77))))
            preferencesJson.put("country_label_halo_color", app.util.ColorStrings.toRgba(prefs.getInt("country_label_halo_color", Color.argb(255, 255, 255, 255))))
            preferencesJson.put("country_label_offset", TaggedHolder.toFloatValue("country_label_offset", prefs.getInt("country_label_offset", TaggedHolder.defaultPrefValue("country_label_offset"))).toDouble())
            preferencesJson.put("country_label_size", TaggedHolder.toFloatValue("country_label_size", prefs.getInt("country_label_size", TaggedHolder.defaultPrefValue("country_label_size"))).toDouble())
            preferencesJson.put("country_label_icon_size", TaggedHolder.toFloatValue("country_label_icon_size", prefs.getInt("country_label_icon_size", TaggedHolder.defaultPrefValue("country_label_icon_size"))).toDouble())
            preferencesJson.put("country_label_min_zoom", TaggedHolder.toFloatValue("country_label_min_zoom", prefs.getInt("country_label_min_zoom", TaggedHolder.defaultPrefValue("country_label_min_zoom"))).toDouble())
            preferencesJson.put("country_label_overlap", prefs.getBoolean("country_label_overlap", false))
            preferencesJson.put("country_sel_border_color", app.util.ColorStrings.toRgba(prefs.getInt("country_sel_border_color", Color.argb(255, 255, 0, 0))))
            preferencesJson.put("country_sel_border_width", TaggedHolder.toFloatValue("country_sel_border_width", prefs.getInt("country_sel_border_width", TaggedHolder.defaultPrefValue("country_sel_border_width"))).toDouble())

            // Water styles
            preferencesJson.put("water_label_font", prefs.getString("water_label_font", "Noto Sans Italic"))
            preferencesJson.put("water_label_color", app.util.ColorStrings.toRgba(prefs.getInt("water_label_color", Color.argb(204, 73, 94, 145))))
            preferencesJson.put("water_label_halo_color", app.util.ColorStrings.toRgba(prefs.getInt("water_label_halo_color", Color.argb(127, 255, 255, 255))))
            preferencesJson.put("water_label_size", TaggedHolder.toFloatValue("water_label_size", prefs.getInt("water_label_size", TaggedHolder.defaultPrefValue("water_label_size"))).toDouble())
            preferencesJson.put("water_label_min_zoom", TaggedHolder.toFloatValue("water_label_min_zoom", prefs.getInt("water_label_min_zoom", TaggedHolder.defaultPrefValue("water_label_min_zoom"))).toDouble())
            preferencesJson.put("water_label_overlap", prefs.getBoolean("water_label_overlap", false))

            // auto_relocate and area_unit default to true when unset, country_balls to false.
            preferencesJson.put("auto_relocate", prefs.getBoolean("auto_relocate", true))
            preferencesJson.put("country_balls", prefs.getBoolean("country_balls", false))
            preferencesJson.put("area_unit", prefs.getBoolean("area_unit", true))
            // These view keys are the ones the map import writes through putPreference, so an
            // imported map's last selection and position come back out here; unset floats default
            // to 0.
            preferencesJson.put("last_selected_cid", prefs.getString("last_selected_cid", ""))
            preferencesJson.put("last_x", prefs.getFloat("last_x", 0f).toDouble())
            preferencesJson.put("last_y", prefs.getFloat("last_y", 0f).toDouble())
            preferencesJson.put("last_zoom", prefs.getFloat("last_zoom", 0f).toDouble())

            return preferencesJson
        } catch (e: JSONException) {
            return null
        }
    }

}
