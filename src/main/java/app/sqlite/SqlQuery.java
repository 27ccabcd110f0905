/*
 * bindTo takes the program as an argument, so one query can bind onto any program.
 */
package app.sqlite;

/**
 * A query's SQL together with its arguments, which bindTo replays onto a program.
 */
public interface SqlQuery {
    String getSql();

    void bindTo(SqlProgram program);

    void close();
}
