/*
 * Binds a list of image URLs to grid cells: each bound cell loads its URL with Picasso, and a tap
 * opens ShowLargeImage with that URL as the "url" extra. The list is kept by reference, so the
 * fragments' later clear and add calls change what getItemCount reports.
 */
package com.ixberel.mehndidesing;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HandAdapter extends RecyclerView.Adapter<HandAdapter.viewHold> {

ArrayList<String> list;
Context mContext;

    public HandAdapter(ArrayList<String> list, Context mContext)
    {
        this.list=list;
        this.mContext=mContext;
    }


    @Override
    public viewHold onCreateViewHolder(ViewGroup parent, int viewType) {

        return new viewHold(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_and_designview,parent,false));
    }

    @Override
    public void onBindViewHolder(viewHold holder, final int position) {

        Picasso.get().load(list.get(position)).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Intent uses the application context but is started from mContext, which the
                // fragments set to their activity. The "url" key must match the one ShowLargeImage
                // reads.
                mContext.startActivity(new Intent(mContext.getApplicationContext(),ShowLargeImage.class).putExtra("url",list.get(position)));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHold extends RecyclerView.ViewHolder
    {

        ImageView imageView;

        public viewHold(View vh){

            super(vh);

            imageView=vh.findViewById(R.id.image);

        }
    }
}
