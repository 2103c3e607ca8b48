/*
 * Shows a list of VideoModel items as rows, using the same inflate-once, ViewHolder-in-tag
 * recycling as the category list. getView first sets the thumbnail and then the title, description
 * and language text. A non-empty thumbnail path is loaded with Picasso from the server root,
 * passed through a RoundedImage transform and fitted to the ImageView. An empty path cancels any
 * pending load on the reused ImageView and shows the launcher icon instead.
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
import com.example.FastLife.Utils.RoundedImage;
import com.example.FastLife.pojo_models.VideoModel;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter
{
    private Context mContext;
    /**
     * Kept by reference, so the activity's list and this adapter's rows stay index-aligned, which
     * the activity's item click handler relies on.
     */
    private ArrayList<VideoModel> data;

    public VideoListAdapter(Context c, ArrayList<VideoModel> videos)
    {
        mContext = c;
        data = videos;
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
        // The position doubles as the id, so ids change if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        ViewHolder holder;
        // Without a recycled row, the layout is inflated and the four child views are looked up
        // once, then kept on the row through setTag.
        if(row == null)
        {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.video_list_item, null);

            holder = new ViewHolder();
            holder.img = (ImageView)row.findViewById(R.id.video_img);
            holder.title = (TextView)row.findViewById(R.id.title);
            holder.desc = (TextView)row.findViewById(R.id.desc);
            holder.lan = (TextView)row.findViewById(R.id.lan);

            row.setTag(holder);
        }
        else{
            // A recycled row already carries the holder set when it was created.
            holder = (ViewHolder)row.getTag();
        }

        VideoModel model = data.get(position);
        URL ul = null;
        try {
            ul = new URL("http://media-host.example/" + model.getThumbnail());
        } catch (MalformedURLException e) {
        }
        // Convert to Uri for loading the thumbnail from the server
        Uri uri = Uri.parse(ul.toString());

        // An empty path skips loading. Cancelling first matters because a recycled ImageView may
        // still have a request running for an earlier row, which would otherwise land on this one.
        if(!model.getThumbnail().equals(""))
            Picasso.with(mContext).load(uri).transform(new RoundedImage(12, 5)).fit().into(holder.img);
        else {
            Picasso.with(mContext).cancelRequest(holder.img);
            holder.img.setImageDrawable(null);
            holder.img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_launcher));
        }

        holder.title.setText(model.getTitle());
        holder.desc.setText(model.getDescription());
        holder.lan.setText(model.getLanguage());

        return row;
    }

    static class ViewHolder {

        TextView title, desc, lan;
        ImageView img;
    }
}
