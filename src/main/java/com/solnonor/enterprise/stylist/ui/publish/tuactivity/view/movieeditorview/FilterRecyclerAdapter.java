package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview;

/**
 * The picture editor's filter list: the same list as the recorder's
 * (tuactivity.adapter.FilterRecyclerAdapter), under the name the editor's files use.
 */
public class FilterRecyclerAdapter extends com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.FilterRecyclerAdapter {
}
