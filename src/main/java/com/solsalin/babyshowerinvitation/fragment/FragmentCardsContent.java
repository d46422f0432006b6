/*
 * Shows one category of cards as a three-column grid built from a JSON string in the fragment
 * arguments. Tapping a card opens ActivityEdit with the category index and the card's position in
 * that category.
 */
package com.solsalin.babyshowerinvitation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solsalin.babyshowerinvitation.ActivityEdit;
import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.adapter.AdapterCards;
import com.solsalin.babyshowerinvitation.utils.GridSpacingItemDecoration;

import java.util.ArrayList;

public class FragmentCardsContent extends Fragment {

    private ArrayList<String> listData;
    private int categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cards_content, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The spacing decoration uses the same column count as the grid, with spacing at the outer
        // edges as well, so cells stay evenly spaced.
        GridSpacingItemDecoration itemOffsetDecoration = new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.size_text_5), true);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        // Arguments must be set before the view is created, or this call fails. A missing category
        // index defaults to 0.
        categoryId = getArguments().getInt("categoryPosition", 0);

        Gson gson = new Gson();

        // Expects a JSON array under "KEY". Parsing into a raw ArrayList keeps string elements as
        // strings.
        listData = gson.fromJson(getArguments().getString("KEY"), ArrayList.class);

        AdapterCards adapterCards = new AdapterCards(getActivity(), listData);
        adapterCards.setOnCardSelectListener(new AdapterCards.OnCardSelectListener() {
            @Override
            public void onCardSelect(int position) {

                Intent intent = new Intent(getActivity(), ActivityEdit.class);
                intent.putExtra("IMAGE", "ASSETS");
                intent.putExtra("categoryPosition", categoryId);
                // The card is identified by its position in listData, which is the order of the
                // JSON array.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapterCards);

        return view;
    }
}
