/*
 * Loads a bundled XML asset with Jsoup, splits its td cells in groups of four into parallel lists
 * (name, ingredients, raw image cell, description), and fills a layout with one header button per
 * table followed by that table's hidden item buttons. It also initializes and loads a banner ad.
 * Button_Clicker serves both kinds of button by id. An item id below 10000 indexes the parallel
 * lists to fill the detail views. A header id toggles its table's items, tracked in opened. Ids,
 * lists and firstRows are all built in onCreate before any click.
 */
package com.eldetix.mc

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.IOException

class MainActivity : Activity() {
    /**
     * Counts item buttons as they are created; afterwards it equals names.size and is the highest
     * item id, used as an upper bound in the click handler.
     */
    var itemCount=0
    lateinit var mAdView : AdView

    private val names = arrayListOf<String>()
    private val images = arrayListOf<String>()
    private val ingredients  = arrayListOf<String>()
    private val description  = arrayListOf<String>()
    /**
     * Ten table starts plus the total, so onCreate reads tables[0] to tables[9] and needs at least
     * ten table elements.
     */
    private val firstRows  = IntArray(11)
    /**
     * One flag per table, true while that table's item buttons are visible.
     */
    private val opened=BooleanArray(10){false}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        val document: Document = Jsoup.parse(assets.open("index.xml"), "UTF-8", "http://google.com/")
        val titles = document.select("title")
        val cells = document.select("td")
        val tables = document.select("table")
        var rowCount = 0
        var tableIndex=0
        // firstRows[n] holds the index of the first row of table n; the last entry is the total row count
        for(n in 0 until firstRows.size-1) {
            firstRows[n]=rowCount
            rowCount+=tables[n].select("tr").size
        }
        firstRows[firstRows.size-1]=rowCount
        // Cell n belongs to field n % 4, so cell 6 lands in images and cell 9 in ingredients; a
        // cell count not divisible by four leaves the lists unequal in length.
        for (n in 0 until cells.size) {
            when (n % 4) {
                0 -> names.add(cells[n].text())
                1 -> ingredients.add(cells[n].text())
                // Unlike the other fields this keeps the cell's markup, not its text, which the
                // click handler trims to a path.
                2 -> images.add(cells[n].toString())
                3 -> description.add(cells[n].text())
            }
        }

        val linearLayout: LinearLayout =findViewById(R.id.linearLayout)
        // tableIndex advances each time itemCount reaches the next table's first row, so with
        // firstRows 0, 3 headers go before items 1 and 4.
        for (name in names) {
            // A category header button (id 10000 + first item index) precedes each table's items
            if (itemCount == firstRows[tableIndex]) {
                val header = Button(this)
                header.textSize=25f
                // Tables beyond the parsed titles get a header with no text.
                if (tableIndex<titles.size) header.text = titles[tableIndex].text()
                header.background.alpha = 135
                header.id=10000+itemCount
                header.setOnClickListener(Button_Clicker())
                linearLayout.addView(header)
                tableIndex++
            }
            itemCount++
            val button = Button(this)
            button.textSize=20f
            button.text=name
            // Item ids start at 1 because itemCount is incremented first, so lookups use view.id-1.
            button.id=itemCount
            button.background.alpha = 45
            button.setOnClickListener(Button_Clicker())
            // Items start hidden and are revealed only through their header.
            button.visibility= View.GONE
            linearLayout.addView(button)
        }
   }
    inner class Button_Clicker : View.OnClickListener {
        override fun onClick(view: View) {
            if (view.id<10000) {
                // Strip the surrounding "<td>" and "</td>" to get the image asset path
                val imagePath=images[view.id-1].substring(4, images[view.id-1].length - 5)
                val tv: TextView = findViewById(R.id.textView1)
                tv.text=names[view.id-1]
                val t2: TextView = findViewById(R.id.textView2)
                t2.text="Ingredients: "+ingredients[view.id-1]
                val t3: TextView = findViewById(R.id.textView3)
                t3.text="Description: "+description[view.id-1]
                val im: ImageView = findViewById(R.id.imageView1)
                try {
                    // use closes the asset stream after decoding.
                    val d = assets.open(imagePath).use { Drawable.createFromStream(it, null) }
                    im.setImageDrawable(d)
                }catch (ex: IOException) {
                    // Clears the image so a missing asset never leaves the previous item's picture
                    // showing.
                    im.setImageDrawable(null)
                }
            }  else{
                var tableIndex=0
                // Find the table whose first row index matches this header's offset, so that
                // firstRows[k+1] bounds its items. For example, with firstRows 0, 3, 7, header 10003
                // gives k = 1 and shows items 4 to 7.
                for(k in opened.indices) if (firstRows[k]==view.id-10000) tableIndex=k
                // Because item ids are one-based, the next table's first row index is this table's
                // last item id.
                val max=firstRows[tableIndex+1]
                if (!opened[tableIndex]) {
                    // Header 10141 uses itemCount as its upper bound instead of max; every other
                    // header stops at max.
                    if(view.id!=10141) for(i in view.id-10000+1..max) findViewById<Button>(i).visibility=View.VISIBLE
                    else for(i in view.id-10000+1..itemCount) findViewById<Button>(i).visibility=View.VISIBLE
                    opened[tableIndex]=true
                } else {
                    // Hides the same id range the open branch revealed, then resets the flag so
                    // the next click shows them again.
                    if(view.id!=10141) for(i in view.id-10000+1..max) findViewById<Button>(i).visibility=View.GONE
                    else for(i in view.id-10000+1..itemCount) findViewById<Button>(i).visibility=View.GONE
                    opened[tableIndex]=false
                }
            }
        }
    }
}
