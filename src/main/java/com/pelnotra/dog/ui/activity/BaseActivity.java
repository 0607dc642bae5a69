/*
 * Base screen for activities. onCreate builds the layout, binds views, prepares a non-cancellable
 * spinner dialog and then calls the subclass hook, in that order. Between onStart and onStop the
 * activity is registered with the ErrorManager singleton, so errors reported while it is visible
 * arrive in onError. onError shows an OK dialog and hides the spinner. Subclasses call
 * showProgress and dismissProgress around their work.
 */
package com.pelnotra.dog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.manager.ErrorManager;
import app.util.Dialogs;

public abstract class BaseActivity extends AppCompatActivity implements ErrorManager.ErrorListener {

    protected LayoutInflater inflater;
    protected KProgressHUD progress;

    protected abstract View getLayoutRes();

    protected abstract void initialization();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getLayoutRes so that a subclass can use it to inflate the view it returns.
        inflater = LayoutInflater.from(this);
        setContentView(getLayoutRes());
        // Binding has to follow setContentView, because the views are looked up in the content
        // that was just set.
        ButterKnife.bind(this);
        initializeProgressHUD();
        // Runs last, so subclass setup sees bound views and a ready progress dialog.
        initialization();
    }

    private void initializeProgressHUD() {
        progress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }


    @Override
    protected void onStart() {
        super.onStart();
        ErrorManager.getInstance().subscribe(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        progress.dismiss();
        ErrorManager.getInstance().unsubscribe(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError(String errorMsg) {
        Dialogs.showOkDialog(this, getString(R.string.error_title), errorMsg);
        dismissProgress();
    }

    public void showProgress() {
        if (progress != null && !progress.isShowing() && !isFinishing()) {
            progress.show();
        }
    }

    public void dismissProgress() {
        if (!isFinishing() && progress != null) {
            progress.dismiss();
        }
    }
}
