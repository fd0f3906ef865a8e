package com.zendeno.harness

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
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

/**
 * The host's part of a run: the local backend (-Dbackend.data=<file>), a push as FCM delivers it
 * (-Dlaunch.push=key=value,...), and the user's steps
 * (-Dlaunch.steps="click:<text>|type:<text>|back|wait:<ms>"), each followed by the activity the
 * app started (or back to the one below when it finished), and the screen printed.
 */
object Steps {
    private var backend: LocalBackend? = null

    /** The activities that finished during the steps, with their result codes. */
    val finished = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Int>>()

    /** Exceptions that no thread of the app caught. */
    val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable>()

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
    /**
     * Animations that run forever (a spinner) stop at once, as under Compose's own test rule:
     * Robolectric otherwise feeds them frames at one instant and the looper never idles.
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun stopInfiniteAnimations() {
        androidx.compose.ui.platform.WindowRecomposerPolicy.setFactory { view ->
            view.createLifecycleAwareWindowRecomposer(coroutineContext = StopInfiniteAnimations)
        }
    }

    private object StopInfiniteAnimations : androidx.compose.ui.platform.InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw kotlin.coroutines.cancellation.CancellationException()
    }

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

    /** Runs the steps on the launched [scenario]; returns the activity on top at the end. */
    fun run(scenario: ActivityScenario<Activity>, steps: List<String> = System.getProperty("launch.steps").split('|')): Activity {
        lateinit var root: Activity
        scenario.onActivity { root = it }
        val stack = ArrayDeque<Screen>()
        stack.addLast(Screen(root, null, null, scenario))
        steps.map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val top = stack.last().activity
            println("HARNESS ==== step $step on ${top.javaClass.simpleName} ====")
            when {
                step.startsWith("click:") -> click(top, step.removePrefix("click:"))
                step.startsWith("type:") -> type(top, step.removePrefix("type:"))
                step == "back" -> top.onBackPressed()
                step.startsWith("wait:") -> settle(step.removePrefix("wait:").toLong())
                step.startsWith("marker:") -> check(LocalMapRenderer.last?.clickMarker(step.removePrefix("marker:")) == true) { "no marker ${step.removePrefix("marker:")}" }
                step.startsWith("infowindow:") -> check(LocalMapRenderer.last?.clickInfoWindow(step.removePrefix("infowindow:")) == true) { "no marker ${step.removePrefix("infowindow:")}" }
                step.startsWith("camera:") -> step.removePrefix("camera:").split(',').map { it.trim().toDouble() }.let { (lat, lng, zoom) ->
                    LocalMapRenderer.last!!.moveTo(LatLng(lat, lng), zoom.toFloat())
                }
                else -> error("unknown step $step (click:<text>|type:<text>|back|wait:<ms>|marker:<title>|infowindow:<title>|camera:<lat>,<lng>,<zoom>)")
            }
            settle(stepMs())
            follow(stack)
            val now = stack.last().activity
            println("HARNESS ---- screen ${now.javaClass.name} ----")
            roots(now).forEach { Harness.dumpViews(it, 0); Harness.dumpCompose(it) }
            LocalMapRenderer.last?.let { print(it.describe()) }
        }
        return stack.last().activity
    }

    private class Screen(
        val activity: Activity,
        val controller: ActivityController<*>?,
        val requestIntent: Intent?,
        val scenario: ActivityScenario<Activity>? = null,
    )

    /** Follows started activities (launched for real) and finished ones (their result goes to the one below). */
    private fun follow(stack: ArrayDeque<Screen>) {
        val app = RuntimeEnvironment.getApplication()
        repeat(5) {
            val top = stack.last()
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
            val forResult = shadowOf(top.activity).nextStartedActivityForResult
            val next = forResult?.intent ?: shadowOf(app).nextStartedActivity ?: return
            if (forResult != null && shadowOf(app).peekNextStartedActivity()?.filterEquals(next) == true) shadowOf(app).nextStartedActivity
            val cls = next.component?.className
                ?: app.packageManager.resolveActivity(next, 0)?.activityInfo?.name
                ?: return println("HARNESS started $next: no activity of the app resolves it")
            println("HARNESS ${top.activity.javaClass.simpleName} started ${cls}${if (forResult != null) " for result" else ""}")
            pause(top)
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, next).setup()
            stack.addLast(Screen(controller.get(), controller, forResult?.intent))
            settle(stepMs())
        }
    }

    private fun pause(s: Screen) {
        s.scenario?.moveToState(Lifecycle.State.CREATED) ?: s.controller?.pause()?.stop()
    }

    private fun resume(s: Screen) {
        if (s.scenario != null) s.scenario.moveToState(Lifecycle.State.RESUMED)
        else if ((s.activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true) s.controller?.restart()?.resume()
    }

    private fun stepMs() = (System.getProperty("launch.stepMs") ?: "3000").toLong()

    /** Lets the main looper and the app's background work (network on other threads) run for [ms] of virtual and wall time. */
    fun settle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = ms
        while (left > 0) {
            looper.idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(25)
            left -= 50
        }
        looper.idle()
    }

    private fun matches(s: CharSequence?, text: String) = s != null && s.toString().trim().equals(text, ignoreCase = true)

    fun click(a: Activity, text: String) {
        findView(a.window.decorView) { v -> (v is TextView && matches(v.text, text)) || matches(v.contentDescription, text) }?.let { v ->
            var c: View? = v
            while (c != null && !c.isClickable) c = c.parent as? View
            println("HARNESS click View ${v.javaClass.simpleName} '${text}' (${(c ?: v).javaClass.simpleName})")
            (c ?: v).performClick()
            return
        }
        val node = findNode(a.window.decorView) { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text, text) } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { matches(it, text) } == true ||
                n.config.getOrNull(SemanticsProperties.EditableText)?.let { matches(it.text, text) } == true
        } ?: error("nothing on ${a.javaClass.simpleName} shows '$text'")
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        val action = n?.config?.getOrNull(SemanticsActions.OnClick)?.action ?: error("'$text' is not clickable")
        println("HARNESS click Compose node '$text'")
        action()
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
        val node = findNode(a.window.decorView) { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: error("no text field on ${a.javaClass.simpleName}")
        println("HARNESS type '$text' into a Compose field")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    private fun findView(v: View, test: (View) -> Boolean): View? {
        if (!v.isShown) return null
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findView(v.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun findNode(v: View, test: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (v is ViewRootForTest && v.isShown) {
            fun walk(n: SemanticsNode): SemanticsNode? = if (test(n)) n else n.children.firstNotNullOfOrNull { walk(it) }
            walk(v.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) findNode(v.getChildAt(i), test)?.let { return it }
        return null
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
        return listOf(a.window.decorView) + all.filter { it !== a.window.decorView && it.isShown && it.context.let { c -> c === a || (c as? android.content.ContextWrapper)?.baseContext === a } }
    }

    /** The changes the backend recorded (for tests). */
    fun backendChanges(): List<String> = backend?.store?.changes.orEmpty()

    fun dataFile(name: String): String = File("stubs/backend/$name").absolutePath
}
