/*
 * Row holder for an app group that looks up the images view and the names label once, when the row
 * is created, so binding can reuse them without searching the layout each time.
 */
package app.home.handlers;

import android.view.View;
import android.widget.TextView;

import in.goodapp.digitaldetox.R;
import in.velmevia.besuccessful.view.ManyDrawablesImageView;

import kotlin.jvm.internal.Intrinsics;

public final class AppGroupViewHolder extends BaseViewHolder {

    public final ManyDrawablesImageView appImages;
    public final TextView appNames;

    public AppGroupViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        this.appImages = (ManyDrawablesImageView) view.findViewById(R.id.app_images);
        this.appNames = (TextView) view.findViewById(R.id.app_names);
    }
}
