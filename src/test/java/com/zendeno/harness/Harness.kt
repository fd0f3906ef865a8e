package com.zendeno.harness

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.pluginapi.config.GlobalConfigProvider
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The runner of LaunchApp and LaunchLink: the phone is set to the language and region of
 * -Dlaunch.qualifiers (e.g. da-rDK) before the application starts, so its configuration and the
 * default locale agree from the first start, as on a phone set to that language.
 */
class HarnessRunner(test: Class<*>) : RobolectricTestRunner(test, defaultInjector().bind(GlobalConfigProvider::class.java,
    GlobalConfigProvider { Config.Builder().setQualifiers(System.getProperty("launch.qualifiers").orEmpty()).build() }).build())

/** Starts an intent the way the launcher / a browser would, settles the main looper, dumps texts, writes a PNG. */
object Harness {
    fun run(intent: Intent, png: String) {
        val t0 = System.nanoTime()
        val app = RuntimeEnvironment.getApplication()
        println("HARNESS application=${app.javaClass.name} (from manifest android:name)")
        Steps.installProviders()
        Steps.online()
        System.getProperty("launch.position")?.takeIf { it.isNotBlank() }?.let { Steps.standAt(it) }
        val ri = app.packageManager.resolveActivity(intent, 0)
            ?: error("no activity resolves $intent")
        println("HARNESS intent=$intent -> ${ri.activityInfo.name}")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Steps.stopInfiniteAnimations()
        var scenario = ActivityScenario.launch<Activity>(intent)
        if (scenario.state == Lifecycle.State.DESTROYED) {
            // a link trampoline (IntentHandlerActivity ...) finishes at once and starts the real screen, the short
            // link opener after its lookup (up to 5 s)
            var next = shadowOf(app).nextStartedActivity
            for (i in 1..50) {
                if (next != null) break
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(app).nextStartedActivity
            }
            next ?: error("${ri.activityInfo.name} finished and started nothing")
            println("HARNESS trampoline -> ${next.component?.className}")
            scenario = ActivityScenario.launch(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        scenario.onActivity { a -> println("HARNESS ---- right after launch (before the delayed transition) ----"); dumpViews(a.window.decorView, 0) }
        val settle = (System.getProperty("launch.settleMs") ?: "2000").toLong()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(settle))
        Steps.layOutCompose()
        // the screen a link opens from the main screen (tracking search, flex, customs, map ...) is followed too
        val opened = mutableListOf(scenario)
        for (i in 1..5) {
            val next = shadowOf(app).nextStartedActivity ?: break
            println("HARNESS started -> ${next.component?.className ?: next} data=${data(next)}")
            if (next.component?.packageName != app.packageName) continue
            scenario = ActivityScenario.launch(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            opened += scenario
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(settle))
            Steps.layOutCompose()
        }
        // what was started for result so far (a stack that also holds the harness's own launches, e.g. the main
        // activity under the customs screen) has been followed above: the steps follow only what they start
        scenario.onActivity { a -> while (shadowOf(a).nextStartedActivityForResult != null) Unit }
        val top = if (Steps.wanted()) Steps.run(scenario) else null
        scenario.onActivity { root ->
            val a = top ?: root
            println("HARNESS activity=${a.javaClass.name} state settled after ${settle}ms (virtual)")
            val dialogs = (a as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().filterIsInstance<DialogFragment>()
            println("HARNESS screen=${a.javaClass.simpleName}${dialogs.joinToString("") { " + ${it.javaClass.simpleName}" }} data=${data(a.intent)}")
            println("HARNESS ---- View texts ----")
            dumpViews(a.window.decorView, 0)
            dialogs.forEach { d -> d.dialog?.window?.decorView?.let { dumpViews(it, 0) } }
            println("HARNESS ---- Compose semantics texts ----")
            dumpCompose(a.window.decorView)
            com.google.android.gms.maps.local.LocalMapRenderer.last?.let { print(it.describe()) }
            shoot(a, File(png))
        }
        opened.forEach { it.close() }
        println("HARNESS done in ${(System.nanoTime() - t0) / 1_000_000} ms (wall)")
    }

    @Suppress("DEPRECATION")
    private fun data(i: Intent) = i.dataString ?: i.extras?.let { e -> e.keySet().associateWith { e.get(it) } }

    internal fun dumpViews(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.isShown && v.text.isNotEmpty()) println("VIEW ${"  ".repeat(depth)}${v.javaClass.simpleName}: ${v.text}")
        if (v is ViewGroup) for (i in 0 until v.childCount) dumpViews(v.getChildAt(i), depth + 1)
    }

    internal fun dumpCompose(v: View) {
        if (v is ViewRootForTest) {
            println("COMPOSE root ${v.javaClass.simpleName}")
            dumpNode(v.semanticsOwner.unmergedRootSemanticsNode, 1)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dumpCompose(v.getChildAt(i))
    }

    private fun dumpNode(n: SemanticsNode, depth: Int) {
        val texts = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        val desc = n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
        if (texts != null || desc != null) println("COMPOSE ${"  ".repeat(depth)}text=${texts ?: ""}${if (desc != null) " desc=$desc" else ""} bounds=${n.boundsInRoot}")
        n.children.forEach { dumpNode(it, depth + 1) }
    }

    private fun shoot(a: Activity, out: File) {
        val decor = a.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        var result = -1
        PixelCopy.request(a.window, bmp, { result = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        out.parentFile?.mkdirs()
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("HARNESS screenshot ${decor.width}x${decor.height} pixelCopy=${if (result == PixelCopy.SUCCESS) "SUCCESS" else result} -> ${out.absolutePath}")
    }
}
