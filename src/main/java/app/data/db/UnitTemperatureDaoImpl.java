/*
 * Stores thermostat temperature units in the SQLite table `UnitTemperature` through Room, mapping
 * each row's four columns: id, subDeviceId, temperature and offset. The constructor builds one
 * prepared-statement adapter for each kind of write: replace-insert, delete by id, full updates, a
 * partial config update and two upserts. Most public write methods hand their entities to one of
 * these adapters inside DBUtil.performBlocking on a writable connection in a transaction. Reads
 * prepare a SELECT, bind the key and turn the first matching row, if any, back into a
 * TemperatureUnit. observeById wraps the same query in LiveData that the invalidation tracker
 * re-runs after writes to the table.
 */
package app.data.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import thermostat.TemperatureUnit;
import thermostat.TemperatureUnitConfig;
import thermostat.TemperatureUnitOverview;

/**
 * Implements ConfigRepository against a single RoomDatabase; all adapters are built once in the
 * constructor and reused by every call, so the class keeps no state between calls.
 */
public final class UnitTemperatureDaoImpl implements ConfigRepository {
  /**
   * Database that every statement runs on; DBUtil.performBlocking takes a connection from it for
   * each call.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter used by insert and insertAndGetId; a row whose id already exists is
   * removed and replaced instead of raising a conflict.
   */
  private final EntityInsertAdapter<TemperatureUnit> __insertAdapterOfTemperatureUnit;

  /**
   * Deletes by id only; the other fields of the passed entity are ignored, so a TemperatureUnit
   * that carries just the right id is enough.
   */
  private final EntityDeleteOrUpdateAdapter<TemperatureUnit> __deleteAdapterOfTemperatureUnit;

  /**
   * Full-row update with OR ABORT, used by update; a constraint conflict stops the statement with
   * an error instead of skipping the row.
   */
  private final EntityDeleteOrUpdateAdapter<TemperatureUnit> __updateAdapterOfTemperatureUnit;

  /**
   * Same full-row update as the field above but with OR IGNORE, so a row that would break a
   * constraint is left unchanged without an error.
   */
  private final EntityDeleteOrUpdateAdapter<TemperatureUnit> __updateAdapterOfTemperatureUnit_1;

  /**
   * Writes id, subDeviceId and temperature from a TemperatureUnitConfig; updateConfig is the
   * method that uses it.
   */
  private final EntityDeleteOrUpdateAdapter<TemperatureUnitConfig> __updateAdapterOfTemperatureUnitConfig;

  /**
   * Upsert used by upsert: Room's EntityUpsertAdapter runs the plain INSERT first and, when that
   * fails on a unique-key conflict, runs the UPDATE for the same entity.
   */
  private final EntityUpsertAdapter<TemperatureUnit> __upsertionAdapterOfTemperatureUnit;

  /**
   * Upsert for TemperatureUnitOverview, used by updateOverview; unlike the config update it writes
   * all four columns, offset included.
   */
  private final EntityUpsertAdapter<TemperatureUnitOverview> __upsertionAdapterOfTemperatureUnitOverview;

  public UnitTemperatureDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTemperatureUnit = new EntityInsertAdapter<TemperatureUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final TemperatureUnit entity) {
        // Each nullable getter is checked because the statement takes null only through bindNull;
        // positions 1 to 4 follow the column list in createQuery, so reordering only one side
        // would write values into the wrong columns.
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
        // The Integer temperature and offset are bound with bindLong, which widens them without
        // loss; reading them back narrows them with an int cast.
        if (entity.getRawTemperature() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRawTemperature());
        }
        if (entity.getOffset() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getOffset());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The value from getName goes into the subDeviceId column and getRawTemperature into
        // temperature; the readers rebuild a TemperatureUnit from these columns in the same order.
        return "INSERT OR REPLACE INTO `UnitTemperature` (`id`,`subDeviceId`,`temperature`,`offset`) VALUES (?,?,?,?)";
      }
    };
    this.__deleteAdapterOfTemperatureUnit = new EntityDeleteOrUpdateAdapter<TemperatureUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final TemperatureUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so deleting an entity
        // without an id removes no row.
        return "DELETE FROM `UnitTemperature` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfTemperatureUnit = new EntityDeleteOrUpdateAdapter<TemperatureUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final TemperatureUnit entity) {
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
        if (entity.getRawTemperature() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRawTemperature());
        }
        if (entity.getOffset() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getOffset());
        }
        // The id is bound a second time for the WHERE clause; because SET id gets the same value,
        // these updates never change a row's id, and an entity whose id has no row updates nothing
        // and inserts nothing.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `UnitTemperature` SET `id` = ?,`subDeviceId` = ?,`temperature` = ?,`offset` = ? WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfTemperatureUnit_1 = new EntityDeleteOrUpdateAdapter<TemperatureUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final TemperatureUnit entity) {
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
        if (entity.getRawTemperature() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRawTemperature());
        }
        if (entity.getOffset() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getOffset());
        }
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `UnitTemperature` SET `id` = ?,`subDeviceId` = ?,`temperature` = ?,`offset` = ? WHERE `id` = ?";
      }
    };
    // Partial update that leaves the offset column untouched.
    this.__updateAdapterOfTemperatureUnitConfig = new EntityDeleteOrUpdateAdapter<TemperatureUnitConfig>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final TemperatureUnitConfig entity) {
        // Position 4 is the WHERE id; with only three SET columns, every position sits one lower
        // than in the full updates, so this bind order must match this query and not theirs.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        if (entity.getTemperature() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTemperature());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Example: config id "u1", subDeviceId "s9" and temperature 215 give SET id='u1',
        // subDeviceId='s9', temperature=215 WHERE id='u1'; the row's stored offset stays as it
        // was.
        return "UPDATE OR IGNORE `UnitTemperature` SET `id` = ?,`subDeviceId` = ?,`temperature` = ? WHERE `id` = ?";
      }
    };
    // The insert half uses plain INSERT, not OR REPLACE, so an existing id makes the insert fail
    // and the paired UPDATE below rewrites that row in place.
    this.__upsertionAdapterOfTemperatureUnit = new EntityUpsertAdapter<TemperatureUnit>(new EntityInsertAdapter<TemperatureUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final TemperatureUnit entity) {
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
        if (entity.getRawTemperature() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRawTemperature());
        }
        if (entity.getOffset() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getOffset());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `UnitTemperature` (`id`,`subDeviceId`,`temperature`,`offset`) VALUES (?,?,?,?)";
      }
    }, new EntityDeleteOrUpdateAdapter<TemperatureUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final TemperatureUnit entity) {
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
        if (entity.getRawTemperature() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRawTemperature());
        }
        if (entity.getOffset() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getOffset());
        }
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `UnitTemperature` SET `id` = ?,`subDeviceId` = ?,`temperature` = ?,`offset` = ? WHERE `id` = ?";
      }
    });
    // Overview values come from getSubDeviceId, getTemperature and getOffset and land in the same
    // four columns as a TemperatureUnit, so both entity types reach the same rows by id.
    this.__upsertionAdapterOfTemperatureUnitOverview = new EntityUpsertAdapter<TemperatureUnitOverview>(new EntityInsertAdapter<TemperatureUnitOverview>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final TemperatureUnitOverview entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        if (entity.getTemperature() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTemperature());
        }
        if (entity.getOffset() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getOffset());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `UnitTemperature` (`id`,`subDeviceId`,`temperature`,`offset`) VALUES (?,?,?,?)";
      }
    }, new EntityDeleteOrUpdateAdapter<TemperatureUnitOverview>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final TemperatureUnitOverview entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        if (entity.getTemperature() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTemperature());
        }
        if (entity.getOffset() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getOffset());
        }
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `UnitTemperature` SET `id` = ?,`subDeviceId` = ?,`temperature` = ?,`offset` = ? WHERE `id` = ?";
      }
    });
  }

  /**
   * Deletes every row whose id is not in validIds with one statement whose placeholder count comes
   * from the set size at call time; for example {"a","b"} gives `NOT IN (?,?)`, with "a" bound to
   * 1 and "b" to 2.
   */
  @Override
  public void retainUnits(final Set<String> validIds) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM UnitTemperature WHERE id NOT IN (");
    // Writes one comma-separated "?" for each element; an empty set yields `NOT IN ()` with
    // nothing bound.
    StringUtil.appendPlaceholders(_stringBuilder, validIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The arguments false, true ask for a writable connection and run the block inside a
    // transaction.
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding walks the set in iteration order and needs exactly as many values as there are
        // placeholders, so the set must not change between building the SQL and binding.
        for (String _item : validIds) {
          // A null element binds NULL; under SQL rules `id NOT IN (..., NULL)` is never true, so
          // in that case no row is deleted.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // A single step runs the DELETE; it returns no rows, so its result is not checked.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Applies each entity through the OR ABORT update adapter in one transaction, and the count of
   * affected rows from handleMultiple is discarded; if one update aborts, the exception ends the
   * transaction and earlier updates from the same call are rolled back.
   */
  @Override
  public void update(final TemperatureUnit... list) {
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      __updateAdapterOfTemperatureUnit.handleMultiple(__connection, list);
      return null;
    });
  }

  /**
   * Runs the partial update for one config in a write transaction; if no row has the config's id,
   * the call changes nothing and reports nothing.
   */
  @Override
  public void updateConfig(final TemperatureUnitConfig config) {
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      __updateAdapterOfTemperatureUnitConfig.handle(__connection, config);
      return null;
    });
  }

  /**
   * Returns the row with this id as a TemperatureUnit, or null when none matches; the arguments
   * true, false run the query on a read-only connection without a transaction.
   */
  @Override
  public TemperatureUnit findById(final String id) {
    final String _sql = "SELECT * FROM UnitTemperature WHERE id = ?";
    return DBUtil.performBlocking(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // Columns are looked up by name because the query uses SELECT *, so a changed column order
        // in the table does not break reading, and a missing column throws instead of reading the
        // wrong one.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfOffset = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offset");
        final TemperatureUnit _result;
        // step() returns false when no row matched, which yields null; only the first row is read.
        if (_stmt.step()) {
          final @Nullable String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final @Nullable String _tmpSubDeviceId;
          if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
            _tmpSubDeviceId = null;
          } else {
            _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
          }
          final @Nullable Integer _tmpTemperature;
          if (_stmt.isNull(_columnIndexOfTemperature)) {
            _tmpTemperature = null;
          } else {
            // The stored value is read as a long and narrowed with an int cast, which keeps the
            // low 32 bits: a stored 4294967297 would come back as 1.
            _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          }
          final @Nullable Integer _tmpOffset;
          if (_stmt.isNull(_columnIndexOfOffset)) {
            _tmpOffset = null;
          } else {
            _tmpOffset = (int) (_stmt.getLong(_columnIndexOfOffset));
          }
          // Arguments go in the order id, subDeviceId, temperature, offset, the same column order
          // the insert adapter writes.
          _result = new TemperatureUnit(_tmpId,_tmpSubDeviceId,_tmpTemperature,_tmpOffset);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns LiveData that the invalidation tracker re-queries whenever the UnitTemperature table
   * is written, emitting null while no row has this id; false runs each query outside a
   * transaction.
   */
  @Override
  public LiveData<TemperatureUnit> observeById(final String id) {
    final String _sql = "SELECT * FROM UnitTemperature WHERE id = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "UnitTemperature"}, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfOffset = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offset");
        final TemperatureUnit _result;
        if (_stmt.step()) {
          final @Nullable String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final @Nullable String _tmpSubDeviceId;
          if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
            _tmpSubDeviceId = null;
          } else {
            _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
          }
          final @Nullable Integer _tmpTemperature;
          if (_stmt.isNull(_columnIndexOfTemperature)) {
            _tmpTemperature = null;
          } else {
            _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          }
          final @Nullable Integer _tmpOffset;
          if (_stmt.isNull(_columnIndexOfOffset)) {
            _tmpOffset = null;
          } else {
            _tmpOffset = (int) (_stmt.getLong(_columnIndexOfOffset));
          }
          _result = new TemperatureUnit(_tmpId,_tmpSubDeviceId,_tmpTemperature,_tmpOffset);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Inserts the overview as a new row or, if its id already exists, rewrites all four columns of
   * that row, in one write transaction.
   */
  @Override
  public void updateOverview(final TemperatureUnitOverview record) {
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      __upsertionAdapterOfTemperatureUnitOverview.upsert(__connection, record);
      return null;
    });
  }

  /**
   * Same read as findById but keyed by subDeviceId; there is no ORDER BY, so when several rows
   * share a subDeviceId the one returned is whichever SQLite yields first, and a null key matches
   * no row and returns null.
   */
  @Override
  public TemperatureUnit findBySubDeviceId(final String subDeviceId) {
    final String _sql = "SELECT * FROM UnitTemperature WHERE subDeviceId = ?";
    return DBUtil.performBlocking(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (subDeviceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, subDeviceId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _columnIndexOfTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperature");
        final int _columnIndexOfOffset = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offset");
        final TemperatureUnit _result;
        if (_stmt.step()) {
          final @Nullable String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final @Nullable String _tmpSubDeviceId;
          if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
            _tmpSubDeviceId = null;
          } else {
            _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
          }
          final @Nullable Integer _tmpTemperature;
          if (_stmt.isNull(_columnIndexOfTemperature)) {
            _tmpTemperature = null;
          } else {
            _tmpTemperature = (int) (_stmt.getLong(_columnIndexOfTemperature));
          }
          final @Nullable Integer _tmpOffset;
          if (_stmt.isNull(_columnIndexOfOffset)) {
            _tmpOffset = null;
          } else {
            _tmpOffset = (int) (_stmt.getLong(_columnIndexOfOffset));
          }
          _result = new TemperatureUnit(_tmpId,_tmpSubDeviceId,_tmpTemperature,_tmpOffset);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns an empty list because every column maps directly to text or integer, so no type
   * converters are needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes all given entities with INSERT OR REPLACE inside one transaction; an entity whose id
   * already exists replaces all four columns of that row.
   */
  @Override
  public void insert(final TemperatureUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTemperatureUnit.insert(_connection, obj);
      return null;
    });
  }

  /**
   * Removes the row matching each entity's id, all within one transaction.
   */
  @Override
  public void delete(final TemperatureUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTemperatureUnit.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final TemperatureUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertionAdapterOfTemperatureUnit.upsert(_connection, obj);
      return null;
    });
  }

  /**
   * Uses the same delete-by-id adapter as delete, so it removes only the rows for the passed
   * entities; called with no arguments, it deletes nothing.
   */
  @Override
  public void deleteAll(final TemperatureUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTemperatureUnit.handleMultiple(_connection, obj);
      return null;
    });
  }

  /**
   * Inserts one entity with INSERT OR REPLACE and returns the row id SQLite reports for that
   * insert, which is a number and not the text id column.
   */
  @Override
  public long insertAndGetId(final TemperatureUnit obj) {
    return androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfTemperatureUnit.insertAndReturnId(_connection, obj);
    });
  }
}
