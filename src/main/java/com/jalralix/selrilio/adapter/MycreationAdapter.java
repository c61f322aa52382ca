/*
 * Lists saved image files by path, each row showing the image, its size in kilobytes, and share
 * and delete buttons. onCreateViewHolder and onBindViewHolder only delegate to createHolder and
 * bindHolder. bindHolder forwards each tap to the OnItemClickListener with the row's bound
 * position, so the caller does the actual open, share and delete work and must change the paths
 * list and notify the adapter itself. The list is kept by reference, so the caller's later changes
 * show up after a notify call.
 */
package com.jalralix.selrilio.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevia.birthdaysongs.R;
import pl.aprilapps.easyphotopicker.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {
    private static LayoutInflater inflater = null;
    ArrayList<String> selectedPaths = new ArrayList();
    Context context;
    OnItemClickListener itemClickListener;
    ArrayList<String> paths;
    SparseBooleanArray selectedItems;

    public MycreationAdapter(Context context, OnItemClickListener onItemClickListener, ArrayList<String> paths) {
        this.context = context;
        this.itemClickListener = onItemClickListener;
        this.paths = paths;
        // selectedPaths is still empty here, so selectedItems starts with an initial capacity of
        // 0.
        this.selectedItems = new SparseBooleanArray(this.selectedPaths.size());
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.bday_mycreation_items, parent, false));
    }

    /**
     * Each handler captures i and calls itemClickListener without a null check, so the listener
     * must be set, and a tap reports the position the row had when it was last bound.
     */
    public void bindHolder(@NonNull final ViewHolder holder, final int i) {
        holder.image.setImageURI(Uri.parse(this.paths.get(i)));
        holder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MycreationAdapter.this.itemClickListener.onImageClick(i);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MycreationAdapter.this.itemClickListener.onShareClick(i);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MycreationAdapter.this.itemClickListener.onDeleteClick(i);
            }
        });
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File folder = new File(absolutePath + "/" + Util.folderName);
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
        File file = new File(folder, name);
        file.renameTo(file);
        // fileName is built from Util.folderName and the time of binding, not from the row's path;
        // binding at 14:05:09 gives a name ending "_140509.png".
        holder.fileName = Util.folderName + " " + name;
        // Integer division by 1024 truncates: a 1536-byte file shows "1 KB", and a file under 1024
        // bytes, or one that does not exist (length 0), shows "0 KB".
        String size = String.valueOf(new File(this.paths.get(i)).length() / 1024);
        Integer.parseInt(size);
        size = size + " KB";
        holder.sizeText.setText(size);
    }

    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public int getItemCount() {
        return this.paths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final MycreationAdapter adapter;
        String fileName;
        ImageView image;
        ImageView shareButton;
        ImageView deleteButton;
        TextView sizeText;

        public ViewHolder(MycreationAdapter mycreationAdapter, View view) {
            super(view);
            this.adapter = mycreationAdapter;
            this.image = view.findViewById(R.id.iv_creationimage);
            this.shareButton = view.findViewById(R.id.imgShare);
            this.deleteButton = view.findViewById(R.id.imgDelete);
            this.sizeText = view.findViewById(R.id.img_size);
        }
    }

    public interface OnItemClickListener {
        void onImageClick(int i);

        void onShareClick(int i);

        void onDeleteClick(int i);
    }
}
