/*
 * Records a SQL string and typed arguments so they can be replayed onto any SqlProgram, and
 * recycles instances through a static pool keyed by capacity. The flow is obtain, bind by 1-based
 * index, bindTo, then release. close does nothing, so release is the only way back into the pool.
 * Type codes are 1 for null, 2 for long, 3 for double, 4 for string and 5 for blob.
 */
package app.db;

import app.sqlite.SqlProgram;
import app.sqlite.SqlQuery;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PooledStatement implements SqlQuery, SqlProgram {
    int argCount;
    final int capacity;
    private final int[] bindingTypes;
    final long[] longBindings;
    final double[] doubleBindings;
    final String[] stringBindings;
    final byte[][] blobBindings;
    private volatile String sql = null;
    /**
     * At most one instance is kept per capacity, because put replaces any entry with the same key;
     * every access locks on the map itself.
     */
    static final TreeMap<Integer, PooledStatement> POOL = new TreeMap<>();

    /**
     * Takes the smallest pooled capacity at least i: with keys {2, 5} and i = 3 it reuses the
     * capacity-5 instance with argCount 3; with no match it builds a new one outside the lock.
     */
    public static PooledStatement obtain(String str, int i) {
        synchronized (POOL) {
            Map.Entry<Integer, PooledStatement> ceilingEntry = POOL.ceilingEntry(i);
            if (ceilingEntry != null) {
                POOL.remove(ceilingEntry.getKey());
                PooledStatement value = ceilingEntry.getValue();
                value.init(str, i);
                return value;
            }
        }
        PooledStatement pooledStatement = new PooledStatement(i);
        pooledStatement.init(str, i);
        return pooledStatement;
    }

    /**
     * Called under the lock taken in release; above 15 entries it drops the largest capacities
     * until 10 remain, so 16 entries lose their 6 largest.
     */
    private static void trimPool() {
        if (POOL.size() > 15) {
            int size = POOL.size() - 10;
            Iterator<Integer> it = POOL.descendingKeySet().iterator();
            while (size > 0) {
                it.next();
                it.remove();
                size--;
            }
        }
    }

    private PooledStatement(int i) {
        // binding indexes are 1-based, so slot 0 stays unused
        int size = i + 1;
        this.bindingTypes = new int[size];
        this.longBindings = new long[size];
        this.doubleBindings = new double[size];
        this.stringBindings = new String[size];
        this.blobBindings = new byte[size][];
        this.capacity = i;
    }

    @Override // app.sqlite.SqlProgram
    public void bindNull(int i) {
        this.bindingTypes[i] = 1;
    }

    @Override // app.sqlite.SqlProgram
    public void bindLong(int i, long j) {
        this.bindingTypes[i] = 2;
        this.longBindings[i] = j;
    }

    @Override // app.sqlite.SqlProgram
    public void bindDouble(int i, double d) {
        this.bindingTypes[i] = 3;
        this.doubleBindings[i] = d;
    }

    @Override // app.sqlite.SqlProgram
    public void bindString(int i, String str) {
        this.bindingTypes[i] = 4;
        this.stringBindings[i] = str;
    }

    @Override // app.sqlite.SqlProgram
    public void bindBlob(int i, byte[] bArr) {
        this.bindingTypes[i] = 5;
        this.blobBindings[i] = bArr;
    }

    void init(String str, int i) {
        this.sql = str;
        this.argCount = i;
    }

    public void release() {
        synchronized (POOL) {
            POOL.put(this.capacity, this);
            trimPool();
        }
    }

    @Override // app.sqlite.SqlQuery
    public void bindTo(SqlProgram program) {
        // Only indexes 1 through argCount are replayed, so extra capacity adds nothing, and a slot
        // still holding type 0 is skipped.
        for (int i = 1; i <= this.argCount; i++) {
            int i2 = this.bindingTypes[i];
            if (i2 == 1) {
                program.bindNull(i);
            } else if (i2 == 2) {
                program.bindLong(i, this.longBindings[i]);
            } else if (i2 == 3) {
                program.bindDouble(i, this.doubleBindings[i]);
            } else if (i2 == 4) {
                program.bindString(i, this.stringBindings[i]);
            } else if (i2 == 5) {
                program.bindBlob(i, this.blobBindings[i]);
            }
        }
    }

    @Override // app.sqlite.SqlQuery
    public String getSql() {
        return this.sql;
    }

    @Override // app.sqlite.SqlQuery
    public void close() {
    }
}
