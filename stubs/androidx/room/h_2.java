// Stand-in for the outside database class the insertion adapter is built on (no registry serves
// it): compiles statements on Android's own SQLite.
package androidx.room;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.sqlite.SqlStatement;

public class h_2 {
    private final SQLiteDatabase db;

    public h_2(SQLiteDatabase db) {
        this.db = db;
    }

    public SqlStatement compileStatement(String sql) {
        SQLiteStatement statement = db.compileStatement(sql);
        return new SqlStatement() {
            @Override
            public void bindNull(int i) {
                statement.bindNull(i);
            }

            @Override
            public void bindLong(int i, long j) {
                statement.bindLong(i, j);
            }

            @Override
            public void bindDouble(int i, double d) {
                statement.bindDouble(i, d);
            }

            @Override
            public void bindString(int i, String str) {
                statement.bindString(i, str);
            }

            @Override
            public void bindBlob(int i, byte[] bArr) {
                statement.bindBlob(i, bArr);
            }

            @Override
            public long executeInsert() {
                return statement.executeInsert();
            }
        };
    }
}
