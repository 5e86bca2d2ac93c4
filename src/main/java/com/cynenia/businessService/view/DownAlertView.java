/*
 * Inflates the update dialog layout and fills in the title and both button labels. It exposes the
 * content, version, state, speed and progress views as public fields, which the caller updates
 * during the download. Both button clicks go to the listener given to setClicklistener, and until
 * one is set the clicks do nothing. Touches outside the dialog do not close it.
 */
package com.cynenia.businessService.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynenia.businessService.R;

/**
 * The app update dialog: the new version and its notes, the download's state, progress and size,
 * and two buttons handed to a ClickListenerInterface.
 */
public class DownAlertView extends Dialog {

    public TextView updataContent;
    public TextView tvversions;
    /**
     * Holds the down_state view, the text for the download's state.
     */
    public TextView filename;
    public TextView downspeed;
    public ProgressBar progressBar;
    private ClickListenerInterface clickListenerInterface;

    /**
     * Receives the button taps: doLeft for the left button and doRight for the right one.
     */
    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }

    public DownAlertView(Context context, String title, String left, String right) {
        super(context);
        // Must run before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.dialog_down_alert);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.down_title)).setText(title);
        updataContent = (TextView) findViewById(R.id.down_content);
        tvversions = (TextView) findViewById(R.id.down_versions);
        filename = (TextView) findViewById(R.id.down_state);
        downspeed = (TextView) findViewById(R.id.down_speed);
        progressBar = (ProgressBar) findViewById(R.id.down_progress);
        TextView leftButton = (TextView) findViewById(R.id.down_left);
        TextView rightButton = (TextView) findViewById(R.id.down_right);
        leftButton.setText(left);
        rightButton.setText(right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after the dialog is built, or never, so each click
                // checks for it at click time.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doLeft();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doRight();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
