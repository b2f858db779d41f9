/*
 * Stores and loads switch units in the UnitSwitch table through Room. The constructor builds one
 * statement adapter for each kind of write: replacing insert, delete, aborting update, and two
 * insert-then-update upserts, one for units and one for overviews. Each public method runs one
 * adapter or one query inside DBUtil.performBlocking on the shared database. Every query maps its
 * rows through __readSwitchUnit, which takes column indices looked up by name once per query. The
 * two observe methods wrap those same queries in LiveData that reruns when the listed tables
 * change. Every write binds the five columns in one order: id, subDeviceId, state, mode, lock
 * flag.
 */
package app.data.db;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import thermostat.SwitchUnit;
import thermostat.SwitchUnitOverview;

/**
 * Room data access for the UnitSwitch table (id, subDeviceId, state, mode, isLockedBySoftware).
 * An overview is written into the same row as its unit, keyed by id.
 */
public final class UnitSwitchDaoImpl implements OverviewListRepository {
  /**
   * Every call runs on this database; the LiveData invalidation tracker also comes from it.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert. INSERT OR REPLACE means a new row whose key clashes with a stored row
   * overwrites that row instead of failing.
   */
  private final EntityInsertAdapter<SwitchUnit> __insertAdapterOfSwitchUnit;

  /**
   * Matches rows by id only, so the other fields of the passed unit play no part; both delete and
   * deleteAll use it.
   */
  private final EntityDeleteOrUpdateAdapter<SwitchUnit> __deleteAdapterOfSwitchUnit;

  /**
   * UPDATE OR ABORT stops the statement with an error on a constraint violation; a unit whose id
   * has no row is skipped without error.
   */
  private final EntityDeleteOrUpdateAdapter<SwitchUnit> __updateAdapterOfSwitchUnit;

  /**
   * Tries a plain INSERT first and, on a uniqueness conflict, runs the UPDATE keyed on id, so a
   * unit is created or overwritten without a delete.
   */
  private final EntityUpsertAdapter<SwitchUnit> __upsertionAdapterOfSwitchUnit;

  /**
   * Same insert-then-update scheme for overviews, writing into UnitSwitch; the lock column comes
   * from isLockedBySoftware() rather than isLocked().
   */
  private final EntityUpsertAdapter<SwitchUnitOverview> __upsertionAdapterOfSwitchUnitOverview;

  public UnitSwitchDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSwitchUnit = new EntityInsertAdapter<SwitchUnit>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UnitSwitch` (`id`,`subDeviceId`,`state`,`mode`,`isLockedBySoftware`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SwitchUnit entity) {
        // Nullable text fields are bound as NULL explicitly, because bindText takes a non-null
        // string.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // The sub-device id column is read through the unit's name, which returns subDeviceId.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // state is an int widened to long for binding; __readSwitchUnit narrows it back with an
        // (int) cast.
        statement.bindLong(3, entity.getState());
        if (entity.getMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMode());
        }
        // SQLite has no boolean type, so the lock flag is stored as 1 or 0.
        final int _tmp = entity.isLocked() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__deleteAdapterOfSwitchUnit = new EntityDeleteOrUpdateAdapter<SwitchUnit>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UnitSwitch` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SwitchUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfSwitchUnit = new EntityDeleteOrUpdateAdapter<SwitchUnit>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `UnitSwitch` SET `id` = ?,`subDeviceId` = ?,`state` = ?,`mode` = ?,`isLockedBySoftware` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SwitchUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // The sub-device id column is read through the unit's name, which returns subDeviceId.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.getState());
        if (entity.getMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMode());
        }
        final int _tmp = entity.isLocked() ? 1 : 0;
        statement.bindLong(5, _tmp);
        // Parameter 6 is the WHERE id and repeats parameter 1, so the row is found by its current
        // id and id is rewritten unchanged; unit "u1" binds "u1" to both.
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getId());
        }
      }
    };
    // Insert half of the upsert: without OR REPLACE, a key clash raises the conflict that makes
    // the adapter fall back to the update half below.
    this.__upsertionAdapterOfSwitchUnit = new EntityUpsertAdapter<SwitchUnit>(new EntityInsertAdapter<SwitchUnit>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `UnitSwitch` (`id`,`subDeviceId`,`state`,`mode`,`isLockedBySoftware`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SwitchUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // The sub-device id column is read through the unit's name, which returns subDeviceId.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.getState());
        if (entity.getMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMode());
        }
        final int _tmp = entity.isLocked() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    }, new EntityDeleteOrUpdateAdapter<SwitchUnit>() {
      @Override
      protected String createQuery() {
        // Update half, run only after the insert has hit a conflict; it uses the default conflict
        // handling, so another constraint error still aborts.
        return "UPDATE `UnitSwitch` SET `id` = ?,`subDeviceId` = ?,`state` = ?,`mode` = ?,`isLockedBySoftware` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SwitchUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // The sub-device id column is read through the unit's name, which returns subDeviceId.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.getState());
        if (entity.getMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMode());
        }
        final int _tmp = entity.isLocked() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getId());
        }
      }
    });
    // All five columns are written from the overview, so each value it carries replaces the stored
    // one in that row.
    this.__upsertionAdapterOfSwitchUnitOverview = new EntityUpsertAdapter<SwitchUnitOverview>(new EntityInsertAdapter<SwitchUnitOverview>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `UnitSwitch` (`id`,`subDeviceId`,`state`,`mode`,`isLockedBySoftware`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SwitchUnitOverview entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // The sub-device id column is read through the unit's name, which returns subDeviceId.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.getState());
        if (entity.getMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMode());
        }
        // The overview exposes its lock through isLockedBySoftware(), stored as 1 or 0 like the
        // unit flag.
        final int _tmp = entity.isLockedBySoftware() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    }, new EntityDeleteOrUpdateAdapter<SwitchUnitOverview>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitSwitch` SET `id` = ?,`subDeviceId` = ?,`state` = ?,`mode` = ?,`isLockedBySoftware` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SwitchUnitOverview entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // The sub-device id column is read through the unit's name, which returns subDeviceId.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, entity.getState());
        if (entity.getMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMode());
        }
        final int _tmp = entity.isLockedBySoftware() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getId());
        }
      }
    });
  }

  /**
   * No type converters are needed: each column maps directly to text, an integer or a 0/1 flag.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final SwitchUnit... obj) {
    // Writes pass read-only false and transaction true, so all units in the varargs are inserted
    // in one transaction and a failure rolls back the whole batch.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __insertAdapterOfSwitchUnit.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final SwitchUnit... obj) {
    // handleMultiple runs the update once per unit and returns the summed count of changed rows,
    // which this void method drops.
    DBUtil.performBlocking(__db, false, true, _connection -> __updateAdapterOfSwitchUnit.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final SwitchUnit... obj) {
    // Deletes each passed unit by its id inside one write transaction.
    DBUtil.performBlocking(__db, false, true, _connection -> __deleteAdapterOfSwitchUnit.handleMultiple(_connection, obj));
  }

  @Override
  public long insertAndGetId(final SwitchUnit obj) {
    // The long comes from the upsert; on the insert path it is the SQLite rowid of the new row,
    // not the text id column.
    return DBUtil.performBlocking(__db, false, true, _connection -> __upsertionAdapterOfSwitchUnit.upsertAndReturnId(_connection, obj));
  }

  @Override
  public void upsert(final SwitchUnit... obj) {
    DBUtil.performBlocking(__db, false, true, _connection -> {
      // Each unit is upserted in turn within a single transaction, so a later failure also undoes
      // the earlier units.
      __upsertionAdapterOfSwitchUnit.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final SwitchUnit... obj) {
    // Same adapter as delete: only rows whose ids belong to the passed units are removed, not the
    // whole table.
    DBUtil.performBlocking(__db, false, true, _connection -> __deleteAdapterOfSwitchUnit.handleMultiple(_connection, obj));
  }

  @Override
  public SwitchUnit findById(final String id) {
    // Reads pass read-only true and transaction false.
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitSwitch WHERE id = ?");
      try {
        // A bound NULL never satisfies id = ? in SQL, so findById(null) always returns null.
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, id);
        }
        // Indices are resolved by name once, before stepping; getColumnIndexOrThrow fails if the
        // result lacks any of the five columns.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _cursorIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
        final int _cursorIndexOfIsLockedBySoftware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLockedBySoftware");
        final SwitchUnit _result;
        // Only the first row is read; with no match the result is null.
        if (_stmt.step()) {
          _result = __readSwitchUnit(_stmt, _cursorIndexOfId, _cursorIndexOfSubDeviceId, _cursorIndexOfState, _cursorIndexOfMode, _cursorIndexOfIsLockedBySoftware);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when mapping a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<SwitchUnit> observeById(final String id) {
    // createLiveData reruns this lambda after UnitSwitch changes and emits the new result, null
    // when no row matches; false keeps the query out of a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"UnitSwitch"}, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitSwitch WHERE id = ?");
      try {
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, id);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _cursorIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
        final int _cursorIndexOfIsLockedBySoftware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLockedBySoftware");
        final SwitchUnit _result;
        if (_stmt.step()) {
          _result = __readSwitchUnit(_stmt, _cursorIndexOfId, _cursorIndexOfSubDeviceId, _cursorIndexOfState, _cursorIndexOfMode, _cursorIndexOfIsLockedBySoftware);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<SwitchUnit> findAllById(final List<String> ids) {
    // The SQL is built before a connection is taken, with one placeholder per id: three ids give
    // "IN (?,?,?)". An empty list gives IN (), which SQLite accepts and which matches no row, so
    // the result is empty.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM UnitSwitch WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binds in iteration order from index 1, so the count must equal the placeholders above; a
        // null item binds NULL, which matches nothing.
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _cursorIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
        final int _cursorIndexOfIsLockedBySoftware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLockedBySoftware");
        final List<SwitchUnit> _result = new ArrayList<SwitchUnit>();
        // Rows arrive in the order SQLite returns them, not the order of ids, and an id with no
        // row is simply absent from the list.
        while (_stmt.step()) {
          _result.add(__readSwitchUnit(_stmt, _cursorIndexOfId, _cursorIndexOfSubDeviceId, _cursorIndexOfState, _cursorIndexOfMode, _cursorIndexOfIsLockedBySoftware));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateOverview(final SwitchUnitOverview unitOverview) {
    // Runs the overview upsert in its own write transaction.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __upsertionAdapterOfSwitchUnitOverview.upsert(_connection, unitOverview);
      return null;
    });
  }

  @Override
  public void retainUnits(final Set<String> unitIdsToKeep) {
    // Deletes every switch unit whose id is not kept; an empty set gives NOT IN (), which
    // deletes them all.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM UnitSwitch WHERE id NOT IN (");
    StringUtil.appendPlaceholders(_stringBuilder, unitIdsToKeep.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A NULL inside NOT IN makes the test NULL for every row, so a set holding a null deletes
        // nothing.
        for (String _item : unitIdsToKeep) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // A DELETE yields no rows, so one step runs it to completion.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<SwitchUnit> findByGroupId(final String groupId) {
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      // Group membership is resolved through SubDevice: a unit is returned when its subDeviceId is
      // the id of a SubDevice row with that groupId; a null groupId matches nothing.
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitSwitch WHERE subDeviceId IN (SELECT id FROM SubDevice WHERE groupId = ?)");
      try {
        if (groupId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, groupId);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _cursorIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
        final int _cursorIndexOfIsLockedBySoftware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLockedBySoftware");
        final List<SwitchUnit> _result = new ArrayList<SwitchUnit>();
        while (_stmt.step()) {
          _result.add(__readSwitchUnit(_stmt, _cursorIndexOfId, _cursorIndexOfSubDeviceId, _cursorIndexOfState, _cursorIndexOfMode, _cursorIndexOfIsLockedBySoftware));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<SwitchUnit>> observeByGroupId(final String groupId) {
    // SubDevice is observed as well because the subquery reads it, so moving a sub-device to
    // another group re-emits the list even when UnitSwitch is unchanged.
    return __db.getInvalidationTracker().createLiveData(new String[] {"UnitSwitch", "SubDevice"}, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitSwitch WHERE subDeviceId IN (SELECT id FROM SubDevice WHERE groupId = ?)");
      try {
        if (groupId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, groupId);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _cursorIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
        final int _cursorIndexOfIsLockedBySoftware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLockedBySoftware");
        final List<SwitchUnit> _result = new ArrayList<SwitchUnit>();
        while (_stmt.step()) {
          _result.add(__readSwitchUnit(_stmt, _cursorIndexOfId, _cursorIndexOfSubDeviceId, _cursorIndexOfState, _cursorIndexOfMode, _cursorIndexOfIsLockedBySoftware));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Maps the current row using indices found by column name, so the mapping does not depend on the
   * column order of SELECT *.
   */
  private SwitchUnit __readSwitchUnit(final SQLiteStatement _stmt, final int _cursorIndexOfId,
      final int _cursorIndexOfSubDeviceId, final int _cursorIndexOfState, final int _cursorIndexOfMode,
      final int _cursorIndexOfIsLockedBySoftware) {
    final String _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
    final String _tmpSubDeviceId = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
    // Read as long and narrowed to int, matching the int that the writers bind.
    final int _tmpState = (int) (_stmt.getLong(_cursorIndexOfState));
    final String _tmpMode = _stmt.isNull(_cursorIndexOfMode) ? null : _stmt.getText(_cursorIndexOfMode);
    // Any nonzero value reads as locked, so a stored 2 gives true; the writers in this class only
    // store 0 or 1.
    final boolean _tmpIsLockedBySoftware = ((int) (_stmt.getLong(_cursorIndexOfIsLockedBySoftware))) != 0;
    // The constructor receives id, subDeviceId, state, mode and the lock flag in that order.
    return new SwitchUnit(_tmpId, _tmpSubDeviceId, _tmpState, _tmpMode, _tmpIsLockedBySoftware);
  }
}
