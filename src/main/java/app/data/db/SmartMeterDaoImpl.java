/*
 * Implements UnitOverviewRepository over a Room database by turning each call into SQL on the
 * UnitSmartMeter and UnitSmartMeterState tables. The constructor builds one adapter per statement
 * shape: replace-insert, delete, two updates and three insert-or-update pairs. The public methods
 * hand these adapters to DBUtil.performBlocking, which supplies a connection and runs the block as
 * a write inside a transaction. Entity getters fill positional parameters, with any null text
 * bound as SQL NULL, and DeviceState values are stored as their constant names through
 * convertStatus. The class keeps no state besides the database and the adapters, so its methods
 * can be called in any order.
 */
package app.data.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.StringUtil;

import de.zalriza.android.smarthome.commondata.models.units.DeviceState;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import thermostat.SmartMeterUnit;
import thermostat.SmartMeterUnitOverview;
import thermostat.SmartMeterUnitState;

public final class SmartMeterDaoImpl implements UnitOverviewRepository {
    /**
     * Source of connections for every method; the adapters never hold a connection themselves.
     */
    private final RoomDatabase __db;
    /**
     * INSERT OR REPLACE adapter used by insert(): if a new row conflicts with a stored one on a
     * unique key, the stored row is removed and the new row is written in its place.
     */
    private final EntityInsertAdapter<SmartMeterUnit> __upsertionAdapterOfSmartMeterUnit;
    /**
     * Deletes by id alone and is shared by delete() and deleteAll(), so both remove only the rows
     * whose ids match the given units.
     */
    private final EntityDeleteOrUpdateAdapter<SmartMeterUnit> __deletionAdapterOfSmartMeterUnit;
    /**
     * UPDATE OR ABORT adapter used by update(); a constraint violation stops the statement with an
     * exception instead of being skipped.
     */
    private final EntityDeleteOrUpdateAdapter<SmartMeterUnit> __updateAdapterOfSmartMeterUnit;
    /**
     * UPDATE OR IGNORE variant: a row whose update would violate a constraint is left as it was,
     * and the statement carries on.
     */
    private final EntityDeleteOrUpdateAdapter<SmartMeterUnit> __updateAdapterOfSmartMeterUnit_1;
    /**
     * Insert-or-update pair for units. The plain INSERT is tried first, and on a unique-key
     * conflict the paired UPDATE runs instead. Used by upsert() and insertAndGetId().
     */
    private final androidx.room.EntityUpsertAdapter<SmartMeterUnit> __insertAdapterOfSmartMeterUnit;
    /**
     * Same insert-or-update pairing for state rows in UnitSmartMeterState, reached through
     * removeUnits().
     */
    private final androidx.room.EntityUpsertAdapter<SmartMeterUnitState> __insertAdapterOfSmartMeterUnitState;
    /**
     * Writes overview objects into the same UnitSmartMeter table and columns as units, so an
     * overview and a unit with the same id share one row; used by updateOverview().
     */
    private final androidx.room.EntityUpsertAdapter<SmartMeterUnitOverview> __insertAdapterOfSmartMeterUnitOverview;

    /**
     * Only builds the adapters and touches no database. Each adapter pairs an SQL string with a
     * bind method and runs later against the connection that a DAO method passes in.
     */
    public SmartMeterDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__upsertionAdapterOfSmartMeterUnit = new EntityInsertAdapter<SmartMeterUnit>() {
            @Override // androidx.room.EntityInsertAdapter
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `UnitSmartMeter` (`id`,`subDeviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmartMeterUnit entity) {
                // Parameters are 1-based and follow the column list of the query; a null id is
                // bound as SQL NULL rather than failing here.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                // The value from getName() goes into the subDeviceId column.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
            }
        };
        this.__deletionAdapterOfSmartMeterUnit = new EntityDeleteOrUpdateAdapter<SmartMeterUnit>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                return "DELETE FROM `UnitSmartMeter` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmartMeterUnit entity) {
                // Only the id is bound, so the delete ignores the name field entirely.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
            }
        };
        this.__updateAdapterOfSmartMeterUnit = new EntityDeleteOrUpdateAdapter<SmartMeterUnit>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                return "UPDATE OR ABORT `UnitSmartMeter` SET `id` = ?,`subDeviceId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmartMeterUnit entity) {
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
                // The third parameter is the WHERE id. Because SET writes the same id back, the
                // key never changes, and a unit whose id is not yet stored updates nothing. With a
                // null id, `id = NULL` matches no row.
                if (entity.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getId());
                }
            }
        };
        this.__updateAdapterOfSmartMeterUnit_1 = new EntityDeleteOrUpdateAdapter<SmartMeterUnit>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                return "UPDATE OR IGNORE `UnitSmartMeter` SET `id` = ?,`subDeviceId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmartMeterUnit entity) {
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
        this.__insertAdapterOfSmartMeterUnit = new androidx.room.EntityUpsertAdapter<>(new EntityInsertAdapter<SmartMeterUnit>() {
            @Override // androidx.room.EntityInsertAdapter
            protected String createQuery() {
                // No OR clause here, so a duplicate key raises the conflict that the surrounding
                // upsert adapter turns into the UPDATE below.
                return "INSERT INTO `UnitSmartMeter` (`id`,`subDeviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmartMeterUnit entity) {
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
        }, new EntityDeleteOrUpdateAdapter<SmartMeterUnit>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                return "UPDATE `UnitSmartMeter` SET `id` = ?,`subDeviceId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmartMeterUnit entity) {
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
        this.__insertAdapterOfSmartMeterUnitState = new androidx.room.EntityUpsertAdapter<>(new EntityInsertAdapter<SmartMeterUnitState>() {
            @Override // androidx.room.EntityInsertAdapter
            protected String createQuery() {
                return "INSERT INTO `UnitSmartMeterState` (`smartMeterUnitId`,`state`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmartMeterUnitState entity) {
                if (entity.getSmartMeterUnitId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getSmartMeterUnitId());
                }
                // The state is never bound as NULL: convertStatus either returns text or throws,
                // so a null or unlisted state fails the whole write.
                statement.bindText(2, SmartMeterDaoImpl.this.convertStatus(entity.getState()));
            }
        }, new EntityDeleteOrUpdateAdapter<SmartMeterUnitState>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                // A state row is matched on both its unit id and its state text, and those same
                // values are written back. The update therefore never changes a row's content and
                // only finds a row when an identical pair is already stored.
                return "UPDATE `UnitSmartMeterState` SET `smartMeterUnitId` = ?,`state` = ? WHERE `smartMeterUnitId` = ? AND `state` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmartMeterUnitState entity) {
                if (entity.getSmartMeterUnitId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getSmartMeterUnitId());
                }
                statement.bindText(2, SmartMeterDaoImpl.this.convertStatus(entity.getState()));
                if (entity.getSmartMeterUnitId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getSmartMeterUnitId());
                }
                // The fourth parameter repeats the converted state for the WHERE clause; it must
                // equal the stored text exactly.
                statement.bindText(4, SmartMeterDaoImpl.this.convertStatus(entity.getState()));
            }
        });
        this.__insertAdapterOfSmartMeterUnitOverview = new androidx.room.EntityUpsertAdapter<>(new EntityInsertAdapter<SmartMeterUnitOverview>() {
            @Override // androidx.room.EntityInsertAdapter
            protected String createQuery() {
                return "INSERT INTO `UnitSmartMeter` (`id`,`subDeviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmartMeterUnitOverview entity) {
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
        }, new EntityDeleteOrUpdateAdapter<SmartMeterUnitOverview>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            protected String createQuery() {
                return "UPDATE `UnitSmartMeter` SET `id` = ?,`subDeviceId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, SmartMeterUnitOverview entity) {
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
     * Empty because no Room type converter is involved; DeviceState is turned into text by
     * convertStatus instead.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Maps each of the six listed DeviceState constants to the string of its own name, e.g.
     * TEMPORARY_NO_DATA becomes "TEMPORARY_NO_DATA". A constant that is not listed reaches default
     * and throws IllegalArgumentException. A null status makes the switch throw
     * NullPointerException before any case is tested.
     */
    private String convertStatus(DeviceState status) {
        switch (status) {
            case REDUCED_RESOLUTION:
                return "REDUCED_RESOLUTION";
            case NO_VALID_DATA:
                return "NO_VALID_DATA";
            case NO_DATA:
                return "NO_DATA";
            case TEMPORARY_NO_DATA:
                return "TEMPORARY_NO_DATA";
            case NEW_METER_DETECTED:
                return "NEW_METER_DETECTED";
            case SCATTERED_LIGHT:
                return "SCATTERED_LIGHT";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + status);
        }
    }

    /**
     * Returns the row id produced by the upsert adapter as a boxed Long, which insertAndGetId
     * unboxes to long.
     */
    private Long insertUnit(SmartMeterUnit entity, SQLiteConnection sqlDatabase) {
        return this.__insertAdapterOfSmartMeterUnit.upsertAndReturnId(sqlDatabase, entity);
    }

    /**
     * Upserts every state in the array in one call. It returns null only so it can serve as the
     * value-returning lambda body that performBlocking expects.
     */
    private Object upsertStates(SmartMeterUnitState[] entities, SQLiteConnection sqlDatabase) {
        this.__insertAdapterOfSmartMeterUnitState.upsert(sqlDatabase, entities);
        return null;
    }

    /**
     * Upserts one overview; as in upsertStates, the null return only satisfies the lambda's result
     * type.
     */
    private Object upsertSmartMeterTask(SmartMeterUnitOverview entity, SQLiteConnection sqlDatabase) {
        this.__insertAdapterOfSmartMeterUnitOverview.upsert(sqlDatabase, entity);
        return null;
    }

    @Override // app.data.db.UnitOverviewRepository
    public long insertAndGetId(final SmartMeterUnit item) {
        // The arguments false, true request a writable connection with the work wrapped in a
        // transaction; every write method in this class passes the same pair.
        return androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> insertUnit(item, _connection));
    }

    @Override // app.data.db.UnitOverviewRepository
    public void removeUnit(final String smartMeterUnitId) {
        // Deletes only this unit's rows in UnitSmartMeterState; its row in UnitSmartMeter stays. A
        // null id is bound as NULL, and `smartMeterUnitId = NULL` matches nothing, so nothing is
        // removed.
        androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("DELETE FROM UnitSmartMeterState WHERE smartMeterUnitId = ?");
            try {
                if (smartMeterUnitId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, smartMeterUnitId);
                }
                _stmt.step();
            } finally {
                // Closing in finally releases the prepared statement even when binding or step()
                // throws.
                _stmt.close();
            }
            return null;
        });
    }

    @Override // app.data.db.UnitOverviewRepository
    public void retainUnits(Set<String> ids) {
        // The SQL text is built before the transaction starts because the number of ? placeholders
        // depends on the set size. Example: ids {"a","b"} gives DELETE FROM UnitSmartMeter WHERE
        // id NOT IN (?,?), with "a" bound to 1 and "b" to 2.
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM UnitSmartMeter WHERE id NOT IN (");
        // An empty set adds no placeholders. SQLite accepts NOT IN () as true for every row, so
        // every unit is deleted.
        StringUtil.appendPlaceholders(sb, ids.size());
        sb.append(")");
        final String sb2 = sb.toString();
        androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> {
            SQLiteStatement stmt = _connection.prepare(sb2);
            try {
                int _argIndex = 1;
                // Bind order follows the set's iteration order, which does not matter for an IN
                // list. A null element bound as NULL makes NOT IN yield NULL for every id that
                // matches no other element, so then no row is deleted.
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

    @Override // app.data.db.UnitOverviewRepository
    public void updateOverview(final SmartMeterUnitOverview unit) {
        // Writes an overview into UnitSmartMeter: it is inserted when new; otherwise its
        // subDeviceId is updated through the pair in __insertAdapterOfSmartMeterUnitOverview.
        androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> upsertSmartMeterTask(unit, _connection));
    }

    @Override // app.data.db.UnitOverviewRepository
    public void removeUnits(final SmartMeterUnitState... removeStates) {
        // Hands the states to upsertStates, which inserts each one or, on a key conflict, runs the
        // matching update; no row is deleted here.
        androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> upsertStates(removeStates, _connection));
    }

  @Override
  public void insert(final SmartMeterUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // INSERT OR REPLACE for each unit; a unit that collides with a stored row on a unique key
      // replaces that row.
      __upsertionAdapterOfSmartMeterUnit.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final SmartMeterUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the UPDATE OR ABORT once per unit inside the one transaction, so a
      // failure on any unit rolls back the whole batch. Units whose id is not stored change
      // nothing.
      __updateAdapterOfSmartMeterUnit.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final SmartMeterUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deletionAdapterOfSmartMeterUnit.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final SmartMeterUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Runs the insert-or-update pair for each unit; an existing id has its subDeviceId rewritten
      // instead of causing an error.
      __insertAdapterOfSmartMeterUnit.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final SmartMeterUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deletionAdapterOfSmartMeterUnit.handleMultiple(_connection, obj);
      return null;
    });
  }
}
