/*
 * Maps ButtonUnit and ButtonUnitOverview objects to and from the UnitButton table through Room.
 * The constructor builds one statement adapter per kind of write. Each adapter binds id,
 * subDeviceId and lastPressedTimestamp in that order, using SQL NULL for null fields. The write
 * methods run those adapters on the shared database inside a write transaction that blocks the
 * calling thread. Reads prepare a SELECT, find the column positions by name and turn each row into
 * a ButtonUnit through one shared reader. They run either once on the caller's thread or as
 * LiveData that runs the query again whenever the UnitButton table changes.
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

import thermostat.ButtonUnit;
import thermostat.ButtonUnitOverview;

/**
 * Room data access for the UnitButton table (id, subDeviceId, lastPressedTimestamp). An overview
 * is written into the same row as its unit, keyed by id.
 */
public final class UnitButtonDaoImpl implements LiveUnitRepository {
  /**
   * The database handle every method runs against; it also supplies the invalidation tracker
   * behind the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * OR REPLACE means a row whose id already exists is replaced by the new values instead of the
   * insert failing.
   */
  private final EntityInsertAdapter<ButtonUnit> __insertAdapterOfButtonUnit;

  /**
   * Deletes match on id alone, so the other fields of the passed unit play no part.
   */
  private final EntityDeleteOrUpdateAdapter<ButtonUnit> __deleteAdapterOfButtonUnit;

  /**
   * The id is bound twice, as the new value and as the WHERE key, so an update never moves a row
   * to a different id; OR ABORT stops the statement on a constraint failure.
   */
  private final EntityDeleteOrUpdateAdapter<ButtonUnit> __updateAdapterOfButtonUnit;

  /**
   * Room's upsert pair: it tries the INSERT first and runs the UPDATE when a row with that id is
   * already present.
   */
  private final EntityUpsertAdapter<ButtonUnit> __upsertionAdapterOfButtonUnit;

  /**
   * Same SQL as the unit upsert but bound from an overview, so an overview can create the row when
   * no unit with its id exists yet, not only update one.
   */
  private final EntityUpsertAdapter<ButtonUnitOverview> __upsertionAdapterOfButtonUnitOverview;

  public UnitButtonDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfButtonUnit = new EntityInsertAdapter<ButtonUnit>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UnitButton` (`id`,`subDeviceId`,`lastPressedTimestamp`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ButtonUnit entity) {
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
        if (entity.getLastPressedTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLastPressedTimestamp());
        }
      }
    };
    this.__deleteAdapterOfButtonUnit = new EntityDeleteOrUpdateAdapter<ButtonUnit>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UnitButton` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ButtonUnit entity) {
        // A null id binds NULL, and id = NULL is never true in SQL, so deleting a unit without an
        // id removes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfButtonUnit = new EntityDeleteOrUpdateAdapter<ButtonUnit>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `UnitButton` SET `id` = ?,`subDeviceId` = ?,`lastPressedTimestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ButtonUnit entity) {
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
        if (entity.getLastPressedTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLastPressedTimestamp());
        }
        // Parameter 4 is the WHERE key; with a null id it binds NULL, so the update matches no
        // row.
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    };
    this.__upsertionAdapterOfButtonUnit = new EntityUpsertAdapter<ButtonUnit>(new EntityInsertAdapter<ButtonUnit>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `UnitButton` (`id`,`subDeviceId`,`lastPressedTimestamp`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ButtonUnit entity) {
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
        if (entity.getLastPressedTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLastPressedTimestamp());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<ButtonUnit>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitButton` SET `id` = ?,`subDeviceId` = ?,`lastPressedTimestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ButtonUnit entity) {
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
        if (entity.getLastPressedTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLastPressedTimestamp());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    });
    this.__upsertionAdapterOfButtonUnitOverview = new EntityUpsertAdapter<ButtonUnitOverview>(new EntityInsertAdapter<ButtonUnitOverview>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `UnitButton` (`id`,`subDeviceId`,`lastPressedTimestamp`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ButtonUnitOverview entity) {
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
        if (entity.getLastPressedTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLastPressedTimestamp());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<ButtonUnitOverview>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitButton` SET `id` = ?,`subDeviceId` = ?,`lastPressedTimestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ButtonUnitOverview entity) {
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
        if (entity.getLastPressedTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLastPressedTimestamp());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    });
  }

  /**
   * Every column is read and bound directly as String or Long, so no type converter class is
   * listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final ButtonUnit... obj) {
    // The arguments false, true ask for a writable connection inside a transaction, so a batch of
    // units is stored together or not at all, and the call blocks until it finishes.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __insertAdapterOfButtonUnit.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final ButtonUnit... obj) {
    // handleMultiple runs the UPDATE once per unit and returns the number of affected rows, which
    // this void method drops; a unit whose id has no row is passed over without error.
    DBUtil.performBlocking(__db, false, true, _connection -> __updateAdapterOfButtonUnit.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final ButtonUnit... obj) {
    // Each unit is deleted by its id in turn, within one transaction.
    DBUtil.performBlocking(__db, false, true, _connection -> __deleteAdapterOfButtonUnit.handleMultiple(_connection, obj));
  }

  @Override
  public long insertAndGetId(final ButtonUnit obj) {
    // Goes through the upsert adapter, so an existing id is updated in place instead of raising a
    // conflict; the returned number is whatever upsertAndReturnId reports for that outcome.
    return DBUtil.performBlocking(__db, false, true, _connection -> __upsertionAdapterOfButtonUnit.upsertAndReturnId(_connection, obj));
  }

  @Override
  public void upsert(final ButtonUnit... obj) {
    DBUtil.performBlocking(__db, false, true, _connection -> {
      // Each unit is upserted on its own, so a batch may mix inserts and updates, all inside one
      // transaction.
      __upsertionAdapterOfButtonUnit.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final ButtonUnit... obj) {
    // Removes only the passed units, matched by id, in the same way as delete; rows that are not
    // named stay. retainUnits is the method that clears everything outside a set.
    DBUtil.performBlocking(__db, false, true, _connection -> __deleteAdapterOfButtonUnit.handleMultiple(_connection, obj));
  }

  @Override
  public ButtonUnit findById(final String id) {
    // The arguments true, false ask for a read-only connection without a transaction, which is
    // enough for this single SELECT.
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitButton WHERE id = ?");
      try {
        // A null id binds NULL, which matches no row, so findById(null) returns null.
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, id);
        }
        // Looking up positions by name keeps the reader independent of the column order of SELECT
        // *; a missing column throws here rather than reading the wrong field.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfLastPressedTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPressedTimestamp");
        final ButtonUnit _result;
        // Only the first row is read; if no row has the id, the result is null.
        if (_stmt.step()) {
          _result = __readButtonUnit(_stmt, _cursorIndexOfId, _cursorIndexOfSubDeviceId, _cursorIndexOfLastPressedTimestamp);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally frees the statement even when binding or reading throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<ButtonUnit> observeById(final String id) {
    // The query does not run here: Room runs the lambda while the LiveData is active and again
    // after each write to UnitButton, and it emits null while no row has the id.
    return __db.getInvalidationTracker().createLiveData(new String[] {"UnitButton"}, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitButton WHERE id = ?");
      try {
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, id);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfLastPressedTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPressedTimestamp");
        final ButtonUnit _result;
        if (_stmt.step()) {
          _result = __readButtonUnit(_stmt, _cursorIndexOfId, _cursorIndexOfSubDeviceId, _cursorIndexOfLastPressedTimestamp);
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
  public LiveData<List<ButtonUnit>> observeAllById(final List<String> ids) {
    // The SQL is built once, at call time, with one placeholder per id. For example, ids
    // ["a","b","c"] give "... IN (?,?,?)", and each run binds a, b and c to positions 1, 2 and 3,
    // so the list must keep that size while the LiveData is observed.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM UnitButton WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return __db.getInvalidationTracker().createLiveData(new String[] {"UnitButton"}, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding follows the list's own iteration order, so the position of each id matches the
        // placeholder built for it.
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
        final int _cursorIndexOfLastPressedTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPressedTimestamp");
        final List<ButtonUnit> _result = new ArrayList<ButtonUnit>();
        // With no ORDER BY, rows come back in whatever order SQLite returns them, which need not
        // follow ids; ids with no row are simply absent, and duplicate ids still yield one row
        // each.
        while (_stmt.step()) {
          _result.add(__readButtonUnit(_stmt, _cursorIndexOfId, _cursorIndexOfSubDeviceId, _cursorIndexOfLastPressedTimestamp));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateOverview(final ButtonUnitOverview unitOverview) {
    DBUtil.performBlocking(__db, false, true, _connection -> {
      // A single overview is upserted, so its row is inserted if no row has the id yet, and
      // otherwise its three columns are overwritten.
      __upsertionAdapterOfButtonUnitOverview.upsert(_connection, unitOverview);
      return null;
    });
  }

  @Override
  public void retainUnits(final Set<String> unitIdsToKeep) {
    // Deletes every button unit whose id is not kept; an empty set gives NOT IN (), which
    // deletes them all.
    final StringBuilder _stringBuilder = new StringBuilder();
    // For example, {"a","b"} builds "DELETE FROM UnitButton WHERE id NOT IN (?,?)". A null element
    // in the set makes NOT IN yield NULL for every row that does not match, so in that case
    // nothing is deleted.
    _stringBuilder.append("DELETE FROM UnitButton WHERE id NOT IN (");
    StringUtil.appendPlaceholders(_stringBuilder, unitIdsToKeep.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (String _item : unitIdsToKeep) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step executes the DELETE; it returns no rows to read.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * The one row reader shared by all queries. Each column is tested with isNull before it is read,
   * so SQL NULL becomes Java null and a missing timestamp does not come back as 0.
   */
  private ButtonUnit __readButtonUnit(final SQLiteStatement _stmt, final int _cursorIndexOfId,
      final int _cursorIndexOfSubDeviceId, final int _cursorIndexOfLastPressedTimestamp) {
    final String _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
    final String _tmpSubDeviceId = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
    final Long _tmpLastPressedTimestamp = _stmt.isNull(_cursorIndexOfLastPressedTimestamp) ? null : _stmt.getLong(_cursorIndexOfLastPressedTimestamp);
    return new ButtonUnit(_tmpId, _tmpSubDeviceId, _tmpLastPressedTimestamp);
  }
}
