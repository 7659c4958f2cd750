/*
 * Shows the image URLs under the "foots" node of Firebase Realtime Database in a two-column grid,
 * in the same way as the other design fragments. onViewCreated finds the grid in the activity and
 * registers a value listener. Each callback rebuilds the URL list from the node's children and
 * sets a fresh HandAdapter. onDestroyView removes the listener so nothing updates a destroyed
 * view.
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

public class Foots extends Fragment {

    RecyclerView loadDesignFoots;

    DatabaseReference myRefFoots;

    ValueEventListener listenerFoots;

    ArrayList<String> imagesUrlFoots;

    ProgressDialog progressDialogFoots;

    public Foots() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_foots, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressDialogFoots=new ProgressDialog(getActivity());
        progressDialogFoots.setCanceledOnTouchOutside(false);
        progressDialogFoots.setTitle("Loadig...");

        // The lookup goes through the activity, not the fragment's own view, so R.id.loadfoots
        // must already be in the activity's hierarchy.
        loadDesignFoots=getActivity().findViewById(R.id.loadfoots);
        loadDesignFoots.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(),2));
        imagesUrlFoots=new ArrayList<>();

        myRefFoots=FirebaseDatabase.getInstance().getReference("foots");

        // The listener stays registered until the view is destroyed. It runs with the current data
        // and again on each change to the node.
        listenerFoots=myRefFoots.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // The snapshot holds the whole node, so the old URLs are dropped first; otherwise
                // each change would add the full set again.
                imagesUrlFoots.clear();

                for (DataSnapshot child:snapshot.getChildren())
                {
                    // One URL per child, in the order the snapshot gives them; two children give a
                    // grid of one full row.
                    imagesUrlFoots.add(child.getValue().toString());
                }


                // A new adapter on each change shares the same list object, and the activity
                // passed here is what it uses to open the large-image screen.
                HandAdapter desigAdapter=new HandAdapter(imagesUrlFoots,getActivity());
                loadDesignFoots.setAdapter(desigAdapter);
                desigAdapter.notifyDataSetChanged();


            }

            // With this body empty, a failed or denied read leaves the grid as it was, which on
            // the first load means empty.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener goes with the view; onViewCreated registers a new one.
        myRefFoots.removeEventListener(listenerFoots);
    }
}
