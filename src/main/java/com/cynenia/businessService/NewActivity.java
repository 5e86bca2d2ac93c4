/*
 * Edits a goods description as rich text and turns it into simple HTML. When flag is 1, the given
 * HTML is parsed on open, its img tags drawn through loadDrawable and trailing newlines cut. The
 * picker button adds a picture as an ImageSpan whose source is the file path. Saving runs toHtml
 * on the text and stores the result in the shared static field before closing. The caller has to
 * read that field after this screen finishes; leaving by the back button keeps whatever value the
 * field had.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import com.cynenia.businessService.utils.file.GlideImageLoader;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.Constants;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/**
 * The goods description editor: text with pictures. It opens with the extra "html" when "flag"
 * is 1, and hands the edited HTML back through Constants.html_description; a picture put in is
 * an img tag with its local path, which the goods screens upload.
 */
public class NewActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to pick out the picker's result.
     */
    private static final int PICK_IMAGE = 300;
    private EditText editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        editor = (EditText) findViewById(R.id.new_editor);
        // Any other flag, or an empty html extra, starts with an empty editor.
        if (getIntent().getIntExtra("flag", 0) == 1) {
            String html = getIntent().getStringExtra("html");
            if (!TextUtils.isEmpty(html)) {
                // Html.fromHtml calls the getter for each img tag's src, so local paths show the
                // picture and web addresses show the placeholder.
                editor.setText(trimTrailingNewlines(Html.fromHtml(html, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        return loadDrawable(source);
                    }
                }, null)));
            }
        }
        findViewById(R.id.back_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.new_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is a shared singleton, so its loader, single mode and no-crop
                // settings are set again before every pick.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());
                imagePicker.setMultiMode(false);
                imagePicker.setCrop(false);
                startActivityForResult(new Intent(NewActivity.this, ImageGridActivity.class), PICK_IMAGE);
            }
        });
        findViewById(R.id.new_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before finish so the caller can read the new HTML once this screen is
                // gone.
                Constants.html_description = toHtml(editor.getText());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the text unchanged.
        if (requestCode == PICK_IMAGE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            @SuppressWarnings("unchecked")
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images == null) {
                return;
            }
            for (ImageItem image : images) {
                // The object replacement character is the one character the image span covers;
                // toHtml looks for it to emit an img tag.
                SpannableString picture = new SpannableString("\uFFFC");
                // The path is kept as the span's source so toHtml can write it back as the img
                // src.
                picture.setSpan(new ImageSpan(loadDrawable(image.path), image.path), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Editable text = editor.getText();
                // getSelectionStart is -1 when the editor has no cursor, and the picture then goes
                // at the start.
                int at = Math.max(editor.getSelectionStart(), 0);
                text.insert(at, picture);
            }
        }
    }

    /** A local picture as it is, anything else as the placeholder; both a third of the width wide. */
    private Drawable loadDrawable(String source) {
        // Only non-http sources are read from disk; a failed decode or an http URL falls back to
        // the launcher icon.
        Bitmap bitmap = source != null && !source.startsWith("http") ? BitmapFactory.decodeFile(source) : null;
        Drawable drawable = bitmap != null ? new BitmapDrawable(getResources(), bitmap)
                : getResources().getDrawable(R.mipmap.ic_launcher);
        int width = getResources().getDisplayMetrics().widthPixels / 3;
        // Keeps the aspect ratio: on a 1080 px wide screen the width is 360, and an 800x600
        // picture gets 360*600/800 = 270 px of height; without an intrinsic width the box is
        // square.
        int height = drawable.getIntrinsicWidth() > 0 ? width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() : width;
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Cuts only trailing '\n' characters: "ab\n\n" becomes "ab", and text made only of newlines
     * becomes empty.
     */
    private static CharSequence trimTrailingNewlines(CharSequence text) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        return text.subSequence(0, end);
    }

    /** One paragraph per line; pictures become img tags with their source. */
    static String toHtml(Spanned text) {
        StringBuilder html = new StringBuilder();
        int lineStart = 0;
        // Runs one past the end so the last line is closed even without a final newline.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '\n') {
                // Empty lines are dropped: "ab\n\nc" gives "<p>ab</p><p>c</p>", and empty text
                // gives "".
                if (i > lineStart) {
                    html.append("<p>");
                    for (int j = lineStart; j < i; j++) {
                        ImageSpan[] images = text.getSpans(j, j + 1, ImageSpan.class);
                        // Needs both the placeholder character and an image span on it; a bare
                        // U+FFFC without a span is written as text.
                        if (text.charAt(j) == '\uFFFC' && images.length > 0) {
                            html.append("<img src=\"").append(TextUtils.htmlEncode(images[0].getSource())).append("\"/>");
                        } else {
                            // Each character is escaped on its own, so '<' becomes "&lt;" and
                            // typed text cannot break the markup.
                            html.append(TextUtils.htmlEncode(String.valueOf(text.charAt(j))));
                        }
                    }
                    html.append("</p>");
                }
                lineStart = i + 1;
            }
        }
        return html.toString();
    }
}
