/*
 * Tests PooledStatement's static pool, keyed by capacity. obtain takes the smallest pooled
 * statement whose capacity fits the requested argument count and retargets its SQL and argCount,
 * or builds a new statement when none fits. release puts a statement back and trims the pool once
 * it holds more than fifteen. bindTo copies the recorded bindings onto a real compiled statement.
 */
package app.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.h_2;

import app.sqlite.SqlStatement;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PooledStatementTest {
    private static final String INSERT = "INSERT INTO t VALUES (?, ?, ?, ?, ?, ?)";

    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // POOL is static and outlives each test, so it is emptied before every test.
        PooledStatement.POOL.clear();
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (n, l, d, s, b, k)");
    }

    @Test
    public void obtainReusesSmallestFittingCapacityElseBuildsNew() {
        PooledStatement five = PooledStatement.obtain("a", 5);
        PooledStatement eight = PooledStatement.obtain("b", 8);
        five.release();
        eight.release();

        // Capacities 5 and 8 are pooled, and 3 fits both; the smallest, 5, is taken and removed,
        // leaving only 8.
        PooledStatement got = PooledStatement.obtain("c", 3);
        assertSame(five, got);
        assertEquals("c", got.getSql());
        assertEquals(3, got.argCount);
        assertEquals(Collections.singleton(8), PooledStatement.POOL.keySet());

        // 9 fits no pooled capacity, so a new statement of capacity 9 is built and the 8 stays
        // pooled.
        PooledStatement fresh = PooledStatement.obtain("d", 9);
        assertNotSame(eight, fresh);
        assertEquals(9, fresh.capacity);
    }

    @Test
    public void releasePastFifteenDropsLargestUntilTenRemain() {
        for (int i = 1; i <= 15; i++) {
            PooledStatement.obtain("q", i).release();
        }
        assertEquals(15, PooledStatement.POOL.size());
        // The sixteenth release takes the pool past fifteen, so the largest capacities, 16 down to
        // 11, are dropped until ten remain and the largest left is 10.
        PooledStatement.obtain("q", 16).release();
        assertEquals(10, PooledStatement.POOL.size());
        assertEquals(Integer.valueOf(10), PooledStatement.POOL.lastKey());
    }

    @Test
    public void bindToReplaysArgumentsOntoRealStatementAndSkipsUnbound() {
        SqlStatement real = new h_2(db).compileStatement(INSERT);
        // Index 6 is bound only on the real statement; bindTo skips indexes that were never bound,
        // so this value survives.
        real.bindString(6, "kept");
        PooledStatement query = PooledStatement.obtain(INSERT, 6);
        query.bindNull(1);
        query.bindLong(2, 42L);
        query.bindDouble(3, 2.5);
        query.bindString(4, "text");
        query.bindBlob(5, new byte[] {1, 2, 3});

        query.bindTo(real);
        real.executeInsert();

        try (Cursor c = db.rawQuery("SELECT * FROM t", null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.isNull(0));
            assertEquals(42L, c.getLong(1));
            assertEquals(2.5, c.getDouble(2), 0.0);
            assertEquals("text", c.getString(3));
            assertArrayEquals(new byte[] {1, 2, 3}, c.getBlob(4));
            assertEquals("kept", c.getString(5));
        }
    }

    @Test
    public void reusedLargerStatementReplaysOnlyUpToArgCount() {
        // index 7 does not exist in the SQL: replaying it would throw
        PooledStatement big = PooledStatement.obtain("x", 7);
        big.bindLong(7, 7L);
        big.release();
        // Capacity 7 fits 6, so the same object comes back, now with argCount 6, still holding the
        // binding at index 7.
        PooledStatement query = PooledStatement.obtain(INSERT, 6);
        assertSame(big, query);
        for (int i = 1; i <= 6; i++) {
            query.bindLong(i, i);
        }

        SqlStatement real = new h_2(db).compileStatement(INSERT);
        query.bindTo(real);
        real.executeInsert();

        try (Cursor c = db.rawQuery("SELECT k FROM t", null)) {
            assertTrue(c.moveToFirst());
            // Column k holds the value bound at index 6, and the stale index 7 was not replayed.
            assertEquals(6L, c.getLong(0));
        }
    }
}
