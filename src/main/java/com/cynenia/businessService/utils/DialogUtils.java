/*
 * Collects settings through chained setters, then builder() inflates one of three layouts and
 * applies them, and show() builds the dialog on first use. The settings must be made before
 * builder(), because builder() reads each field once. Title, message and both button fields are
 * shared by all three kinds, so, for example, setEditTextTitle and setBottomTitle write the same
 * field as setTitle. Every button and list tap runs its listener first and then dismisses, so a
 * listener can still read getEditTextMessage.
 */
package com.cynenia.businessService.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynenia.businessService.R;

/**
 * Small dialogs set up step by step, then builder() and show(). Three kinds: a message with up
 * to two buttons, a one-line text edit, and a list with a cancel button (a sheet at the bottom
 * of the screen). A button or list tap runs its listener, then closes the dialog.
 */
public class DialogUtils {
    // kinds, as the int of the three-argument constructor
    private static final int ALERT = 0;
    private static final int LIST = 1;
    private static final int EDIT = 2;

    private final Context context;
    private final int kind;
    /**
     * True only through the three-argument constructor with "BOTTOM".
     */
    private final boolean bottom;
    /**
     * Null until builder(); calling builder() again replaces it with a new Dialog and does not
     * dismiss one already shown.
     */
    private Dialog dialog;
    /**
     * Set only when builder() runs for the edit kind; before that getEditTextMessage falls back to
     * message.
     */
    private EditText editText;

    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private String[] items;
    private AdapterView.OnItemClickListener itemListener;
    /**
     * Read once in builder(), so setCancelable after builder() has no effect on the built dialog.
     */
    private boolean cancelable = true;

    //edit 为 true 时是输入框, 否则是提示框; 都在屏幕中间
    public DialogUtils(Context context, boolean edit) {
        this.context = context;
        this.kind = edit ? EDIT : ALERT;
        this.bottom = false;
    }

    /**
     * kind: 0 message, 1 list, 2 text edit. gravity "BOTTOM" puts the dialog at the bottom of the
     * screen, full width; anything else centres it.
     */
    public DialogUtils(Context context, int kind, String gravity) {
        this.context = context;
        // Any other number falls back to the message kind; for example, kind 5 gives the alert
        // layout.
        this.kind = kind == LIST || kind == EDIT ? kind : ALERT;
        // The comparison is case-sensitive, so "bottom" or null centres the dialog.
        this.bottom = "BOTTOM".equals(gravity);
    }

    public DialogUtils setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogUtils setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogUtils setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DialogUtils setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public DialogUtils setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogUtils setEditTextTitle(String title) {
        this.title = title;
        return this;
    }

    //输入框里预先填好的文字
    public DialogUtils setEditTextMessage(String text) {
        this.message = text;
        return this;
    }

    /**
     * Only the listener is set; negativeText stays null, so bindButton keeps the button label from
     * the layout.
     */
    public DialogUtils setEditTextNegativeButton(View.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public DialogUtils setEditTextPositiveButton(View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    //输入框当前的文字
    public String getEditTextMessage() {
        // After builder() of the edit kind this returns the typed text; before it, the preset text
        // or "" when none was set.
        if (editText != null) {
            return editText.getText().toString();
        }
        return message == null ? "" : message;
    }

    public DialogUtils setBottomTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Writes the same fields as setNegativeButton.
     */
    public DialogUtils setBottomNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DialogUtils setListView(String[] items, AdapterView.OnItemClickListener listener) {
        this.items = items;
        itemListener = listener;
        return this;
    }

    /**
     * Builds the dialog from what was set so far.
     */
    public DialogUtils builder() {
        // Edit kind uses the edit layout and list kind the bottom layout; any other kind uses the
        // alert layout.
        int layout = kind == EDIT ? R.layout.dialog_utils_edit
                : kind == LIST ? R.layout.dialog_utils_bottom : R.layout.dialog_utils_alert;
        View view = LayoutInflater.from(context).inflate(layout, null);
        dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);

        TextView titleView = (TextView) view.findViewById(R.id.dialog_utils_title);
        showText(titleView, title);
        // Either button may be absent from a layout; bindButton returns early on null.
        TextView negative = (TextView) view.findViewById(R.id.dialog_utils_negative);
        TextView positive = (TextView) view.findViewById(R.id.dialog_utils_positive);

        if (kind == ALERT) {
            showText((TextView) view.findViewById(R.id.dialog_utils_message), message);
            // A button counts as wanted if it has text or a listener. With neither button set,
            // negative is hidden and positive shows; with only negative set, positive is hidden.
            boolean hasNegative = negativeText != null || negativeListener != null;
            boolean hasPositive = positiveText != null || positiveListener != null;
            negative.setVisibility(hasNegative ? View.VISIBLE : View.GONE);
            // without any button the dialog still gets one to close it
            positive.setVisibility(hasPositive || !hasNegative ? View.VISIBLE : View.GONE);
        } else if (kind == EDIT) {
            editText = (EditText) view.findViewById(R.id.dialog_utils_edit);
            if (message != null) {
                editText.setText(message);
                // Puts the cursor after the preset text so typing appends.
                editText.setSelection(editText.getText().length());
            }
        } else {
            ListView listView = (ListView) view.findViewById(R.id.dialog_utils_list);
            // With no items the list stays empty, but the dialog still builds and shows.
            if (items != null) {
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (itemListener != null) {
                        itemListener.onItemClick(parent, v, position, id);
                    }
                    // Dismisses after the item listener, even when no listener was set.
                    dialog.dismiss();
                }
            });
        }
        bindButton(negative, negativeText, negativeListener);
        bindButton(positive, positiveText, positiveListener);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (bottom) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // 85% of the screen width; for example, 1080 pixels gives 918.
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return this;
    }

    public void show() {
        // Lets show() be called without an explicit builder().
        if (dialog == null) {
            builder();
        }
        dialog.show();
    }

    private static void showText(TextView view, String text) {
        // A null or empty text hides the view, so the layout closes up the space it would take.
        if (text == null || text.length() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        // A null text keeps the label already in the layout.
        if (text != null) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Runs after the listener, so the listener sees the dialog still open.
                dialog.dismiss();
            }
        });
    }
}
