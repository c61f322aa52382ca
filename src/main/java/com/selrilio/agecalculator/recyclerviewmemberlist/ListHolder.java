/*
 * Looks up one row's views once, when the row is created. A click anywhere on the row is passed on
 * to the listener that the adapter sets during binding, along with the row's position in the
 * current layout.
 */
package com.selrilio.agecalculator.recyclerviewmemberlist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;

import de.hdodenhof.circleimageview.CircleImageView;

class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    CircleImageView profileImage,birthdayIcon;
    TextView nameText, dateText, ageText,nextDateText;
    private ItemClickListener itemClickListener;

    ListHolder(@NonNull View itemView) {
        super(itemView);
        profileImage= itemView.findViewById(R.id.imgListProfile);
        birthdayIcon= itemView.findViewById(R.id.imgBirthDayIcom);
        nameText= itemView.findViewById(R.id.tvNamelv);
        dateText= itemView.findViewById(R.id.tvDatelv);
        nextDateText= itemView.findViewById(R.id.tvNextDatelv);
        ageText= itemView.findViewById(R.id.tvYearOldlv);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Relies on setItemClickListener having run; bindHolder sets it before a row is shown.
        this.itemClickListener.onItemClick(v, getLayoutPosition());
    }

    void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }
}
