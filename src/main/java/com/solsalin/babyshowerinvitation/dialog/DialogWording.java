/*
 * Shows a dialog of invitation wordings read from per-language JSON assets, with categories in a
 * horizontal list above the wordings of the selected category. onCreate first resolves the
 * language with ReadData, then builds both lists with LoadData. The language picker stores a new
 * choice and calls LoadData again. A tapped wording is handed to the listener set through
 * setOnWordingSelectListener. onStart sizes the window.
 */
package com.solsalin.babyshowerinvitation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.adapter.AdapterWordings;
import com.solsalin.babyshowerinvitation.adapter.AdapterWordingsCategory;
import com.solsalin.babyshowerinvitation.data.AppLiveData;
import com.solsalin.babyshowerinvitation.data.WordingJSON;
import com.solsalin.babyshowerinvitation.utils.Constants;
import com.solsalin.babyshowerinvitation.utils.SimpleDividerItemDecoration;

import imageone.wideredlib.WRCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class DialogWording extends Dialog implements View.OnClickListener {

    private Activity context;
    private RecyclerView rvWording, rvWordingCategory;
    private ArrayList<String> listLanguage, listLocale, listInternalWordings;
    private String locale;
    private boolean localeFound = false;
    private OnWordingClickListener onWordingClickListener;
    private WordingJSON jsonWordings = null;
    private AppLiveData appLiveData;
    private Gson gson = new Gson();
    private Constants constants;
    private WRCommon wrCommon;
    private WindowManager.LayoutParams lp;

    public DialogWording(@NonNull Activity context) {
        super(context);
        this.context = context;
        // Window features must be requested before content is set, which is why this is in the
        // constructor ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        constants = new Constants(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_qoutes);

        wrCommon = new WRCommon(context);

        listLanguage = new ArrayList<>();
        listLocale = new ArrayList<>();

        locale = Locale.getDefault().getLanguage();
        LinearLayout llClose = findViewById(R.id.llClose);
        llClose.setOnClickListener(this);
        findViewById(R.id.llLocale).setOnClickListener(this);
        rvWordingCategory = findViewById(R.id.rvWordingCategory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWordingCategory.setLayoutManager(linearLayoutManager);

        rvWording = findViewById(R.id.rvWording);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rvWording.setLayoutManager(lm);
        rvWording.addItemDecoration(new SimpleDividerItemDecoration(context));

        ReadData();
        LoadData(locale);
    }

    /**
     * Collects the language folder names under the "Wording" asset directory, builds a display
     * name for each, and settles the locale that LoadData will use. A locale stored in preferences
     * always takes priority over the device language.
     */
    private void ReadData() {

        listInternalWordings = new ArrayList<>();

        File internalWordingDir = new File(context.getFilesDir(), "Wording");

        // This branch runs only when a "Wording" folder exists in internal storage. It lists that
        // folder's entries, parses the stored app data and syncs the stored locale.
        if (internalWordingDir.exists()) {

            try {
                File lister = internalWordingDir.getAbsoluteFile();

                for (String list : lister.list()) {
                    listInternalWordings.add(list);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            appLiveData = gson.fromJson(constants.readPrefString("AppLiveData"), AppLiveData.class);

            if (constants.readPrefString("WordingLocale").equals("")) {
                constants.storePrefString("WordingLocale", locale);
            } else {
                locale = constants.readPrefString("WordingLocale");
            }
        }

        listLanguage.clear();
        listLocale.clear();

        try {

            String[] list = context.getAssets().list("Wording");

            if (list.length > 0) {

                for (String file : list) {

                    // Each folder name is treated as a language code and shown in its own
                    // language, so "de" appears as "Deutsch".
                    Locale loc = new Locale(file);
                    String name = loc.getDisplayLanguage(loc);
                    listLanguage.add(name);
                    listLocale.add(file);

                    if (file.equals(locale)) {
                        locale = file;
                        localeFound = true;
                    }
                }
            }

            // If the device language has no asset folder, English is used.
            if (!localeFound) {
                locale = "en";
            }

            // On the first run the resolved locale is saved. After that the saved value replaces
            // it, even when no folder for that value exists; LoadData then falls back to English.
            if (constants.readPrefString("WordingLocale").equals("")) {
                constants.storePrefString("WordingLocale", locale);
            } else {
                locale = constants.readPrefString("WordingLocale");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setLocaleAlertDialog() {

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
        builderSingle.setTitle(context.getString(R.string.language));

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_singlechoice);

        arrayAdapter.addAll(listLanguage);

        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        String[] languageNames = new String[listLanguage.size()];

        listLanguage.toArray(languageNames);

        int selectedLocale;

        // Pre-checks the stored language in the list, otherwise English. If neither is present,
        // indexOf gives -1 and no item is checked.
        if (listLocale.contains(constants.readPrefString("WordingLocale"))) {

            selectedLocale = listLocale.indexOf(constants.readPrefString("WordingLocale"));

        } else {

            selectedLocale = listLocale.indexOf("en");
        }

        builderSingle.setSingleChoiceItems(languageNames, selectedLocale, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Saves the choice first, so later openings of the picker and later ReadData runs
                // start from it, then rebuilds both lists in the new language.
                constants.storePrefString("WordingLocale", listLocale.get(item));
                LoadData(listLocale.get(item));
                dialog.dismiss();
            }
        });

        builderSingle.show();
    }

    /**
     * Parses the wordings for the given locale, falling back to the English file when parsing
     * leaves nothing. It then wires the category list to the wording list through one shared list
     * object.
     */
    private void LoadData(String locale) {

        try {
            jsonWordings = gson.fromJson(wrCommon.loadJSONFromAsset("Wording/" + locale + "/Wording.json"), WordingJSON.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        final ArrayList<String> listWordings = new ArrayList<>();

        // Fall back to the English wordings
        if (jsonWordings == null) {

            try {
                jsonWordings = gson.fromJson(wrCommon.loadJSONFromAsset("Wording/en/Wording.json"), WordingJSON.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The wording list starts with the first category's entries, so the parsed data needs at
        // least one category.
        for (int i = 0; i < jsonWordings.getWording().get(0).getArray().size(); i++) {

            listWordings.add(jsonWordings.getWording().get(0).getArray().get(i));
        }

        // The adapter and the category listener below both hold listWordings. A category tap
        // clears and refills that same object and notifies, so the adapter never needs replacing.
        final AdapterWordings adapterWordings = new AdapterWordings(context, listWordings);
        adapterWordings.setOnWordingSelectListener(new AdapterWordings.OnWordingSelectListener() {
            @Override
            public void onWordingSelect(int position) {
                // Reads from the list as it is at tap time, which is the current category. The
                // listener must be set before any wording is tapped.
                onWordingClickListener.OnWordingClick(listWordings.get(position));
            }
        });
        rvWording.setAdapter(adapterWordings);

        AdapterWordingsCategory adapterWordingsCategory = new AdapterWordingsCategory(context, jsonWordings.getWording());
        adapterWordingsCategory.setOnCategorySelectListener(new AdapterWordingsCategory.OnCategorySelectListener() {
            @Override
            public void onCategorySelect(int position) {

                listWordings.clear();

                WordingJSON.WordingBean wordingBean = jsonWordings.getWording().get(position);

                for (int i = 0; i < wordingBean.getArray().size(); i++) {

                    listWordings.add(wordingBean.getArray().get(i));
                }

                adapterWordings.notifyDataSetChanged();
            }
        });
        rvWordingCategory.setAdapter(adapterWordingsCategory);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.llLocale:
                setLocaleAlertDialog();
                break;

            case R.id.llClose:
                dismiss();
                break;
        }
    }

    public void setOnWordingSelectListener(OnWordingClickListener onWordingClickListener) {
        this.onWordingClickListener = onWordingClickListener;
    }

    public interface OnWordingClickListener {
        public void OnWordingClick(String wording);
    }

    /**
     * Sizes the window each time it starts: 7/8 of the screen in each direction, centred. For
     * example, a 1080-pixel width becomes 1080 - 135 = 945.
     */
    @Override
    protected void onStart() {
        super.onStart();

        lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps every other window setting and changes only size
        // and gravity.
        lp.copyFrom(getWindow().getAttributes());

        int screenWidth = wrCommon.getScreenSizeInPixels()[0];
        int screenHeight = wrCommon.getScreenSizeInPixels()[1];

        lp.width = screenWidth - (screenWidth / 8);
        lp.height = screenHeight - (screenHeight / 8);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }
}
