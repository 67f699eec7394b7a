package unnamed;

public class RoomMasterTableSql {
    public static String insertIdentityHash(String identityHash) {
        // Single quotes are doubled so the hash stays one SQL string literal.
        return "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + String.valueOf(identityHash).replace("'", "''") + "')";
    }
}
