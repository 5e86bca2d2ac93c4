/*
 * Shows the selected string as this TextView's text. A tap opens a modal ListPopupWindow, anchored
 * to the view, that lists all attached strings. attachDataSource copies the list and selects index
 * 0. A pick in the popup updates the selection and text, closes the popup, and then forwards the
 * click to the listener. Each selection's text passes through SimpleSpinnerTextFormatter.
 */
package com.cynenia.businessService.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner: shows the selected entry and, on a tap, a drop-down list of all entries. The item
 * click listener gets the entry's index in the attached list.
 */
public class NiceSpinner extends AppCompatTextView {

    /**
     * This is a private copy, so later changes to the caller's list show only after
     * attachDataSource is called again.
     */
    private final List<String> items = new ArrayList<>();
    private final SpinnerTextFormatter formatter = new SimpleSpinnerTextFormatter();
    private ListPopupWindow popup;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Starts at 0 even with no items. setSelectedIndex only stores positions inside the list.
     */
    private int selectedIndex;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void attachDataSource(List<String> dataset) {
        items.clear();
        items.addAll(dataset);
        // With an empty dataset, setSelectedIndex(0) does nothing, so the previous text stays on
        // screen.
        setSelectedIndex(0);
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedIndex(int position) {
        // Positions out of range are ignored; for example, 3 on a 3-item list leaves the selection
        // and text unchanged.
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            setText(formatter.format(items.get(position)));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void showDropDown() {
        // No popup opens while there are no items.
        if (items.isEmpty()) {
            return;
        }
        // A new popup is built on each tap from the current items, so it shows the latest attached
        // data.
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows items in order, so the list position is the index into items.
                setSelectedIndex(position);
                popup.dismiss();
                if (onItemClickListener != null) {
                    // The listener runs after the popup is dismissed and receives the popup's own
                    // parent, view, position and id.
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        popup.show();
    }
}
