/*
 * Supplies a color palette for a grid: entry 0 is the caller's starting color, followed by six hue
 * ramps of 16 steps each and a 24-step gray ramp, for 121 entries. Each cell is a square ImageView
 * whose side comes from a dimension resource, reused when the grid passes one back.
 */
package com.elvalia.canvastext;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tl.DimenRes;
import tl.DrawableRes;

public class ColorGridAdapter extends BaseAdapter {


    public final Context context;
    public final List<Integer> colors = new ArrayList<Integer>();
    public int columnWidth;


    public ColorGridAdapter(Context context, int startingColor) {
        this.context = context;
        colors.add(startingColor);
        columnWidth = (int) context.getResources().getDimension(DimenRes.colorGridColumnWidth);
        int max = 255;
        // Rising ramps stop at 240 (0, 16, … 240), while falling ones run 255, 239, … 15; each
        // gives 16 colors.
        int step = 16;

        // Hue sweep: red -> yellow -> green -> cyan -> blue -> magenta -> red
        for (int g0 = 0; g0 <= max; g0 += step) {
            (colors).add(Color.rgb(max, g0, 0));
        }

        int r;
        for (r = max; r >= 0; r -= step) {
            (colors).add(Color.rgb(r, max, 0));
        }

        for (int g = 0; g <= max; g += step) {
            (colors).add(Color.rgb(0, max, g));
        }

        for (int g1 = max; g1 >= 0; g1 -= step) {
            (colors).add(Color.rgb(0, g1, max));
        }

        for (int b3 = 0; b3 <= max; b3 += step) {
            (colors).add(Color.rgb(b3, 0, max));
        }

        for (int b2 = max; b2 >= 0; b2 -= step) {
            (colors).add(Color.rgb(max, 0, b2));
        }

        // Grayscale ramp from white to black
        for (int g2 = max; g2 >= 0; g2 -= 11) {
            (colors).add(Color.rgb(g2, g2, g2));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        } else {
            imageView = (ImageView) convertView;
        }

        // Cell 0 shows the "none" image, but getItem(0) still returns the starting color.
        if (position == 0) {
            imageView.setImageResource(DrawableRes.color_none);
        } else {
            imageView.setImageResource(android.R.color.transparent);
            imageView.setBackgroundColor(colors.get(position));
        }

        // The view id carries the position.
        imageView.setId(position);
        return imageView;
    }

    @Override
    public Integer getItem(int position) {
        return (colors).get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return (colors).size();
    }



}
