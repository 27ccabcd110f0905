/*
 * One compiled statement is reused by whoever holds the atomic flag; the holder must pass it back
 * to release before anyone else can share it again.
 */
package app.db;

import androidx.room.h_2;

import app.sqlite.SqlStatement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Compiles the subclass's SQL once and shares it. While it is acquired, other callers get a
 * freshly compiled statement of their own.
 */
public abstract class SharedStatement {
    private final h_2 database;
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private volatile SqlStatement statement;

    protected abstract String createQuery();

    public SharedStatement(h_2 database) {
        this.database = database;
    }

    public SqlStatement acquire() {
        // If the flag is already set, a throwaway statement is compiled instead of waiting.
        if (!this.lock.compareAndSet(false, true)) {
            return this.database.compileStatement(createQuery());
        }
        // Compiled lazily and only by the flag holder, so two threads never compile the shared one
        // at once.
        if (this.statement == null) {
            this.statement = this.database.compileStatement(createQuery());
        }
        return this.statement;
    }

    public void release(SqlStatement statement) {
        // A throwaway statement does not match, so releasing it leaves the flag as it is.
        if (statement == this.statement) {
            this.lock.set(false);
        }
    }
}
