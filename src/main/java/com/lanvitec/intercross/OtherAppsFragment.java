/*
 * Builds the dialog that lists the apps CrossDialog loaded: an AlertDialog whose view is
 * fragment_otherapps, with a RecyclerView fed by OtherAppsAdapter and a close button that
 * dismisses it. createDialogo reads the static CrossDialog.listApps once, so the dialog shows
 * whatever had loaded when it was created.
 */
package com.lanvitec.intercross;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvitec.intercross.decoration.ItemDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class OtherAppsFragment extends DialogFragment {

    private View v;
    private RecyclerView list;
    private OtherAppsAdapter adapter;
    ArrayList<HashMap<String, String>> listArray;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialogo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs getActivity() to be non-null, which holds when onCreateDialog calls it on an attached
     * fragment.
     */
    public AlertDialog createDialogo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        v = inflater.inflate(R.layout.fragment_otherapps, null);

        list = (RecyclerView) v.findViewById(R.id.recyclerView);
        adapter = new OtherAppsAdapter(getActivity());

        v.findViewById(R.id.cerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setupList();
        listArray = CrossDialog.listApps;
        // addItems throws on null; CrossDialog.listApps starts as an empty list and is only ever
        // replaced by non-null lists.
        adapter.addItems(listArray);

        builder.setView(v);

        return builder.create();
    }

    private void setupList() {
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);

        // The dividers from ItemDividerDecoration are added only on API 21 and above; older
        // versions show the rows without them.
        if(Build.VERSION.SDK_INT >= 21) {
            list.addItemDecoration(new ItemDividerDecoration(getActivity()));
        }
    }
}
