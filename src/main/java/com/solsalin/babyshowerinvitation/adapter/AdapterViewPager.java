/*
 * Builds one pager page per category in Cards, each holding a three-column grid of that category's
 * thumbnails. instantiateItem inflates the page, adds it to the container, fills an AdapterCards
 * with thumb strings collected from the category's card details, and returns the page view.
 * destroyItem removes that same view. Tapping a thumbnail starts ActivityEdit with the page index
 * and the tapped index within that page.
 */
package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.solsalin.babyshowerinvitation.ActivityEdit;
import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.data.Cards;
import com.solsalin.babyshowerinvitation.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AdapterViewPager extends PagerAdapter {
    private Activity activity;
    private Cards cards;

    public AdapterViewPager(Activity activity, Cards cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.getCards().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int pos) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowview = inflater.inflate(R.layout.fragment_cards_content, container, false);

        RecyclerView recyclerView = rowview.findViewById(R.id.recyclerView);

        // The page has to be in the container before it is returned, because the pager expects
        // instantiateItem to have added it.
        container.addView(rowview);


        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);

        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Three spans match the grid; the spacing in pixels comes from the size_text_5 dimension
        // resource.
        GridSpacingItemDecoration itemOffsetDecoration = new GridSpacingItemDecoration(3, activity.getResources().getDimensionPixelSize(R.dimen.size_text_5), true);
        recyclerView.addItemDecoration(itemOffsetDecoration);


        ArrayList<String> gridItems = new ArrayList<>();

        // Thumbnails are collected in card-detail order, so a grid position is the same index into
        // getCards_details.
        List<Cards.CardsBean.CardsDetailsBean> cardsDetailsBean = cards.getCards().get(pos).getCards_details();

        for (int k = 0; k < cardsDetailsBean.size(); k++) {
            gridItems.add(cardsDetailsBean.get(k).getThumb());

        }
        AdapterCards adapterCards = new AdapterCards(activity, gridItems);
        adapterCards.setOnCardSelectListener(new AdapterCards.OnCardSelectListener() {
            @Override
            public void onCardSelect(int position) {
                Intent intent = new Intent(AdapterViewPager.this.activity, ActivityEdit.class);
                // The editor receives the fixed marker "ASSETS" under "IMAGE", plus the page index
                // captured as pos and the tapped position within that page.
                intent.putExtra("IMAGE", "ASSETS");
                intent.putExtra("categoryPosition", pos);
                intent.putExtra("position", position);
                AdapterViewPager.this.activity.startActivity(intent);

            }
        });

        recyclerView.setAdapter(adapterCards);


        return rowview;

    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns rowview, so the page's view is the object itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

}
