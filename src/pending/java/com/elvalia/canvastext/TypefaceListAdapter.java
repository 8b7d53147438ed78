/*
 * Loads a typeface for each given asset path through TypefaceCache, drops paths that fail, and
 * shows each typeface in an inflated row's text view. The base adapter gets no items, so the count
 * and rows come from the typeface list.
 */
package com.elvalia.canvastext;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tl.IdRes;
import tl.LayoutRes;

public class TypefaceListAdapter extends ArrayAdapter {
    public Context context;
    public int layoutResId;
    public ArrayList typefaces = new ArrayList();

    public TypefaceListAdapter(Context context, int layoutResId, String[] fontPathIds) {
        super(context, layoutResId);
        this.layoutResId = layoutResId;
        this.context = context;
        String[] fontPaths = fontPathIds;
        int count = fontPathIds.length;

        for (int index = 0; index < count; ++index) {
            String fontPathId = fontPaths[index];
            Typeface typeface = TypefaceCache.loadTypeface(context, fontPathId);
            // Skipped paths shift positions: with paths [p0, bad, p2], position 1 shows p2.
            if (typeface != null) {
                this.typefaces.add(typeface);
            }
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (convertView == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
            // Passing parent without attaching lets the row's layout params apply.
            row = inflater.inflate(LayoutRes.row_grid, parent, false);
        }

        TextView textView = row.findViewById(IdRes.item_text);
        Typeface typeface = (Typeface) this.typefaces.get(position);
        textView.setTypeface(typeface);
        return row;
    }

    @Override
    public int getCount() {
        return this.typefaces.size();
    }

}
