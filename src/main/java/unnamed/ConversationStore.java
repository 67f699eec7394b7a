/*
 * Keeps conversations in a SQLite table keyed by id plus server name and turns its rows into
 * ConversationDetail objects. conversations() reads every row ordered by rowid, building a Group
 * for group rows and a Contact for the rest. delete() removes the row that matches both keys. Both
 * open the database on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's store of conversations, one row a conversation. The chat server fills it.
 */
public class ConversationStore extends SQLiteOpenHelper {
    public static final String TABLE = "conversations";

    public ConversationStore(Context context) {
        // Schema version 1; raising it would call onUpgrade, which changes nothing.
        super(context, "conversations.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name defaults to empty and share_access to 1. A row inserted without them is therefore a
        // shareable group, or a contact that is shown by its id.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT NOT NULL, server_name TEXT NOT NULL, is_group INTEGER NOT NULL,"
                + " name TEXT NOT NULL DEFAULT '', share_access INTEGER NOT NULL DEFAULT 1, PRIMARY KEY (id, server_name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<ConversationDetail> conversations() {
        List<ConversationDetail> conversations = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "server_name", "is_group", "name", "share_access"},
                null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String serverName = cursor.getString(1);
                // Any nonzero value marks a group, so 2 counts as true just like 1.
                boolean isGroup = cursor.getInt(2) != 0;
                String name = cursor.getString(3);
                // Column 4, share_access, is read only for groups; contact rows ignore it.
                conversations.add(isGroup
                        ? new ConversationDetail(new ConversationDetail.Info(true), new ConversationDetail.Group(id, serverName, name, cursor.getInt(4) != 0), null)
                        : new ConversationDetail(new ConversationDetail.Info(false), null, new ConversationDetail.Contact(id, serverName, name)));
            }
        }
        return conversations;
    }

    public void delete(String id, String serverName) {
        // Both keys have to match. A pair that is not in the table deletes nothing and raises no
        // error.
        getWritableDatabase().delete(TABLE, "id = ? AND server_name = ?", new String[]{id, serverName});
    }
}
