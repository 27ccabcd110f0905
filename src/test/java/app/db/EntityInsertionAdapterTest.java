/*
 * Tests EntityInsertionAdapter against an in-memory SQLite table. An anonymous subclass supplies
 * the insert SQL and binds an Object[] holding an id and a name. Its bind override records every
 * statement it is handed. That record shows that successive inserts reuse one compiled statement,
 * and that the statement is still returned after a failing bind or a constraint violation.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.h_2;

import app.sqlite.SqlStatement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityInsertionAdapterTest {
    private SQLiteDatabase db;
    private final List<SqlStatement> used = new ArrayList<>();
    private EntityInsertionAdapter<Object[]> adapter;

    @Before
    public void setUp() {
        // A null path gives an in-memory database, so every test starts with an empty table.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE item (id INTEGER PRIMARY KEY, name TEXT)");
        adapter = new EntityInsertionAdapter<Object[]>(new h_2(db)) {
            @Override
            protected String createQuery() {
                return "INSERT INTO item (id, name) VALUES (?, ?)";
            }

            @Override
            protected void bind(SqlStatement statement, Object[] item) {
                used.add(statement);
                statement.bindLong(1, (Long) item[0]);
                statement.bindString(2, (String) item[1]);
            }
        };
    }

    private String names() {
        // group_concat joins the names in the order the rows were stored, for example one,two.
        return DatabaseUtils.stringForQuery(db, "SELECT group_concat(name) FROM item", null);
    }

    @Test
    public void insertBindsEntityAndInsertsRow() {
        adapter.insert(new Object[] {1L, "one"});
        adapter.insert(new Object[] {2L, "two"});
        assertEquals("one,two", names());
        // Both inserts were bound on the same statement object.
        assertSame(used.get(0), used.get(1));
    }

    @Test
    public void statementIsReleasedWhenBindOrInsertThrows() {
        adapter.insert(new Object[] {1L, "one"});
        try {
            // bindString refuses null
            adapter.insert(new Object[] {2L, null});
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Id 1 already exists, so the primary key rejects this row with a constraint
            // exception.
            adapter.insert(new Object[] {1L, "again"});
            fail();
        } catch (SQLiteConstraintException expected) {
        }
        adapter.insert(new Object[] {3L, "three"});

        // Neither failed insert left a row behind.
        assertEquals("one,three", names());
        // the shared statement came back each time, so every insert got it again
        for (SqlStatement statement : used) {
            assertSame(used.get(0), statement);
        }
    }
}
