package com.pelnotra.dog.ui.activity

import android.view.View
import android.widget.ProgressBar
import com.pelnotra.dog.R
import com.pelnotra.dog.ui.view.DogLogToolbar

abstract class BaseToolbarActivity : BaseActivity() {

    /**
     * Looked up again on every access; the view is not cached.
     */
    val dogLogToolbar get() = findViewById<DogLogToolbar>(R.id.dogLogToolbarView)

    /**
     * The step progress bar of activity_base_toolbar, set when the layout is inflated.
     */
    class Binding(root: View) {
        @JvmField val progressBar: ProgressBar = root.findViewById<ProgressBar>(R.id.progressBar)!!
    }

    lateinit var binding: Binding

    override fun getLayoutRes(): View = inflater.inflate(R.layout.activity_base_toolbar, null).also { binding = Binding(it) }

    override fun initialization() {

    }
}
