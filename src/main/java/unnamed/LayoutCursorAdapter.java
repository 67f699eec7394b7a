/*
 * A CursorAdapter that inflates normal rows and drop-down rows from layout resource ids. Binding
 * the cursor data to the rows is left to subclasses.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class LayoutCursorAdapter extends CursorAdapter {
    public LayoutInflater inflater;
    public int layoutId;
    public int dropDownLayoutId;

    @Deprecated
    public LayoutCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutId = layout;
        // Drop-down rows reuse the main layout unless dropDownLayoutId is changed later.
        this.dropDownLayoutId = layoutId;
        this.inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so the adapter's caller adds the row to the parent, while parent
        // still supplies the layout params.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutId, parent, false);
    }
}
