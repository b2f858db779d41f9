/*
 * Implements ConfigOverviewRepository on the UnitMotorBlind table of a Room database, covering
 * writes, bulk pruning and reads of one unit by id. The constructor prepares adapters that pair
 * SQL with binding code. Write methods run these adapters through DBUtil.performBlocking as
 * writable transactions. findById runs a read-only query, and observeById wraps the same query in
 * LiveData that the database's invalidation tracker refreshes. MotorBlindUnit and
 * MotorBlindUnitOverview both map onto the same two columns, id and subDeviceId, with the name
 * getter filling subDeviceId and nulls bound as SQL NULL.
 */
package app.data.db;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import thermostat.MotorBlindUnit;
import thermostat.MotorBlindUnitOverview;

public final class UnitMotorBlindDaoImpl implements ConfigOverviewRepository {
    /**
     * Source of every connection, and of the invalidation tracker used by observeById.
     */
    private final RoomDatabase __db;
    /**
     * INSERT OR REPLACE adapter behind insert() and insertAndGetId(); a stored row that clashes on
     * a unique key is replaced by the new one.
     */
    private final EntityInsertAdapter<MotorBlindUnit> __upsertionAdapterOfMotorBlindUnit;
    /**
     * Deletes by id only. delete() and deleteAll() both use it, so neither clears rows that were
     * not passed in.
     */
    private final EntityDeleteOrUpdateAdapter<MotorBlindUnit> __deletionAdapterOfMotorBlindUnit;
    /**
     * UPDATE OR ABORT adapter used by update(); a constraint violation ends the statement with an
     * exception.
     */
    private final EntityDeleteOrUpdateAdapter<MotorBlindUnit> __updateAdapterOfMotorBlindUnit;
    /**
     * UPDATE OR IGNORE variant that leaves a row unchanged when its update would violate a
     * constraint.
     */
    private final EntityDeleteOrUpdateAdapter<MotorBlindUnit> __updateAdapterOfMotorBlindUnit_1;
    /**
     * Insert-or-update pair used by upsert(): the plain INSERT runs first, and the UPDATE takes
     * over on a unique-key conflict.
     */
    private final androidx.room.EntityUpsertAdapter<MotorBlindUnit> __insertAdapterOfMotorBlindUnit;
    /**
     * Same pairing for overview objects, writing into UnitMotorBlind just like units; used by
     * updateOverview().
     */
    private final androidx.room.EntityUpsertAdapter<MotorBlindUnitOverview> __insertAdapterOfMotorBlindUnitOverview;

    /**
     * Builds the adapters only; they run later on whatever connection a method receives from
     * performBlocking.
     */
    public UnitMotorBlindDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__upsertionAdapterOfMotorBlindUnit = new EntityInsertAdapter<MotorBlindUnit>() {
            @Override // androidx.room.EntityInsertAdapter
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `UnitMotorBlind` (`id`,`subDeviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, MotorBlindUnit entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                // getName() fills the subDeviceId column; a null value is bound as SQL NULL.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
            }
        };
        this.__deletionAdapterOfMotorBlindUnit = new EntityDeleteOrUpdateAdapter<MotorBlindUnit>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                return "DELETE FROM `UnitMotorBlind` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, MotorBlindUnit entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
            }
        };
        this.__updateAdapterOfMotorBlindUnit = new EntityDeleteOrUpdateAdapter<MotorBlindUnit>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                return "UPDATE OR ABORT `UnitMotorBlind` SET `id` = ?,`subDeviceId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, MotorBlindUnit entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                // The third parameter locates the row by its current id. SET writes the same id
                // back, so the key is unchanged, and an id not yet stored updates nothing.
                if (entity.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getId());
                }
            }
        };
        this.__updateAdapterOfMotorBlindUnit_1 = new EntityDeleteOrUpdateAdapter<MotorBlindUnit>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                return "UPDATE OR IGNORE `UnitMotorBlind` SET `id` = ?,`subDeviceId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, MotorBlindUnit entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                if (entity.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getId());
                }
            }
        };
        this.__insertAdapterOfMotorBlindUnit = new androidx.room.EntityUpsertAdapter<>(new EntityInsertAdapter<MotorBlindUnit>() {
            @Override // androidx.room.EntityInsertAdapter
            protected String createQuery() {
                return "INSERT INTO `UnitMotorBlind` (`id`,`subDeviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, MotorBlindUnit entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
            }
        }, new EntityDeleteOrUpdateAdapter<MotorBlindUnit>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                return "UPDATE `UnitMotorBlind` SET `id` = ?,`subDeviceId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, MotorBlindUnit entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                if (entity.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getId());
                }
            }
        });
        this.__insertAdapterOfMotorBlindUnitOverview = new androidx.room.EntityUpsertAdapter<>(new EntityInsertAdapter<MotorBlindUnitOverview>() {
            @Override // androidx.room.EntityInsertAdapter
            protected String createQuery() {
                return "INSERT INTO `UnitMotorBlind` (`id`,`subDeviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, MotorBlindUnitOverview entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
            }
        }, new EntityDeleteOrUpdateAdapter<MotorBlindUnitOverview>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                return "UPDATE `UnitMotorBlind` SET `id` = ?,`subDeviceId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, MotorBlindUnitOverview entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                if (entity.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getId());
                }
            }
        });
    }

    /**
     * No Room type converters are needed because both columns are bound as plain text.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns null only to fit the value-returning lambda that performBlocking takes.
     */
    private Object upsertUnit(MotorBlindUnitOverview entity, SQLiteConnection sqlDatabase) {
        this.__insertAdapterOfMotorBlindUnitOverview.upsert(sqlDatabase, entity);
        return null;
    }

    @Override // app.data.db.ConfigOverviewRepository
    public void retainUnits(Set<String> ids) {
        // The statement text must be built from the set size first, one ? per id. Example:
        // {"b1","b2","b3"} gives DELETE FROM UnitMotorBlind WHERE id NOT IN (?,?,?). An empty set
        // gives NOT IN (), which SQLite treats as true, so every row is deleted.
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM UnitMotorBlind WHERE id NOT IN (");
        StringUtil.appendPlaceholders(sb, ids.size());
        sb.append(")");
        final String sb2 = sb.toString();
        androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> {
            SQLiteStatement stmt = _connection.prepare(sb2);
            try {
                int _argIndex = 1;
                // A null element is bound as NULL. NOT IN is then NULL for every id not in the
                // set, and no row is deleted.
                for (String _item : ids) {
                    if (_item == null) {
                        stmt.bindNull(_argIndex);
                    } else {
                        stmt.bindText(_argIndex, _item);
                    }
                    _argIndex++;
                }
                stmt.step();
                return null;
            } finally {
                stmt.close();
            }
        });
    }

    @Override // app.data.db.ConfigOverviewRepository
    public void updateOverview(final MotorBlindUnitOverview unit) {
        // Inserts the overview as a new UnitMotorBlind row or, on a key conflict, updates its
        // subDeviceId.
        androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> upsertUnit(unit, _connection));
    }

    @Override // app.data.db.ConfigOverviewRepository
    public MotorBlindUnit findById(final String id) {
        // The flags true, false ask for a read-only connection without a transaction, since the
        // query only reads.
        return androidx.room.util.DBUtil.performBlocking(this.__db, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitMotorBlind WHERE id = ?");
            try {
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, id);
                }
                // Columns are found by name in the SELECT * result, so their order in the table
                // does not matter; a missing column throws here.
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
                MotorBlindUnit _result = null;
                // Only the first row is read. With no match, or with a null id (`id = NULL`
                // matches nothing), the method returns null.
                if (_stmt.step()) {
                    _result = new MotorBlindUnit(_stmt.isNull(_columnIndexOfId) ? null : _stmt.getText(_columnIndexOfId), _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override // app.data.db.ConfigOverviewRepository
    public androidx.lifecycle.LiveData<MotorBlindUnit> observeById(final String id) {
        // The LiveData re-runs the query whenever the invalidation tracker reports a write to
        // UnitMotorBlind, even a write to a different id. The false flag runs the query outside a
        // transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"UnitMotorBlind"}, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitMotorBlind WHERE id = ?");
            try {
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, id);
                }
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
                MotorBlindUnit _result = null;
                if (_stmt.step()) {
                    _result = new MotorBlindUnit(_stmt.isNull(_columnIndexOfId) ? null : _stmt.getText(_columnIndexOfId), _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

  @Override
  public long insertAndGetId(final MotorBlindUnit obj) {
    // Uses the INSERT OR REPLACE adapter, so a clashing row is replaced rather than the call
    // failing, and the inserted row's id is returned.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> __upsertionAdapterOfMotorBlindUnit.insertAndReturnId(_connection, obj));
  }

  @Override
  public void insert(final MotorBlindUnit... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertionAdapterOfMotorBlindUnit.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final MotorBlindUnit... obj) {
    // The row count that handleMultiple returns becomes the lambda's result and is dropped, since
    // update() returns void.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __updateAdapterOfMotorBlindUnit.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final MotorBlindUnit... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deletionAdapterOfMotorBlindUnit.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final MotorBlindUnit... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deletionAdapterOfMotorBlindUnit.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final MotorBlindUnit... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each unit is inserted, or updated on a key conflict, all inside one transaction.
      __insertAdapterOfMotorBlindUnit.upsert(_connection, obj);
      return null;
    });
  }
}
