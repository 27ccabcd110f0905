/*
 * SqlQuery.bindTo drives these five typed binds, and SqlStatement inherits them.
 */
package app.sqlite;

/**
 * A program whose arguments are bound by 1-based index.
 */
public interface SqlProgram {
    void bindNull(int i);

    void bindLong(int i, long j);

    void bindDouble(int i, double d);

    void bindString(int i, String str);

    void bindBlob(int i, byte[] bArr);
}
