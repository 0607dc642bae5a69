package com.pelnotra.dog.ui.activity

import android.view.View
import com.pelnotra.dog.R
import com.pelnotra.dog.ui.view.DogLogToolbar

abstract class BaseToolbarActivity : BaseActivity() {

    /**
     * Looked up again on every access; the view is not cached.
     */
    val dogLogToolbar get() = findViewById<DogLogToolbar>(R.id.dogLogToolbarView)

    override fun getLayoutRes(): View = inflater.inflate(R.layout.activity_base_toolbar, null)

    override fun initialization() {

    }
}
