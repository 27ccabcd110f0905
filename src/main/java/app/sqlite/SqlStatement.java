/*
 * SharedStatement hands these out, and binding comes from SqlProgram.
 */
package app.sqlite;

/**
 * A statement compiled on a database; executeInsert returns the new row's id.
 */
public interface SqlStatement extends SqlProgram {
    long executeInsert();
}
