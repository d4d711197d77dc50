package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrivio.scan.R;

public final class HistoryViewHolder extends ItemHolder {
    public final TextView dateText;
    public final TextView typeText;
    public final TextView networkText;
    public final TextView locationText;
    public final TextView countText;

    public HistoryViewHolder(View view) {
        super(view);
        this.dateText = (TextView) view.findViewById(R.id.txt_history_date);
        this.typeText = (TextView) view.findViewById(R.id.txt_history_type);
        this.networkText = (TextView) view.findViewById(R.id.txt_history_network);
        this.locationText = (TextView) view.findViewById(R.id.txt_history_location);
        this.countText = (TextView) view.findViewById(R.id.txt_history_count);
    }
}
