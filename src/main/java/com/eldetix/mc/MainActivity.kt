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
    var ii=0
    lateinit var mAdView : AdView

    private val names = arrayListOf<String>()
    private val images = arrayListOf<String>()
    private val ingredients  = arrayListOf<String>()
    private val description  = arrayListOf<String>()
    private var numbers  = IntArray(11)
    private val opened=BooleanArray(10){false}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        val document: Document = Jsoup.parse(assets.open("index.xml"), "UTF-8", "http://google.com/")
        val elements = document.select("title")
        val elements2 = document.select("td")
        val elements3 = document.select("table")
        var temp = 0
        var tempss=0
        // numbers[n] holds the index of the first row of table n; the last entry is the total row count
        for(n in 0 until numbers.size-1) {
            numbers[n]=temp
            temp+=elements3[n].select("tr").size
        }
        numbers[numbers.size-1]=temp
        for (n in 0 until elements2.size) {
            // Each row is read as four cells in the order name, ingredients, image, description. A
            // leftover partial row leaves the lists with different lengths.
            when (n % 4) {
                0 -> names.add(elements2[n].text())
            }
            when (n % 4) {
                1 -> ingredients.add(elements2[n].text())
            }
            when (n % 4) {
                // toString() keeps the cell's tags, which onClick strips off, while the other
                // fields use text() only.
                2 -> images.add(elements2[n].toString())
            }
            when (n % 4) {
                3 -> description.add(elements2[n].text())
            }
        }

        val linearr: LinearLayout =findViewById(R.id.linearLayout)
        for (name in names) {
            // A category header button (id 10000 + first item index) precedes each table's items
            if (ii == numbers[tempss]) {
                val buttonlist = Button(this)
                buttonlist.textSize=25f
                // Tables with no matching title get a header with no text.
                if (tempss<elements.size) buttonlist.text = elements[tempss].text()
                buttonlist.background.alpha = 135
                buttonlist.id=10000+ii
                buttonlist.setOnClickListener(Button_Clicker())
                linearr.addView(buttonlist)
                tempss++
            }
            ii++
            val button = Button(this)
            button.textSize=20f
            button.text=name
            // Item ids start at 1 because ii is incremented first, so lookups use view.id-1.
            button.id=ii
            button.background.alpha = 45
            button.setOnClickListener(Button_Clicker())
            // Items stay hidden until their header is clicked.
            button.visibility= View.GONE
            linearr.addView(button)
        }
   }
    inner class Button_Clicker : View.OnClickListener {
        override fun onClick(view: View) {
            // Item ids stay below 10000, and header ids start at 10000.
            if (view.id<10000) {
                // Strip the surrounding "<td>" and "</td>" to get the image asset path
                val strback=images[view.id-1].substring(4, images[view.id-1].length - 5)
                val tv: TextView = findViewById(R.id.textView1)
                tv.text=names[view.id-1]
                val t2: TextView = findViewById(R.id.textView2)
                t2.text="Ingredients: "+ingredients[view.id-1]
                val t3: TextView = findViewById(R.id.textView3)
                t3.text="Description: "+description[view.id-1]
                try {
                    val istr = assets.open(strback)
                    val d = istr.use { Drawable.createFromStream(it, null) }
                    val im: ImageView = findViewById(R.id.imageView1)
                    im.setImageDrawable(d)
                }catch (ex: IOException) {
                    findViewById<ImageView>(R.id.imageView1).setImageDrawable(null)
                }
            }  else{
                var temp1=0
                // Find the table whose first row index matches this header's offset, so that
                // numbers[k+1] bounds its items. For example, with numbers 0, 3, 7, header 10003
                // gives k = 1 and shows items 4 to 7.
                for(k in 0..9) if (numbers[k]==view.id-10000) temp1=k
                val max=numbers[temp1+1]
                if (!opened[temp1]) {
                    if(view.id!=10141) for(i in view.id-10000+1..max) findViewById<Button>(i).visibility=View.VISIBLE
                    else for(i in view.id-10000+1..ii) findViewById<Button>(i).visibility=View.VISIBLE
                    opened[temp1]=true
                } else if (opened[temp1]){
                    if(view.id!=10141) for(i in view.id-10000+1..max) findViewById<Button>(i).visibility=View.GONE
                    else for(i in view.id-10000+1..ii) findViewById<Button>(i).visibility=View.GONE
                    opened[temp1]=false
                }
            }
        }
    }
}
