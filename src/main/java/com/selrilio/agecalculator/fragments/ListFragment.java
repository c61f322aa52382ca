/*
 * Reads every member row from the SQLite database through DBAdapter, computes each member's total
 * days and days until the next date, sorts the list by a saved sort code, and shows it in a
 * RecyclerView, or shows an empty layout with a retry button. The list, views, context and
 * preferences live in static fields that onCreateView fills, so the static addModel and loadItems
 * rely on a view having been created first. The options menu opens a sort dialog. The dialog saves
 * a code from 0 to 3 and then calls loadItems, which re-reads the rows and re-sorts them.
 */
package com.selrilio.agecalculator.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrilio.agecalculator.recyclerviewmemberlist.ListAdapter;
import com.selrilio.agecalculator.recyclerviewmemberlist.ListModel;
import com.selrilio.agecalculator.sqlitedatabase.DBAdapter;
import com.selrilio.agecalculator.uc.AgeCalculationMaster;
import com.selrilio.agecalculator.uc.CurrentDateModel;
import com.selrilio.agecalculator.uc.MySharedPrefrences;
import com.ixbevia.birthdaysongs.R;

import java.util.ArrayList;
import java.util.Collections;

public class ListFragment extends Fragment {

    /**
     * Shared by loadItems and addModel and passed to each new ListAdapter, so the adapter displays
     * this same list object.
     */
    private static ArrayList<ListModel> models=new ArrayList<>();
    public static RecyclerView recyclerView;
    @SuppressLint("StaticFieldLeak")
    private static ListAdapter adapter;
    @SuppressLint("StaticFieldLeak")
    private static LinearLayout emptyLayout;
    @SuppressLint("StaticFieldLeak")
    private static ProgressBar progressBar;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Holds the sort code read by both load paths and by the dialog: 1 sorts by name, 2 by age, 3
     * by upcoming date, and any other value keeps the cursor's order.
     */
    private static MySharedPrefrences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // Keeps this fragment instance across configuration changes, but its views are still
        // rebuilt in onCreateView, which reloads the list each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.age_fragment_list, container,false);

        // These assignments fill the static fields that addModel and loadItems read, so neither
        // may be called before the first onCreateView has run.
        context = getContext();
        prefs = new MySharedPrefrences(getContext());
        recyclerView = view.findViewById(R.id.rcvList);
        emptyLayout = view.findViewById(R.id.llRecordReFind);
        progressBar = view.findViewById(R.id.progressBarList);
        Button btnReFind = view.findViewById(R.id.btnReFindD);
        // Both start hidden, and loadItems then chooses between the list and the empty layout.
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadItems();
        btnReFind.setOnClickListener(new RefreshClickListener());

        return view;
    }

    /**
     * Appends one model without re-reading the database and re-sorts by the saved code. The caller
     * must already have set totalDays and daysUntilBirthday, because the age and upcoming sorts
     * read only those fields.
     */
    public static void addModel(ListModel model){
        progressBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        models.add(model);
        if (prefs.getSortBy() == 1){
            Collections.sort(models, ListModel.BY_NAME);
        }else if (prefs.getSortBy() == 2){
            Collections.sort(models, ListModel.BY_AGE);
        }else if (prefs.getSortBy() == 3){
            Collections.sort(models, ListModel.BY_UPCOMING);
        }
        // A new adapter and layout manager are attached on each call, instead of notifying the
        // adapter that is already attached.
        adapter = new ListAdapter(context,models);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears the list and rebuilds it from every stored member, then shows either the filled list
     * or the empty layout. It is called from onCreateView, from the retry button and after a sort
     * choice.
     */
    public static void loadItems() {
        CurrentDateModel dateModel = new CurrentDateModel();
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();
        // Cleared before reading, so a reload does not add a second copy of rows already shown.
        models.clear();
        Cursor cursor = dbAdapter.getAllMembers();
        while (cursor.moveToNext()) {
            ListModel listModel = new ListModel();
            // Columns are read by index: 0 id, 1 name, 2 day, 3 month, 4 year, 5 event type and 7
            // photo; column 6 is not read.
            listModel.setId(cursor.getInt(0));
            listModel.setName(cursor.getString(1));
            listModel.setDay(cursor.getInt(2));
            listModel.setMonth(cursor.getInt(3));
            listModel.setYear(cursor.getInt(4));
            listModel.setEventType(cursor.getString(5));
            listModel.setPhoto(cursor.getBlob(7));
            // Today's date is passed first and the stored date second, each as year, month, day.
            // The two results are used only by the age and upcoming sorts.
            AgeCalculationMaster ageCalculationMaster = new AgeCalculationMaster(dateModel.getYear(),dateModel.getMonth(),dateModel.getDay(),cursor.getInt(4),cursor.getInt(3),cursor.getInt(2));
            listModel.setTotalDays(ageCalculationMaster.getTotalDays());
            listModel.setDaysUntilBirthday(ageCalculationMaster.getDaysUntilBirthday());
            models.add(listModel);
        }
        // The cursor can close before sorting because each row has already been copied into
        // models.
        cursor.close();

        // Uses the same choice as addModel. Code 0, which the dialog's Default saves, matches no
        // branch, so the rows keep the cursor's order.
        if (prefs.getSortBy() == 1){
            Collections.sort(models, ListModel.BY_NAME);
        }else if (prefs.getSortBy() == 2){
            Collections.sort(models, ListModel.BY_AGE);
        }else if (prefs.getSortBy() == 3){
            Collections.sort(models, ListModel.BY_UPCOMING);
        }

        adapter = new ListAdapter(context, models);
        dbAdapter.close();
        // One or more rows shows the list. No rows hides the list and shows the empty layout,
        // whose button runs loadItems again.
        if (models.size()>=1) {
            progressBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else{
            progressBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Wired to the empty layout's button, so a retry re-reads the database without recreating the
     * view.
     */
    class RefreshClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            loadItems();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_list,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Only the sort item is handled here; any other item falls through to the superclass.
            case R.id.action_sort_by:
                showSortDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a dialog with four radio buttons, checked from the saved sort code. Picking one saves
     * the matching code, reloads the list and closes the dialog.
     */
    private void showSortDialog(){
        AlertDialog dialog;
        View v = LayoutInflater.from(getContext()).inflate(R.layout.age_cdialog_sortby,null);
        RadioButton srbName = v.findViewById(R.id.rbSB_name);
        RadioButton srbAge = v.findViewById(R.id.rbSB_age);
        RadioButton srbUpcoming = v.findViewById(R.id.rbSB_upcoming);
        RadioButton srbDefault = v.findViewById(R.id.rbSB_default);
        RadioGroup rg = v.findViewById(R.id.rgSB_sortby);

        // Any saved code other than 1, 2 or 3 checks the Default button.
        if (prefs.getSortBy() == 1){
            srbName.setChecked(true);
        }else if (prefs.getSortBy() == 2){
            srbAge.setChecked(true);
        }else if (prefs.getSortBy() == 3){
            srbUpcoming.setChecked(true);
        }else {
            srbDefault.setChecked(true);
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setView(v);
        alertDialog.setCancelable(true);
        dialog = alertDialog.create();
        dialog.show();

        // The listener is registered after the button is checked above, so that initial check does
        // not save a code or reload the list.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton srbChecked = v.findViewById(rg.getCheckedRadioButtonId());
                // Matches on the button's visible label, so the layout's texts must be exactly
                // these strings. A label that matches none saves nothing, and the list reloads
                // with the old order.
                switch (srbChecked.getText().toString()){
                    case "Name":
                        prefs.saveSortBy(1);
                        loadItems();
                        dialog.dismiss();
                        break;

                    case "Age":
                        prefs.saveSortBy(2);
                        loadItems();
                        dialog.dismiss();
                        break;

                    case "Upcoming":
                        prefs.saveSortBy(3);
                        loadItems();
                        dialog.dismiss();
                        break;

                    case "Default":
                        prefs.saveSortBy(0);
                        loadItems();
                        dialog.dismiss();
                        break;
                }
                loadItems();
                dialog.dismiss();
            }
        });
    }
}
