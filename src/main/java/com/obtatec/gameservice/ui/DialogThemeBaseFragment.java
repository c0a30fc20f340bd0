/*
 * Base for fragments that show a dialog-style screen: onCreateView inflates the subclass layout
 * from getLayoutId and passes it to initViews, and the button handlers use the activity saved in
 * onAttach. The back and close buttons are wired only when setTitle runs, so setTitle must come
 * after the view exists, and hideBackButton only after setTitle.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.utils.ResourceIds;

public abstract class DialogThemeBaseFragment extends Fragment {

    private View backButton;

    protected Activity activity;

    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView, savedInstanceState);
        return rootView;
    }

    public void setTitle(String title) {
        TextView t = (TextView) rootView.findViewById(ResourceIds.ViewIds.titleName);
        t.setText(title);
        // Binding happens here, not in onCreateView, so each setTitle call replaces both click
        // listeners.
        bindBackButton();
        bindConfirmButton();
    }

    private void bindBackButton() {
        backButton = rootView.findViewById(ResourceIds.ViewIds.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackClick();
                // The subclass hook runs first, then the host activity's normal back handling.
                activity.onBackPressed();
            }
        });
    }

    private void bindConfirmButton() {
        View closeButton = rootView.findViewById(ResourceIds.ViewIds.close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onConfirmClick();
                GameServiceManager.getInstance().finishAllActivities();
            }
        });
    }

    protected void hideBackButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout; backButton is null
        // until setTitle has run.
        backButton.setVisibility(View.INVISIBLE);
    }

    protected void onBackClick() {
    }

    protected void onConfirmClick() {
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView, Bundle savedInstanceState);

}
