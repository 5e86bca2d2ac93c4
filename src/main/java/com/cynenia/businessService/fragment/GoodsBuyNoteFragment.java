package com.cynenia.businessService.fragment;

/**
 * The goods page's buying-notes tab: an HTML text, like the description tab.
 */
public class GoodsBuyNoteFragment extends GoodsDetailsFragment {

    public static GoodsBuyNoteFragment newInstance(String html) {
        return withHtml(new GoodsBuyNoteFragment(), html);
    }

    @Override
    protected String emptyText() {
        return "暂无购买须知";
    }
}
