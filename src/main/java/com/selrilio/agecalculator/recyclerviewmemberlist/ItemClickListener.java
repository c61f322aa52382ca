/*
 * Callback through which a row holder reports the clicked view and its position.
 */
package com.selrilio.agecalculator.recyclerviewmemberlist;

import android.view.View;

interface ItemClickListener {
    void onItemClick(View v, int position);
}
