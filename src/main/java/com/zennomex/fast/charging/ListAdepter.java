/*
 * Fills each list row from three parallel arrays: a name, a value and an image resource, all taken
 * at the same position. The base adapter is given only the name array, so its length sets the row
 * count. getView inflates a fresh row layout on every call and binds the three entries into it.
 */
package com.zennomex.fast.charging;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ly.charging.R;

public class ListAdepter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] detail_name;
    private final Integer[] detailImage;
    private final String[] detail_value;

    /**
     * The value and image arrays must be at least as long as the name array, because rows are
     * indexed up to the name count.
     */
    public ListAdepter(Activity context, String[] detail_name, String[] detail_value, Integer[] detailImage) {
        super(context, R.layout.detail_list_row,detail_name);

        this.context = context;
        this.detail_name = detail_name;
        this.detailImage = detailImage;
        this.detail_value = detail_value;

    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.detail_list_row, null, true);

        ImageView imageView = rowView.findViewById(R.id.detailImageView);
        TextView txtName = rowView.findViewById(R.id.text_detail_name);
        TextView txtValue = rowView.findViewById(R.id.text_detail_value);
        CardView cardView = rowView.findViewById(R.id.about_1);

        txtName.setText(detail_name[position]);
        txtValue.setText(detail_value[position]);
        imageView.setImageResource(detailImage[position]);
        cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        cardView.setCardElevation(0.0f);

        return rowView;

    }
}
