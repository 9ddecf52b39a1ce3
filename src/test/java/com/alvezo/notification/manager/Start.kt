/*
 * Runs the app's first screen under Robolectric. The listener service is made unbindable, the
 * activity is built and resumed, and pending main-thread work is drained. Only after that are
 * texts, the content fragment and, under native graphics, a picture read from the settled window.
 */
package com.alvezo.notification.manager

import android.content.ComponentName
import android.content.Intent
import com.alvezo.notification.manager.service.NLService
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start (README), not a test: launches MainActivity as the launcher does, prints the texts on
 * screen and the fragment in R.id.content, and writes a picture of the window to target/start.png
 * (where Robolectric's native graphics runs: pom.xml, profile start).
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        // Without listener access the system runs no NLService, so there is nothing to bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                ComponentName(RuntimeEnvironment.getApplication(), NLService::class.java))
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setup() takes the activity through create, start, resume and visibility, so the decor
        // view is laid out and has a size.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Runs work that setup posted to the main looper, such as fragment transactions, before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        printTexts(root)
        println("R.id.content: " + activity.supportFragmentManager.findFragmentById(R.id.content)?.javaClass?.name)
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") {
            println("No window picture: Robolectric's native graphics has no library for this machine")
            return
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist.
        // PNG ignores the quality argument.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window picture: target/start.png")
    }

    /**
     * Walks depth-first. A view that is invisible or gone stops the walk below it, so texts inside
     * a hidden layout never print. Buttons, being TextViews, print their labels.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("Text: " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
