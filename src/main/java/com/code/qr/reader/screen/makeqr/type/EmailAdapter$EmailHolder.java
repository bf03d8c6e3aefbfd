package com.code.qr.reader.screen.makeqr.type;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for email list rows; it passes a null item view to RecyclerView.ViewHolder.
 */
public abstract class EmailAdapter$EmailHolder extends RecyclerView.ViewHolder {
        protected EmailAdapter$EmailHolder() {
            super(null);
        }
    }
