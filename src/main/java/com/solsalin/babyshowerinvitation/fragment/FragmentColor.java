/*
 * Pairs a colour picker with a horizontal strip of icons listed from the "Ratio" asset folder.
 * Tapping an icon opens ActivityEdit with the icon's index and the colour the picker holds at that
 * moment.
 */
package com.solsalin.babyshowerinvitation.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.ActivityEdit;
import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.adapter.AdapterRatio;
import com.solsalin.babyshowerinvitation.customview.ColorPicker;

import java.util.ArrayList;

public class FragmentColor extends Fragment {

    private View view;
    private ColorPicker colorPicker;
    private RecyclerView rvRatio;
    private ArrayList<String> listRatio;
    private AdapterRatio adapterRatio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_color, container, false);
        listRatio = new ArrayList<>();
        colorPicker = view.findViewById(R.id.colorPicker);
        rvRatio = view.findViewById(R.id.rvRatio);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvRatio.setLayoutManager(linearLayoutManager);
        SetAdapter();

        return view;
    }

    /**
     * Fills listRatio with asset paths before handing it to the adapter. If listing fails, the
     * list stays empty and the strip shows nothing.
     */
    private void SetAdapter() {

        AssetManager assetManager = getActivity().getAssets();

        try {

            String[] list = assetManager.list("Ratio");

            for (int i = 0; i < list.length; i++) {
                // Prefixing the folder turns bare file names into asset-relative paths, such as
                // "Ratio/" plus the file name.
                listRatio.add("Ratio/" + list[i]);

                Log.d("ICON RATIO", list[i]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        adapterRatio = new AdapterRatio(getActivity(), false);
        adapterRatio.addItems(listRatio);
        rvRatio.setAdapter(adapterRatio);
        adapterRatio.setOnMyClickListner(new AdapterRatio.MyOnClickListener() {
            @Override
            public void onClick(int position) {

                Intent intent = new Intent(getActivity(), ActivityEdit.class);
                intent.putExtra("IMAGE", "COLOR");
                // Passes the index in the listing order, not the file name. The colour is read at
                // tap time, so it reflects the picker's current value.
                intent.putExtra("RATIO", position);
                intent.putExtra("COLORCODE", colorPicker.getColor());
                startActivity(intent);
            }
        });
    }
}
