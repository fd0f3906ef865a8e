@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.zendeno.harness

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ActivityScenario
import backend.LocalBackend
import com.google.android.gms.maps.local.LocalMapRenderer
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.io.File
import java.net.HttpURLConnection

/**
 * The host's part of a run: the local backend (-Dbackend.data=<file>), a push as FCM delivers it
 * (-Dlaunch.push=key=value,...), and the user's steps
 * (-Dlaunch.steps="click:<text>|type:<text>|pull:<text>|back|wait:<ms>|see:<text>"; pull drags the Compose
 * content under the text down, as a finger pulls a list to refresh it; a step waits until what it
 * acts on, or the text it is to see, is shown, at most -Dlaunch.waitMs, 60 s), each followed by the
 * activity the app started (or back to the one below when it finished), and the screen printed.
 */
object Steps {
    private var backend: LocalBackend? = null

    /** The activities that finished during the steps, with their result codes. */
    val finished = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Int>>()

    /** Exceptions that no thread of the app caught. */
    val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable>()

    /** Intents the app started that no activity of the app takes (another app's, e.g. the maps app). */
    val elsewhere = java.util.concurrent.CopyOnWriteArrayList<Intent>()

    /** Before the application is created (a @BeforeClass), so that its OkHttp clients use the local backend. */
    fun startBackend() {
        // An exception that no thread catches ends the app on a device; the crash reporter then
        // calls System.exit when no handler is below it. Here it is printed and kept (crashes).
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            crashes += e
            println("HARNESS APP CRASH in thread ${t.name}: ${e.stackTraceToString()}")
        }
        if (backend == null) backend = LocalBackend.startFromProperties()
        // the device's map renderer (Play services): the stand-in gives the app's maps their camera and markers
        LocalMapRenderer.install()
    }

    /**
     * The host creates the manifest's content providers (androidx Startup's among them) when it
     * starts the app; Robolectric leaves them out, so the harness and the tests create them.
     */
    fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        val providers = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS or android.content.pm.PackageManager.GET_META_DATA).providers.orEmpty()
        // each test is a new process: androidx Startup's record of what it initialized starts empty
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        providers.forEach { info ->
            runCatching {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<android.content.ContentProvider>).create(info)
            }.onFailure { println("HARNESS provider ${info.name} failed: $it") }
        }
    }

    /** The phone's network, as on a phone that runs the app: Wi-Fi with internet, validated (the app's checks and WorkManager's network constraint ask for it). */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)!!
        val wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also { caps ->
            shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
            listOf(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET, android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN).forEach { shadowOf(caps).addCapability(it) }
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    /** The user stands at [lat],[lng] with location on and granted to the app: the device's providers get that fix. */
    /** [position] is "lat,lng", as `-Dlaunch.position` and the `position:` step give it. */
    fun standAt(position: String) = position.split(',').map { it.trim().toDouble() }.let { (lat, lng) -> standAt(lat, lng) }

    fun standAt(lat: Double, lng: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(android.location.LocationManager::class.java))
        manager.setLocationEnabled(true)
        listOf(android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER).forEach { provider ->
            manager.setProviderEnabled(provider, true)
            manager.simulateLocation(android.location.Location(provider).apply {
                latitude = lat; longitude = lng; accuracy = 10f; time = System.currentTimeMillis()
            })
        }
    }

    fun stopBackend() {
        backend?.close()
        backend = null
    }

    /** Hands -Dlaunch.push to the manifest's messaging service; returns the intent of the notification it posted. */
    fun deliverPush(spec: String? = System.getProperty("launch.push")): Intent? {
        if (spec.isNullOrBlank()) return null
        val app = RuntimeEnvironment.getApplication()
        val bundle = Bundle()
        spec.split(',').forEach { kv -> bundle.putString(kv.substringBefore('=').trim(), kv.substringAfter('=', "")) }
        val info = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0,
        ).firstOrNull()?.serviceInfo ?: error("no messaging service in the manifest")
        println("HARNESS push -> ${info.name}: $bundle")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<com.google.firebase.messaging.FirebaseMessagingService>
        val controller: ServiceController<*> = Robolectric.buildService(cls).create()
        (controller.get() as com.google.firebase.messaging.FirebaseMessagingService).onMessageReceived(RemoteMessage(bundle))
        settle(stepMs())
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(nm).allNotifications
        posted.forEach { n ->
            println("HARNESS notification: title=${n.extras.getCharSequence("android.title")} text=${n.extras.getCharSequence("android.text")}")
        }
        val tap = posted.lastOrNull()?.contentIntent ?: return null.also { println("HARNESS no notification was posted") }
        return shadowOf(tap).savedIntent.also { println("HARNESS tap on the notification -> $it ${it.extras}") }
    }

    fun wanted() = !System.getProperty("launch.steps").isNullOrBlank()

    private object StopInfiniteAnimations : androidx.compose.ui.platform.InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw kotlinx.coroutines.CancellationException()
    }

    /**
     * Animations that run forever (the Lottie progress bar of a loading screen) stop at once in the
     * windows made from now on (call it before the launch), as under Compose's own test rule: Robolectric otherwise feeds them
     * frames at one instant and the looper never idles.
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun stopInfiniteAnimations() = androidx.compose.ui.platform.WindowRecomposerPolicy.setFactory { view ->
        view.createLifecycleAwareWindowRecomposer(coroutineContext = StopInfiniteAnimations)
    }

    private var tokenFor: Any? = null

    /** FCM's registration token, handed once per application to the manifest's messaging service, as FCM does on a device. */
    fun deliverFcmToken() {
        val app = RuntimeEnvironment.getApplication()
        if (tokenFor === app) return
        tokenFor = app
        val info = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0,
        ).firstOrNull()?.serviceInfo ?: return
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<com.google.firebase.messaging.FirebaseMessagingService>
        val token = "fcm-" + java.util.UUID.randomUUID()
        println("HARNESS FCM token -> ${info.name}: $token")
        (Robolectric.buildService(cls).create().get() as com.google.firebase.messaging.FirebaseMessagingService).onNewToken(token)
        settle(500)
    }

    /**
     * Runs the steps on the launched [scenario]; returns the activity on top at the end. [after] is
     * a test's own part after each step, with the screen after it (a payment that only the test may
     * pay, or what the test reads), before the next. [inApp] is the user's part in a payment app that
     * a step opened (a test's own call, e.g. one that pays), before that app returns to this one.
     */
    fun run(scenario: ActivityScenario<Activity>, steps: List<String> = System.getProperty("launch.steps").split('|'), inApp: (Intent) -> Unit = {}, after: (String, Activity) -> Unit = { _, _ -> }): Activity {
        lateinit var root: Activity
        scenario.onActivity { root = it }
        deliverFcmToken()
        val stack = ArrayDeque<Screen>()
        stack.addLast(Screen(root, null, null, scenario))
        // the activities the app started or finished, and a page that a web view of the app was asked to load
        fun followAndBrowse(ms: Long) {
            follow(stack, inApp)
            if (browse(stack.last().activity)) { settle(ms); follow(stack, inApp) }
        }
        // what a step acts on may come with an answer that the app's threads get in real time
        fun awaiting(act: (Activity) -> Unit) {
            var shown: NotShown? = null
            until { runCatching { act(stack.last().activity) }.onFailure { if (it is NotShown) shown = it else throw it }.isSuccess.also { if (!it) followAndBrowse(0) } }
                || throw shown!!
        }
        steps.map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val top = stack.last().activity
            println("HARNESS ==== step $step on ${top.javaClass.simpleName} ====")
            when {
                step.startsWith("click:") -> awaiting { click(it, step.removePrefix("click:")) }
                step.startsWith("type:") -> awaiting { type(it, step.removePrefix("type:")) }
                step.startsWith("pull:") -> awaiting { pull(it, step.removePrefix("pull:")) }
                step.startsWith("lift:") -> awaiting { pull(it, step.removePrefix("lift:"), up = true) }
                step.startsWith("see:") -> awaiting { a -> texts(a).any { matches(it, step.removePrefix("see:")) } || throw NotShown("${a.javaClass.simpleName} never showed '${step.removePrefix("see:")}'") }
                step == "back" -> top.onBackPressed()
                step.startsWith("wait:") -> settle(step.removePrefix("wait:").toLong())
                step.startsWith("marker:") -> awaiting { LocalMapRenderer.last?.clickMarker(step.removePrefix("marker:")) == true || throw NotShown("no marker ${step.removePrefix("marker:")}") }
                step.startsWith("infowindow:") -> awaiting { LocalMapRenderer.last?.clickInfoWindow(step.removePrefix("infowindow:")) == true || throw NotShown("no marker ${step.removePrefix("infowindow:")}") }
                step.startsWith("camera:") -> step.removePrefix("camera:").split(',').map { it.trim().toDouble() }.let { (lat, lng, zoom) ->
                    LocalMapRenderer.last!!.moveTo(LatLng(lat, lng), zoom.toFloat())
                }
                step.startsWith("position:") -> standAt(step.removePrefix("position:"))
                step.startsWith("label:") -> check(androidx.camera.local.LocalCamera.pointAt(top, step.removePrefix("label:")) > 0) { "no camera is scanning" }
                else -> error("unknown step $step (click:<text>|type:<text>|pull:<text>|back|wait:<ms>|see:<text>|marker:<title>|infowindow:<title>|camera:<lat>,<lng>,<zoom>|position:<lat>,<lng>|label:<code>)")
            }
            settle(stepMs())
            followAndBrowse(stepMs())
            val now = stack.last().activity
            println("HARNESS ---- screen ${now.javaClass.name} ----")
            roots(now).forEach { Harness.dumpViews(it, 0); Harness.dumpCompose(it) }
            LocalMapRenderer.last?.let { print(it.describe()) }
            after(step, now)
        }
        return stack.last().activity
    }

    private class Screen(
        val activity: Activity,
        val controller: ActivityController<*>?,
        val requestIntent: Intent?,
        val scenario: ActivityScenario<Activity>? = null,
    )

    /**
     * Follows started activities (launched for real), finished ones (their result goes to the one below)
     * and recreated ones (a new night mode): the new instance, which the controller or scenario now holds, takes the old one's place.
     */
    private fun follow(stack: ArrayDeque<Screen>, inApp: (Intent) -> Unit) {
        val app = RuntimeEnvironment.getApplication()
        stack.replaceAll { s ->
            if (!s.activity.isDestroyed) return@replaceAll s
            var now = s.controller?.get() as Activity?
            s.scenario?.runCatching { onActivity { now = it } }
            now?.takeIf { it !== s.activity }?.let { Screen(it, s.controller, s.requestIntent, s.scenario) }
                ?.also { println("HARNESS ${it.activity.javaClass.simpleName} was recreated") } ?: s
        }
        repeat(5) {
            val top = stack.last()
            PaymentApps.terminal(top.activity, backend?.store)
            if (top.activity.isFinishing && stack.size > 1) {
                stack.removeLast()
                val below = stack.last()
                val shadow = shadowOf(top.activity)
                println("HARNESS ${top.activity.javaClass.simpleName} finished (result ${shadow.resultCode}) -> back to ${below.activity.javaClass.simpleName}")
                finished += top.activity.javaClass.name to shadow.resultCode
                top.controller?.pause()?.stop()?.destroy()
                if (top.requestIntent != null) shadowOf(below.activity).receiveResult(top.requestIntent, shadow.resultCode, shadow.resultIntent)
                resume(below)
                settle(stepMs())
                return@repeat
            }
            // a plain startActivity is recorded with request code -1: no result goes back for it
            val forResult = shadowOf(top.activity).nextStartedActivityForResult?.takeIf { it.requestCode >= 0 }
            val next = forResult?.intent ?: shadowOf(app).nextStartedActivity ?: return
            if (forResult != null && shadowOf(app).peekNextStartedActivity()?.filterEquals(next) == true) shadowOf(app).nextStartedActivity
            // a start of an activity that is already on the stack with that very intent is its own launch, recorded again
            if (stack.any { it.activity.intent?.filterEquals(next) == true }) return@repeat
            // another app's activity (e.g. the maps app) is not on this device
            val cls = next.component?.takeIf { it.packageName == app.packageName }?.className
                ?: app.packageManager.resolveActivity(next, 0)?.activityInfo?.name
                ?: forResult?.let { inApp(next); PaymentApps.answer(next, backend?.store) }?.let { code -> return shadowOf(top.activity).receiveResult(next, code, null) }
                ?: return println("HARNESS started $next${next.data?.let { " data=$it" }.orEmpty()}${shared(next)}: no activity of the app resolves it").also { elsewhere += next }
            println("HARNESS ${top.activity.javaClass.simpleName} started ${cls}${if (forResult != null) " for result" else ""}")
            pause(top)
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, next).setup()
            stack.addLast(Screen(controller.get(), controller, forResult?.intent))
            settle(stepMs())
        }
    }

    /** What a share sheet (a chooser around a send intent) or a send intent shares: its text, e.g. a link. */
    @Suppress("DEPRECATION")
    private fun shared(i: Intent): String =
        ((i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: i).getCharSequenceExtra(Intent.EXTRA_TEXT))?.let { " text=$it" }.orEmpty()

    private fun pause(s: Screen) {
        s.scenario?.moveToState(Lifecycle.State.CREATED) ?: s.controller?.pause()?.stop()
    }

    private fun resume(s: Screen) {
        if (s.scenario != null) s.scenario.moveToState(Lifecycle.State.RESUMED)
        else if ((s.activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true) s.controller?.restart()?.resume()
    }

    private val browsed = mutableSetOf<String>()

    /**
     * The browser's part: a web view of the app that was asked to load a page of a *.parcels.example
     * host gets it from the local backend; each redirect is offered to the view's client, as a
     * browser does (the app takes its own callback). True when a page was loaded.
     */
    fun browse(a: Activity): Boolean {
        var loaded = false
        fun webViews(v: View): List<WebView> = when {
            !v.isShown -> emptyList()
            v is WebView -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
            else -> emptyList()
        }
        roots(a).flatMap(::webViews).forEach { view ->
            var url = shadowOf(view).lastLoadedUrl ?: return@forEach
            if (!browsed.add(url)) return@forEach
            while (java.net.URL(url).host.endsWith(".parcels.example")) {
                val page = (java.net.URL(url).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
                val location = page.getHeaderField("Location")
                println("HARNESS browser GET $url -> ${page.responseCode}")
                loaded = true
                if (page.responseCode !in 300..399 || location == null) break
                @Suppress("DEPRECATION")
                if (view.webViewClient.shouldOverrideUrlLoading(view, location)) break
                url = location
            }
        }
        return loaded
    }

    private fun stepMs() = (System.getProperty("launch.stepMs") ?: "3000").toLong()

    /** A step's target that is not (yet) shown. */
    class NotShown(message: String) : IllegalStateException(message)

    /**
     * Settles until [done] holds (a text the app shows, a change the backend records, once the app's
     * threads got their answers in real time), at most -Dlaunch.waitMs (60 s) of wall time; true when it held.
     */
    fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + (System.getProperty("launch.waitMs") ?: "60000").toLong()
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            settle(250)
        }
        return true
    }

    /** Lets the main looper and the app's background work (network on other threads) run for [ms] of virtual and wall time. */
    fun settle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = ms
        while (left > 0) {
            looper.idleFor(java.time.Duration.ofMillis(50))
            layOutCompose()
            Thread.sleep(25)
            left -= 50
        }
        looper.idle()
    }

    /**
     * Robolectric draws no frames, and Compose measures a tree that changed after its first layout in
     * the draw pass: like Compose's own test rule, lay out the Compose roots of every window that wait
     * for it (and idle), until none waits.
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun layOutCompose() {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun composeRoots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
        repeat(10) {
            val waiting = windows.toList().flatMap(::composeRoots).filter { it.hasPendingMeasureOrLayout }
            if (waiting.isEmpty()) return
            waiting.forEach { it.measureAndLayoutForTest() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun matches(s: CharSequence?, text: String) = s != null && s.toString().trim().equals(text, ignoreCase = true)

    /** [composeOnly]: a Compose node only, where a View (the bottom bar's Send tab) shows the same text. */
    fun click(a: Activity, text: String, composeOnly: Boolean = false) {
        // the top window first (a dialog over the screen)
        val windows = roots(a).reversed()
        if (!composeOnly) windows.firstNotNullOfOrNull { w -> findView(w) { v -> (v is TextView && matches(v.text, text)) || matches(v.contentDescription, text) } }?.let { v ->
            var c: View? = v
            while (c != null && !c.isClickable) c = c.parent as? View
            println("HARNESS click View ${v.javaClass.simpleName} '${text}' (${(c ?: v).javaClass.simpleName})")
            (c ?: v).performClick()
            return
        }
        val shows = { n: SemanticsNode ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text, text) } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { matches(it, text) } == true ||
                n.config.getOrNull(SemanticsProperties.EditableText)?.let { matches(it.text, text) } == true
        }
        fun clickable(n: SemanticsNode?): Boolean = n != null && (n.config.getOrNull(SemanticsActions.OnClick) != null || clickable(n.parent))
        // where a title and a button show the same text (a dialog's title and its button), the button is meant
        val (root, node) = windows.firstNotNullOfOrNull { w -> findNodeIn(w, top = true) { shows(it) && clickable(it) } }
            ?: windows.firstNotNullOfOrNull { w -> findNodeIn(w, top = true, test = shows) }
            ?: throw NotShown("nothing on ${a.javaClass.simpleName} shows '$text'")
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        val action = n?.config?.getOrNull(SemanticsActions.OnClick)?.action
        if (action == null) {
            // a control whose semantics hide its click (clearAndSetSemantics) takes a finger's tap
            println("HARNESS tap Compose node '$text'")
            drag(root, node.boundsInRoot.center.x, node.boundsInRoot.center.y, 0f, 0)
            return
        }
        println("HARNESS click Compose node '$text'")
        action()
    }

    /** A finger put down at ([x], [y]) of [view], moved [dy] px down in [moves] steps, and lifted. */
    fun drag(view: View, x: Float, y: Float, dy: Float, moves: Int) {
        val looper = shadowOf(Looper.getMainLooper())
        val t0 = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, y1: Float, t: Long) {
            val e = android.view.MotionEvent.obtain(t0, t, action, x, y1, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
            looper.idleFor(java.time.Duration.ofMillis(16))
        }
        send(android.view.MotionEvent.ACTION_DOWN, y, t0)
        for (i in 1..moves) send(android.view.MotionEvent.ACTION_MOVE, y + dy * i / moves, t0 + 16L * i)
        send(android.view.MotionEvent.ACTION_UP, y + dy, t0 + 16L * (moves + 1))
    }

    /**
     * A finger drag from the Compose node that shows [text] 1000 px down, as a list is pulled to refresh it,
     * or [up], as a bottom sheet is lifted open.
     */
    fun pull(a: Activity, text: String, up: Boolean = false) {
        val (view, node) = findNodeIn(a.window.decorView) { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text, text) } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { matches(it, text) } == true
        } ?: throw NotShown("nothing on ${a.javaClass.simpleName} shows '$text'")
        println("HARNESS pull ${if (up) "up" else "down"} from '$text'")
        drag(view, node.boundsInRoot.center.x, node.boundsInRoot.center.y, if (up) -1000f else 1000f, 25)
    }

    fun type(a: Activity, text: String) {
        val field = (a.currentFocus as? EditText)
            ?: findView(a.window.decorView) { it is EditText && it.isShown } as EditText?
        if (field != null) {
            println("HARNESS type '$text' into ${a.resources.runCatching { getResourceEntryName(field.id) }.getOrDefault(field.javaClass.simpleName)}")
            field.requestFocus()
            field.setText(text)
            field.setSelection(field.text.length)
            return
        }
        // a focused view that edits text itself (a code input) gets it as an input method commits it
        val edits = { v: View -> v !is EditText && v !is ViewRootForTest && v.onCheckIsTextEditor() }
        (a.currentFocus?.takeIf(edits) ?: findView(a.window.decorView) { edits(it) && it.isShown })?.let { editor ->
            println("HARNESS type '$text' into ${editor.javaClass.simpleName}")
            editor.onCreateInputConnection(android.view.inputmethod.EditorInfo()).commitText(text, 1)
            return
        }
        // the focused Compose field (a click on a field focuses it), else the first
        val node = findNodeIn(a.window.decorView, top = true) { it.config.getOrNull(SemanticsActions.SetText) != null && it.config.getOrNull(SemanticsProperties.Focused) == true }?.second
            ?: findNodeIn(a.window.decorView, top = true) { it.config.getOrNull(SemanticsActions.SetText) != null }?.second
            ?: throw NotShown("no text field on ${a.javaClass.simpleName}")
        println("HARNESS type '$text' into a Compose field")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    fun findView(v: View, test: (View) -> Boolean): View? {
        if (!v.isShown) return null
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findView(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * The first Compose node that passes [test], with the Compose view that holds it. When none does,
     * the Compose roots are laid out first, as Compose's test rule does (a layout that no frame has
     * run yet, such as a new lazy list's, places its nodes), and looked through again. With [top],
     * the last drawn view comes first: a screen shown over another whose exit transition never ran
     * here (no frames are drawn) is the one the user sees.
     */
    fun findNodeIn(v: View, layout: Boolean = false, top: Boolean = false, test: (SemanticsNode) -> Boolean): Pair<View, SemanticsNode>? {
        if (v is ViewRootForTest && v.isShown) {
            if (layout) v.measureAndLayoutForTest()
            fun walk(n: SemanticsNode): SemanticsNode? = if (test(n)) n else n.children.firstNotNullOfOrNull { walk(it) }
            walk(v.semanticsOwner.unmergedRootSemanticsNode)?.let { return v to it }
        }
        if (v is ViewGroup) for (i in if (top) v.childCount - 1 downTo 0 else 0 until v.childCount) findNodeIn(v.getChildAt(i), layout, top, test)?.let { return it }
        return if (layout || v.parent is View) null else findNodeIn(v, true, top, test)
    }

    /** The texts and content descriptions of the shown Views and Compose nodes. */
    fun texts(a: Activity): List<String> {
        val out = mutableListOf<String>()
        fun views(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            v.contentDescription?.let { out += it.toString() }
            if (v is ViewRootForTest) {
                v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { n ->
                    n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                    n.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
                }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        roots(a).forEach(::views)
        return out
    }

    /** The activity's window and the windows shown over it (dialogs, bottom sheets), bottom first. */
    fun roots(a: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val all = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun ofActivity(c: android.content.Context?): Boolean = c === a || (c is android.content.ContextWrapper && ofActivity(c.baseContext))
        return listOf(a.window.decorView) + all.filter { it !== a.window.decorView && it.isShown && ofActivity(it.context) }
    }

    /** The backend's store, for a test's own calls (a payment only a test may pay, a changed answer). */
    fun backendStore(): backend.BackendStore? = backend?.store

    /** The changes the backend recorded (for tests). */
    fun backendChanges(): List<String> = backend?.store?.changes.orEmpty()

    fun dataFile(name: String): String = File("stubs/backend/$name").absolutePath
}
