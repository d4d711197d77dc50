/*
 * A HorizontalScrollView that also listens for adapter item selection, built with a null Context.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class HorizontalSpinnerView extends HorizontalScrollView
        implements AdapterView.OnItemSelectedListener {
    protected HorizontalSpinnerView() {
        super(null);
    }
}
