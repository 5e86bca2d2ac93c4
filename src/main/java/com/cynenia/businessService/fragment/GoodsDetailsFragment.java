/*
 * Shows one HTML text in a TextView, or a fallback line when the text is null or empty. The text
 * comes from the arguments set by withHtml, or later from setGoodsDetails. A text set before the
 * view exists is kept and then shown by onCreateView. Subclasses change only emptyText.
 */
package com.cynenia.businessService.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynenia.businessService.R;
import com.cynenia.library.app.baseui.BaseFragment;

/**
 * A tab of the goods page that shows an HTML text: the goods' description.
 */
public class GoodsDetailsFragment extends BaseFragment {

    private static final String HTML = "html";
    private TextView htmlView;
    private String html;

    public static GoodsDetailsFragment newInstance(String html) {
        return withHtml(new GoodsDetailsFragment(), html);
    }

    /**
     * Generic so that subclasses such as GoodsBuyNoteFragment reuse it and get their own type
     * back.
     */
    static <F extends GoodsDetailsFragment> F withHtml(F fragment, String html) {
        Bundle args = new Bundle();
        args.putString(HTML, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_html, container, false);
        htmlView = (TextView) view.findViewById(R.id.goods_html);
        // Falls back to the arguments only when setGoodsDetails has not already given a text, so a
        // text set earlier wins over the initial one.
        if (html == null) {
            html = getArguments() == null ? "" : getArguments().getString(HTML);
        }
        show();
        return view;
    }

    public void setGoodsDetails(String html) {
        this.html = html;
        show();
    }

    /** The text shown when there is none. */
    protected String emptyText() {
        return "暂无商品详情";
    }

    private void show() {
        // Before onCreateView the view is null, so the text waits in html until then.
        if (htmlView != null) {
            htmlView.setText(TextUtils.isEmpty(html) ? emptyText() : Html.fromHtml(html));
        }
    }

    @Override
    protected void lazyLoad() {
    }
}
