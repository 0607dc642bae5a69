/*
 * Provides a navigation-drawer row holding a search box that reports typed text and, while locked,
 * shows an overlay and a premium button. Callers configure it through the chained setters.
 * bindView then connects the recycled row's views to the current item's state and listeners.
 */
package search

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.pelnotra.dog.R
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import app.ui.eventutil.addTextChangeListener

class SearchDrawerItem : AbstractDrawerItem<SearchDrawerItem, RecyclerView.ViewHolder>() {

    private var textListener: ((String) -> Unit)? = null
    private var interceptListener: (() -> Unit)? = null
    /**
     * Starts true, so the search field stays disabled until locked(false) is called.
     */
    private var locked: Boolean = true

    override fun getLayoutRes(): Int = R.layout.material_drawer_item_search

    override fun getType(): Int = R.layout.material_drawer_item_search

    override fun getViewHolder(v: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(v) {}

    override fun bindView(holder: RecyclerView.ViewHolder?, payloads: List<Any>?) {
        val view = holder?.itemView as ViewGroup
        val text = view.findViewById<EditText>(R.id.search_et)!!
        val clearButton = view.findViewById<ImageView>(R.id.clear_text)!!
        // The tag marks a view that already has the text watcher, so a recycled row never gets a
        // second one. The watcher reads the item back from the tag, so it forwards text to the
        // item bound most recently.
        if (text.getTag(R.id.search_et) == null) {
            text.addTextChangeListener { s ->
                (text.getTag(R.id.search_et) as? SearchDrawerItem)?.textListener?.invoke(s)
                clearButton.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        text.setTag(R.id.search_et, this)
        // Matches the clear button to any text already in the field when the row is rebound.
        clearButton.visibility = if (text.text.isEmpty()) View.GONE else View.VISIBLE
        text.isEnabled = !locked
        clearButton.isEnabled = !locked
        // Premium overlay
        val clickInterceptor = view.findViewById<View>(R.id.click_interceptor)!!
        // While locked, the interceptor is visible, and its clicks go to interceptListener, as the
        // premium button's clicks do.
        clickInterceptor.visibility = if (locked) View.VISIBLE else View.GONE
        clickInterceptor.setOnClickListener { interceptListener?.invoke() }
        val premiumButton = view.findViewById<ImageView>(R.id.premium_btn)!!
        premiumButton.visibility = if (!locked) View.GONE else View.VISIBLE
        premiumButton.setOnClickListener { interceptListener?.invoke() }
        // Clear text
        val clearTextView = view.findViewById<ImageView>(R.id.clear_text)!!
        clearTextView.setOnClickListener(ClearTextListener(text))
    }

    /**
     * Returns this so setters chain, and takes effect at the next bindView.
     */
    fun locked(value: Boolean): SearchDrawerItem {
        this.locked = value
        return this
    }

    fun interceptListener(listener: () -> Unit): SearchDrawerItem {
        interceptListener = listener
        return this
    }

    fun textListener(listener: (String) -> Unit): SearchDrawerItem {
        textListener = listener
        return this
    }

    class ClearTextListener(private val text: EditText) : View.OnClickListener {
        override fun onClick(view: View?) {
            text.text.clear()
        }
    }
}
