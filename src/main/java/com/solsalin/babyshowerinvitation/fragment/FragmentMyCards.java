/*
 * Shows saved cards in a three-column grid and sends taps either to ActivityEdit or to a
 * confirm-then-delete flow. getCardList loads cardList off the UI thread, and when it completes it
 * calls SetAdapter, which binds a fresh adapter over that list. This load runs from onCreateView
 * and again on every onResume, so coming back from the editor reloads the grid. The click
 * callbacks and deletefile read cardList by adapter position, so they depend on the adapter having
 * been built over the same list.
 */
package com.solsalin.babyshowerinvitation.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.ActivityEdit;
import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.adapter.AdapterSaveCards;
import com.solsalin.babyshowerinvitation.customview.CTextView;
import com.solsalin.babyshowerinvitation.data.CardData;
import com.solsalin.babyshowerinvitation.data.CardUtils;
import com.solsalin.babyshowerinvitation.utils.GridSpacingItemDecoration;

import imageone.wideredlib.WRCommon;

import java.util.ArrayList;

public class FragmentMyCards extends Fragment {

    private View view;

    private RecyclerView rvSavedCards;
    private CTextView ctvNoSavedCards;
    /**
     * Null until the first load finishes; SetAdapter is only called from the loader's
     * onPostExecute, after this field has been assigned.
     */
    private ArrayList<CardData> cardList;
    private AdapterSaveCards adapterSaveCards;
    private boolean fromedit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_cards, container, false);
        ctvNoSavedCards = view.findViewById(R.id.ctvNoSavedCards);
        rvSavedCards = view.findViewById(R.id.rvSavedCards);
        // The span count of 3 here matches the 3 passed to the spacing decoration below.
        rvSavedCards.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.size_text_5);
        rvSavedCards.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, true));
        new getCardList().execute();
        new WRCommon(getActivity()).freeMemory();
        return view;
    }

    /**
     * doInBackground fetches the list from the CardUtils singleton off the UI thread;
     * onPostExecute then binds it back on the UI thread.
     */
    private class getCardList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            cardList = CardUtils.getInstance(getActivity()).getCardList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            SetAdapter();
        }
    }

    /**
     * Hides the empty text and shows the grid only for a non-empty list; for an empty one,
     * visibility is left unchanged. Each call builds a new adapter and listener, replacing any
     * earlier ones.
     */
    private void SetAdapter() {
        if (!cardList.isEmpty()) {
            ctvNoSavedCards.setVisibility(View.INVISIBLE);
            rvSavedCards.setVisibility(View.VISIBLE);
        }
        adapterSaveCards = new AdapterSaveCards(getActivity(), cardList);
        adapterSaveCards.setOnCardSelectListener(new AdapterSaveCards.OnCardSelectListener() {
            @Override
            public void onCardSelect(int position) {
                Intent intent = new Intent(getActivity(), ActivityEdit.class);
                // Only selection sends this source extra; onEdit passes just the card id.
                intent.putExtra("BITMAPFROM", "SAVEDCARDS");
                intent.putExtra("CARD_ID", cardList.get(position).getCardId());
                startActivity(intent);
            }

            @Override
            public void onDelete(final int position) {
                final AlertDialog.Builder deleteAlertDialogBuilder = new AlertDialog.Builder(getActivity());
                deleteAlertDialogBuilder.setMessage(getResources().getString(R.string.saved_cards_delete));
                deleteAlertDialogBuilder.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Removal and saving happen later in deletefile.onPostExecute; the notify
                        // and empty check below run right away, before that task finishes.
                        new deletefile().execute(position);
                        adapterSaveCards.notifyDataSetChanged();
                        if (cardList.isEmpty()) {
                            ctvNoSavedCards.setVisibility(View.VISIBLE);
                            rvSavedCards.setVisibility(View.GONE);
                        }
                        dialog.cancel();
                    }
                });
                deleteAlertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = deleteAlertDialogBuilder.create();
                alertDialog.show();
            }

            @Override
            public void onEdit(int position) {
                Intent intent = new Intent(getActivity(), ActivityEdit.class);
                intent.putExtra("CARD_ID", cardList.get(position).getCardId());
                startActivity(intent);
                fromedit = true;
            }
        });
        rvSavedCards.setAdapter(adapterSaveCards);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after returning from ActivityEdit; the notify below acts on the current adapter,
        // which SetAdapter replaces when the load finishes.
        new getCardList().execute();
        if (adapterSaveCards != null) {
            adapterSaveCards.notifyDataSetChanged();
        }
    }

    /**
     * Receives the adapter position to delete. doInBackground only stores it, and onPostExecute
     * removes that card by id and persists the list while the progress dialog is showing.
     */
    private class deletefile extends AsyncTask<Integer, Void, Void> {
        ProgressDialog progress;
        int index;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = ProgressDialog.show(getActivity(), "",
                    getActivity().getString(R.string.delete));
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            index = integers[0];
            return null;
        }

        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);
            if (adapterSaveCards != null) {
                adapterSaveCards.notifyDataSetChanged();
            }
            // The id is read from cardList at the stored index when this runs, so index 2 removes
            // whichever card is third in the list at that moment.
            CardUtils.getInstance(getActivity()).removeCardById(cardList.get(index).getCardId());
            CardUtils.getInstance(getActivity()).saveCardList();
            // Only the empty text is shown here; the grid's visibility is left as it is.
            if (adapterSaveCards.getItemCount() == 0) {
                ctvNoSavedCards.setVisibility(View.VISIBLE);
            }
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }
}
