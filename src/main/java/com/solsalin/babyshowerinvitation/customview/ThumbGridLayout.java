/*
 * Shows a list of card thumbnails in a vertical three-column grid, inflated into this layout and
 * spaced evenly by GridSpacingItemDecoration. Picking a card opens ActivityEdit, passing the
 * source flag "ASSETS", the category id given to the constructor, and the card's position in the
 * list.
 */
package com.solsalin.babyshowerinvitation.customview;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.ActivityEdit;
import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.adapter.AdapterCards;
import com.solsalin.babyshowerinvitation.utils.GridSpacingItemDecoration;

import java.util.ArrayList;

public class ThumbGridLayout extends RelativeLayout {

    Activity act;
    int cId;
    ArrayList<String> list;

    public ThumbGridLayout(Activity con, ArrayList<String> arr, int id) {
        super(con);
        act = con;
        cId = id;
        LayoutInflater mInflater = (LayoutInflater) con.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.fragment_cards_content, this, true);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(con, 3);
        mGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mGridLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.size_text_5);
        GridSpacingItemDecoration itemOffsetDecoration = new GridSpacingItemDecoration(3, spacingInPixels, true);
        recyclerView.addItemDecoration(itemOffsetDecoration);
        AdapterCards adapterCards = new AdapterCards(con, arr);
        adapterCards.setOnCardSelectListener(new AdapterCards.OnCardSelectListener() {
            @Override
            public void onCardSelect(int position) {
                // The position passed on is the card's index in the list given to the adapter. The
                // receiving screen uses it together with the category id.
                Intent intent = new Intent(act, ActivityEdit.class);
                intent.putExtra("IMAGE", "ASSETS");
                intent.putExtra("categoryPosition", cId);
                intent.putExtra("position", position);
                act.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapterCards);
    }
}
