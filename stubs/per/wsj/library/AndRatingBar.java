// Stands in for per.wsj.library.AndRatingBar (AndRatingBar, not served): the app sets its rating and makes it an
// indicator, which the platform RatingBar does.
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class AndRatingBar extends RatingBar {

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
