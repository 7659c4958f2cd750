/*
 * Shows the image URLs stored as children of the "elbow" node of Firebase Realtime Database in a
 * two-column grid. When the view is created it finds the grid, starts an empty URL list and
 * registers a value listener on the node. Each callback refills the list and gives the grid a new
 * HandAdapter over it. onDestroyView removes the listener, so callbacks stop once the view is
 * gone.
 */
package com.ixberel.mehndidesing.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class Elbow extends Fragment {

    RecyclerView loadDesignElbow;

    DatabaseReference myRefElbow;

    ValueEventListener listenerElbow;

    ArrayList<String> imagesUrlElbow;

    ProgressDialog progressDialogElbow;

    public Elbow() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_elbow, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressDialogElbow=new ProgressDialog(getActivity());
        progressDialogElbow.setCanceledOnTouchOutside(false);
        progressDialogElbow.setTitle("Loadig...");

        // The grid is looked up in the host activity's view hierarchy, not in the view argument,
        // so the activity must already hold an R.id.loadelbow view here.
        loadDesignElbow=getActivity().findViewById(R.id.loadelbow);
        loadDesignElbow.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(),2));
        imagesUrlElbow=new ArrayList<>();

        myRefElbow=FirebaseDatabase.getInstance().getReference("elbow");

        // The listener stays registered until the view is destroyed. It fires once with the current
        // data and again on every later change to the node.
        listenerElbow=myRefElbow.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Each callback carries the whole node, so the list is cleared first; without this
                // a second change would list every image twice.
                imagesUrlElbow.clear();

                // Each child's value becomes one string, so three children give three URLs, shown
                // as two rows with one cell in the second.
                for (DataSnapshot child:snapshot.getChildren())
                {
                    imagesUrlElbow.add(child.getValue().toString());
                }


                // The activity is the adapter's Context, which it later uses to start the
                // large-image screen.
                HandAdapter desigAdapter=new HandAdapter(imagesUrlElbow,getActivity());
                loadDesignElbow.setAdapter(desigAdapter);
                desigAdapter.notifyDataSetChanged();


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener goes with the view; onViewCreated registers a new one.
        myRefElbow.removeEventListener(listenerElbow);
    }
}
