/*
 * Shows a list of CategoryModel items as rows in a list widget. Each row layout is inflated once,
 * and its four child views are cached in a ViewHolder stored as the row's tag, so recycled rows
 * skip the view lookups. getView fills in the title, date and description text. It then either
 * loads the thumbnail with Picasso from the server root plus the model's thumbnail path, or shows
 * a loading drawable when that path is empty.
 */
package com.example.FastLife.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.FastLife.R;
import com.example.FastLife.pojo_models.CategoryModel;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter
{
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so row count and contents follow that list
     * whenever the list widget asks again.
     */
    private ArrayList<CategoryModel> data;

    public CategoryAdapter(Context c, ArrayList<CategoryModel> categories)
    {
        mContext = c;
        data = categories;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // lookups are done only this once.
        if(row == null)
        {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.category_list_item, null);

            holder = new ViewHolder();
            holder.img = (ImageView)row.findViewById(R.id.cat_img);
            holder.cat_name = (TextView)row.findViewById(R.id.cat_name);
            holder.des = (TextView)row.findViewById(R.id.des);
            holder.date = (TextView)row.findViewById(R.id.date);

            row.setTag(holder);
        }
        else{
            holder = (ViewHolder)row.getTag();
        }

        CategoryModel model = data.get(position);
        holder.cat_name.setText(model.getTitle());
        holder.date.setText(model.getDate());
        holder.des.setText(model.getDescription());

        URL ul = null;
        try {
            ul = new URL("http://media-host.example/" + model.getThumbnail());
        } catch (MalformedURLException e) {
        }
        // Convert to Uri for loading the thumbnail from the server
        Uri uri = Uri.parse(ul.toString());

        // A recycled row may still have a Picasso load running for its previous item. Cancelling
        // it stops that late image from replacing this row's placeholder. Clearing the drawable
        // stops the old thumbnail from covering the placeholder background.
        if(!model.getThumbnail().equals(""))
            Picasso.with(mContext).load(uri).fit().into(holder.img);
        else {
            Picasso.with(mContext).cancelRequest(holder.img);
            holder.img.setImageDrawable(null);
            holder.img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.outer_loading));
        }

        return row;
    }

    static class ViewHolder {

        TextView cat_name, des, date;
        ImageView img;
    }
}
