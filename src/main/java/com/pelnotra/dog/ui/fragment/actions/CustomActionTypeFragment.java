/*
 * Collects two inputs for a new custom action: whether it is reusable or one-time, and its name.
 * onCreateView inflates the view binding, and onViewCreated then wires the two option views, the
 * name field and the toolbar buttons. Each input change stores its value in a field and calls
 * updateButtonState, which enables the toolbar's Next button only when a type is chosen and the
 * name is not blank. Next passes the name to the host PackCustomActionsActivity's reusable or
 * confirm step, depending on the chosen type, and Cancel triggers the host's back handling.
 */
package com.pelnotra.dog.ui.fragment.actions;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.FragmentCustomActionTypeBinding;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.activity.pack.PackCustomActionsActivity;
import com.pelnotra.dog.ui.fragment.BaseToolbarFragment;
import com.pelnotra.dog.ui.view.DogLogToolbar;

import java.util.LinkedHashMap;
import java.util.Map;

import actions.CustomActionListener;
import actions.CustomActionType;

public final class CustomActionTypeFragment extends BaseToolbarFragment {

    public static final Companion Companion = new Companion();

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not keep a
     * destroyed view hierarchy reachable.
     */
    private FragmentCustomActionTypeBinding binding;

    /**
     * Null until the first text change; holds the raw input, which may include whitespace.
     */
    private String actionName;
    /**
     * Null until one of the two option views is tapped; together with actionName it decides
     * whether Next is enabled.
     */
    private CustomActionType actionType;

    private CustomActionListener customActionListener;

    /**
     * Fails fast if called outside the view's lifetime, for example from a click callback that
     * arrives after onDestroyView.
     */
    private FragmentCustomActionTypeBinding requireBinding() {
        FragmentCustomActionTypeBinding binding = this.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCustomActionTypeBinding.inflate(inflater, container, false);
        return requireBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners need the binding, which onCreateView has already set at this point.
        setupListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);

        // customActionListener stays null unless getActivity() implements CustomActionListener.
        if (getActivity() instanceof CustomActionListener) {
            customActionListener = (CustomActionListener) getActivity();
        }
    }

    private void setupListeners() {
        View reusableActionView = requireBinding().reusableActionView;
        // Last click time per view id for this listener only. A click counts only if more than 400
        // ms have passed since the previous click. Clicks at 1000 and 1300 ms give a gap of 300,
        // so the second is ignored.
        final Map<Integer, Long> reusableClickTimes = new LinkedHashMap<>();
        reusableActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long uptimeMillis = SystemClock.uptimeMillis();
                Long lastClick = reusableClickTimes.get(view.getId());
                // Ignore clicks that follow the previous one within 400 ms
                if (uptimeMillis - (lastClick != null ? lastClick : 0L) > 400L) {
                    // Selecting one option deselects the other, so at most one of them shows as
                    // selected.
                    requireBinding().reusableActionView.setSelected(true);
                    requireBinding().oneTimeActionView.setSelected(false);

                    actionType = CustomActionType.REUSABLE;

                    updateButtonState();
                }
                // Recorded even for ignored clicks, so rapid tapping keeps extending the quiet
                // window. With clicks at 1000, 1300 and 1600 ms, only the first counts.
                reusableClickTimes.put(view.getId(), uptimeMillis);
            }
        });

        View oneTimeActionView = requireBinding().oneTimeActionView;
        final Map<Integer, Long> oneTimeClickTimes = new LinkedHashMap<>();
        oneTimeActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long uptimeMillis = SystemClock.uptimeMillis();
                Long lastClick = oneTimeClickTimes.get(view.getId());
                // Ignore clicks that follow the previous one within 400 ms
                if (uptimeMillis - (lastClick != null ? lastClick : 0L) > 400L) {
                    requireBinding().reusableActionView.setSelected(false);
                    requireBinding().oneTimeActionView.setSelected(true);

                    actionType = CustomActionType.ONE_TIME;

                    updateButtonState();
                }
                oneTimeClickTimes.put(view.getId(), uptimeMillis);
            }
        });

        requireBinding().actionNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace is kept here; the blank check happens in updateButtonState.
                actionName = editable.toString();

                updateButtonState();
            }
        });

        // Runs after the listeners are set. On a new fragment both fields are null, so
        // updateButtonState starts Next disabled and half transparent.
        setupToolbar();
        updateButtonState();
    }

    /**
     * Every toolbar lookup is null-checked, so without a toolbar this sets no text and attaches no
     * handlers.
     */
    private void setupToolbar() {
        TextView toolbarTitle = null;
        if (getToolbar() != null) {
            toolbarTitle = getToolbar().getToolbarTitle();
        }
        if (toolbarTitle != null) {
            toolbarTitle.setText(getString(R.string.pack_custom_events_toolbar_title));
        }

        TextView leftButton = null;
        if (getToolbar() != null) {
            leftButton = getToolbar().getLeftButton();
        }
        if (leftButton != null) {
            leftButton.setText(getString(R.string.action_cancel));
        }

        TextView rightButton = null;
        if (getToolbar() != null) {
            rightButton = getToolbar().getRightButton();
        }
        if (rightButton != null) {
            rightButton.setText(getString(R.string.action_next));
        }

        if (getToolbar() != null) {
            View v = getToolbar().getLeftButton();
            if (v != null) {
                final Map<Integer, Long> leftClickTimes = new LinkedHashMap<>();
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Long lastClick = leftClickTimes.get(view.getId());
                        // Ignore clicks that follow the previous one within 400 ms
                        if (uptimeMillis - (lastClick != null ? lastClick : 0L) > 400L) {
                            // Cancel hands off to the host's back handling and does not clear the
                            // entered type or name.
                            ComponentActivity a = getToolbarHost();
                            if (a != null) {
                                a.onBackPressed();
                            }
                        }
                        leftClickTimes.put(view.getId(), uptimeMillis);
                    }
                });
            }
        }

        if (getToolbar() != null) {
            View v = getToolbar().getRightButton();
            if (v != null) {
                final Map<Integer, Long> rightClickTimes = new LinkedHashMap<>();
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Long lastClick = rightClickTimes.get(view.getId());
                        // Ignore clicks that follow the previous one within 400 ms
                        if (uptimeMillis - (lastClick != null ? lastClick : 0L) > 400L) {
                            // Any type other than REUSABLE goes to the confirm step. Because Next
                            // is enabled only with a type and a non-blank name, actionName is
                            // normally set here. If the host is not a PackCustomActionsActivity,
                            // the click does nothing.
                            if (actionType == CustomActionType.REUSABLE) {
                                if (getToolbarHost() instanceof PackCustomActionsActivity) {
                                    PackCustomActionsActivity host = (PackCustomActionsActivity) getToolbarHost();
                                    if (host != null) {
                                        host.showReusableStep(actionName);
                                    }
                                }
                            } else {
                                if (getToolbarHost() instanceof PackCustomActionsActivity) {
                                    PackCustomActionsActivity host = (PackCustomActionsActivity) getToolbarHost();
                                    if (host != null) {
                                        host.showConfirmStep(actionName);
                                    }
                                }
                            }
                        }
                        rightClickTimes.put(view.getId(), uptimeMillis);
                    }
                });
            }
        }
    }

    /**
     * Sets both the look and the enabled state of Next. For example, a type of ONE_TIME with a
     * name of "  " counts as blank, so Next gets alpha 0.5 and is disabled; typing "Sit" instead
     * gives alpha 1 and enables it.
     */
    private void updateButtonState() {
        if (actionType != null && (actionName != null && !kotlin.text.StringsKt.isBlank(actionName))) {
            if (getToolbar() != null) {
                View v = getToolbar().getRightButton();
                if (v != null) {
                    v.setAlpha(1);
                }

                v = getToolbar().getRightButton();
                if (v != null) {
                    v.setEnabled(true);
                }
            }
        } else {
            if (getToolbar() != null) {
                View v = getToolbar().getRightButton();
                if (v != null) {
                    v.setAlpha(0.5f);
                }

                v = getToolbar().getRightButton();
                if (v != null) {
                    v.setEnabled(false);
                }
            }
        }
    }

    /**
     * Static-style factory holder reached through the public Companion field; its private
     * constructor leaves that field as the only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes no arguments, because the type and name come from user input rather than from
         * fragment arguments.
         */
        public final CustomActionTypeFragment newInstance() {
            return new CustomActionTypeFragment();
        }
    }
}
