/*
 * Abstract base binding for a high-five list row: it keeps the avatar image and name text views it
 * is built with, plus bindable slots for the high-five info and the content view.
 */
package com.torsavo.cloudlearning.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torsavo.cloudlearning.data.model.bean.HighFivedInfosResponse;

public abstract class ItemHomeHighfiveBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @Bindable
    public HighFivedInfosResponse mHighFivedInfos;
    @Bindable
    public View mContentView;

    public ItemHomeHighfiveBinding(Object _bindingComponent, View _root,
        int _localFieldCount,
        ImageView avatarImage, TextView nameText) {
        // The two views come from the subclass's bindings array and are stored here as final
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

}
