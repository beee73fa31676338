/*
 * Robolectric tests drive MainActivity's drink list through its views. Header and item buttons
 * share one LinearLayout, header clicks toggle the items under them, and item clicks fill the
 * detail texts and image.
 */
package com.eldetix.mc

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity that setup()
     * has already brought to the resumed state.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun visibility(vararg ids: Int) = ids.map { activity.findViewById<Button>(it).visibility }
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun startShowsTableHeadersWithItemsHidden() {
        val list = activity.findViewById<LinearLayout>(R.id.linearLayout)
        // Headers are told apart from items only by an id of 10000 or more, and the cast fails if
        // any child is not a Button.
        val (headers, items) = (0 until list.childCount).map { list.getChildAt(it) as Button }.partition { it.id >= 10000 }
        assertEquals("Rum Vodka Gin Tequila Whisky Brandy Wine Beer Liqueur No Alcohol", headers.joinToString(" ") { it.text })
        assertEquals(listOf(10000, 10002, 10004, 10006), headers.take(4).map { it.id })
        assertEquals(List(13) { View.GONE }, items.map { it.visibility })
    }

    @Test
    fun headerClickShowsThenHidesOnlyItsItems() {
        activity.findViewById<Button>(10002).performClick()
        // Header 10002 owns items 3 and 4, and items 2 and 5 stay hidden, so one click affects
        // only that header's items.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE), visibility(2, 3, 4, 5))
        activity.findViewById<Button>(10002).performClick()
        assertEquals(listOf(View.GONE, View.GONE), visibility(3, 4))
    }

    @Test
    fun itemClickShowsItsOwnDetailsAndImage() {
        activity.findViewById<Button>(4).performClick()
        assertEquals("Moscow Mule", text(R.id.textView1))
        assertEquals("Ingredients: vodka, ginger beer", text(R.id.textView2))
        assertEquals("Description: Spicy.", text(R.id.textView3))
        val image = activity.findViewById<ImageView>(R.id.imageView1).drawable as BitmapDrawable
        // Compares the top-left pixel of the shown bitmap as a packed ARGB int.
        assertEquals(0xFF62E52D.toInt(), image.bitmap.getPixel(0, 0))
    }
}
