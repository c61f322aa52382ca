/*
 * Turns each ListModel into a list row. A row is inflated with the theme's touch background. On
 * each bind the member's age parts are recomputed against today's date, and the stored photo or a
 * default drawable is loaded through Glide. A row clicked opens the details screen with the
 * member's id. The adapter keeps the list it is given as a reference, so it shows the fragment's
 * list directly.
 */
package com.selrilio.agecalculator.recyclerviewmemberlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilio.agecalculator.uc.AgeCalculationMaster;
import com.selrilio.agecalculator.uc.CurrentDateModel;
import com.selrilio.agecalculator.ui.AgeSelectedMDetailsActivity;
import com.bumptech.glide.Glide;
import com.ixbevia.birthdaysongs.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ListAdapter extends RecyclerView.Adapter<ListHolder> {
    private Context context;
    private ArrayList<ListModel> items;
    /**
     * Today's date is read once when the adapter is built, so every row it binds is measured
     * against the same day. The fragment builds a new adapter on each load.
     */
    private CurrentDateModel dateModel = new CurrentDateModel();
    TypedValue typedValue;
    private int backgroundResId;

    public ListAdapter(Context context, ArrayList <ListModel> items) {
        this.context = context;
        this.items = items;
        typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Resolves the theme's selectable-item background once, so each row gets touch feedback
        // without a lookup per row.
        theme.resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        backgroundResId = typedValue.resourceId;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ListHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.age_list_item_layout, parent, false);
        // Every row view gets the background resolved once in the constructor.
        view.setBackgroundResource(backgroundResId);
        return new ListHolder(view);
    }

    /**
     * Sets one row's text, images and click target from the model at this position. Holders are
     * reused, so every view touched here is set on both branches of each condition.
     */
    public void bindHolder(final ListHolder holder, int position) {
        final ListModel model = items.get(position);

        // Age parts are recomputed at bind time from the stored date, not taken from the model's
        // sort fields.
        AgeCalculationMaster ageCalculationMaster = new AgeCalculationMaster(dateModel.getYear(),dateModel.getMonth(),dateModel.getDay(),model.getYear(),model.getMonth(),model.getDay());
        int year = ageCalculationMaster.getYears();
        int month = ageCalculationMaster.getRemainingMonths();
        int day = ageCalculationMaster.getRemainingDays();


        byte[] photo = model.getPhoto();
        // A stored photo's bytes go straight to Glide; a null photo shows the default person
        // drawable instead.
        if (photo!=null) {
            Glide.with(holder.profileImage.getContext()).load(photo).into(holder.profileImage);
        }else {
                    // The default drawable is decoded and encoded to PNG bytes on each bind of a
                    // row without a photo, so Glide gets a byte array in both cases. PNG is
                    // lossless, so the quality value of 100 has no effect.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.person);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] array = stream.toByteArray();
                    Glide.with(holder.profileImage.getContext()).asBitmap().load(array).into(holder.profileImage);
                }

        // Both remaining parts zero shows the icon and the wish text. Otherwise, with 2 months, 5
        // days and event type E, the text reads "Next E : 2 Months  5 Days", with two spaces
        // before the day count.
        if (month == 0 && day == 0){
            holder.birthdayIcon.setVisibility(View.VISIBLE);
            holder.nextDateText.setText(R.string.wish_himherbest);
        }else {
            holder.birthdayIcon.setVisibility(View.GONE);
            holder.nextDateText.setText("Next "+model.getEventType()+" : "+ String.valueOf(month)+" Months "+" "+String.valueOf(day)+" Days");
        }

        holder.nameText.setText(model.getName());
        // Day, month and year are joined without zero padding, so 5 March 1990 shows as
        // "5/3/1990".
        holder.dateText.setText(model.getEventType()+" : "+String.valueOf(model.getDay())+"/"+String.valueOf(model.getMonth())+"/"+String.valueOf(model.getYear()));
        // swapped is a static flag on AgeCalculationMaster, read right after this row's
        // calculation, so it reflects this row and not an earlier one.
        if(AgeCalculationMaster.swapped){
           holder.ageText.setText(String.valueOf(year)+" years remaining");
        }else {
           holder.ageText.setText(String.valueOf(year)+" years old");
        }

        //item click listener
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent intent = new Intent(context,AgeSelectedMDetailsActivity.class);
                intent.putExtra("itemId", model.getId());
                //open another activity on item click
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(
                            intent,
                            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.profileImage, "person_pic").toBundle()
                    );
                } else {
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
