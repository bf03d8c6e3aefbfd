package com.code.qr.reader.screen.makeqr.type;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for email list rows; it hands the row's item view to RecyclerView.ViewHolder.
 */
public abstract class EmailAdapter$EmailHolder extends RecyclerView.ViewHolder {
        protected EmailAdapter$EmailHolder(View itemView) {
            super(itemView);
        }
    }
