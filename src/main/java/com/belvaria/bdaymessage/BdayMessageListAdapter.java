/*
 * Shows each message as a row with copy and share buttons. Copy puts the message on the system
 * clipboard, labelled with the app_name string, and confirms it with a toast. Share sends the
 * message as plain text with the share_message string added, through a system chooser. Position is
 * captured as final at each bind, so each button acts on its own row's message.
 */
package com.belvaria.bdaymessage;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbevia.birthdaysongs.R;
import com.belvaria.birthdaysongwithname.MyApps;

import java.util.ArrayList;

public class BdayMessageListAdapter extends RecyclerView.Adapter<BdayMessageListAdapter.ViewHolder> {
    /**
     * Held by reference from the activity, so the row count follows that list.
     */
    ArrayList<String> messages;
    BdayMessageListActivity activity;

    public BdayMessageListAdapter(BdayMessageListActivity activity, ArrayList<String> messages) {
        this.messages = messages;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        return new ViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.bday_adapter_message, parent, false));
    }

    public void bindItem(ViewHolder holder, final int position) {
        holder.nameText.setText(messages.get(position));
        holder.nameText.setSelected(true);
        holder.nameText.setTypeface(MyApps.lightFont);

        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is the app_name string, and the clip text is the message alone
                // with nothing appended.
                ClipData clip = ClipData.newPlainText(activity.getResources().getString(R.string.app_name), messages.get(position));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Message Copied..", Toast.LENGTH_LONG).show();
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.share_subject));
                // For a message "Happy birthday!", the text sent is "Happy birthday!", then a
                // blank line, then the share_message string.
                intent.putExtra(Intent.EXTRA_TEXT, messages.get(position)+"\n\n"+ activity.getResources().getString(R.string.share_message));
                intent.setType("text/plain");
                // createChooser makes the system show an app picker titled with share_via each
                // time instead of going to a default target.
                activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_via)));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count tracks the size of the shared message list.
        return messages.size();
    }

    /**
     * Looks up the row views of bday_adapter_message once, so that binding does not repeat
     * findViewById for the text and the two buttons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final BdayMessageListAdapter adapter;
        public RelativeLayout itemLayout;
        public TextView nameText;
        public ImageView copyButton, shareButton;

        public ViewHolder(BdayMessageListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            nameText = itemView.findViewById(R.id.txtName);
            itemLayout = itemView.findViewById(R.id.relativeLayout);
            copyButton = itemView.findViewById(R.id.imgCopy);
            shareButton = itemView.findViewById(R.id.imgShare);
        }
    }
}
