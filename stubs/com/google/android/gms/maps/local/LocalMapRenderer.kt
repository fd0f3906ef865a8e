// Stands in for the Google Maps renderer (the maps module that Play services loads at run time), a
// renderer that is not rebuilt. Robolectric has no Play services, so SupportMapFragment and MapView
// never get a map and getMapAsync never calls back. install() hands the maps SDK (play-services-maps
// 19.0.0, whose creator cache and delegate interfaces it fills) a renderer that works on plain
// values: the camera (target, zoom, padding, view size), the visible region and projection in Web
// Mercator, markers with their title, snippet, tag and info window, the lines (routes) drawn on it,
// and the listeners the app sets,
// which fire as a real map fires them (camera moves end in idle; a marker click shows its info
// window unless a listener consumes it). It draws nothing. The harness and tests set the values and
// play the user's gestures (click a marker or its info window, move the camera).
package com.google.android.gms.maps.local

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

object LocalMapRenderer {
    private const val SDK = "com.google.android.gms.maps.internal."

    /** Every map handed out, the newest last. */
    val maps = java.util.concurrent.CopyOnWriteArrayList<LocalMap>()

    /** The map view size in pixels when its view is not laid out (0: the display's size). */
    var viewWidthPx = 0
    var viewHeightPx = 0

    /** Makes the SDK use this renderer; call before a map fragment or view is created. */
    fun install() {
        val creator = proxy(Class.forName(SDK + "zzf")) { m, args ->
            when (m.returnType.simpleName) {
                "IMapFragmentDelegate", "IMapViewDelegate" -> proxy(m.returnType, MapHost((args?.firstOrNull() as? IObjectWrapper)?.let { ObjectWrapper.unwrap<Any>(it) } as? Context))
                "ICameraUpdateFactoryDelegate" -> proxy(m.returnType) { f, a -> ObjectWrapper.wrap(CameraChange(f.name, a?.toList().orEmpty())) }
                "zzi" -> proxy(m.returnType) { _, a -> ObjectWrapper.wrap(a?.firstOrNull() ?: "default") } // bitmap descriptors
                else -> null
            }
        }
        val field = Class.forName(SDK + "zzcc").getDeclaredField("zzc")
        field.isAccessible = true
        field.set(null, creator)
    }

    val last: LocalMap? get() = maps.lastOrNull()

    internal fun proxy(type: Class<*>, handler: InvocationHandler): Any =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler)

    private fun proxy(type: Class<*>, body: (Method, Array<out Any?>?) -> Any?): Any =
        proxy(type, InvocationHandler { p, m, a -> plain(p, m, a) ?: body(m, a) ?: default(m) })

    internal fun plain(self: Any, m: Method, a: Array<out Any?>?): Any? = when (m.name) {
        "asBinder" -> null
        "hashCode" -> System.identityHashCode(self)
        "equals" -> self === a?.get(0)
        "toString" -> "${m.declaringClass.simpleName}@local"
        else -> null
    }

    internal fun default(m: Method): Any? = when (m.returnType) {
        java.lang.Boolean.TYPE -> false
        java.lang.Integer.TYPE -> 0
        java.lang.Float.TYPE -> 0f
        java.lang.Long.TYPE -> 0L
        java.lang.Double.TYPE -> 0.0
        else -> null
    }

    /** Calls a listener stub the SDK made around the app's listener (its callback is zzb). */
    internal fun fire(listener: Any?, vararg args: Any?): Any? {
        listener ?: return null
        return call(listener, "zzb", *args)
    }

    /** The SDK's stubs are package-private classes: their methods are called through reflection. */
    internal fun call(target: Any, name: String, vararg args: Any?): Any? {
        val m = target.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == args.size } ?: return null
        m.isAccessible = true
        return m.invoke(target, *args)
    }

    /** A fragment or view delegate: one map, handed to every getMapAsync. */
    private class MapHost(private var context: Context?) : InvocationHandler {
        private var map: LocalMap? = null
        private var view: FrameLayout? = null

        override fun invoke(p: Any, m: Method, a: Array<out Any?>?): Any? = plain(p, m, a) ?: when (m.name) {
            "onCreateView", "getView" -> {
                (a?.firstOrNull() as? IObjectWrapper)?.let { (ObjectWrapper.unwrap<Any>(it) as? LayoutInflater)?.let { i -> context = i.context } }
                ObjectWrapper.wrap(view ?: FrameLayout(context!!).also { view = it })
            }
            "onInflate" -> { context = (a?.firstOrNull() as? IObjectWrapper)?.let { ObjectWrapper.unwrap<Any>(it) as? Context } ?: context; null }
            "getMap" -> map().delegate
            "getMapAsync" -> { val cb = a!![0]; Handler(Looper.getMainLooper()).post { fire(cb, map().delegate) }; null }
            "isReady" -> map != null
            else -> default(m)
        }

        private fun map(): LocalMap = map ?: LocalMap { view }.also { map = it; maps += it }
    }
}

/** A camera update as the app built it (the factory method's name and arguments). */
data class CameraChange(val kind: String, val args: List<Any?>)

class LocalMap internal constructor(private val view: () -> android.view.View?) : InvocationHandler {
    val delegate: Any = LocalMapRenderer.proxy(Class.forName("com.google.android.gms.maps.internal.IGoogleMapDelegate"), this)
    private val main = Handler(Looper.getMainLooper())
    private val listeners = mutableMapOf<String, Any?>()
    private var nextId = 0

    var target = LatLng(0.0, 0.0)
        private set
    var zoom = 2f
        private set
    var padding = IntArray(4) // left, top, right, bottom
        private set
    val markers = java.util.concurrent.CopyOnWriteArrayList<LocalMarker>()
    var infoWindow: LocalMarker? = null
        internal set
    var myLocationEnabled = false
        private set
    /** The points of each line drawn on the map (a route). */
    val polylines = java.util.concurrent.CopyOnWriteArrayList<List<LatLng>>()

    private val density get() = (view()?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.density
    val widthPx: Int get() = view()?.width?.takeIf { it > 0 } ?: LocalMapRenderer.viewWidthPx.takeIf { it > 0 } ?: android.content.res.Resources.getSystem().displayMetrics.widthPixels
    val heightPx: Int get() = view()?.height?.takeIf { it > 0 } ?: LocalMapRenderer.viewHeightPx.takeIf { it > 0 } ?: android.content.res.Resources.getSystem().displayMetrics.heightPixels

    override fun invoke(p: Any, m: Method, a: Array<out Any?>?): Any? = LocalMapRenderer.plain(p, m, a) ?: when (m.name) {
        "getCameraPosition" -> CameraPosition(target, zoom, 0f, 0f)
        "getProjection" -> LocalMapRenderer.proxy(m.returnType, Projection())
        "getUiSettings" -> LocalMapRenderer.proxy(m.returnType, InvocationHandler { up, um, ua -> LocalMapRenderer.plain(up, um, ua) ?: LocalMapRenderer.default(um) })
        "getMaxZoomLevel" -> 21f
        "getMinZoomLevel" -> 2f
        "moveCamera" -> { apply(a!![0] as IObjectWrapper, null); null }
        "animateCamera" -> { apply(a!![0] as IObjectWrapper, null); null }
        "animateCameraWithCallback" -> { apply(a!![0] as IObjectWrapper, a[1]); null }
        "animateCameraWithDurationAndCallback" -> { apply(a!![0] as IObjectWrapper, a[2]); null }
        "addMarker" -> LocalMarker(this, "m${nextId++}", a!![0] as MarkerOptions).also { markers += it }.proxy
        "addPolyline" -> { polylines += (a!![0] as com.google.android.gms.maps.model.PolylineOptions).points.toList(); LocalMapRenderer.proxy(m.returnType, InvocationHandler { lp, lm, la -> LocalMapRenderer.plain(lp, lm, la) ?: LocalMapRenderer.default(lm) }) }
        "clear" -> { markers.clear(); polylines.clear(); infoWindow = null; null }
        "setPadding" -> { padding = intArrayOf(a!![0] as Int, a[1] as Int, a[2] as Int, a[3] as Int); null }
        "setMyLocationEnabled" -> { myLocationEnabled = a!![0] as Boolean; null }
        "isMyLocationEnabled" -> myLocationEnabled
        "setMapStyle" -> true
        else -> {
            if (m.name.startsWith("set") && m.parameterCount == 1 && (m.name.endsWith("Listener") || m.name.endsWith("Adapter") || m.name.endsWith("Callback"))) {
                listeners[m.name] = a!![0]
            }
            LocalMapRenderer.default(m)
        }
    }

    // ---- what the user does (the harness and tests call these on the main thread) ----

    /** Moves the camera as a pan or pinch does: move started, move, then idle. */
    fun moveTo(newTarget: LatLng, newZoom: Float = zoom) {
        LocalMapRenderer.fire(listeners["setOnCameraMoveStartedListener"], 1)
        target = newTarget; zoom = newZoom
        settled(null)
    }

    /** A tap on the marker with this title: the listeners may consume it; else its info window opens. */
    fun clickMarker(title: String): Boolean {
        val marker = markers.firstOrNull { it.visible && it.title == title } ?: return false
        val consumed = LocalMapRenderer.fire(listeners["setOnMarkerClickListener"], marker.proxy) as? Boolean ?: false
        if (!consumed) {
            showInfoWindow(marker)
            moveTo(marker.position)
        }
        return true
    }

    /** A tap on the open info window of the marker with this title. */
    fun clickInfoWindow(title: String): Boolean {
        val marker = infoWindow?.takeIf { it.title == title } ?: markers.firstOrNull { it.title == title } ?: return false
        LocalMapRenderer.fire(listeners["setOnInfoWindowClickListener"], marker.proxy)
        return true
    }

    fun clickMap(at: LatLng) {
        infoWindow?.let { closeInfoWindow(it) }
        LocalMapRenderer.fire(listeners["setOnMapClickListener"], at)
    }

    fun describe(): String = buildString {
        append("MAP camera=${"%.5f".format(target.latitude)},${"%.5f".format(target.longitude)} zoom=${"%.2f".format(zoom)} ")
        append("visible=${visibleBounds()}\n")
        polylines.forEach { line -> append("MAP line ${line.joinToString(" ") { "%.4f,%.4f".format(it.latitude, it.longitude) }}\n") }
        markers.filter { it.visible }.forEach { append("MAP marker title=${it.title} snippet=${it.snippet} at ${it.position.latitude},${it.position.longitude}${if (it === infoWindow) " [info window]" else ""}\n") }
    }

    // ---- the renderer's own rules ----

    internal fun showInfoWindow(marker: LocalMarker) {
        if (infoWindow !== marker) infoWindow?.let { closeInfoWindow(it) }
        infoWindow = marker
        // the adapter is asked for the window's view, as the renderer asks it before drawing
        (listeners["setInfoWindowAdapter"])?.let { adapter ->
            LocalMapRenderer.call(adapter, "zzb", marker.proxy)
        }
    }

    internal fun closeInfoWindow(marker: LocalMarker) {
        if (infoWindow !== marker) return
        infoWindow = null
        LocalMapRenderer.fire(listeners["setOnInfoWindowCloseListener"], marker.proxy)
    }

    private fun apply(update: IObjectWrapper, callback: Any?) {
        val change = ObjectWrapper.unwrap<Any>(update) as CameraChange
        val a = change.args
        when (change.kind) {
            "newCameraPosition" -> (a[0] as CameraPosition).let { target = it.target; zoom = it.zoom }
            "newLatLng" -> target = a[0] as LatLng
            "newLatLngZoom" -> { target = a[0] as LatLng; zoom = a[1] as Float }
            "newLatLngBounds" -> fit(a[0] as LatLngBounds, a[1] as Int, widthPx, heightPx)
            "newLatLngBoundsWithSize" -> fit(a[0] as LatLngBounds, a[3] as Int, a[1] as Int, a[2] as Int)
            "zoomIn" -> zoom += 1
            "zoomOut" -> zoom -= 1
            "zoomBy", "zoomByWithFocus" -> zoom += a[0] as Float
            "zoomTo" -> zoom = a[0] as Float
            "scrollBy" -> target = latLngAt(centerX() + (a[0] as Float), centerY() + (a[1] as Float))
        }
        zoom = zoom.coerceIn(2f, 21f)
        settled(callback)
    }

    /** After a move the renderer reports the move, then the finished animation, then idle, each posted. */
    private fun settled(callback: Any?) {
        main.post {
            LocalMapRenderer.fire(listeners["setOnCameraMoveListener"])
            callback?.let { LocalMapRenderer.call(it, "zzc") } // onFinish
            LocalMapRenderer.fire(listeners["setOnCameraIdleListener"])
        }
    }

    private fun fit(bounds: LatLngBounds, pad: Int, width: Int, height: Int) {
        val w = (width - padding[0] - padding[2] - 2 * pad).coerceAtLeast(1)
        val h = (height - padding[1] - padding[3] - 2 * pad).coerceAtLeast(1)
        val x1 = worldX(bounds.southwest.longitude, 0f); var x2 = worldX(bounds.northeast.longitude, 0f)
        if (x2 < x1) x2 += tile()
        val y1 = worldY(bounds.northeast.latitude, 0f); val y2 = worldY(bounds.southwest.latitude, 0f)
        val scale = min(w / max(x2 - x1, 1e-9), h / max(y2 - y1, 1e-9))
        zoom = log2(scale).toFloat().coerceIn(2f, 21f)
        target = fromWorld((x1 + x2) / 2, (y1 + y2) / 2, 0f)
    }

    // Web Mercator in pixels: the world is 256 dp wide at zoom 0.
    private fun tile() = 256.0 * density
    private fun worldSize(z: Float) = tile() * Math.pow(2.0, z.toDouble())
    private fun worldX(lng: Double, z: Float) = (lng + 180.0) / 360.0 * worldSize(z)
    private fun worldY(lat: Double, z: Float): Double {
        val s = sin(lat.coerceIn(-85.0511, 85.0511) * PI / 180)
        return (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * worldSize(z)
    }
    private fun fromWorld(x: Double, y: Double, z: Float): LatLng {
        val size = worldSize(z)
        val lng = x / size * 360.0 - 180.0
        val lat = 90.0 - 360.0 * atan(exp(-(0.5 - y / size) * 2 * PI)) / PI
        return LatLng(lat, lng)
    }
    private fun centerX() = padding[0] + (widthPx - padding[0] - padding[2]) / 2.0
    private fun centerY() = padding[1] + (heightPx - padding[1] - padding[3]) / 2.0

    fun screenPoint(at: LatLng): Point = Point(
        (worldX(at.longitude, zoom) - worldX(target.longitude, zoom) + centerX()).toInt(),
        (worldY(at.latitude, zoom) - worldY(target.latitude, zoom) + centerY()).toInt(),
    )

    fun latLngAt(x: Double, y: Double): LatLng =
        fromWorld(worldX(target.longitude, zoom) + x - centerX(), worldY(target.latitude, zoom) + y - centerY(), zoom)

    fun visibleBounds(): LatLngBounds = LatLngBounds(latLngAt(0.0, heightPx.toDouble()), latLngAt(widthPx.toDouble(), 0.0))

    private inner class Projection : InvocationHandler {
        override fun invoke(p: Any, m: Method, a: Array<out Any?>?): Any? = LocalMapRenderer.plain(p, m, a) ?: when (m.name) {
            "getVisibleRegion" -> visibleBounds().let { b ->
                val nw = LatLng(b.northeast.latitude, b.southwest.longitude)
                val se = LatLng(b.southwest.latitude, b.northeast.longitude)
                VisibleRegion(b.southwest, se, nw, b.northeast, b)
            }
            "toScreenLocation", "toScreenLocationWithAltitude" -> ObjectWrapper.wrap(screenPoint(a!![0] as LatLng))
            "fromScreenLocation" -> (ObjectWrapper.unwrap<Any>(a!![0] as IObjectWrapper) as Point).let { latLngAt(it.x.toDouble(), it.y.toDouble()) }
            else -> LocalMapRenderer.default(m)
        }
    }
}

/** A marker: the SDK's Marker reads and writes these values through the renderer's marker interface (19.0.0 names). */
class LocalMarker internal constructor(private val map: LocalMap, val id: String, options: MarkerOptions) : InvocationHandler {
    val proxy: Any = LocalMapRenderer.proxy(Class.forName("com.google.android.gms.internal.maps.zzah"), this)
    var position: LatLng = options.position
    var title: String? = options.title
    var snippet: String? = options.snippet
    var visible: Boolean = options.isVisible
    var icon: Any? = options.icon?.let { ObjectWrapper.unwrap<Any>(it.zza()) }
    var tag: IObjectWrapper? = null
    private var alpha = options.alpha
    private var zIndex = options.zIndex
    private var rotation = options.rotation

    override fun invoke(p: Any, m: Method, a: Array<out Any?>?): Any? = LocalMapRenderer.plain(p, m, a) ?: when (m.name) {
        "zzd" -> alpha
        "zze" -> rotation
        "zzf" -> zIndex
        "zzg" -> id.hashCode()
        "zzi" -> tag
        "zzj" -> position
        "zzk" -> id
        "zzl" -> snippet
        "zzm" -> title
        "zzn" -> { map.closeInfoWindow(this); null }
        "zzo" -> { map.markers.remove(this); if (map.infoWindow === this) map.infoWindow = null; null }
        "zzp" -> { alpha = a!![0] as Float; null }
        "zzt" -> { icon = (a!![0] as? IObjectWrapper)?.let { ObjectWrapper.unwrap<Any>(it) }; null }
        "zzw" -> { position = a!![0] as LatLng; null }
        "zzx" -> { rotation = a!![0] as Float; null }
        "zzy" -> { snippet = a!![0] as String?; null }
        "zzz" -> { tag = a!![0] as IObjectWrapper?; null }
        "zzA" -> { title = a!![0] as String?; null }
        "zzB" -> { visible = a!![0] as Boolean; if (!visible) map.closeInfoWindow(this); null }
        "zzC" -> { zIndex = a!![0] as Float; null }
        "zzD" -> { if (visible) map.showInfoWindow(this); null }
        "zzE" -> a!![0]?.let { Proxy.isProxyClass(it.javaClass) && Proxy.getInvocationHandler(it) === this } ?: false
        "zzH" -> map.infoWindow === this
        "zzI" -> visible
        else -> LocalMapRenderer.default(m)
    }
}
