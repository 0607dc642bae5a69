/*
 * Shows the tutorial as a dialog: a view pager whose pages come from TutorialPagerAdapter on the
 * child fragment manager, a circle indicator that tracks the pager, and a close button. A
 * close-button click dismisses the dialog and then runs closeListener if one is set. Any
 * configuration change also dismisses it, but without calling closeListener. Each dismissal
 * notifies the host activity if it implements TooltipDialogListener. onCreateDialog strips the
 * title bar from the dialog window.
 */
package com.pelnotra.dog.ui.fragment.tutorial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.functions.Function0;

import com.pelnotra.dog.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.adapter.TutorialPagerAdapter;

import search.TooltipDialogListener;

/**
 * The base container fragment for the tutorial view pager.
 */
public class TutorialBaseDialogFragment extends DialogFragment implements View.OnClickListener {

    private ImageView closeButton;
    private ViewPager viewPager;
    /**
     * Optional callback, run only after a close-button dismissal; a dismissal from a configuration
     * change or from elsewhere does not call it.
     */
    public Function0 closeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        closeButton = (ImageView) view.findViewById(R.id.tutorial_close_button);
        closeButton.setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.tutorial_pager);
        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.tutorial_images_indicator_view);
        // Uses the child fragment manager so the page fragments belong to this dialog fragment,
        // not to the activity.
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The adapter is set before this call because the indicator reads the pager's adapter when
        // it is attached.
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        // Only the close button is handled; clicks from any other view are ignored.
        if (view == closeButton) {
            // Dismisses first, so the listener runs after the dialog has started closing.
            dismiss();
            if (closeListener != null) {
                closeListener.invoke();
            }
        }

    }

    // The tutorial is closed whenever the configuration changes.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity host = getActivity();
        // A host that does not implement the listener is skipped; a null activity also fails the
        // instanceof test.
        if (host instanceof TooltipDialogListener) {
            ((TooltipDialogListener) host).onTooltipDismissed("TutorialBaseDialogFragment");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window's content is set, so it is called on the new
        // dialog before it is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
