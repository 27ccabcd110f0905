/*
 * Inserts one entity per call: it takes a statement from SharedStatement, lets the subclass bind
 * fields, then executes the insert.
 */
package app.db;

import androidx.room.h_2;

import app.sqlite.SqlStatement;

public abstract class EntityInsertionAdapter<T> extends SharedStatement {
    protected abstract void bind(SqlStatement statement, T t);

    public EntityInsertionAdapter(h_2 database) {
        super(database);
    }

    public final void insert(T t) {
        SqlStatement statement = acquire();
        try {
            bind(statement, t);
            statement.executeInsert();
        } finally {
            // Release sits in finally, so the statement goes back even when bind or executeInsert
            // throws.
            release(statement);
        }
    }
}
