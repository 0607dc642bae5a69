/*
 * Supplies a base activity whose content view is inflated from the activity_base_toolbar binding.
 * It keeps that binding for subclasses and exposes the toolbar view, looked up by id.
 */
package com.pelnotra.dog.ui.activity

import android.view.View
import com.pelnotra.dog.R
import com.pelnotra.dog.ui.view.DogLogToolbar
import binding.ActivityBaseToolbarBinding

abstract class BaseToolbarActivity : BaseActivity() {

    val dogLogToolbar get() = findViewById<DogLogToolbar>(R.id.dogLogToolbarView)

    /**
     * The views of activity_base_toolbar; hosted steps set its progress bar.
     */
    lateinit var binding: ActivityBaseToolbarBinding

    /**
     * Inflating and assigning the binding happen together here, so reading binding before
     * getLayoutRes runs throws UninitializedPropertyAccessException.
     */
    override fun getLayoutRes(): View = ActivityBaseToolbarBinding.inflate(inflater).also { binding = it }.root

    override fun initialization() {

    }
}
