/*
 * Shows the image URLs under the "hands" node of Firebase Realtime Database in a two-column grid,
 * but only when a network connection is reported. Online, it shows a progress dialog and registers
 * a value listener that rebuilds the URL list and adapter on each change and closes the dialog on
 * data or failure. Offline, it shows an alert whose button closes the host activity. On the
 * offline path myRef stays null, so onDestroyView removes the listener only when one was
 * registered.
 */
package com.ixberel.mehndidesing.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.mehndidesing.HandAdapter;
import com.ixberel.mehndidesing.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Hands extends Fragment {

    RecyclerView loadDesign;

    DatabaseReference myRef;

    ValueEventListener listener;

    ArrayList<String> imagesUrl;

    ProgressDialog progressDialog;

   public Hands() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hands, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressDialog=new ProgressDialog(getActivity());
        // Taps outside the dialog don't close it, so it stays until onDataChange or onCancelled
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loadig...");

        // Only the device's active network is checked; the database read can still fail later, and
        // onCancelled covers that case.
        if (isOnline())
        {

            loadDesign=getActivity().findViewById(R.id.load);
            loadDesign.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(),2));
            imagesUrl=new ArrayList<>();

            myRef=FirebaseDatabase.getInstance().getReference("hands");

            progressDialog.show();
            listener=myRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    // The snapshot carries the whole node, so the list is cleared before
                    // refilling; without this each change would duplicate every URL.
                    imagesUrl.clear();

                    for (DataSnapshot child:snapshot.getChildren())
                    {
                        imagesUrl.add(child.getValue().toString());
                    }

                    HandAdapter desigAdapter=new HandAdapter(imagesUrl,getActivity());
                    loadDesign.setAdapter(desigAdapter);
                    desigAdapter.notifyDataSetChanged();

                    // The dialog is closed only after the grid has its first adapter, so the user
                    // sees it until images are listed.
                    progressDialog.dismiss();


                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                    // Without this a failed read would leave the dialog, which ignores outside
                    // taps, over the screen.
                    progressDialog.dismiss();
                }
            });
        }
        else
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
            builder.setTitle("No internet Connection");
            builder.setMessage("Please turn on internet connection to continue");
            builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    // The whole host activity is finished, because no data was loaded and nothing
                    // else on this screen can continue.
                    getActivity().finish();

                }
            });
            AlertDialog dialog=builder.create();
            dialog.show();
        }


    }

    /**
     * Returns true only when an active network exists and reports both connected and available;
     * with no network at all netInfo is null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener goes with the view; onViewCreated registers a new one.
        if (myRef!=null) myRef.removeEventListener(listener);
    }
}
